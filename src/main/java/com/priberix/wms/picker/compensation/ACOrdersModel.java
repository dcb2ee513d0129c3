/*
 * Response model carrying the compensation list as ACItemInfo entries, plus a test string.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

public class ACOrdersModel extends BaseDto {

    public String test;
    public List<ACItemInfo> compensationList; //赔偿列表	Array of ACItemInfo
}
