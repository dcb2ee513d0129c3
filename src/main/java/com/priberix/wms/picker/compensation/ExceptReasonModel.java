/*
 * Holds one exception reason as a numeric code and description, with a choosed flag that both
 * constructors leave false.
 */
package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

public class ExceptReasonModel extends BaseModel{
	private static final String TAG = "ExceptReasonModel";
	public long reasonCode;

	public String reasonDesc;

	public boolean choosed;

	public ExceptReasonModel() {
	}

	public ExceptReasonModel(long code, String desc) {
		this.reasonCode = code;
		this.reasonDesc = desc;
	}
}
