/*
 * Implements the change-ware flow for an order using the ware DAO and remote calls.
 * interceptInputCode classifies a scanned code synchronously and may update the caller's ware and
 * code lists in place. mergeToPromotion clones the added wares and adds or removes one entry. It
 * then sends the resulting SKU list to the promotion service, rebuilds the ware and code lists
 * from its reply and runs a price trial. MoneyTrial joins the order's stored wares with the given
 * ones and answers through callback.result even on failure, with a null MoneyTrialBean.
 * queryWareDetail picks a query type from the order's production type before requesting details.
 */
package com.priberix.wms.picker.changeware.o2omarket.logic;

import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.order.callback.ResultCallback;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.BuyFeeResultBean2;
import com.priberix.wms.picker.model.MoneyTrialBean;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.QueryProDetailBean2;
import com.priberix.wms.picker.model.QueryWareDetialResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.network.params.MoneyTrialParams2;
import com.priberix.wms.picker.network.params.ScaleWareDetailParams;
import com.priberix.wms.picker.network.params.SkuInfoParams;
import com.priberix.wms.picker.network.params.SkuInfoParams2;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.util.ArrayList;
import java.util.List;

public class WareLogicImpl implements WareLogic {
    /**
     * Splits a list by buy-gift sign, preserving order: with isReturnNull true it keeps wares
     * whose sign is empty, otherwise wares whose sign is set. Returns null, not an empty list,
     * when StringUtil.listHaveValue rejects the input, so callers must check the result.
     */
    private List<Ware> filterByBuyGift(List<Ware> addWares, boolean isReturnNull) {
        List<Ware> newAddWare = null;
        if (StringUtil.listHaveValue(addWares)) {
            newAddWare = new ArrayList<>();

            for (Ware ware : addWares) {
                if (isReturnNull) {
                    if (StringUtil.isEmpty(ware.getBuyGiftSign())) {
                        newAddWare.add(ware);
                    }
                } else {
                    if (!StringUtil.isEmpty(ware.getBuyGiftSign())) {
                        newAddWare.add(ware);
                    }
                }
            }
        }
        return newAddWare;
    }

    @Override
    public void MoneyTrial(LifecycleOwner owner, List<Ware> allWares, long orderId, int type, ResultCallback<O2OResult> callback) {
        // Prices only the given wares, with no codes, and tags the O2OResult with logic type 20.
        this.MoneyTrial(owner, allWares, null, orderId, type, callback, 20);
    }

    @Override
    public O2OResult interceptInputCode(PLUParseResult plu, long orderId, Ware promotionWare, List<Ware> allWares, List<WareCode> addCodes) {
        // A null scan yields a null result, which the presenter still passes to its listener.
        if (plu != null) {
            // Unfinished source wares of the order, queried with the promotion ware's id, or 0
            // when there is none.
            List<Ware> leftWares = DaoProvider.getWareDao().listAllSourceUnCompletedWare(orderId, promotionWare == null ? 0 : promotionWare.getId());

            O2OResult.Builder builder = new O2OResult.Builder(39).PLUParseResult(plu);

            // Sub-type 5: the scan belongs to the current promotion ware and that ware still needs
            // picks, e.g. pickWareCount 1 of pickNum 3. This check runs before any other.
            if (promotionWare != null) {
                int pickCount = promotionWare.getPickWareCount();
                int numArgs = promotionWare.getPickNum();
                boolean isMatch = WareUtil.isCodeMatchWare(promotionWare, plu);
                if (isMatch && pickCount < numArgs) {
                    return builder.subLogicType(5).strValue1(promotionWare.getWareName()).build();
                }
            }

            // Sub-type 1 collects the names of every unfinished source ware the code matches,
            // joined with "; ", e.g. "A; B" for two matches.
            String matchedWare = null;
            if (StringUtil.listHaveValue(leftWares)) {
                for (Ware ware : leftWares) {
                    if (WareUtil.isCodeMatchWare(ware, plu)) {
                        if (matchedWare == null) {
                            matchedWare = ware.getWareName();
                        } else {
                            matchedWare += "; " + ware.getWareName();
                        }
                    }
                }
            }

            if (matchedWare != null) {
                return builder.subLogicType(1).strValue1(matchedWare).build();
            }

            // Only buy-gift wares in allWares still short of their pick number qualify. Keys are
            // their positions in allWares, so the chosen one can be updated and reported by index.
            SparseArray<Ware> matchedWares = null;
            if (StringUtil.listHaveValue(allWares)) {
                for (int i = 0; i < allWares.size(); ++i) {
                    Ware ware = allWares.get(i);
                    if (ware.getPickWareCount() < ware.getPickNum() && !StringUtil.isEmpty(ware.getBuyGiftSign())) {
                        boolean isMatch = WareUtil.isCodeMatchWare(ware, plu);
                        if (isMatch) {
                            Logger2.w("AddWareModelImpl", "interceptInputCode:exists waitpick ref ware!!!! wareName: " + ware.getWareName());
                            if (matchedWares == null) {
                                matchedWares = new SparseArray<>();
                            }
                            matchedWares.put(i, ware);
                        }
                    }
                }
            }

            if (StringUtil.spArrayHaveValue(matchedWares)) {
                int finalPos = -1;
                Ware finalWS = null;

                // pick the matching ware with the highest discount
                for (int i = 0; i < matchedWares.size(); ++i) {
                    // SparseArray iterates keys in ascending order and the comparison is strict,
                    // so on equal discounts the earliest position wins. Matches at positions 2 and
                    // 5 with discounts 1.5 and 3.0 give finalPos 5.
                    if (finalWS == null) {
                        finalWS = matchedWares.valueAt(i);
                        finalPos = matchedWares.keyAt(i);
                    } else if (finalWS.getDiscountAmount() < matchedWares.valueAt(i).getDiscountAmount()) {
                        finalWS = matchedWares.valueAt(i);
                        finalPos = matchedWares.keyAt(i);
                    }
                }

                if (finalWS != null && finalPos >= 0) {
                    int pickCount = finalWS.getPickWareCount();
                    // A code is recorded only on the first pick of this ware, so repeated scans
                    // raise the count without adding duplicate codes to addCodes.
                    if (pickCount <= 0) {
                        WareCode code = new WareCode(finalWS.getTaskId(), finalWS.getSkuId(), finalWS.getId(), finalWS.getBuyGiftSign(), finalWS.getWareType(), plu.getScanPlu(), plu, plu.getSource());
                        addCodes.add(code);
                    }
                    ++pickCount;
                    finalWS.setPickWareCount(pickCount);
                    finalWS.setModifiedWareCount(pickCount);

                    // The attach info is created on demand, and its code count is set to 1 on
                    // every scan.
                    if (finalWS.getAttchInfo() == null) {
                        finalWS.setAttchInfo(new BatchAttachWareInfo());
                    }
                    finalWS.getAttchInfo().setWareCodecount(1);

                    // Writes the updated ware back at its position; sub-type 4 carries that
                    // position in IntValue1.
                    allWares.set(finalPos, finalWS);
                    Logger2.d("AddWareModelImpl", "finalWSware pos: " + finalPos);
                    WareUtil.printLogs("AddWareModelImpl", "addWaresinfo>>", allWares);
                    WareUtil.printCLogs("AddWareModelImpl","addCodesInfo>>",addCodes);
                    return builder.subLogicType(4).IntValue1(finalPos).build();
                }
            }
            // Sub-type 3 means the code matched nothing that can take another pick.
            return builder.subLogicType(3).build();
        }
        return null;
    }

    @Override
    public void mergeToPromotion(final LifecycleOwner owner, final long taskId, final String orderNum, long skuId, long orderId, List<Ware> addWares,
                                 List<WareCode> addCodes, final Ware promotionWare, int removeWS, PLUParseResult plu,
                                 boolean isDel, final ResultCallback<O2OResult> callback) {
        // A negative order id is used by its magnitude, e.g. -7 becomes 7, for both the request
        // and the price trial.
        if (orderId < 0) {
            orderId = 0L - orderId;
        }
        // Collects clones of the added wares, so the updates below target the clones rather than
        // the caller's list. A ware whose clone throws is left out of the merge.
        List<Ware> finalAddWares = new ArrayList<>();
        final long finalOrderId = orderId;
        if (StringUtil.listHaveValue(addWares)) {
            for (Ware addWare : addWares) {
                try {
                    finalAddWares.add((Ware) addWare.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isDel) {
            Logger2.d("AddWareModelImpl", "add ware promotion~");
            boolean isExist = false;
            for (Ware ware : finalAddWares) {
                // On the add path promotionWare must be non-null. The first non-gift clone with
                // the promotion's SKU gains one pick (ware type 2 marks gifts throughout). Its
                // pickNum, modified count and picked count all take the new value, e.g. 2 becomes
                // 3 for each.
                if (ware.getSkuId() == promotionWare.getSkuId() && ware.getWareType() != 2) {
                    isExist = true;
                    int pickCount = ware.getPickWareCount() + 1;
                    ware.setPickNum(pickCount);
                    ware.setModifiedWareCount(pickCount);
                    ware.setPickWareCount(pickCount);
                    ware.setItemNum(promotionWare.getItemNum());
                    break;
                }
            }

            if (!isExist) {
                Logger2.d("AddWareModelImpl", "qurey ware not exists!");
                // Otherwise the promotion ware itself is inserted at the front of the list.
                finalAddWares.add(0, promotionWare);
            }
        } else {
            Logger2.d("AddWareModelImpl", "del ware promotion~");
            if (StringUtil.listHaveValue(finalAddWares)) {
                // On the delete path, removeWS is an index into the clone list and must be in
                // range, since List.remove throws otherwise.
                finalAddWares.remove(removeWS);
            }
            Logger2.d("AddWareModelImpl", "addWares size: " + addWares.size());
        }

        WareUtil.printCLogs("AddWareModelImpl", "preCodes: ", addCodes);
        WareUtil.printLogs("AddWareModelImpl", "preWareInfo: ", finalAddWares);

        // Only the SKU infos that WareUtil.filterAddNMSkuInfos picks from the merged clones are
        // sent. The final copies below let the anonymous callback read these values.
        List<SkuInfoParams> filterSkuInfos = WareUtil.filterAddNMSkuInfos(finalAddWares);
        final List<Ware> finalAddWares2 = finalAddWares;
        final List<WareCode> finalAddCodes = addCodes;
        final Ware finalPromotionWare = promotionWare;
        final PLUParseResult finalPlu = plu;
        final boolean isDel2 = isDel;
        ApiClient.appProxyRequest(owner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-wareWithPromotion", new SkuInfoParams2(finalOrderId, filterSkuInfos), new com.priberix.wms.picker.network.ResultCallback<BuyFeeResultBean2>() {
            @Override
            public void onResult(BuyFeeResultBean2 result) {
                // The reply's major and gift wares are rebuilt into Ware lists for the order.
                // Codes are rebuilt into newCodes, so any input code not re-attached below is
                // dropped from the result.
                List<Ware> wares = WareUtil.pieceWareListInfo(result.getMajorWares(), finalOrderId);
                List<Ware> giftWares = WareUtil.pieceGiftWareListInfo(result.getGiftWares(), finalOrderId);
                List<WareCode> newCodes = new ArrayList<>();
                long querySku;
                if (StringUtil.listHaveValue(wares)) {
                    boolean isExist;
                    for (Ware ware : wares) {
                        isExist = false;
                        long sku = ware.getSkuId();
                        // For each major ware, only the first non-gift code with the same SKU is
                        // carried over.
                        if (StringUtil.listHaveValue(finalAddCodes)) {
                            querySku = 0L;
                            for (WareCode addCode : finalAddCodes) {
                                if (addCode.getWareType() != 2 && sku == addCode.getSku()) {
                                    // On the add path querySku becomes the promotion's SKU, so
                                    // only that ware's code is refreshed with the reply's buy-gift
                                    // sign and the scan's source and code. On the delete path
                                    // querySku stays 0.
                                    if (finalPromotionWare != null && !isDel2) {
                                        Log.d("AddWareModelImpl", "querSku: " + querySku);
                                        querySku = finalPromotionWare.getSkuId();
                                    }

                                    if (sku == querySku) {
                                        Logger2.d("AddWareModelImpl", "update code info: " + ware.getWareName());
                                        addCode.setBuyGiftSign(ware.getBuyGiftSign());
                                        addCode.setSource(finalPlu.getSource());
                                        addCode.setWareCode(finalPlu.getScanPlu());
                                    }

                                    newCodes.add(addCode);
                                    isExist = true;
                                    break;
                                }
                            }
                        }

                        // A major ware with no matching code gets a new code built from the scan.
                        if (!isExist) {
                            Logger2.d("AddWareModelImpl", "add code: " + ware.getWareName());
                            WareCode newcode = new WareCode(ware.getTaskId(), ware.getSkuId(), ware.getId(), ware.getBuyGiftSign(), ware.getWareType(), finalPlu.getScanPlu(), finalPlu, finalPlu.getSource());
                            newCodes.add(newcode);
                        }
                    }
                }

                if (StringUtil.listHaveValue(giftWares)) {
                    for (Ware giftWare : giftWares) {
                        giftWare.setAttchInfo(new BatchAttachWareInfo());
                        boolean isExist = false;

                        // A gift ware that matches a cloned gift of type 2 inherits that clone's
                        // pick count. If several clones match, the last one wins because the loop
                        // does not break.
                        for (Ware ware : finalAddWares2) {
                            if (ware.getWareType() == 2 && WareUtil.isSameWare(ware, giftWare)) {
                                Logger2.d("AddWareModelImpl", "update gift ware info： " + giftWare.getWareName() + "count: " + giftWare.getPickNum());
                                giftWare.setPickWareCount(ware.getPickWareCount());
                                giftWare.setModifiedWareCount(ware.getPickWareCount());
                                isExist = true;
                            }
                        }

                        // Unmatched gifts start at 0 picks.
                        if (!isExist) {
                            Logger2.d("AddWareModelImpl", "new add git ware info: " + giftWare.getWareName() + " count: " + giftWare.getPickNum());
                            giftWare.setPickWareCount(0);
                            giftWare.setModifiedWareCount(0);
                        }

                        // Gift codes are kept only for gifts that already have picks and that
                        // share the code's SKU and buy-gift sign.
                        if (StringUtil.listHaveValue(finalAddCodes)) {
                            for (WareCode addCode : finalAddCodes) {
                                if (addCode.getWareType() == 2 && giftWare.getPickWareCount() > 0 && giftWare.getSkuId() == addCode.getSku() && giftWare.getBuyGiftSign().equals(addCode.getBuyGiftSign())) {
                                    Logger2.d("AddWareModelImpl", "add present code: " + giftWare.getWareName() + " count: " + giftWare.getPickNum());
                                    newCodes.add(addCode);
                                }
                            }
                        }
                    }
                } else {
                    Logger2.d("AddWareModelImpl", "gifts ware empty~");
                }

                // The clone list is refilled in a fixed order: major wares without a buy-gift
                // sign, then those with one, then gifts. A reply of A (signed) and B (unsigned)
                // plus gift G gives B, A, G.
                finalAddWares2.clear();
                List<Ware> noGiftSign = WareLogicImpl.this.filterByBuyGift(wares, true);
                if (StringUtil.listHaveValue(noGiftSign)) {
                    finalAddWares2.addAll(noGiftSign);
                }

                List<Ware> canMergeWares = WareLogicImpl.this.filterByBuyGift(wares, false);
                if (StringUtil.listHaveValue(canMergeWares)) {
                    finalAddWares2.addAll(canMergeWares);
                }

                if (StringUtil.listHaveValue(giftWares)) {
                    finalAddWares2.addAll(giftWares);
                }

                WareUtil.printLogs("AddWareModelImpl", "finalAddWares: ", finalAddWares2);
                WareUtil.printCLogs("AddWareModelImpl", "finalAddCodes: ", newCodes);
                // The rebuilt lists are priced with trial type 11, and the final result is tagged
                // with logic type 41.
                WareLogicImpl.this.MoneyTrial(owner, finalAddWares2, newCodes, finalOrderId, 11, callback, 41);
            }

            @Override
            public void onResultError(String errorMsg, int errorCode) {
                // Request failures reach the callback's error path with tag 41, unlike price-trial
                // failures.
                if (callback != null) {
                    callback.error(errorMsg, errorCode, 41);
                }
            }
        });
    }

    @Override
    public void queryWareDetail(LifecycleOwner owner, PLUParseResult plu, String viewTag, String wareSign, long orderId, ResultCallback<O2OResult> callback) {
        // the production type of the order decides the query type
        int type = 512;
        PickTask order = DaoProvider.getPickTaskDao().getOrderById(orderId);
        if (order != null) {
            // Production type 10 or 12 to 15 keeps 512, type 50 gives 1024 and any other value
            // gives 1. An order the DAO does not find keeps the default 512.
            switch (order.getProductionType()) {
                case 10:
                    type = 512;
                    break;
                default:
                    type = 1;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                    type = 512;
                    break;
                case 50:
                    type = 1024;
            }
        }

        // plu must be non-null, since its item number and matnr are read before the request is
        // made.
        OrderApi.wareDetail(owner, new ScaleWareDetailParams(plu.getItemNum(), plu.getMatnr(), null, orderId, type), new com.priberix.wms.picker.network.ResultCallback<QueryProDetailBean2>() {
            @Override
            public void onResultError(String errorMsg, int errorCode) {
                if (callback != null) {
                    callback.error(errorMsg, errorCode, 40);
                }

            }

            @Override
            public void onResult(QueryProDetailBean2 result) {
                if (callback != null) {
                    QueryWareDetialResult bean = new QueryWareDetialResult();
                    bean.bean2 = result;
                    bean.reslut = plu;
                    // On success the reply is wrapped together with the scan that triggered it
                    // under logic type 40. Failures go to error with tag 40.
                    callback.result(new O2OResult.Builder(40).QueryWareDetialResult(bean).build());
                }
            }
        });
    }

    public void MoneyTrial(final LifecycleOwner owner, final List<Ware> allWares2, final List<WareCode> addWares, final long orderId, int type, final ResultCallback<O2OResult> callback, final int logicType) {
        // The order's stored source wares from the DAO are sent together with the given wares, but
        // the result carries only the given wares and codes.
        List<Ware> allWares = DaoProvider.getWareDao().listAllSourceWaresUnZero(orderId);
        if (StringUtil.listHaveValue(allWares2)) {
            allWares.addAll(allWares2);
        }

        WareUtil.printLogs("AddWareModelImpl", "change ware moneyTrial wares: ", allWares);
        // WareUtil.getMoneyTrialParams receives the combined list with a fixed argument of 2, and
        // type is passed through as the trial type.
        OrderApi.moneyTrial(owner, new MoneyTrialParams2(orderId, WareUtil.getMoneyTrialParams(allWares, 2), type), new com.priberix.wms.picker.network.ResultCallback<MoneyTrialBean>() {
            @Override
            public void onResultError(final String errorMsg, int errorCode) {
                if (callback != null) {
                    // A failed trial still goes through result, not error, with a null
                    // MoneyTrialBean, so callers detect failure by that null.
                    callback.result(new O2OResult.Builder(logicType).allWares(allWares2).WareCodes(addWares).MoneyTrialBean(null).build());
                }

            }

            @Override
            public void onResult(MoneyTrialBean result) {
                if (callback != null) {
                    callback.result(new O2OResult.Builder(logicType).allWares(allWares2).WareCodes(addWares).MoneyTrialBean(result).build());
                }

            }
        });
    }
}
