/*
 * Static helpers for the O2O market batch scan screen. The main path is getAllWaresFromDB: it
 * collects the wares of every uncancelled order in a batch and attaches order details and
 * storehouse codes to each ware. Before attaching, it resets wares whose saved pick count and
 * codes disagree. The remaining helpers split ware lists by storehouse, answer back-house display
 * questions from Constants and ConfigUtil, and cut pieces out of dash-separated storehouse codes.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.text.TextUtils;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.OrderAttachWareInfo;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareExtends;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.util.ArrayList;
import java.util.List;

public final class O2OMarketWareUtils {

    /**
     * Keeps only the ASCII digits '0' to '9' in their original order, so "A-12b3" becomes "123".
     * When StringUtil.isEmpty reports the input empty, the result is an empty string.
     */
    public static String filterWareHouseCodeInt(String str) {
        if (!StringUtil.isEmpty(str)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                    builder.append(str.charAt(i));
                }
            }
            return builder.toString();
        }
        return "";
    }


    /**
     * 按仓库类型将商品分成两组
     *
     * @param fourSaleBackHouses 待分组的商品
     * @param nonFreshWareList   仓库类型为 2 的商品
     * @param freshWareList      其余商品
     */
    public static void filterWareList(O2OMarketBatchScanDetailModel batchScanDetailModel,
                                      List<Ware> fourSaleBackHouses, List<Ware> nonFreshWareList, List<Ware> freshWareList) {

        // Appends to the two caller-owned lists without clearing them first. Storehouse 2 goes to
        // the first list and every other value to the second, so each ware lands in exactly one
        // list.
        for (Ware ware : fourSaleBackHouses) {
            if (ware.getStoreHouse() == 2) {
                nonFreshWareList.add(ware);
            } else {
                freshWareList.add(ware);
            }
        }
    }

    /**
     * Returns null, not an empty list, when the batch has no uncancelled orders or none of them
     * yields wares, so callers must check for null. Wares keep their per-order grouping in the
     * result, appended order after order.
     */
    public static List<Ware> getAllWaresFromDB(String taskId) {
        List<Ware> wares = null;
        List<PickTask> pickTasks = DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(taskId);
        if (StringUtil.listHaveValue(pickTasks)) {
            for (PickTask pickTask : pickTasks) {
                List<Ware> resultList = DaoProvider.getWareDao().listAllSourceWaresUnZero(pickTask.getTaskId());
                if (StringUtil.listHaveValue(resultList)) {
                    if (wares == null) {
                        wares = new ArrayList<>();
                    }
                    for (Ware resultWare : resultList) {
                        // Each ware gets its own attach object holding a copy of its order's
                        // fields, so wares from different orders stay independent.
                        BatchAttachWareInfo batchAttachWareInfo = new BatchAttachWareInfo();
                        batchAttachWareInfo.setOrdreId(pickTask.getTaskId());
                        batchAttachWareInfo.setExptionStatus(pickTask.getExceptionStatus());
                        batchAttachWareInfo.setOrderStatus(pickTask.getOrderStatus());
                        batchAttachWareInfo.setOrderSaleType(pickTask.getSaleType());
                        batchAttachWareInfo.setOrderColorTag(pickTask.getBatchColorTag());
                        batchAttachWareInfo.setErpStoreId(pickTask.getStoreId());
                        batchAttachWareInfo.setVenderId(pickTask.getVendorId());
                        batchAttachWareInfo.setOrderStartTime(pickTask.getStartTime());
                        batchAttachWareInfo.setOrderProductionType(pickTask.getProductionType());
                        batchAttachWareInfo.setBoxCodes(pickTask.getBoxCodes());

                        // This count is taken before any reset and is used only for the decision
                        // and the log. The count stored in the attach info is queried again
                        // afterwards, so it reflects deleted codes.
                        int wareCodeCount = WareUtil.getWareCodeCount(resultWare);
                        if (WareUtil.isNeedCheckSanshouLoginc(resultWare)) {
                            // Resets a ware that shows picked units but no codes, or that WareUtil
                            // flags as inconsistent. Its codes are deleted, the pick count becomes
                            // 0, and the ware is saved. The log runs after the reset, so it prints
                            // pickCount 0.
                            if ((wareCodeCount <= 0 && resultWare.getPickWareCount() > 0) || WareUtil.isDataWrong(resultWare)) {
                                DaoProvider.getWareCodeDao().deleteCodeByWare(resultWare);
                                resultWare.setPickWareCount(0);
                                TaskHelper.updateWare(resultWare);
                                Logger2.e("BatchScanDetailModel", ">>>>>>>>>>>>>>>>>data reset: " + resultWare.getWareName() + " pickCount: " + resultWare.getPickWareCount() + " codeCount: " + wareCodeCount + " pickEndTime:" + resultWare.getPickEndTime());
                            }
                        } else {
                            // Without the three-hand check, only fresh st wares that WareUtil
                            // flags as inconsistent are reset; a positive pick count with zero
                            // codes is left alone here.
                            if (resultWare.isFreshStWare() && WareUtil.isDataWrong(resultWare)) {
                                DaoProvider.getWareCodeDao().deleteCodeByWare(resultWare);
                                resultWare.setPickWareCount(0);
                                TaskHelper.updateWare(resultWare);
                                Logger2.e("BatchScanDetailModel", ">>>>>>>>>>>>>>>>>data reset: " + resultWare.getWareName() + " pickCount: " + resultWare.getPickWareCount() + " codeCount: " + wareCodeCount + " pickEndTime:" + resultWare.getPickEndTime());
                            }
                        }
                        // 确定该商品对应的条码数量
                        batchAttachWareInfo.setWareCodecount(WareUtil.getWareCodeCount(resultWare));
                        resultWare.setPickStorehouseList(DaoProvider.getWareHouseCodeDao().listWareHoseCodes(resultWare));

                        resultWare.setAttchInfo(batchAttachWareInfo);

                        //设置订单的标记类型
                        if (pickTask.getExtendFields()!=null &&!TextUtils.isEmpty(pickTask.getExtendFields().orderMarkType)) {
                            // The order mark type is attached only when the order has extend
                            // fields with a non-empty orderMarkType.
                            OrderAttachWareInfo orderAttachWareInfo = new OrderAttachWareInfo();
                            orderAttachWareInfo.setOrderMarkType(pickTask.getExtendFields().orderMarkType);
                            resultWare.setOrderAttchInfo(orderAttachWareInfo);
                        }

                    }
                    wares.addAll(resultList);
                }
            }
        }
        return wares;
    }

    public static boolean isNeedShowBackHouse(Ware ware, int type) {
        // Returns true for a back-house type whatever the ware. Otherwise it needs both the
        // back-house ware sort config and a ware stored in a back store house.
        if (Constants.isBackHouse(type)) {
            return true;
        } else if (ConfigUtil.isBackHouseWareSort() && ware.isBackStoreHouse()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWMStoreNoPribeRixHouse(int type) {
        // True only for a WM store type while the PribeRix back-house config is off.
        return !ConfigUtil.isPribeRixBackHouse() && Constants.isWMStore(type);
    }

    public static boolean isNeedShowLackReport(int type) {
        // The exact opposite config condition of isWMStoreNoPribeRixHouse, combined with a
        // back-house type.
        return ConfigUtil.isPribeRixBackHouse() && Constants.isBackHouse(type);
    }

    public static String getWareHouseCodeStr(Ware storeWare, int isLast) {
        // Builds the string entirely from the storehouse list attached to the ware, such as the
        // one set in getAllWaresFromDB.
        String houseCode = WareUtil.getWareHouseCodeStr(storeWare.getPickStorehouseList());

        return houseCode;
    }

    public static String getWareHouseNumber(Ware storeWare) {
        String serialNumber = storeWare.getWareHouseCode();
        if (!StringUtil.isEmpty(serialNumber)) {
            // Type 0 picks the first character of the first dash segment, so "A12-3-4" gives "A".
            serialNumber = getNumbers(serialNumber, 0);
        } else {
            serialNumber = "";
        }
        return serialNumber;
    }

    public static String getNumbers(String serialNumber, int type) {
        if (StringUtil.isEmpty(serialNumber)) {
            return "";
        }
        // For "A12-3-4": type 0 gives "A", type 1 gives "12", type 2 gives "3" and type 3 gives
        // "4". An input of only dashes splits to no parts and returns an empty string.
        String numbers[] = serialNumber.split("-");
        if (numbers.length > 0) {
            switch (type) {
                case 0:
                    // Each case catches its own exception, such as a first segment shorter than
                    // two characters for type 1 or a missing segment for types 2 and 3. It prints
                    // the trace and then breaks, so the method returns an empty string.
                    try {
                        serialNumber = String.valueOf(numbers[0].charAt(0));
                        return serialNumber;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        serialNumber = String.valueOf(numbers[0].charAt(numbers[0].length() - 2)) + String.valueOf(numbers[0].charAt(numbers[0].length() - 1));
                        return serialNumber;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        serialNumber = String.valueOf(numbers[1]);
                        return serialNumber;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        serialNumber = String.valueOf(numbers[2]);
                        return serialNumber;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Reached on any failed case and on a type outside 0 to 3.
        return "";
    }

    public static String getMcOrder(Ware ware) {
        // Returns the ware's matkl value from its extend fields, or an empty string when there are
        // no extend fields or the value is empty.
        WareExtends extendFields = ware.getExtendFields();
        if (null != extendFields) {
            String matkl = extendFields.getMatkl();
            if (!StringUtil.isEmpty(matkl)) {
                return matkl;
            }
        }
        return "";
    }
}
