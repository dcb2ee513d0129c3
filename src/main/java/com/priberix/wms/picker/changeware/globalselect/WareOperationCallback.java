/*
 * Reports a ware operation's result as an O2OResult, or a failure code and message id.
 */
package com.priberix.wms.picker.changeware.globalselect;

import com.priberix.wms.picker.model.O2OResult;

public interface WareOperationCallback {
	void success(O2OResult result);
	void resultFailed(String code, int msg_id);
}
