/*
 * Pairs a QueryProDetailBean2 with a PLUParseResult in two public fields, both null until
 * assigned.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;

public class QueryWareDetialResult {
    public static final String TAG = "QueryWareDetialResult";
    public QueryProDetailBean2 bean2;
    public PLUParseResult reslut;
}
