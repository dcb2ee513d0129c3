/*
 * Response model carrying the reason entries as ExceptReasonModel objects, reachable both as a
 * public field and through the getter and setter.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class AcExceptReasonModel extends BaseDto {
    private static final String TAG = "AcExceptReasonModel";
    public List<ExceptReasonModel> reasonList;

    public List<ExceptReasonModel> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<ExceptReasonModel> reasonList) {
        this.reasonList = reasonList;
    }
}
