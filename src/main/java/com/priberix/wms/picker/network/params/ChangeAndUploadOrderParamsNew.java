/*
 * Builds the request body for changing and uploading one pick task. The body has a ModifyParam
 * describing the task's wares and an upload entry made by EndPickParamsNew.createUploadParam from
 * the same task. createModifyParam drops repeated ware ids and copies each ware's counts, status,
 * lack reason and weight limits. It then attaches the ware's stored scan codes from the ware code
 * DAO, capping them at the picked count for some ware kinds and reporting any extras as an app log
 * event.
 */
package com.priberix.wms.picker.network.params;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAndUploadOrderParamsNew extends BaseAppProxyParam {
    public ModifyParam modifyParam;
    public EndPickParamsNew.UploadParam train; //字段名为train,暂时不改

    /**
     * from and sendSMS are copied into the ModifyParam only; the upload entry is built from the
     * task alone.
     */
    public ChangeAndUploadOrderParamsNew(PickTask modifyParam,final int from, int sendSMS) {
        this.modifyParam = createModifyParam(modifyParam, from, sendSMS);
        this.train = EndPickParamsNew.createUploadParam(modifyParam);
    }


    //修改订单
    public static class ModifyParam {
        public long taskId;
        /**
         * Read from LocalDataManager when the ModifyParam is constructed, so the values reflect
         * the user and store current at that moment.
         */
        public long opUserId = LocalDataManager.getUserId();
        public long storeId = LocalDataManager.getStoreId();
        public String opUserName = LocalDataManager.getUserName();
        public List<ModifyWareInfo> wares;
        public int from;
        public int sendSMS;

    }

    /**
     * One row per distinct ware. Unlike the batch version, it carries no suspend status.
     */
    public static class ModifyWareInfo {
        public long id;
        public long wareDbId;
        public long skuId ;
        public int wareNum ;
        public String itemNum;
        public int wareStatus;
        public String submitLackReasonCode;
        public String submitLackReason;
        public int wareType;
        public float weightLowerLimitRatio;
        public float weightLimitRatio;
        public String buyGiftSign;
        public List<UploadCodesParams> barCodes;

    }

    public static ModifyParam createModifyParam(PickTask task, final int from, int sendSMS) {
        ModifyParam modifyParam = new ModifyParam();
        // The sign is dropped, so a task id of -45 is sent as 45.
        modifyParam.taskId = Math.abs(task.getTaskId());
        modifyParam.from = from;
        modifyParam.sendSMS = sendSMS;
        modifyParam.wares = new ArrayList<>();
        List<Ware> wares = task.getWares();
        // A ware is skipped when its nonzero id equals a row already added, so the first
        // occurrence wins. Wares with id 0 never match, so each of them gets its own row.
        for (Ware ware : wares) {
            boolean containWare = false;
            for (ModifyWareInfo wareInfo : modifyParam.wares) {
                if (ware.getId()!=0 && ware.getId() == wareInfo.id) {
                    containWare = true;
                    break;
                }
            }
            if (!containWare) {
                ModifyWareInfo wareInfo = new ModifyWareInfo();
                wareInfo.id = ware.getId();
                wareInfo.wareDbId = ware.getWareDbId();
                wareInfo.skuId= ware.getSkuId();
                wareInfo.wareNum=ware.getPickWareCount();
                wareInfo.itemNum=ware.getItemNum();
                wareInfo.wareStatus=ware.getWareStatus();
                wareInfo.submitLackReasonCode=ware.getOosReasonCode();
                wareInfo.submitLackReason=ware.getOosReasonDesc();
                wareInfo.wareType=ware.getWareType();
                wareInfo.weightLowerLimitRatio=ware.getWeightLowerLimitRatio();
                wareInfo.weightLimitRatio=ware.getWeightLimitRatio();
                wareInfo.buyGiftSign=ware.getBuyGiftSign();
                ArrayList<UploadCodesParams> barCodes = new ArrayList<>();
                wareInfo.barCodes = barCodes;

                ArrayList<UploadCodesParams> __barCodes = new ArrayList<>();

                // When listHaveValue rejects the code list, barCodes stays empty and no log is
                // sent. Codes without a parse result are ignored.
                List<WareCode> codes = DaoProvider.getWareCodeDao().listCodes(ware);
                if (StringUtil.listHaveValue(codes)) {
                    for (WareCode code : codes) {
                        PLUParseResult parsedCodeJson = code.getParsedCodeJson();
                        if (parsedCodeJson != null) {
                            UploadCodesParams codesParams = new UploadCodesParams(parsedCodeJson.getWeightOrNum(), parsedCodeJson.getScanPlu());
                            //冷冻/5kg 不能往 barcodes 添加多余的
                            if (ware.isFreshStWare() || ware.isFreshCtWare()|| ware.isStWare()) {
                                // For these ware kinds the cap is the picked count: with
                                // pickWareCount 3 and five parsed codes, three are sent and two go
                                // to the overflow list.
                                if (wareInfo.barCodes.size() < ware.getPickWareCount()) {
                                    wareInfo.barCodes.add(codesParams);
                                } else {
                                    __barCodes.add(codesParams);
                                }
                            }else{
                                // All other ware kinds send every parsed code.
                                wareInfo.barCodes.add(codesParams);
                            }

                        }
                    }

                    //数组的个数比商品数量还要大,上送日志
                    if (!__barCodes.isEmpty()) {
                        try {
                            Map<String,String> events=new HashMap<>();
                            events.put("barCodes",JSON.toJSONString(__barCodes));
                            // This event names the task id orderId, where the batch version uses
                            // taskId.
                            events.put("orderId",String.valueOf(ware.getTaskId()));
                            events.put("wareId",String.valueOf(ware.getId()));
                            events.put("wareName",ware.getWareName());
                            events.put("matnr",ware.getMatnr());
                            events.put("itemNum",ware.getItemNum());
                            AppEventHelper.INSTANCE.reportLog("more_ware_code_modify",events);
                        }catch (Throwable t){
                            t.printStackTrace();
                        }
                    }
                }
                modifyParam.wares.add(wareInfo);
            }
        }
        return modifyParam;
    }

}
