/*
 * Describes one ware line of a pick: a primary id, a pick end time held as a String, and
 * optionally an order ware id, pick count, parsed PLU results, pick units, and eaTag, refMatnr and
 * specNum. Four constructors each set a different subset; fields a constructor skips keep Java
 * defaults of 0 or null.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;

import java.util.List;

public class SimpleWare {
    public int eaTag;
    public long orderWareId;
    public List<PLUParseResult> parsedRuleJson;
    public String pickEndTime;
    public int pickNum;
    public List<UploadCodeInfo> pickUnits;
    public long primaryId;
    public String refMatnr;
    public int specNum;

    public SimpleWare(long primaryId, String pickEndTime) {
        // Both defaults are overwritten before the constructor returns: pickEndTime by the
        // argument, even a null one, while parsedRuleJson stays null because this constructor
        // takes no rule list.
        this.pickEndTime = "";
        this.parsedRuleJson = null;
        this.primaryId = primaryId;
        this.pickEndTime = pickEndTime;
    }

    public SimpleWare(long primaryId, String pickEndTime, long orderWareId, int pickNum, List<PLUParseResult> parsedRuleJson) {
        this.pickEndTime = "";
        this.parsedRuleJson = null;
        this.primaryId = primaryId;
        this.pickEndTime = pickEndTime;
        this.orderWareId = orderWareId;
        this.pickNum = pickNum;
        this.parsedRuleJson = parsedRuleJson;
    }

    /**
     * The only constructor that sets eaTag, refMatnr and specNum; pickUnits stays null.
     */
    public SimpleWare(long primaryId, String pickEndTime, long orderWareId, int pickNum, List<PLUParseResult> parsedRuleJson, int eaTag, String refMatnr, int specNum) {
        this.pickEndTime = "";
        this.parsedRuleJson = null;
        this.primaryId = primaryId;
        this.pickEndTime = pickEndTime;
        this.orderWareId = orderWareId;
        this.pickNum = pickNum;
        this.parsedRuleJson = parsedRuleJson;
        this.eaTag = eaTag;
        this.refMatnr = refMatnr;
        this.specNum = specNum;
    }

    /**
     * The only constructor that sets pickUnits; eaTag and specNum stay 0 and refMatnr stays null.
     */
    public SimpleWare(long primaryId, String pickEndTime, long orderWareId, int pickNum, List<PLUParseResult> parsedRuleJson, List<UploadCodeInfo> pickUnits) {
        this.pickEndTime = "";
        this.parsedRuleJson = null;
        this.primaryId = primaryId;
        this.pickEndTime = pickEndTime;
        this.orderWareId = orderWareId;
        this.pickNum = pickNum;
        this.parsedRuleJson = parsedRuleJson;
        this.pickUnits = pickUnits;
    }
}
