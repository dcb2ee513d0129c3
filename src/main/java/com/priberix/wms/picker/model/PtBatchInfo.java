/*
 * Holds one batch task row for batch operations: selection and print flags, a batch number, a
 * shipment date and time, and a contact name and phone.
 */
package com.priberix.wms.picker.model;

/*
*  批量操作任务
* */
public class PtBatchInfo extends BaseDto {

    public boolean selected;
    public boolean canPrint;
    public String groupBatchNum;
    public String shipmentDate;
    public String shipmentTime;
    public String phone;
    public String name;
}
