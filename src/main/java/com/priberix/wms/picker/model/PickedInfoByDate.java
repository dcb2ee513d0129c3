/*
 * Holds picked totals for one sale type, as order and item counts, with a details list that breaks
 * them down by date; each detail entry repeats the same count and sale-type fields.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;

//一天已拣信息
public class PickedInfoByDate extends BaseModel {
    public String saleTypeName;
    public int orderCnt;
    public int itemCnt;
    public int saleType;
    public ArrayList<Detail> details;
    public static class Detail{
        public String date;
        public int orderCnt;
        public int itemCnt;
        public int saleType;
        public String saleTypeName;
    }
}
