/*
 * Reports a failure to load config, and the success or failure of a pick status change, with a
 * message for each failure.
 */
package com.priberix.wms.picker.ktx

interface PickStatusCallback {


    /**
     * 获取配置信息失败
     */
    fun onGetConfigFailed(msg: String)

    /**
     * 修改拣货状态失败
     */
    fun onChangePickStatusFailed(msg: String)

    /**
     * 修改拣货状态成功
     */
    fun onChangePickStatusSuccess()

}
