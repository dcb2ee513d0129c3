package com.priberix.wms.picker.callback;

import com.priberix.wms.picker.model.O2OResult;

/**
 * 结果监听器
 */
public interface ResultListener {
	/**
	 * 逻辑处理结果
	 */
	public void LogicResult(O2OResult result);
}
