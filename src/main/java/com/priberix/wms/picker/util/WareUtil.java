/*
 * Static helpers for the picking flow. They build Ware objects and request parameter lists
 * (cancel, price trial, code upload, stock info) from wares, match a scanned PLUParseResult
 * against wares by matnr, item number or sales codes, compute weight ranges for loose-sold goods,
 * and map indexes to drawable resources. Scan matching runs from isWareExists or isCodeMatchWare
 * into salesCodesEqual, which records on the PLUParseResult which code the scan really hit.
 * isWareExists then reads that record to clear the other code, so matching must come before the
 * clearing. filterWareToPick narrows wares to one task and to those still open, then lets
 * getFcRateInfo store rate info on the same PLU result. Code-related parameters read stored
 * WareCode rows through the ware code DAO from DaoProvider.
 */
package com.priberix.wms.picker.util;

import android.text.TextUtils;
import android.util.Log;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.compensation.AcCreateWareInfo;
import com.priberix.wms.picker.compensation.AcQueryWareModel2;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.PromotionItem;
import com.priberix.wms.picker.model.PromotionWare;
import com.priberix.wms.picker.model.QueryProDetailBean;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.model.WareRateDesInfo;
import com.priberix.wms.picker.model.WareRateInfo;
import com.priberix.wms.picker.network.params.CancelOrderWareParams;
import com.priberix.wms.picker.network.params.MoneyTrialParams1;
import com.priberix.wms.picker.network.params.SkuInfoParams;
import com.priberix.wms.picker.network.params.UploadCodesParams;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so methods share no state. The only coupling between calls is the
 * PLUParseResult and the wares passed in, which several methods change.
 */
public class WareUtil {

    /**
     * Builds a new Ware carrying only identity and classification fields: name, sku, order ware
     * id, task, sku type, promotion flag, buy-gift sign and ware type. Quantities and weights are
     * not copied. It attaches a BatchAttachWareInfo of change type 3 holding exactly this one
     * code; getSSWareCodes later reads that single code back with get(0).
     */
    public static Ware codeTransToWareObj(Ware ware,WareCode wareCode){
        Ware wareInfo = new Ware();
        wareInfo.setWareName(ware.getWareName());
        wareInfo.setSkuId(ware.getSkuId());
        wareInfo.setId(ware.getId());
        wareInfo.setTaskId(ware.getTaskId());
        wareInfo.setSkuType(ware.getSkuType());
        wareInfo.setHasPromotion(ware.getHasPromotion());
        wareInfo.setBuyGiftSign(ware.getBuyGiftSign());
        wareInfo.setWareType(ware.getWareType());
        List<WareCode> wareCodes = new ArrayList<>();
        wareCodes.add(wareCode);
        BatchAttachWareInfo batchChangeWareInfo = new BatchAttachWareInfo();
        batchChangeWareInfo.setBatchChangeType(3);
        batchChangeWareInfo.setWareCodes(wareCodes);
        wareInfo.setAttchInfo(batchChangeWareInfo);
        return wareInfo;
    }

    /**
     * Produces one Ware per code, in list order. A null or empty code list gives an empty list,
     * not null.
     */
    public static List<Ware> codesTransToWares(Ware ware,List<WareCode> wareCodeList){
        List<Ware> wareList = new ArrayList<>();
        if(StringUtil.listHaveValue(wareCodeList)){
            for (int i = 0; i < wareCodeList.size(); i++) {
                WareCode scwnCode = wareCodeList.get(i);
                Ware wareInfo = codeTransToWareObj(ware, scwnCode);
                wareList.add(wareInfo);
            }
        }
        return wareList;
    }

    /**
     * Skips wares of type 2, the type that getPromotionTags marks as a gift, and builds one
     * SkuInfoParams per other ware from its pick count, with 0L in the fifth slot. For example,
     * wares of types 1, 2, 1 give two params. Returns null rather than an empty list when the
     * input has no values.
     */
    public static List<SkuInfoParams> filterAddNMSkuInfos(List<Ware> wareItems) {
        if (StringUtil.listHaveValue(wareItems)) {
            List<SkuInfoParams> list = new ArrayList<>();
            for (int i = 0; i < wareItems.size(); i++) {
                Ware ware = wareItems.get(i);
                if (ware.getWareType() != 2) {
                    SkuInfoParams params = new SkuInfoParams(ware.getSkuId(), ware.getPickWareCount(), ware.getMatnr(), ware.getItemNum(), 0L, ware.getBuyGiftSign());
                    list.add(params);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Chooses which ware a scan is credited to. It first keeps only wares of task taksID.
     */
    public static Ware filterWareToPick(List<Ware> list, long taksID, PLUParseResult plu) {
        List<Ware> filterW = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Ware ware = list.get(i);
            if (ware.getTaskId() == taksID) {//是否为同一个任务下
                filterW.add(ware);
            }
        }
        // Several task matches go through the two-argument overload, whose first entry wins; if
        // that overload filters everything out, the first task match is used. With no task match
        // at all, the first ware of the whole list is returned whatever its task, so the list must
        // not be empty.
        if (StringUtil.listHaveValue(filterW)) {
            if (filterW.size() > 1) {
                List<Ware> sorted = filterWareToPick(filterW, plu);//这个方法重新排序
                return StringUtil.listHaveValue(sorted) ? sorted.get(0) : filterW.get(0);
            } else {
                return filterW.get(0);
            }
        } else {
            return list.get(0);
        }
    }

    /**
     * Lower bound is (1 - lower ratio) × weight and upper bound is (1 + upper ratio) × weight,
     * each floored to two decimals. Float.toString feeds BigDecimal the float's printed decimal
     * rather than its binary expansion. Example: weight 0.5, lower ratio 0.1 and upper ratio 0.2
     * give 0.9 × 0.5 = 0.45 and 1.2 × 0.5 = 0.60, returned as {0.45, 0.6}. The upper factor 1f +
     * ratio is added in float before conversion.
     */
    public static float[] flowWeightRange(Ware wareInfo) {
        float[] range = new float[2];
        BigDecimal b1 = new BigDecimal(Float.toString(1f));
        BigDecimal b2 = new BigDecimal(Float.toString(wareInfo.getWeightLowerLimitRatio()));
        BigDecimal b3 = new BigDecimal(Float.toString(1f + wareInfo.getWeightLimitRatio()));
        BigDecimal b4 = new BigDecimal(Float.toString(wareInfo.getWareWeight()));
        BigDecimal f1 = b1.subtract(b2).multiply(b4);
        BigDecimal f2 = b3.multiply(b4);
        range[0] = f1.setScale(2, BigDecimal.ROUND_FLOOR).floatValue();
        range[1] = f2.setScale(2, BigDecimal.ROUND_FLOOR).floatValue();
        return range;
    }

    /**
     * Converts query models into creation info, returning null for empty input.
     */
    public static List<AcCreateWareInfo> getAcWareInfo(List<AcQueryWareModel2> acWareModel) {
        if (StringUtil.listHaveValue(acWareModel)) {
            List<AcCreateWareInfo> list = new ArrayList<>();
            for (AcQueryWareModel2 model : acWareModel) {
                List<String> urls = null;
                // Image URLs are the map's values in the map's iteration order. When the map is
                // null, urls stays null rather than becoming an empty list.
                if (model.urlMap != null) {
                    urls = new ArrayList<>();
                    for (Map.Entry<String, String> entry : model.urlMap.entrySet()) {
                        urls.add(entry.getValue());
                    }
                }
                int acCount;
                // The count is scaled by the spec number only when that number is above 1. For
                // example, specNum 6 with acCount 2 gives 12, while specNum 0 or 1 leaves 2.
                if (model.specNum > 1) {
                    acCount =model.specNum * model.acCount;
                } else {
                    acCount = model.acCount;
                }
                AcCreateWareInfo wareInfo = new AcCreateWareInfo(model.skuId, model.wareName, model.matnr, model.chine, urls, acCount, model.reasonCode, model.reasonDesc, model.questDesc,model.arriveTime);
                list.add(wareInfo);
            }
            return list;
        }
        return null;
    }

    /**
     * 只处理一个记录就够了
     * @param wareB
     */
    @Deprecated
    public static long getBPpromotionId(PromotionWare wareB){
        // Returns the promotion id of the first item of type 2 in list order. Returns 0 when the
        // ware is null, its list is null or empty, or no item has type 2.
        long id = 0;
        if(wareB == null){
            return id;
        }
        List<PromotionItem> promotionList = wareB.getPromotionList();
        if(promotionList == null || promotionList.size() == 0){
            return id;
        }
        for (PromotionItem item :promotionList){
            if(item.getType() == 2){
                return item.getPromotionId();
            }
        }
        return id;
    }

    /**
     * 整单拒收
     * @param list
     * @return
     */
    public static List<CancelOrderWareParams> getCancelOrderWareParasm(List<Ware> list) {
        // Returns null for null or empty input. Wares without attach info are included; each other
        // ware becomes one parameter holding sku, ware status and stock-out reason code and text.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<CancelOrderWareParams> carr = new ArrayList<>();
        CancelOrderWareParams param;
        Ware ware;
        for (int i = 0; i < list.size(); i++) {
            ware = list.get(i);
            if (ware.getAttchInfo()!=null && ware.getAttchInfo().getBatchChangeType() == 2) {
                //批量替换不需要拒收信息提交后台
                continue;
            }
            param = new CancelOrderWareParams(ware.getSkuId(), ware.getWareStatus(), ware.getOosReasonCode(), ware.getOosReasonDesc());
            Logger2.e("WareUtil", "整单取消商品参数： " + param.toString());
            carr.add(param);
        }
        return carr;
    }

    /**
     * Returns null without touching plu when the ware has no rate list.
     */
    public static WareRateInfo getFcRateInfo(Ware ware,PLUParseResult plu){
        if(ware == null || ware.getExtendFields() == null || !StringUtil.listHaveValue(ware.getExtendFields().getOfcWareItemNums())){
            return null;
        }
        List<WareRateInfo> rateInfo = ware.getExtendFields().getOfcWareItemNums();
        Logger2.d("WareUtil","rateInfo: "+rateInfo.toString());
        // Each entry is checked against the scanned item number first and then the scanned matnr,
        // both ignoring case. The first entry matching either one wins, so an earlier entry
        // matching only the matnr beats a later entry matching the item number. The match is also
        // stored on plu, where filterWareToPick reads it afterwards. When nothing matches, the
        // result is null and plu's rate info is left as it was.
        for (int i = 0; i < rateInfo.size(); i++) {
            WareRateInfo wareRateInfo = rateInfo.get(i);
            String itemNum = plu.getItemNum();
            String mantr = plu.getMatnr();
            if(wareRateInfo.getItemNum().equalsIgnoreCase(itemNum)){
                plu.setRateInfo(wareRateInfo);
                return wareRateInfo;
            }
            if(wareRateInfo.getItemNum().equalsIgnoreCase(mantr)){
                plu.setRateInfo(wareRateInfo);
                return wareRateInfo;
            }
        }
        return null;
    }

    /**
     * Collects the front text of each sell package in list order. Returns null when the ware, its
     * extend fields or its package list is absent or empty.
     */
    public static List<String> getFclDesInfo(Ware ware){
        if (ware == null || ware.getExtendFields() == null || !StringUtil.listHaveValue(ware.getExtendFields().getOfcWareSellPackages())) {
            return null;
        }
        List<String> abnormalInfos = new ArrayList<>();
        List<WareRateDesInfo> wareRateDesInfos = ware.getExtendFields().getOfcWareSellPackages();
        for (int i = 0; i < wareRateDesInfos.size(); i++) {
            WareRateDesInfo info = wareRateDesInfos.get(i);
            abnormalInfos.add(info.getFrontText());
        }
        Logger2.d("WareUtil","WareInfo: "+ware.getWareName()+":"+ware.getPickNum()+":"+ware.getId());
        Logger2.d("WareUtil","BoxInfo: "+abnormalInfos.toString());
        return abnormalInfos;
    }

    /**
     * Builds one price-trial parameter per ware still counted in the order. Returns null for empty
     * input.
     */
    public static List<MoneyTrialParams1> getMoneyTrialParams(List<Ware> wares,int ProChangeType) {
        if (StringUtil.listHaveValue(wares)) {
            List<MoneyTrialParams1> list = new ArrayList<>();
            for (int i = 0; i < wares.size(); i++) {
                Ware ware = wares.get(i);
                long orderWareId = ware.getId();
                int pickNum = ware.getPickWareCount();
                // A ware is skipped only when both tests hold. Id -1 with count 0 is skipped, but
                // id -1 with count 2 and id 5 with count 0 are both kept.
                if(orderWareId < 0 && pickNum <=0){
                    continue;
                }
                if(ware.getAttchInfo()!=null && ware.getAttchInfo().getBatchChangeType() == 2){
                    continue;
                }
                // Each kept ware triggers a DAO read of its stored codes through
                // getUploadCodeParams. The code list is null when the ware has no stored codes.
                MoneyTrialParams1 param = new MoneyTrialParams1(ware.getSkuId(), pickNum, ware.getId(), ware.getWareType(), ware.getBuyGiftSign(),getUploadCodeParams(ware));
                param.weightLimitRatio = ware.getWeightLimitRatio();
                param.weightLowerLimitRatio = ware.getWeightLowerLimitRatio();
                param.itemNum = ware.getItemNum();
                param.wareStatus = ware.getWareStatus();
                Logger2.e("WareUtil","试算价格商品参数： "+"商品名称: "+ ware.getWareName() +" "+param.toJson());
                list.add(param);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns null for a null ware. Otherwise the list holds drawable ids in a fixed order: new,
     * original, promotion, gift.
     */
    public static List<Integer> getPromotionTags(Ware ware) {
        if (ware == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        boolean hasAddXin = false;
        // hasAddXin stops the new-ware check below from adding the same drawable a second time.
        // For example, oldWare -1 with id 0 and type 2 yields [promotion_xin, mz_zp].
        if (ware.getOldWare() == -1) {//新增的特价品
            list.add(R.drawable.promotion_xin);
            hasAddXin = true;
        }
        if (ware.getId() == 0 && !hasAddXin) {//新增商品
            list.add(R.drawable.promotion_xin);
        }
        if (ware.getOldWare() == 1) {//原特价品
            list.add(R.drawable.icon_yuan);
        }
        // The promotion tag is added for a promotion flag of 1, and also for any non-empty
        // buy-gift sign even when the flag is 0.
        if (ware.getHasPromotion() == 1 || !StringUtil.isEmpty(ware.getBuyGiftSign())) {//打折热销特价品
            list.add(R.drawable.promotion_cu);
        }
        if (ware.getWareType() == 2) {//赠品
            list.add(R.drawable.mz_zp);
        }
        return list;
    }

    /**
     * 提取批量替换提交后台的商品
     * @param wareList
     * @return
     */
    public static List<WareCode> getSSWareCodes(List<Ware> wareList){
        // Returns an empty list, not null, for empty input. Every ware must carry attach info,
        // because it is dereferenced without a null check.
        List<WareCode> wareCodes = new ArrayList<>();
        if(!StringUtil.listHaveValue(wareList)){
            return  wareCodes;
        }
        for(Ware ware:wareList){
            if(ware.getAttchInfo().getBatchChangeType()==3){
                if(ware.getId() == 0){//新增SKU不需要提交批量替换信息
                    continue;
                }
                // Type 3 wares come from codeTransToWareObj, which attaches exactly one code, so
                // only the first code is taken.
                wareCodes.add(ware.getAttchInfo().getWareCodes().get(0));
            }
        }
        return wareCodes;
    }

    @Deprecated
    public static List<SkuInfoParams> getSkuInfos(Ware ware, int num) {
        // Wraps one SkuInfoParams for the given count, passing the order ware id as the fifth
        // argument. Returns null for a null ware.
        if (ware == null) {
            return null;
        }
        List<SkuInfoParams> list = new ArrayList<>();
        SkuInfoParams objSkuParams = new SkuInfoParams(ware.getSkuId(), num, ware.getMatnr(), ware.getItemNum(), ware.getId());
        list.add(objSkuParams);
        return list;
    }

    /**
     * Formats the bounds from flowWeightRange as 【low-high】 using float string conversion. For
     * example, {0.45, 0.6} becomes 【0.45-0.6】.
     */
    public static String getStrWeightRange(Ware ware) {
        float[] range = WareUtil.flowWeightRange(ware);
        StringBuilder f = null;
        if (range != null && range.length == 2) {
            f = new StringBuilder();
            f.append("【");
            f.append(range[0]);
            f.append("-");
            f.append(range[1]);
            f.append("】");
        }
        String wareName = f == null ? "" : f.toString();
        return wareName;
    }

    /**
     * 称重收集接口条码信息参数
     * @return
     */
    public static List<UploadCodesParams> getUploadCodeParams(Ware ware){
        // Reads the ware's stored codes from the code DAO. Each code with a parsed PLU becomes a
        // pair of weight-or-count and scanned PLU; codes without a parsed result are skipped.
        // Returns null when the DAO returns no codes, and getMoneyTrialParams passes that null
        // through.
        List<WareCode> wareCodes = DaoProvider.getWareCodeDao().listCodes(ware);
        Logger2.d("WareUtil", "[CODE INFO]: " + ware.getWareName() + " " + (wareCodes == null ? 0 : wareCodes.size()));
        List<UploadCodesParams> paramsList = null;
        if(StringUtil.listHaveValue(wareCodes)){
            paramsList = new ArrayList<>();
            for(WareCode wareCode : wareCodes){
                PLUParseResult plu = wareCode.getParsedCodeJson();
                if(plu != null) {
                    UploadCodesParams params = new UploadCodesParams(plu.getWeightOrNum(), plu.getScanPlu());
                    Logger2.d("WareUtil","single code info: " +params.toString());
                    paramsList.add(params);
                }
            }
        }
        return paramsList;
    }

    public static int getWareCodeCount(Ware ware) {
        // The DAO's count is narrowed to int by a plain cast.
        return (int) DaoProvider.getWareCodeDao().getWareCodeCount(ware);
    }

    /**
     * Joins storehouse ids with commas, appending "-containerId" to an id only when a container id
     * is present. For example, (A, c1) and (B, empty) give "A-c1,B". Returns null for empty input.
     */
    public static String getWareHouseCodeStr(List<WareHouseCode> codes) {
        if (StringUtil.listHaveValue(codes)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < codes.size(); i++) {
                WareHouseCode wareHouseCode = codes.get(i);
                String containerId = "";
                if (!StringUtil.isEmpty(wareHouseCode.getContainerId())) {
                    containerId = "-" + wareHouseCode.getContainerId();
                }
                // The index test leaves the comma off after the last entry.
                if (i != (codes.size() - 1)) {
                    sb.append(wareHouseCode.getStorehouseId()).append(containerId).append(",");
                } else {
                    sb.append(wareHouseCode.getStorehouseId()).append(containerId);
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Deprecated
    public static List<Long> getWarePromotionIds(PromotionWare wareB){
        // Returns every promotion id in list order. Returns null when the ware is null or its
        // promotion list is null or empty.
        if(wareB == null){
            return null;
        }
        List<PromotionItem> promotionList = wareB.getPromotionList();
        List<Long> list = null;
        if(promotionList == null || promotionList.size() == 0){
            return list;
        }
        list = new ArrayList<>();
        for (PromotionItem item :promotionList){
            list.add(item.getPromotionId());
        }
        return list;
    }

    public static boolean isCodeMatchWare(Ware ware,PLUParseResult plu){
        // Uses the non-WM matching rules, so '&' suffixes in codes are kept.
        return isCodeMatchWare(ware,plu,false);
    }

    public static boolean isDataWrong(Ware ware) {
        // True when the ware has a non-zero pick number, its picked count has reached exactly that
        // number, and no pick end time is recorded. For example, pickNum 3 with count 3 and an
        // empty end time gives true, while count 2 gives false.
        return ware.getPickNum() != 0 && ware.getPickWareCount() == ware.getPickNum() && StringUtil.isEmpty(ware.getPickEndTime());
    }

    public static boolean isExistsNormalWare(List<Ware> wares,int currentPosition) {
        // True when any ware other than the one at currentPosition has a type other than 2. A
        // position outside the list excludes nothing, and an empty or null list gives false.
        if(StringUtil.listHaveValue(wares)){
            for (int i = 0; i < wares.size(); i++) {
                if(i != currentPosition){
                    if(wares.get(i).getWareType() != 2){
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isNeedCheckSanshouLoginc(Ware ware){
        // True only for a loose-sold ware whose weight is non-zero. A loose-sold ware with weight
        // 0 gives false, as does any ware that is not loose-sold.
        Logger2.e("WareUtil","散售 ？ "+ware.isSanShou());
        if(!ware.isSanShou()){
            return false;
        }
        if(ware.isSanShou() && ware.getWareWeight() == 0){
            return false;
        }

        return true;
    }

    public static boolean isRefExists(List<Ware> wareList,long refSkuId) {
        // Linear search comparing sku ids. A null or empty list gives false.
        if (wareList != null && wareList.size() != 0) {
            for (Ware ware : wareList) {
                if (refSkuId == ware.getSkuId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSameCodeWithoutId(String  TAG,WareCode codeA, WareCode codeB) {
        // Returns false if either code is null.
        if(codeA == null || codeB == null){
            return false;
        }
        Logger2.d(TAG,"codeA  "+codeA .getTaksId()+" "+codeA .getSku()+" "+codeA .getOrderWareId()+" "+
                codeA .getWareCode()+" "+codeA .getSource()+" "+codeA .getBuyGiftSign() + " "+codeA .getWareType()+
                " "+codeA .getParsedCodeJson());
        Logger2.d(TAG,"codeB  "+codeB .getTaksId()+" "+codeB .getSku()+" "+codeB .getOrderWareId()+" "+
                codeB .getWareCode()+" "+codeB .getSource()+" "+codeB .getBuyGiftSign() + " "+codeB .getWareType()+
                " "+codeB .getParsedCodeJson());
        // Compares task, sku, order ware id, code string, ware type, buy-gift sign and source; the
        // dbId that printCLog shows takes no part. codeA's code string and buy-gift sign must be
        // non-null, because equals is called on them.
        boolean isSame = codeA.getTaksId() ==codeB.getTaksId()
                && codeA.getSku() ==codeB.getSku()
                && codeA.getOrderWareId() ==codeB.getOrderWareId()
                && codeA.getWareCode().equals(codeB.getWareCode())
                && codeA.getWareType() == codeB.getWareType()
                && codeA.getBuyGiftSign().equals(codeB.getBuyGiftSign())
                && codeA.getWareCode().equals(codeB.getWareCode())
                && codeA.getSource() ==codeB.getSource();
        Logger2.d("WareUtil","isSameCodeWithoutId>>>>>>>>>>>>>isSame: "+isSame);
        return isSame;
    }
    /**
     * Delegates with an empty log tag.
     */
    public static boolean isSameWare(Ware wareA, Ware wareB) {
        return isSameWare("",wareA,wareB);
    }

    /**
     * Delegates with an empty log tag.
     */
    public static boolean isSameWareHouseCode(WareHouseCode codeA, WareHouseCode codeB) {
        return isSameWareHouseCode("",codeA,codeB);
    }

    public static boolean isServeceChanged(List<Ware> list) {
        // Wares without attach info, or with change type 2, are passed over.
        for (int i = 0; i < list.size(); i++) {
            Ware ware = list.get(i);
            if(ware.getAttchInfo()!=null&&ware.getAttchInfo().getBatchChangeType() != 2){
                int pickNum = ware.getPickNum();
                int wareNum = ware.getWareNum();
                // New wares with id 0 are ignored. For example, id 7 with pickNum 2 and wareNum 3
                // reports a change.
                if (ware.getId() != 0 && pickNum != wareNum) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWMCTWare(Ware ware,PLUParseResult pluResult){
        // All four conditions are needed: a fresh CT ware, a store that the session's vender id
        // marks as WM, and a scanned PLU that is non-empty and not exactly 18 characters long.
        return ware.isFreshCtWare() && WareUtil.isWMseriesStore() && !TextUtils.isEmpty(pluResult.getScanPlu()) && pluResult.getScanPlu().length()!=18;
    }

    /**
     * 沃玛系列门店
     * @return
     */
    public static boolean isWMseriesStore(){
        // Depends on the current session, so the answer follows whichever vender is logged in.
        return Constants.isWMStore(UserSession.getVenderId());
    }

    public static List<Ware> isWareExists(PLUParseResult plu,List<Ware> wares,boolean isWm) {
        // Returns null when the scan carries neither matnr nor item number, or when there are no
        // wares.
        if (StringUtil.isEmpty(plu.getMatnr()) && StringUtil.isEmpty(plu.getItemNum())) {
            return null;
        }
        if (!StringUtil.listHaveValue(wares)) {
            return null;
        }
        List<Ware> list = new ArrayList<>();
        for (int i = 0; i < wares.size(); i++) {
            // Only wares with a positive id are candidates, so new wares with id 0 are never
            // returned. Each call to salesCodesEqual on a match may overwrite plu's real scan
            // code.
            if (wares.get(i).getId() > 0) {
              Ware ware = wares.get(i);
              if(WareUtil.salesCodesEqual(ware,plu,isWm)){
                  list.add(ware);
              }
            }
        }
        // The real scan code left by the last match decides which code is cleared. MATNR clears
        // the item number, ITEMNUM clears the matnr, and BOTH keeps both. When no match set it,
        // plu's earlier value is used.
        switch (plu.getrCode()){
            case MATNR:
                plu.setItemNum(null);
                break;
            case ITEMNUM:
                plu.setMatnr(null);
                break;
            case BOTH:
                Log.d("WareUtil","mantr===itemNum!");
                break;
        }
        return list;
    }

    public static List<Ware> isWareExistsbyMatnr(PLUParseResult plu,List<Ware> wares) {
        // Same guards and id filter as isWareExists, but the ware matnr must equal plu's matnr
        // exactly, case-sensitive. Every candidate's matnr must be non-null.
        if (StringUtil.isEmpty(plu.getMatnr()) && StringUtil.isEmpty(plu.getItemNum())) {
            return null;
        }
        if (!StringUtil.listHaveValue(wares)) {
            return null;
        }
        List<Ware> list = new ArrayList<>();
        for (int i = 0; i < wares.size(); i++) {
            if (wares.get(i).getId() > 0) {
                Ware ware =wares.get(i);
                if(ware.getMatnr().equals(plu.getMatnr())){
                    list.add(ware);
                }
            }
        }
        // Matching here never sets the real scan code, so the clearing follows whatever plu
        // already carried.
        switch (plu.getrCode()){
            case MATNR:
                plu.setItemNum(null);
                break;
            case ITEMNUM:
                plu.setMatnr(null);
                break;
            case BOTH:
                Log.d("WareUtil","mantr===itemNum!");
                break;
        }
        return list;
    }

    /**
     * True when the user's buy number is positive and exceeds the DC send number. For example, 5
     * against 3 gives true, and a buy number of 0 gives false whatever was sent.
     */
    public static boolean isWareLack(Ware ware) {
        if(ware != null){
            if(ware.getUserBuyNum() > 0){
               if(ware.getUserBuyNum() > ware.getDcSendNum()){
                   return true;
               }
            }
        }
        return false;
    }

    /**
     * Builds each gift through pieceWareInfo, then sets type 2 and resets picked and modified
     * counts to 0. pickNum keeps the bean's ware number. Returns null for empty input, and entries
     * must be non-null because the built ware is used without a check.
     */
    public static List<Ware> pieceGiftWareListInfo(List<QueryProDetailBean> datas, long taskId) {
        if (StringUtil.listHaveValue(datas)) {
            List<Ware> list = new ArrayList<>();
            for (QueryProDetailBean data : datas) {
                Ware objWare = pieceWareInfo(data, taskId);
                objWare.setWareType(2);
                objWare.setPickWareCount(0);
                objWare.setModifiedWareCount(0);
                list.add(objWare);
            }
            return list;
        }
        return null;
    }

    /**
     * Logs and returns null for a null bean. The three count setters repeat what pieceWareInfo
     * already set from the same ware number.
     */
    public static Ware pieceRefProMainWareInfo(QueryProDetailBean mainWare, long taskId, long currentOrderRecId) {
        if (mainWare == null) {
            Logger2.e("WareUtil", "error,ref main ware is null!");
            return null;
        }
        Ware objWare = pieceWareInfo(mainWare, taskId);
        objWare.setPickNum(mainWare.getWareNum());
        objWare.setModifiedWareCount(mainWare.getWareNum());
        objWare.setPickWareCount(mainWare.getWareNum());
        return objWare;
    }

    /**
     * 这个已废弃
     * @param presentWares
     * @param hostWareId
     * @param presentType
     * @param taskId
     * @param currentOrderRecId
     * @return
     */
    @Deprecated
    public static List<Ware> pieceRefProPresentWareInfos(List<QueryProDetailBean> presentWares, String hostWareId,int presentType, long taskId, long currentOrderRecId) {
        // Returns null when there are no presents, or when hostWareId is empty or "0"; the host id
        // is used only for this check.
        if (presentWares == null || presentWares.size() == 0) {
            return null;
        }
        if (StringUtil.isEmpty(hostWareId) || "0".equals(hostWareId)) {
            Logger2.e("WareUtil", "Error!,hostWareId is null");
            return null;
        }
        List<Ware> wares = new ArrayList<>();
        for (QueryProDetailBean queryProWare : presentWares) {
            // Each present becomes a type 2 ware marked oldWare -1, with its present type and all
            // three counts taken from the bean's ware number.
            Ware presentWare = pieceWareInfo(queryProWare, taskId);
            presentWare.setWareType(2);
            presentWare.setOldWare(-1);
            // 独独设置只有赠品才有的字段
            presentWare.setPresentType(presentType);
            presentWare.setPickNum(queryProWare.getWareNum());
            presentWare.setModifiedWareCount(queryProWare.getWareNum());
            presentWare.setPickWareCount(queryProWare.getWareNum());
            wares.add(presentWare);
        }
        return wares;
    }

    /**
     * Maps a query bean to a new ordinary ware (type 1, not an original special) whose pick,
     * modified and picked counts all start at the bean's ware number. Returns null for a null
     * bean.
     */
    public static Ware pieceWareInfo(QueryProDetailBean data, long taskId) {
        if (data == null) {
            return null;
        }
        Ware objWare = new Ware();
        objWare.setTaskId(taskId);
        objWare.setItemNum(data.getItemNum());
        objWare.setSkuId(data.getSkuId());
        objWare.setWareName(data.getWareName());
        objWare.setWareStatus(data.getWareStatus());
        objWare.setWareImgUrl(data.getImgUrl());
        objWare.setMatnr(data.getMatnr());
        objWare.setWarePrice(StringUtil.getLongValue(data.getWarePrice()));
        objWare.setIsOnline(data.isSell());
        objWare.setId(data.getId());
        objWare.setPickNum(data.getWareNum());
        objWare.setModifiedWareCount(data.getWareNum());
        objWare.setPickWareCount(data.getWareNum());
        objWare.setWareType(1);
        objWare.setOldWare(-1);//是否为原特价商品1:原；-1：否
        objWare.setWarehouseIcon(data.getWareHoseIcon());
        objWare.setSkuType(data.getSkuType());
        // An empty buy-gift sign is stored as "". isSameWare and isSameCodeWithoutId call equals
        // on this field, so it must be non-null.
        if (StringUtil.isEmpty(data.getBuyGiftSign())) {
            objWare.setBuyGiftSign("");
        } else {
            objWare.setBuyGiftSign(data.getBuyGiftSign());
        }
        // The boolean becomes 1 or 0, the values getPromotionTags tests.
        if (data.isHasPromotion()) {
            objWare.setHasPromotion(1);
        } else {
            objWare.setHasPromotion(0);
        }
        objWare.setStorageType(data.getStorageType());
        return objWare;
    }

    /**
     * A null bean in the list yields a null element, because pieceWareInfo returns null for it.
     * Returns null for empty input.
     */
    public static List<Ware> pieceWareListInfo(List<QueryProDetailBean> datas, long taskId) {
        if (StringUtil.listHaveValue(datas)) {
            List<Ware> list = new ArrayList<>();
            for (QueryProDetailBean data : datas) {
                list.add(pieceWareInfo(data, taskId));
            }
            return list;
        }
        return null;
    }

    /**
     * Returns "" whenever StringUtil.isEmpty reports the tag empty, otherwise the tag itself.
     */
    public static String print(String tag) {
        if (StringUtil.isEmpty(tag)) {
            return "";
        }
        return tag;
    }

    /**
     * Writes one debug line for a code, including its dbId. Does nothing for a null code.
     */
    public static void printCLog(String TAG,String preTxt, WareCode wareCode) {
        if(wareCode != null){
            String msg = preTxt+" id:"+wareCode.dbId+" taskId:"+wareCode.getTaksId()+" skuId:"
                    +wareCode.getSku()+" orderWareID:"+wareCode.getOrderWareId()+" wareCode:"
                    +wareCode.getWareCode()+" buyGiftSign:"+wareCode.getBuyGiftSign()
                    + " wareType:" + wareCode.getWareType()+" codeJson:"+wareCode.getParsedCodeJson()+
                    " source:"+wareCode.getSource();
            Logger2.d(TAG,msg);
        }
    }
    /**
     * Logs the count, then one line per code through printCLog. Logs nothing for an empty list.
     */
    public static void printCLogs(String TAG,String preTxt, List<WareCode> wareCodes) {
        if (StringUtil.listHaveValue(wareCodes)) {
            Logger2.d(TAG, "printCLogs size: "+wareCodes.size());
            for (WareCode wareCode : wareCodes) {
                printCLog(TAG,preTxt,wareCode);
            }
        }
    }

    /**
     * Delegates with an empty prefix.
     */
    public static void printGroupWareLog(String TAG, GroupWare ware) {
        printGroupWareLog(TAG,"",ware);
    }

    /**
     * The start marker and each group are logged only for a non-empty list; an empty list logs an
     * error instead. The end marker is written in both cases.
     */
    public static void printGroupWareLogs(String TAG, String preTxt, List<GroupWare> groupWares) {
        if (StringUtil.listHaveValue(groupWares)) {
            Logger2.d("WareUtil","---------------------GroupWareListInfo start------------------");
            for (GroupWare groupWare : groupWares) {
                printGroupWareLog(TAG,preTxt,groupWare);
            }
        } else {
            Logger2.e(TAG, "printGroupWareLogs print empty!");
        }
        Logger2.d("WareUtil","-----------------GroupWareListInfo end--------------------");
    }

    /**
     * Delegates with an empty prefix.
     */
    public static void printLog(String TAG,Ware ware) {
        printLog(TAG,"", ware);
    }

    /**
     * Delegates with an empty prefix.
     */
    public static void printLogs(String TAG,List<Ware> list) {
        printLogs(TAG,"", list);
    }

    /**
     * In this line the "originalNum" label shows the batch color tag and "pickWareCount" shows the
     * sort serial number, so read log output by the getters, not the labels.
     */
    public static void printOLog(String TAG,String txt, PickTask task) {
        if(task != null){
            String msg =  txt+" taksId:"+task.getTaskId()+" storeName:"+task.getStoreName()+
                    " originalNum:"+task.getBatchColorTag()+" pickingStatus:"+task.getPickStatus()+
                    " orderStatus:"+task.getOrderStatus()+" pickWareCount:"+task.getSortSerialNum();
            Logger2.d(TAG,msg);
        }
    }

    /**
     * Logs the count, then one line per task. Nothing is logged for null or empty input.
     */
    public static void printOLogs(String TAG,String txt, List<PickTask> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Logger2.d(TAG, "printLogs1 size: "+list.size());
        for (PickTask task : list) {
            printOLog(TAG,txt,task);
        }
    }

    /**
     * Logs each element's toString with the prefix, skipping null elements. Nothing is logged for
     * null or empty input.
     */
    public static <T> void printObjectLog(String TAG,String txt, List<T> oList) {
        if (oList == null || oList.size() <= 0) {
            return;
        }
        Logger2.d(TAG, "printObjectLog size: "+oList.size());
        for (Object task : oList) {
            if(task != null){
                Logger2.d(TAG,txt+": "+task);
            }
        }
    }

    /**
     * Decides whether scan plu belongs to the ware, comparing plu's recovery code with the ware's
     * sales codes, matnr and item number, all ignoring case. As a side effect it records the real
     * scan code on plu. The ware's matnr and item number must be non-null. Example: matnr "M1",
     * item number "690", sales codes "690,691" and recovery "691" hit a sales code, match neither
     * own code, set ITEMNUM and return true.
     */
    public static boolean salesCodesEqual(Ware ware,PLUParseResult plu,boolean isWm) {
        if (ware == null) {
            return false;
        }
        String recovery = plu.getRecoveryCode();
        String mantr = ware.getMatnr();
        String itemNum = ware.getItemNum();
        boolean mantrRes = false;
        boolean itemNumRes = false;
        boolean baleCateRes = false;
        Logger2.d("WareUtil", "salesCodes: " + ware.getSalesCode());
        Logger2.d("WareUtil", "itemNum: " + itemNum);
        Logger2.d("WareUtil", "mantr: " + mantr);
        Logger2.d("WareUtil", "codeMantr:" + plu.getMatnr() + "  codeItemNum: " + plu.getItemNum());
        Logger2.d("WareUtil", "wareCount: " + ware.getWareNum());
        // In WM mode everything from the first '&' on is dropped, so "123&A" is compared as "123".
        // Outside WM mode the '&' part stays.
        if (mantr.contains("&") && isWm) {
            mantr = mantr.split("&")[0];
        }

        if (itemNum.contains("&") && isWm) {
            itemNum = itemNum.split("&")[0];
        }

        // The sales code string is trimmed as a whole and split on commas; the single parts are
        // not trimmed, so "a, b" yields " b".
        if (!StringUtil.isEmpty(ware.getSalesCode())) {
            String sals = ware.getSalesCode().trim();
            String[] salsCodes;
            if (sals.contains(",")) {
                salsCodes = sals.split(",");
            } else {
                salsCodes = new String[]{sals};
            }
            if (isWm) {
                for (int i = 0; i < salsCodes.length; i++) {
                    salsCodes[i] = salsCodes[i].contains("&") ? salsCodes[i].split("&")[0] : salsCodes[i];
                    System.out.println(salsCodes[i]);
                }
            }

            for (String salscode : salsCodes) {
                if (!StringUtil.isEmpty(salscode) && salscode.equalsIgnoreCase(recovery)) {//判断salsecode是否与当前扫码遍历相等
                    baleCateRes = true;
                    break;
                }
            }
        }

        // A sales-code hit returns true even when matnr and item number differ. The real scan code
        // becomes ITEMNUM when the recovery code equals neither own code or only the item number,
        // and MATNR when it equals only the matnr; a match on both leaves it unchanged.
        if (baleCateRes) {//和包裹码直接比较
            if (!recovery.equalsIgnoreCase(mantr) && !recovery.equalsIgnoreCase(itemNum)) {
                Logger2.d("WareUtil","multi itemNum scan");
                plu.setrCode(PLUParseResult.RealScanCode.ITEMNUM);//真实扫码方式
            }
            if (recovery.equalsIgnoreCase(mantr) && !recovery.equalsIgnoreCase(itemNum)) {
                Logger2.d("WareUtil","mantr scan");
                plu.setrCode(PLUParseResult.RealScanCode.MATNR);//真实扫码方式
            }
            if (recovery.equalsIgnoreCase(itemNum) && !recovery.equalsIgnoreCase(mantr)) {
                Logger2.d("WareUtil","itemNum scan");
                plu.setrCode(PLUParseResult.RealScanCode.ITEMNUM);//真实扫码方式
            }
            return true;
        }
        // Without a sales-code hit, the ware matches on matnr or item number. The real scan code
        // is set only when exactly one of the two matches.
        mantrRes = mantr.equalsIgnoreCase(recovery);
        itemNumRes = itemNum.equalsIgnoreCase(recovery);
        if (mantrRes && itemNumRes) {
            Logger2.d("WareUtil","match matnr itemNum");
        }
        if (mantrRes && !itemNumRes) {
            Logger2.d("WareUtil","match matnr");
            plu.setrCode(PLUParseResult.RealScanCode.MATNR);//真实扫码方式
        }
        if (!mantrRes && itemNumRes) {
            Logger2.d("WareUtil","match itemNum");
            plu.setrCode(PLUParseResult.RealScanCode.ITEMNUM);//真实扫码方式
        }
        return mantrRes || itemNumRes;
    }

    /**
     * flowWeightRange returns a two-element array, so the bracketed range is appended to the name,
     * as in "Apple【0.45-0.6】".
     */
    public static String wareNameWithWeightRange(Ware ware) {
        String strWeightRange = WareUtil.getStrWeightRange(ware);
        return StringUtil.isEmpty(strWeightRange) ? ware.getWareName() : (ware.getWareName() + strWeightRange);
    }

    /**
     * isWm 适应于沃玛系统仓排逻辑
     * @param ware
     * @param plu
     * @param isWm
     * @return
     */
    public static boolean isCodeMatchWare(Ware ware,PLUParseResult plu,boolean isWm){
        // Returns false for a null ware. Otherwise the result comes from salesCodesEqual, which
        // may also change plu's real scan code.
        if(ware == null){
            return false;
        }
        return WareUtil.salesCodesEqual(ware,plu,isWm);
    }

    /**
     * Compares task, sku, order ware id, buy-gift sign, ware type, and item number and matnr
     * through StringUtil.isSpeciaStrlEqual. wareA's buy-gift sign must be non-null. Either ware
     * null gives false.
     */
    public static boolean isSameWare(String TAG, Ware wareA, Ware wareB) {
        if(wareA == null || wareB == null){
            return false;
        }
        Logger2.d(TAG," "+ wareA .getTaskId()+" "+wareA .getSkuId()+" "+wareA .getId()+" "
                +wareA .getBuyGiftSign() + " "+wareA .getWareType()+" "+wareA .getItemNum()+" "+wareA .getMatnr());
        Logger2.d(TAG," "+ wareB .getTaskId()+" "+wareB.getSkuId()+" "+wareB .getId()+" "
                +wareB .getBuyGiftSign() + " "+wareB .getWareType()+" "+wareB .getItemNum()+" "+wareB .getMatnr());
        boolean isEqual = wareA.getTaskId() ==  wareB .getTaskId()
                && wareA .getSkuId() == wareB .getSkuId()
                && wareA .getId() ==wareB .getId()
                && wareA .getBuyGiftSign().equals(wareB .getBuyGiftSign())
                && wareA .getWareType()==  wareB .getWareType()
                && StringUtil.isSpeciaStrlEqual(wareA .getItemNum(),  wareB .getItemNum())
                && StringUtil.isSpeciaStrlEqual(wareA .getMatnr(),wareB.getMatnr());
        Logger2.d("WareUtil","isSameWare>>>>>>>>>>>>>>>isEqual: "+isEqual);
        return isEqual;
    }

    /**
     * Compares task, sku, order ware id and storehouse id. The container id, which
     * getWareHouseCodeStr prints, takes no part. codeA's storehouse id must be non-null. Either
     * code null gives false.
     */
    public static boolean isSameWareHouseCode(String TAG, WareHouseCode codeA, WareHouseCode codeB){
        if(codeA == null || codeB == null){
            return false;
        }
        Logger2.d(TAG,"codeA  "+codeA .getTaksId()+" "+codeA .getSkuId()+" "+codeA .getOrderWareId()+" "+
                codeA .getStorehouseId());
        Logger2.d(TAG,"codeB  "+codeB .getTaksId()+" "+codeB .getSkuId()+" "+codeB .getOrderWareId()+" "+
                codeB .getStorehouseId());
        boolean isSame = codeA.getTaksId() ==codeB.getTaksId()
                && codeA.getSkuId() ==codeB.getSkuId()
                && codeA.getOrderWareId() ==codeB.getOrderWareId()
                && codeA.getStorehouseId().equals(codeB.getStorehouseId());
        Logger2.d("WareUtil","WarHoseCode>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>isSame: "+isSame);
        return isSame;
    }

    /**
     * Logs the group summary, then every item ware through printLogs with an extended prefix.
     * itemWares must be non-null because its size is read.
     */
    public static void printGroupWareLog(String TAG, String txt, GroupWare ware) {
        if(ware != null){
            String msg = txt+" GroupWare: [ taskId:"+ware.taskId+"  colorTag:"+
                    ware.colorTag+"  groupState:"+ware.groupState+"  wScanCount:"+ware.wScanCount+"  wareSize:"+ware.itemWares.size()+" ]";
            Logger2.d(TAG, msg);
            printLogs(TAG,txt+" itemWares: ",ware.itemWares);
        }
    }

    /**
     * Writes one debug line covering the ware's counts, ids, flags, codes and weight limits. The
     * name passes through print so that an empty name shows as "". Does nothing for a null ware.
     */
    public static void printLog(String TAG,String txt, Ware objWare) {
        if(objWare  != null){
            String msg = txt+"  wareName:"+WareUtil.print(objWare.getWareName())+ " taksId:"+objWare.getTaskId()+" skuId:"+objWare.getSkuId()+
                    " pickNum:"+objWare.getPickNum()+" wareNum:"+objWare.getWareNum()+" modifyCount:"+objWare.getModifiedWareCount()+
                    " pickWareCount:"+objWare.getPickWareCount()+" orderWareId:"+
                    objWare.getId()+" wareStatus:"+objWare.getWareStatus()+" wareChangeState:"+
                    objWare.getWareChangeState()+" buyGiftSign:"+objWare.getBuyGiftSign()+
                    " hasePromotion:"+objWare.getHasPromotion()+" wareType:"+objWare.getWareType()+
                    " oldWare:"+objWare.getOldWare()+" pickEndTime:"+objWare.getPickEndTime()+
                    " changeTIme:"+objWare.getChangeTime()+" sortBatchCode:"+objWare.getSortBatchCode()+
                    " scanChangeState: "+objWare.getScanChangeState()+" skuType: "+
                    objWare.getSkuType()+" barCode: "+objWare.getItemNum()+
                    " salseCodes: "+ objWare.getSalesCode() + " matnr: " +objWare.getMatnr() + " wareWeight: " +objWare.getWareWeight()
                    + " threshold: " +objWare.getWeightLimitRatio() + " weightLowerLimitRatio: " + objWare.getWeightLowerLimitRatio()+" attachInfo: "+objWare.attachStr();
            Logger2.d(TAG,msg);
        }
    }

    /**
     * Logs the count, then one line per ware. Logs nothing for null or empty input.
     */
    public static void printLogs(String TAG,String txt, List<Ware> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Logger2.d(TAG, "printLogs1 size: "+list.size());
        for (Ware objWare : list) {
            printLog(TAG,txt,objWare);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns the wares still open for picking,
     * either filtered by pack ratio or ordered by discount.
     */
    public static  List<Ware> filterWareToPick(List<Ware> orders,PLUParseResult plu) {
        List<Ware> wares = null;
        if (StringUtil.listHaveValue(orders)) {
            wares = new ArrayList<>();
            for (Ware ware : orders) {
                // A loose-sold ware stays open until it has a pick end time. Any other ware stays
                // open while its picked count is below the modified count or below pickNum; for
                // example, pickNum 5, modified 4 and picked 4 is kept because 4 < 5.
                if (ware.isSanShou() && StringUtil.isEmpty(ware.getPickEndTime())) {
                    wares.add(ware);
                } else if (ware.getPickWareCount() < ware.getModifiedWareCount()
                        || ware.getPickWareCount() < ware.getPickNum()) {
                    wares.add(ware);
                }
            }
            Logger2.d("WareUtil","filterWareToPick_PluResult: "+plu.toString());
            if(StringUtil.listHaveValue(wares)){
                // Only the first open ware's rate list is consulted, and any matching rate info is
                // stored on plu.
                Ware firstW = wares.get(0);
                getFcRateInfo(firstW,plu);
                if(firstW.isStWare() && plu.getRateInfo()!=null && plu.getRateInfo().getRatio()>1){
                    // Walks backwards so removals do not shift indexes not yet visited. A ware is
                    // removed when what remains to pick is below the ratio: with ratio 6, a
                    // remainder of 4 is removed and 6 is kept. This branch does not sort, and it
                    // may leave the list empty.
                    for(int i = wares.size()-1;i >=0;i--){
                        Ware tmpW = wares.get(i);
                        if(!tmpW.isStWare()){
                            Logger2.e("WareUtil","filterWareToPick data error!: "+tmpW.getWareName());
                        }
                        int temP = tmpW.getPickNum() - tmpW.getPickWareCount();
                        if(temP < plu.getRateInfo().getRatio()){
                            wares.remove(i);
                        }
                    }
                }else {
                    // Descending by discount amount: a ware with discount 5 comes before one with
                    // 3, and the three-argument overload takes the first.
                    Collections.sort(wares, new Comparator<Ware>() {
                        @Override
                        public int compare(Ware o1, Ware o2) {//降序
                            return (int) (o2.getDiscountAmount() - o1.getDiscountAmount());
                        }
                    });
                }
            }
            for(Ware ware : wares){
                Logger2.d("WareUtil","--lastCheck--: "+ware.getWareName()+":"+ware.getPickWareCount()+":"+ware.getModifiedWareCount()+":"+ware.getPickNum()+":"+ware.getDiscountAmount()+":"+ware.getExtendFields());
            }
        }
        return wares;
    }

    /**
     * Uses the non-WM matching rules.
     */
    public static  List<Ware> isWareExists(PLUParseResult plu,List<Ware> wares) {
        return isWareExists(plu,wares,false);
    }

    /**
     * Indexes 0 to 9 each select their own circle drawable. Any other index, including negatives,
     * gets the gray circle.
     */
    public static int getOrderBackground(int index) {
        int id = R.drawable.bg_circle_gray;
        switch (index) {
            case 0:
                id = R.drawable.bg_circle_be3a3c;
                break;
            case 1:
                id = R.drawable.bg_circle_ffa671;
                break;
            case 2:
                id = R.drawable.bg_circle_b3b515;
                break;
            case 3:
                id = R.drawable.bg_circle_2f7752;
                break;
            case 4:
                id = R.drawable.bg_circle_51d7e0;
                break;
            case 5:
                id = R.drawable.bg_circle_0d78aa;
                break;
            case 6:
                id = R.drawable.bg_circle_ea75cd;
                break;
            case 7:
                id = R.drawable.bg_circle_9f6222;
                break;
            case 8:
                id = R.drawable.bg_circle_black;
                break;
            case 9:
                id = R.drawable.bg_circle_white;
                break;
            default:
                id = R.drawable.bg_circle_gray;
                break;
        }
        return id;
    }

    /**
     * Indexes 0 to 9 each select their own tag icon. Any other index gets the grey tag.
     */
    public static int getTagBackground(int index) {
        int id = R.drawable.tag_grey;
        switch (index) {
            case 0:
                id = R.drawable.icon_new_red;
                break;
            case 1:
                id = R.drawable.icon_new_orange;
                break;
            case 2:
                id = R.drawable.icon_new_yellow;
                break;
            case 3:
                id = R.drawable.icon_new_green;
                break;
            case 4:
                id = R.drawable.icon_new_lblue;
                break;
            case 5:
                id = R.drawable.icon_new_blue;
                break;
            case 6:
                id = R.drawable.icon_new_purple;
                break;
            case 7:
                id = R.drawable.icon_new_brown;
                break;
            case 8:
                id = R.drawable.icon_new_black;
                break;
            case 9:
                id = R.drawable.tag_bwhite;
                break;
            default:
                id = R.drawable.tag_grey;
                break;
        }
        return id;
    }

}
