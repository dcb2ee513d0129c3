/*
 * Builds the end-of-pick request for a task from two parts: modifyParam, made by
 * ChangeAndUploadOrderParamsNew, and train, the picked-ware upload built by createUploadParam.
 * createUploadParam walks the task's wares, drops duplicates and wares with nothing picked, and
 * for each kept ware reads its stored barcodes from the DAO. It turns them into itemList entries
 * whose weight, price, count and scan type depend on the kind of ware. Weighed wares with more
 * barcodes than picked units keep only the first pickWareCount codes, and the rest are reported to
 * an event log instead of being uploaded.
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
import com.priberix.wms.picker.util.WareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndPickParamsNew extends BaseAppProxyParam {

    public ChangeAndUploadOrderParamsNew.ModifyParam modifyParam;

    public UploadParam train;

    /**
     * Both parts are built from the same task when the object is constructed, so they describe its
     * state at that moment.
     */
    public EndPickParamsNew(PickTask task) {
        this.modifyParam = ChangeAndUploadOrderParamsNew.createModifyParam(task, 15, 2);
        train = createUploadParam(task);
    }

    /**
     * Returns a new UploadParam each call; the only outside reads are the task, its wares, the
     * ware-code DAO and the current time.
     */
    public static UploadParam createUploadParam(PickTask task) {
        UploadParam uploadParam = new UploadParam();
        uploadParam.taskId = task.getTaskId();
        uploadParam.date = task.getEndTime();
        // Device clock at build time, separate from the task's own end time in date.
        uploadParam.mobileTimestamp = System.currentTimeMillis();
        uploadParam.continuePickingTime = task.getContinuePickingTime();
        uploadParam.wares = new ArrayList();
        List<Ware> wareList = task.getWares();
        for (Ware ware : wareList) {
            boolean isAddIt = false;
            // A ware whose nonzero id matches an entry already added is skipped, so ids [5, 5, 0,
            // 0] give one entry for 5 and two for the zeros. Id 0 never counts as a match, and
            // only wares already added are checked.
            for (UploadWareInfo uploadWareInfo : uploadParam.wares) {
                if (ware.getId() == 0 || ware.getId() != uploadWareInfo.id) {
                    continue;
                }
                isAddIt = true;
                break;
            }
            if (isAddIt) {
                continue;
            }

            UploadWareInfo uploadWare = new UploadWareInfo();
            uploadWare.id = ware.getId();
            uploadWare.wareDbId = ware.getWareDbId();
            uploadWare.eaTag = ware.getEaTag();
            uploadWare.matnr = ware.getMatnr();
            uploadWare.itemNum = ware.getItemNum();
            uploadWare.itemList = new ArrayList<>();

            List<PLUParseResult> excessPLUList = new ArrayList<>();
            // For status 14 and 131 the ware is added with an empty itemList whatever its counts,
            // skipping barcode reading and the gift rule below.
            if (14 == task.getPickStatus()) {//取消操作 几个等于都传
                uploadParam.wares.add(uploadWare);
                continue;
            } else if (131 == task.getPickStatus()) {//终止拣货,几个等于都传
                uploadParam.wares.add(uploadWare);
                continue;
            } else if (ware.getPickNum() == 0 || ware.getPickWareCount() <= 0) {//如果拣货数量为0，但是不是取消状态的话，不传这条商品
                continue;
            }

            List<WareCode> wareCodeList = DaoProvider.getWareCodeDao().getWareCodeList(ware);
            for (WareCode wareCode : wareCodeList) {
                // Only the first non-null parsed code is used, and its totals come from the ware:
                // with pickWareCount 3, wareWeight 0.5 and warePrice 2.0 the item gets weight 1.5,
                // price 6.0 and pickNum 3. Null codes leave the list empty, so the next code is
                // tried.
                if (ware.isStWare() || ware.isFreshCtWare()) {//散称商品只传一条，数量和重量按拣货数量汇总
                    if (uploadWare.itemList.size() == 0) {
                        PLUParseResult item = wareCode.getParsedCodeJson();
                        if (item != null) {
                            item.setWareWeight(ware.getPickWareCount() * ware.getWareWeight());
                            item.setWarePrice(ware.getPickWareCount() * ware.getWarePrice());
                            item.setPickNum(ware.getPickWareCount());
                            item.setScanPluType(1);
                            uploadWare.itemList.add(item);
                        }
                    }
                    continue;
                }
                PLUParseResult item = wareCode.getParsedCodeJson();
                if (item != null) {
                    // For these wares each barcode counts as one unit, and its weight is parsed as
                    // a float from the code's own weightOrNum text.
                    if (ware.isSanShou()) {
                        item.setWareWeight(StringUtil.getFloatValue(item.getWeightOrNum()));
                        item.setPickNum(1);
                    } else if (ware.isFreshStWare()) {
                        item.setWareWeight(StringUtil.getFloatValue(item.getWeightOrNum()));
                        item.setPickNum(1);
                    }
                    // This runs after the step above, so for a ware matched here the ware's unit
                    // weight and price replace the weight parsed from the barcode.
                    if (WareUtil.isWMCTWare(ware, item)) {
                        item.setWareWeight(ware.getWareWeight());
                        item.setWarePrice(ware.getWarePrice());
                        item.setPickNum(1);
                        item.setScanPluType(1);
                    } else {
                        item.setScanPluType(2);
                    }
                    // The list is capped at pickWareCount: with pickWareCount 2 and three codes,
                    // two go into itemList and one into excessPLUList.
                    if (ware.isFreshStWare()) {//称重商品超出拣货数量的条码单独上报
                        if (uploadWare.itemList.size() < ware.getPickWareCount()) {
                            uploadWare.itemList.add(item);
                        } else {
                            excessPLUList.add(item);
                        }
                    } else {
                        uploadWare.itemList.add(item);
                    }
                }
            }

            // Extra codes go only to the event log, together with the ware's task, id, name and
            // codes; any failure while logging is caught and printed so the upload still gets
            // built.
            if (!excessPLUList.isEmpty()) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemList", JSON.toJSONString(excessPLUList));
                    map.put("orderId", String.valueOf(ware.getTaskId()));
                    map.put("wareId", String.valueOf(ware.getId()));
                    map.put("wareName", ware.getWareName());
                    map.put("matnr", ware.getMatnr());
                    map.put("itemNum", ware.getItemNum());
                    AppEventHelper.INSTANCE.reportLog("more_ware_code_upload", map);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (ware.getWareType() == 2 && ware.getOldWare() == -1) {//加进来的赠品特殊处理，在处理前数量为0的数据不传
                if (ware.getPickWareCount() > 0) {
                    uploadParam.wares.add(uploadWare);
                }
            } else {
                uploadParam.wares.add(uploadWare);
            }
        }
        return uploadParam;
    }

    /**
     * pickerId and erpStoreId are filled from local login data when the object is created;
     * createUploadParam sets the other fields.
     */
    public static class UploadParam {
        public long pickerId = LocalDataManager.getUserId();//拣货员ID
        public long erpStoreId = LocalDataManager.getStoreId();//门店ID
        public long taskId;//拣货任务ID
        public List<UploadWareInfo> wares;//拣货详情
        /**
         * Taken from the task's end time.
         */
        public long date;//捡货完成时间
        public long mobileTimestamp;
        public long continuePickingTime;
    }

    public static class UploadWareInfo {
        public long id;//拣货明细id
        public long wareDbId;//itemId
        public int eaTag;//ea标志
        public String matnr;//母码
        public String itemNum;//子码
        /**
         * Empty for wares added under status 14 or 131, or when none of their codes could be
         * parsed.
         */
        public List<PLUParseResult> itemList;//条码信息
    }

}
