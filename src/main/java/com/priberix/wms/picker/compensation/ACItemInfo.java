package com.priberix.wms.picker.compensation;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * One compensation application as listed in ACOrdersModel.compensationList. Fields are public and
 * read directly. wareList carries its per-ware lines as AcItemWareInfo and stays null unless the
 * response fills it.
 */
public class ACItemInfo extends BaseModel {
    public long applyId;//申请人ID	long
    public String applyName;//申请人姓名	string
    public Date applyTime;//申请时间	datetime
    public long auditId;//审核人Id	long
    public String auditName;//审核人名称	string
    public Date auditTime;//审核时间	datetime
    public Date created;//创建时间	datetime
    public long erpStoreId;//erp门店id	long
    public String erpStoreName;//ERP门店名称	string
    public String compensationNum;// 申请编号
    public int returnStoreStatus;//	回库状态	int
    public String returnStoreStatusName;//	回库状态名称	string
    public long sapId;//	sap赔偿单id	long
    public int status;//	状态码	int
    public String statusName;//	状态名称	string
    public String storeRoomCode;//	库房编码	string
    public long storeRoomId;//	库房id	long
    public String storeRoomName;//	库房名称	string
    public int type;//	申请类型	int
    public String typeName;//	申请类型名称	string
    public List<AcItemWareInfo> wareList;//争取申请商品列表	AcItemWareInfo

    public String testName;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
