package com.fenlaria.kemiao.days.ui

/** Default per-item content type for exam list items: no content type. */
internal object ExamItemsNullContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all exam rows share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
