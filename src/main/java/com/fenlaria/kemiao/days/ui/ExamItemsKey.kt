package com.fenlaria.kemiao.days.ui

import com.fenlaria.kemiao.days.data.model.Exam

/** [LazyListScope] item key lambda that maps a list index to a key via the provided [key] function. */
internal class ExamItemsKey(
    private val key: (Exam) -> Any?,
    private val items: List<Exam>,
) : (Int) -> Any? {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
