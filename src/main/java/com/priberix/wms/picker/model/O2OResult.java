/*
 * Carries the outcome of an operation back to its caller as one object with many optional fields,
 * and is created only through the nested Builder. The caller creates a Builder with a logicType,
 * calls whichever setters it needs in any order, and then calls build. The private constructor
 * then copies each builder field into the public field of the same meaning on the new result.
 * Fields that are never set keep Java defaults: 0 for numbers, false for booleans and null for
 * objects and lists. The result holds the same list, array and object references the caller passed
 * in, and nothing is copied. toString joins the field values into one line of text.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.PickTaskGroup;
import com.priberix.wms.picker.batchscandetail.o2omarket.WareSort;
import com.priberix.wms.picker.changeware.o2omarket.WareLists;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.Arrays;
import java.util.List;

/**
 * Every field is public and not final, so code that receives a result can read and overwrite any
 * value after build. The constructor is private, so other code creates instances through
 * Builder.build.
 */
public class O2OResult extends BaseModel {
    public static final String TAG = "O2OResult";
    public List<GroupWare> groupWares;
    public int logicType;
    public int subLogicType;
    public int FilterCode;
    public Ware filterWare;
    public String houseCode;
    public List<Ware> allWares;
    public int changeState;
    public WareCode bpWareCode;
    /**
     * Filled by the builder's KeyValue method. checkSSbean below comes from CheckSScodeResultBean.
     */
    public KeyValue<Integer> keyValue;
    public List<CancelOrderReasonBean> cancelReasons;

    /**
     * Both ids are set together by the single builder call onOrderIds, and stay 0 when it is never
     * called.
     */
    public long oldOrderId;
    public long newOrderId;
    public boolean success;
    public MoneyTrialBean moneyTrialBean;
    public Batch batch;
    public boolean isLess;

    public PLUParseResult pluParseResult;

    public String inputCode;

    public int audioType;

    public int scanAddType;

    /**
     * Holds the array passed to the builder, not a copy, so changing that array afterwards changes
     * this result. toString prints it element by element: {1.5f, 2.0f} prints as [1.5, 2.0], and a
     * null array prints as null.
     */
    public float[] range;

    public boolean format;
    public CheckSScodeResultBean checkSSbean;

    public boolean isPlayAuto;

    public int codeCount;

    public List<PickTask> pickTasks;

    /**
     * General-purpose slots with no fixed role in this class. Each is filled by the builder method
     * of the same name and otherwise stays false, 0 or null.
     */
    public boolean aBoolean1;
    public int IntValue1;
    public int IntValue2;
    public String strValue1;
    /**
     * Filled by the builder's QueryWareDetialResult method. wareCodes below comes from WareCodes.
     */
    public QueryWareDetialResult QWresult;
    public List<WareCode> wareCodes;

    //初始化数据模型
    public WareLists tdBean;

    /**
     * sorts is filled by WareSorts and storeTypes by StoreTypes. totalGroupWares is filled by
     * TotalGroupWares and is a list kept apart from groupWares.
     */
    public List<WareSort> sorts;

    public List<String> storeTypes ;

    public List<GroupWare> totalGroupWares;

    /**
     * Filled by the builder's groupByOrdierId method, not by a method named after the field.
     */
    public List<PickTaskGroup> pickTaskGroupList;

    /**
     * Filled by the builder's CurWareSort method.
     */
    public WareSort curWareSort;



    /**
     * Builds the text by plain string concatenation, so null fields show as null and lists use
     * their own toString. houseCode, inputCode and strValue1 are wrapped in single quotes: a
     * houseCode of A1 prints as houseCode='A1'.
     */
    @Override
    public String toString() {
        return "O2OResult{" +
                "logicType=" + logicType +
                ", subLogicType=" + subLogicType +
                ", groupWares=" + groupWares +
                ", FilterCode=" + FilterCode +
                ", filterWare=" + filterWare +
                ", houseCode='" + houseCode + '\'' +
                ", changeState=" + changeState +
                ", allWares=" + allWares +
                ", bpWareCode=" + bpWareCode +
                ", keyValue=" + keyValue +
                ", cancelReasons=" + cancelReasons +
                ", oldOrderId=" + oldOrderId +
                ", newOrderId=" + newOrderId +
                ", success=" + success +
                ", moneyTrialBean=" + moneyTrialBean +
                ", batch=" + batch +
                ", isLess=" + isLess +
                ", pluParseResult=" + pluParseResult +
                ", inputCode='" + inputCode + '\'' +
                ", audioType=" + audioType +
                ", scanAddType=" + scanAddType +
                ", range=" + Arrays.toString(range) +
                ", format=" + format +
                ", checkSSbean=" + checkSSbean +
                ", isPlayAuto=" + isPlayAuto +
                ", codeCount=" + codeCount +
                ", pickTasks=" + pickTasks +
                ", aBoolean1=" + aBoolean1 +
                ", IntValue1=" + IntValue1 +
                ", IntValue2=" + IntValue2 +
                ", strValue1='" + strValue1 + '\'' +
                ", QWresult=" + QWresult +
                ", wareCodes=" + wareCodes +
                ", tdBean=" + tdBean +
                ", sorts=" + sorts +
                ", storeTypes = " + storeTypes+

                ", totalGroupWares=" + totalGroupWares +
                '}';
    }

    /**
     * Copies each builder field by reference, once. A builder reused after build hands the same
     * lists to the next result as well, but later builder calls do not reach a result that is
     * already built.
     */
    private O2OResult(Builder builder) {
        logicType = builder.logicType;
        subLogicType = builder.subLogicType;
        groupWares = builder.groupWares;
        pickTaskGroupList = builder.pickTaskGroupList;
        FilterCode = builder.FilterCode;
        filterWare = builder.filterWare;
        houseCode = builder.houseCode;
        changeState = builder.changeState;
        allWares = builder.allWares;
        bpWareCode = builder.bpWareCode;
        keyValue = builder.keyValue;
        cancelReasons = builder.cancelReasons;
        oldOrderId = builder.oldOrderId;
        newOrderId = builder.newOrderId;
        success = builder.success;
        moneyTrialBean = builder.moneyTrialBean;
        batch = builder.batch;
        isLess = builder.isLess;
        pluParseResult = builder.pluParseResult;
        inputCode = builder.inputCode;
        audioType = builder.audioType;
        scanAddType = builder.scanAddType;
        range = builder.range;
        format = builder.format;
        checkSSbean = builder.checkSSbean;
        isPlayAuto = builder.isPlayAuto;
        codeCount = builder.codeCount;
        pickTasks = builder.pickTasks;
        aBoolean1 = builder.aBoolean1;
        IntValue1 = builder.IntValue1;
        IntValue2 = builder.IntValue2;
        strValue1 = builder.strValue1;
        QWresult = builder.QWresult;
        wareCodes = builder.wareCodes;
        tdBean = builder.tdBean;
        sorts = builder.sorts;
        storeTypes = builder.storeTypes;
        totalGroupWares = builder.totalGroupWares;
        curWareSort = builder.curWareSort;
    }


    /**
     * Collects values before build. Each setter stores its argument and returns this builder so
     * calls can chain, and calling the same setter twice keeps only the last value.
     */
    public static class Builder {
        private int logicType;
        private int subLogicType;
        /**
         * These two fields are public, so they can also be assigned directly on the builder
         * instead of through groupWares and groupByOrdierId.
         */
        public List<GroupWare> groupWares;
        public List<PickTaskGroup> pickTaskGroupList;
        private int FilterCode;
        private Ware filterWare;
        private String houseCode;
        private int changeState;
        private List<Ware> allWares;
        private WareCode bpWareCode;
        private KeyValue<Integer> keyValue;
        private List<CancelOrderReasonBean> cancelReasons;

        private long oldOrderId;
        private long newOrderId;
        private boolean success;
        private MoneyTrialBean moneyTrialBean;
        private Batch batch;
        private boolean isLess;

        private PLUParseResult pluParseResult;

        private String inputCode;
        private int audioType;
        private int scanAddType;

        private float[] range;

        private boolean format;

        private CheckSScodeResultBean checkSSbean;

        private boolean isPlayAuto;

        private int codeCount;
        private List<PickTask> pickTasks;
        private boolean aBoolean1;
        private int IntValue1;
        private int IntValue2;
        private String strValue1;
        private QueryWareDetialResult QWresult;
        private List<WareCode> wareCodes;

        private WareLists tdBean;

        private List<WareSort> sorts;

        private List<String> storeTypes;

        private List<GroupWare> totalGroupWares;

        private WareSort curWareSort;


        /**
         * logicType is the one value required at creation; every other field is optional.
         */
        public Builder(int logicType) {
            this.logicType = logicType;
        }
        public Builder changeState(int changeState) {
            this.changeState = changeState;
            return this;
        }
        public Builder bpWareCode(WareCode bpWareCode) {
            this.bpWareCode = bpWareCode;
            return this;
        }
        public Builder KeyValue(KeyValue<Integer> keyValue) {
            this.keyValue = keyValue;
            return this;
        }


        /**
         * Replaces the logicType given to the constructor: new Builder(1).logicType(3) builds a
         * result whose logicType is 3.
         */
        public Builder logicType(int logicType) {
            this.logicType = logicType;
            return this;
        }
        public Builder subLogicType(int subLogicType) {
            this.subLogicType = subLogicType;
            return this;
        }
        public Builder groupWares(List<GroupWare> groupWares) {
            this.groupWares = groupWares;
            return this;
        }

        public Builder groupByOrdierId(List<PickTaskGroup> pickTaskGroupList) {
            this.pickTaskGroupList = pickTaskGroupList;
            return this;
        }


        public Builder filterCode(int FilterCode) {
            this.FilterCode = FilterCode;
            return this;
        }
        public Builder filterWare(Ware filterWare) {
            this.filterWare = filterWare;
            return this;
        }

        public Builder houseCode(String houseCode) {
            this.houseCode = houseCode;
            return this;
        }

        public Builder allWares(List<Ware> wares) {
            this.allWares = wares;
            return this;
        }


        public Builder cancelReasons(List<CancelOrderReasonBean> reasons) {
            this.cancelReasons = reasons;
            return this;
        }

        /**
         * Sets both order ids in one call: the first argument becomes oldOrderId and the second
         * becomes newOrderId.
         */
        public Builder onOrderIds(long oldId,long newId) {
            this.oldOrderId = oldId;
            this.newOrderId = newId;
            return this;
        }
        public Builder success(boolean success) {
            this.success = success;
            return this;
        }

        public Builder MoneyTrialBean(MoneyTrialBean moneyTrialBean){
            this.moneyTrialBean = moneyTrialBean;
            return this;
        }

        public Builder Batch(Batch batch){
            this.batch = batch;
            return this;
        }
        public Builder isLess(boolean isLess) {
            this.isLess = isLess;
            return this;
        }


        public Builder range(float[] range){
            this.range = range;
            return this;
        }

        public Builder CheckSScodeResultBean(CheckSScodeResultBean checkSSbean) {
            this.checkSSbean = checkSSbean;
            return this;
        }

        public Builder isPlayAuto(boolean isPlayAuto) {
            this.isPlayAuto = isPlayAuto;
            return this;
        }
        public Builder codeCount(int codeCount) {
            this.codeCount = codeCount;
            return this;
        }
        public Builder pickTasks(List<PickTask> pickTasks) {
            this.pickTasks = pickTasks;
            return this;
        }

        public Builder aBoolean1(boolean boo) {
            this.aBoolean1 = boo;
            return this;
        }

        public Builder IntValue1(int value1) {
            this.IntValue1 = value1;
            return this;
        }

        public Builder IntValue2(int IntValue2) {
            this.IntValue2 = IntValue2;
            return this;
        }

        public Builder strValue1(String strValue1) {
            this.strValue1 = strValue1;
            return this;
        }


        public Builder QueryWareDetialResult(QueryWareDetialResult result){
            this.QWresult = result;
            return this;
        }

        public Builder WareCodes(List<WareCode> codes){
            this.wareCodes = codes;
            return this;
        }

        public Builder format(boolean b){
            this.format = b;
            return this;
        }

        public Builder PLUParseResult(PLUParseResult result){
            this.pluParseResult = result;
            return this;
        }


        public Builder inputCode(String code){
            this.inputCode = code;
            return this;
        }
        public Builder audioType(int type){
            this.audioType = type;
            return this;
        }

        public Builder scanAddType(int type){
            this.scanAddType = type;
            return this;
        }

        /**
         * Stores the value in tdBean, which toString prints under that name.
         */
        public Builder TabInitDataBean(WareLists o2ODataBean){
            this.tdBean = o2ODataBean;
            return this;
        }

        public Builder WareSorts(List<WareSort> sorts) {
            this.sorts = sorts;
            return this;
        }

        public Builder StoreTypes(List<String> storeTypes) {
            this.storeTypes = storeTypes;
            return this;
        }


        public Builder TotalGroupWares(List<GroupWare> groupWares){
            this.totalGroupWares = groupWares;
            return this;
        }


        public Builder CurWareSort(WareSort curWareSort) {
            this.curWareSort = curWareSort;
            return this;
        }



        /**
         * Each call returns a new result built from the builder's current state. Calling build
         * twice gives two objects that share any lists set on the builder.
         */
        public O2OResult build()     {
            return new O2OResult(this);
        }



    }
}
