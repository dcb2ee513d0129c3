/*
 * Response model holding the queried items as AcQueryWareModel2 entries in produceWareVOs.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class AcQueryWareModel extends BaseDto {
    public static final String TAG = "AcQueryWareModel";
    public List<AcQueryWareModel2> produceWareVOs;

}
