/*
 * Response model returning the compensation number of a newly created request.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.model.BaseDto;

public class AcSuccessModel extends BaseDto {

    private static final String TAG = "AcSuccessModel";

    public String compensationNum;
}
