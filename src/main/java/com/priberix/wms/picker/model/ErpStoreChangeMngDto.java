/*
 * Lists one store change record: outgoing and incoming store ids, SAP ids and names, applicant
 * details, audit state, and times held as strings.
 */
package com.priberix.wms.picker.model;

public class ErpStoreChangeMngDto {
    /**
     * Plain public fields with no base class; all times are text, not parsed dates.
     */
    public int id;
    public long accountDictId;
    public long outStoreId;
    public long inStoreId;
    public String outSapId;
    public String inSapId;
    public String outStoreName;
    public String inStoreName;
    public long applicantId;
    public String applicantName;
    public String applicantTime;
    public int auditState;
    public String auditTime ;
    public long inVenderId ;
}
