package com.fenlaria.kemiao.days.ui

import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Exam

/** Click handler for removing an [Exam] from the [DaysViewModel]. */
internal class RemoveExamAction(private val vm: DaysViewModel, private val exam: Exam) : () -> Unit {
    override fun invoke() {
        // Removal is by id alone; other exam fields play no part.
        vm.removeExam(exam.id)
    }
}
