/*
 * Holds one picker's figures for a pick day: station, ware count, online time, and target and
 * current pick rates, the numbers stored as longs.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class PickRateInfo extends BaseModel {
    public String pickDay;
    public long pickerId;
    public long stationId;
    public String pickerName;
    public long pickWareNum;
    public long onlineTime;
    public long targetPickRate;
    public long curPickRate;
    public String stationName;
}
