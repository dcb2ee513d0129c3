/*
 * Carries device id, user id and store id for a print-status update.
 */
package com.priberix.wms.picker.network.params;

/**
 * 更新打印状态参数
 */

public class UpdatePrintParams extends ApiParam {

  public static final String TAG = "UpdatePrintParams";


	public String deviceId;
	public long userId;
	//暂定门店ID
	public long storeId;

	/**
	 * Arguments come in the order storeId, userId, deviceId, the reverse of the field order.
	 */
	public UpdatePrintParams(long  storeId, long userId, String deviceId) {
		this.deviceId = deviceId;
		this.userId = userId;
		this.storeId = storeId;
	}

}
