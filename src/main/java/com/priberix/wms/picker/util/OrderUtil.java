/*
 * Classifies pick tasks and their wares for the picking flow. Some checks load a task's wares
 * through listWareUnZeroByTask to find wares with id 0 (the file's own comment calls this 未查询到资源),
 * wares whose pick num differs from the modified count, and wares without an end time. Others
 * parse a task's order tag or payment details, or compare its trade type with Constants.TradeType
 * values. isOrderNeedHandleIndependently chains the ware checks: a changed order counts first, and
 * only with batch status 12 does it go on to look for unfinished wares.
 */
package com.priberix.wms.picker.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public class OrderUtil {


    /**
     * A ware with id 0 returns true at once. Otherwise the result is true if any ware's pick num
     * differs from its modified count; for example, wares (id 7, 5, 5) and (id 8, 5, 3) give true.
     */
    private static boolean hasChangedWares(List<Ware> wares) {
        boolean changed = false;
        if (wares == null || wares.size() == 0) {
            return changed;
        }
        for (Ware ware : wares) {
            if (ware.getId() == 0) {
                //未查询到资源
                WareUtil.printLog("OrderUtil", "exists ref wareinfo:", ware);
                return true;
            }

            if (ware.getId() != 0 && ware.getPickNum() != ware.getModifiedWareCount()) {
                ///有数量做了调整
                WareUtil.printLog("OrderUtil", "count changed ware info:", ware);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Looks for wares without an end time only when hasChangedWares finds no change; a changed
     * list always gives false.
     */
    private static boolean hasUnhandledWares(List<Ware> wareUnZeroByTask) {
        if (!hasChangedWares(wareUnZeroByTask)) {
            ///有商品没处理
            for (Ware ware : wareUnZeroByTask) {
                if (StringUtil.isEmpty(ware.getPickEndTime())) {
                    WareUtil.printLog("OrderUtil", "handle wareinfo: ", ware);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The hide number is cleared and persisted only when it differs from the consignee phone. When
     * the two are equal, including both null under TextUtils.equals, the record is left alone.
     */
    public static void clearHideNum(PickTask pickTask) {
        if(pickTask == null){
            return;
        }
        if(!TextUtils.equals(pickTask.getHideNum(), pickTask.getConsigneePhone())){
            pickTask.setHideNum(null);
            DaoProvider.getPickTaskDao().updateByPickTaskId(pickTask);
        }
    }

    /**
     * 普通用户返回空串，包含VIP的等级统一返回VIP
     */
    public static String filterLevelName(String levelName) {
        // The ordinary-user check runs before the VIP check, so a name containing both returns an
        // empty string.
        if(TextUtils.isEmpty(levelName)) {
            return "";
        }
        if(levelName.contains("普通用户")) {
            return "";
        }
        if(levelName.contains("VIP")) {
            return "VIP";
        }
        return levelName;
    }

    /**
     * A null or empty list gives a zero-length array; otherwise the ids keep the list's order.
     */
    public static long[] getOrderIds(List<PickTask> orderByOwnerId) {
        if (orderByOwnerId == null || orderByOwnerId.isEmpty()) {
            return new long[0];
        }

        long[] ids = new long[orderByOwnerId.size()];

        for (int i = 0; i < orderByOwnerId.size(); i++) {
            PickTask pt = orderByOwnerId.get(i);
            ids[i] = pt.getTaskId();
        }

        return ids;
    }

    /**
     * 判断是否是外部订单
     */
    public static boolean isExternalOrder(String tradeType) {
        // Compares the string form of the constant's type, so "5" and "05" would not both match.
        return tradeType != null && String.valueOf(Constants.TradeType.EXTERNAL_ORDER.type).equals(tradeType);
    }

    public static boolean isHaveBatchCode(String productionType) {
        // Null, "", "-1" and "0" mean no batch code; any other string, such as "16", counts as
        // having one.
        return !(productionType == null || productionType.equals("-1") || productionType.equals("0") || productionType.equals(""));
    }

    /**
     * 判断是否新门店订单
     */
    public static boolean isNewStoreOrder(PickTask copy) {
        if (copy != null && !TextUtils.isEmpty(copy.getOrderTag())) {
            try {
                // Only bit 0 of storeTag decides the result. A parse failure is printed and the
                // method falls through to false.
                PickTask.OrderTag tag = JSON.parseObject(copy.getOrderTag(), PickTask.OrderTag.class);
                if (tag != null) {
                    return (tag.storeTag & 1) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 根据orderId 判断是否订单数据update
     */
    public static boolean isOrderDataUpdate(long taskId) {
        // A non-positive id returns false without querying.
        if (taskId <= 0) {
            Logger2.e("OrderUtil", "pickTask id error!");
            return false;
        }
        List<Ware> wareUnZeroByTask = DaoProvider.getWareDao().listWareUnZeroByTask(taskId);
        return hasChangedWares(wareUnZeroByTask);
    }

    /**
     * 判断拆单对应的原订单是否需要单独处理
     */
    public static boolean isOrderNeedHandleIndependently(PickTask pickTask) {
        // pickTask must not be null, because its task id is read first.
        if (isOrderDataUpdate(pickTask.getTaskId())) {
            return true;
        }
        if (pickTask.getBatchStatus() == 12) {
            return isOrderNotHandled(pickTask.getTaskId());
        }
        return false;
    }


    /**
     * 根据orderId 判断是否订单有未处理的商品
     */
    public static boolean isOrderNotHandled(long taskId) {
        List<Ware> wareUnZeroByTask = DaoProvider.getWareDao().listWareUnZeroByTask(taskId);
        return hasUnhandledWares(wareUnZeroByTask);
    }

    public static boolean isPickSuspend(PickTask mCurrentPickTask) {
        return mCurrentPickTask != null && mCurrentPickTask.getPickSuspend() == 1;
    }

    /**
     * 是否需要展示补货按钮
     */
    public static boolean isShowAddWare(PickTask mCurrentPickTask) {
        // A null task shows the button. Otherwise production type must not be 16, the task must
        // not be a system split, and the vendor id must not be 138.
        return mCurrentPickTask == null ||
                (mCurrentPickTask.getProductionType().intValue() != 16
                        && !isSysBatch(mCurrentPickTask)
                        && mCurrentPickTask.getVendorId() != 138L);
    }

    /**
     * 判断是否为独享订单
     */
    public static boolean isSinglePromotion(PickTask pt) {
        // Any payment detail with the lowest proType bit set gives true; a null task, missing
        // details or an exception give false.
        try {
            if (pt != null) {
                PickTask.OrderAmountField orderAmountFields = pt.getOrderAmountFields();
                if (orderAmountFields != null
                        && orderAmountFields.paymentDetail != null
                        && !orderAmountFields.paymentDetail.isEmpty()) {
                    for (PickTask.PaymentDetail detail : orderAmountFields.paymentDetail) {
                        if (detail != null && (detail.proType & 0x1) > 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否系统拆单
     */
    public static boolean isSysBatch(PickTask pickTask) {
        if (pickTask != null) {
            // Matches when the trade type equals the string form of the ENTERPRISE_GROUP
            // constant's type.
            return TextUtils.equals(pickTask.getTradeType(), String.valueOf(Constants.TradeType.ENTERPRISE_GROUP.type));
        }
        return false;
    }

    /**
     * 取消订单的类型：type为1时返回23，否则返回21
     * @param type
     */
    public static int getCancelOrderFrom(int type) {
        return type == 1 ? 23 : 21;
    }
}
