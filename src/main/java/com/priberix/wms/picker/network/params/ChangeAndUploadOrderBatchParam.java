/*
 * Builds one request body for changing and uploading several pick tasks at once. The constructor
 * walks the tasks in order. For each task it appends a ModifyParam made by createModifyParam and
 * an upload entry made by EndPickParamsNew.createUploadParam, so the two lists stay the same
 * length and index-aligned. createModifyParam turns a task's wares into ModifyWareInfo rows, drops
 * repeated ware ids and reads each ware's stored scan codes through the ware code DAO. For some
 * ware kinds it caps the codes at the picked count and reports the extras as an app log event.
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

public class ChangeAndUploadOrderBatchParam extends BaseAppProxyParam {
    public List<ModifyParam> modifyParam = new ArrayList<>();
    /**
     * Entry i here is built from the same task as modifyParam entry i.
     */
    public List<EndPickParamsNew.UploadParam> train = new ArrayList<>(); //字段名为train,暂时不改

    /**
     * The same from and sendSMS values go to every task, and an empty task list yields two empty
     * lists.
     */
    public ChangeAndUploadOrderBatchParam(List<PickTask> modifyParam, final int from, int sendSMS) {
        for (PickTask pickTask : modifyParam) {
            this.modifyParam.add(createModifyParam(pickTask, from, sendSMS));
            this.train.add(EndPickParamsNew.createUploadParam(pickTask));

        }
    }

    public static ModifyParam createModifyParam(PickTask task, final int from, int sendSMS) {
        ModifyParam modifyParam = new ModifyParam();
        // The task id is sent without its sign, so a task id of -123 goes up as 123.
        modifyParam.taskId = Math.abs(task.getTaskId());
        modifyParam.from = from;
        modifyParam.sendSMS = sendSMS;
        modifyParam.wares = new ArrayList<>();
        List<Ware> wares = task.getWares();
        // For each ware, a linear scan checks the rows already added. A ware whose nonzero id
        // matches an earlier row is skipped, so the first occurrence wins. Id 0 never matches, so
        // every ware with id 0 gets its own row.
        for (Ware ware : wares) {
            boolean containWare = false;
            for (ModifyWareInfo wareInfo : modifyParam.wares) {
                if (ware.getId() != 0 && ware.getId() == wareInfo.id) {
                    containWare = true;
                    break;
                }
            }
            if (!containWare) {
                ModifyWareInfo wareInfo = new ModifyWareInfo();
                wareInfo.id = ware.getId();
                wareInfo.wareDbId = ware.getWareDbId();
                wareInfo.skuId = ware.getSkuId();
                wareInfo.wareNum = ware.getPickWareCount();
                wareInfo.itemNum = ware.getItemNum();
                wareInfo.wareStatus = ware.getWareStatus();
                wareInfo.submitLackReasonCode = ware.getOosReasonCode();
                wareInfo.submitLackReason = ware.getOosReasonDesc();
                wareInfo.wareType = ware.getWareType();
                wareInfo.weightLowerLimitRatio = ware.getWeightLowerLimitRatio();
                wareInfo.weightLimitRatio = ware.getWeightLimitRatio();
                wareInfo.buyGiftSign = ware.getBuyGiftSign();
                wareInfo.suspendStatus = ware.getSuspendStatus();
                ArrayList<UploadCodesParams> barCodes = new ArrayList<>();
                wareInfo.barCodes = barCodes;

                ArrayList<UploadCodesParams> __barCodes = new ArrayList<>();

                // Codes are read per ware from the DAO. When listHaveValue rejects the list,
                // barCodes stays empty and nothing is logged, and codes whose parse result is null
                // are skipped.
                List<WareCode> codes = DaoProvider.getWareCodeDao().listCodes(ware);
                if (StringUtil.listHaveValue(codes)) {
                    for (WareCode code : codes) {
                        PLUParseResult parsedCodeJson = code.getParsedCodeJson();
                        if (parsedCodeJson != null) {
                            UploadCodesParams codesParams = new UploadCodesParams(parsedCodeJson.getWeightOrNum(), parsedCodeJson.getScanPlu());
                            //冷冻/5kg 不能往 barcodes 添加多余的
                            if (ware.isFreshStWare() || ware.isFreshCtWare() || ware.isStWare()) {
                                // For these ware kinds, codes beyond the picked count go to the
                                // overflow list. With pickWareCount 2 and three parsed codes, two
                                // are sent and one is logged; a count of 0 sends none and logs all
                                // of them.
                                if (wareInfo.barCodes.size() < ware.getPickWareCount()) {
                                    wareInfo.barCodes.add(codesParams);
                                } else {
                                    __barCodes.add(codesParams);
                                }
                            } else {
                                // All other ware kinds send every parsed code, with no cap.
                                wareInfo.barCodes.add(codesParams);
                            }

                        }
                    }

                    //数组的个数比商品数量还要大,上送日志
                    if (!__barCodes.isEmpty()) {
                        // Any failure while building or reporting the log is printed and
                        // swallowed, so the request body is still built.
                        try {
                            Map<String, String> events = new HashMap<>();
                            events.put("barCodes", JSON.toJSONString(__barCodes));
                            events.put("taskId", String.valueOf(ware.getTaskId()));
                            events.put("wareId", String.valueOf(ware.getId()));
                            events.put("wareName", ware.getWareName());
                            events.put("matnr", ware.getMatnr());
                            events.put("itemNum", ware.getItemNum());
                            AppEventHelper.INSTANCE.reportLog("more_ware_code_modify", events);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                modifyParam.wares.add(wareInfo);
            }
        }
        return modifyParam;
    }


    public static class ModifyParam {
        public long taskId;
        /**
         * These defaults read LocalDataManager when each ModifyParam is constructed, so they
         * reflect the user and store current at that moment.
         */
        public long opUserId = LocalDataManager.getUserId();
        public long storeId = LocalDataManager.getStoreId();
        public String opUserName = LocalDataManager.getUserName();
        public List<ModifyWareInfo> wares;
        public int from;
        public int sendSMS;

    }

    public static class ModifyWareInfo {
        public long id;
        public long wareDbId;
        public long skuId;
        public int wareNum;
        public String itemNum;
        public int wareStatus;
        public String submitLackReasonCode;
        public String submitLackReason;
        public int wareType;
        public float weightLowerLimitRatio;
        public float weightLimitRatio;
        public String buyGiftSign;
        /**
         * Copied from the ware's suspend status; the single-task ModifyWareInfo in
         * ChangeAndUploadOrderParamsNew has no such field.
         */
        public int suspendStatus;
        public List<UploadCodesParams> barCodes;

    }

}
