package com.dalrolor.collect.response

/**
 * @property recycleTaskId 回收任务id
 * @property created 任务生成时间
 * @property orderId 订单id
 * @property recycleStatus 回收任务状态，1待回收 2 回收中 3完成
 */
data class RecycleInfo(
    var recycleTaskId: String,
    var created: Long,
    var orderId: String,
    var recycleStatus: Int
)
