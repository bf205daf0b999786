package com.fenlaria.kemiao.days.ui

import com.fenlaria.kemiao.days.data.model.Exam

/** [LazyListScope] item content-type lambda mapping a list index to its provided [contentType]. */
internal class ExamItemsContentType(
    private val contentType: (Exam) -> Any?,
    private val items: List<Exam>,
) : (Int) -> Any? {
    /**
     * The index must be within the captured list, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
