/*
 * Open class with empty default hooks, so a caller overrides only the update events it needs.
 */
package com.priberix.wms.picker.update

open class UpdateCallback {
    /**
     * Gets false, false when the user is not logged in, when the check fails or times out, or when
     * there is no update.
     */
    open fun onUpdateCheck(hasUpdate: Boolean, isForceUpdate: Boolean) {}

    /**
     * 取消更新、强制更新取消
     * @param isForceUpdate
     */
    open fun onUpdateSkip(isForceUpdate: Boolean) {}

    /**
     * 下载更新成功
     */
    open fun onDownloadUpdateComplete() {}

    /**
     * 下载更新失败
     */
    open fun onDownloadUpdateError() {}
}
