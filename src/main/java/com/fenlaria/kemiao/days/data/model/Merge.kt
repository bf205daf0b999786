/*
 * Combines two AppData copies list by list when sync reports a conflict. Tombstones from both
 * sides are joined, keeping the latest deletion per id, and any item whose id has a tombstone is
 * dropped from every list. The remaining items are grouped by id, and one winner per id is kept by
 * rank.
 */
package com.fenlaria.kemiao.days.data.model

/**
 * 同步冲突时逐项合并本地与远端：同一 id 取 revision 高者，相同再取 updatedAt 晚者；
 * 任一方的墓碑都删除该 id。
 */
fun mergeAppData(local: AppData, remote: AppData): AppData {
    val tombstones = (local.tombstones + remote.tombstones).groupBy { it.id }.map { (_, t) -> t.maxBy { it.deletedAt } }
    val dead = tombstones.map { it.id }.toSet()
    // In reduce, y replaces x only when its rank is strictly greater, and a + b puts local first,
    // so local wins exact ties. Revisions 2 and 3 keep the 3; equal revisions keep the later
    // updatedAt.
    fun <T> merge(a: List<T>, b: List<T>, id: (T) -> String, rank: (T) -> Pair<Int, Long>): List<T> =
        (a + b).filter { id(it) !in dead }.groupBy(id).map { (_, same) ->
            same.reduce { x, y -> if (compareValuesBy(y, x, { rank(it).first }, { rank(it).second }) > 0) y else x }
        }
    // classPeriods and reminderSettings come from local unchanged. Countdowns and holiday
    // favorites rank only by createdAt. Reminder rules, keyed as bizType:bizId, always tie, so the
    // local rule is kept for a shared key.
    return local.copy(
        todos = merge(local.todos, remote.todos, { it.id }) { it.revision to it.updatedAt },
        courses = merge(local.courses, remote.courses, { it.id }) { it.revision to it.updatedAt },
        exams = merge(local.exams, remote.exams, { it.id }) { it.revision to it.updatedAt },
        countdowns = merge(local.countdowns, remote.countdowns, { it.id }) { 0 to it.createdAt },
        notes = merge(local.notes, remote.notes, { it.id }) { it.revision to it.updatedAt },
        remarks = merge(local.remarks, remote.remarks, { it.id }) { it.revision to it.updatedAt },
        events = merge(local.events, remote.events, { it.id }) { it.revision to it.updatedAt },
        selfBlocks = merge(local.selfBlocks, remote.selfBlocks, { it.id }) { it.revision to it.updatedAt },
        holidayFavorites = merge(local.holidayFavorites, remote.holidayFavorites, { it.id }) { 0 to it.createdAt },
        reminderRules = merge(local.reminderRules, remote.reminderRules, { it.bizType + ":" + it.bizId }) { 0 to 0L },
        tombstones = tombstones,
    )
}
