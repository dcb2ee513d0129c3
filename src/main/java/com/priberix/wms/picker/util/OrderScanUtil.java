/*
 * Derives scan and print-check states for pick orders and normalizes scanned input codes.
 * getOrderChangeState passes each ware through singleWareUpdate, which returns 1, 2 or 3 from the
 * ware's counts, flags, end time and the number of stored code records from the ware-code DAO. It
 * then keeps the lowest result. getOrderCheckState maps a task's pick and print status to a
 * print-check value. The update methods write that value either onto in-memory tasks or onto the
 * stored task loaded by task id, which is then saved back.
 */
package com.priberix.wms.picker.util;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;

import java.util.List;

public class OrderScanUtil {
    /**
     * Returns the lowest per-ware state, so one ware at 1 makes the whole order 1; for example,
     * states 3, 2, 3 give 2. A list that listHaveValue rejects returns 1 without any ware being
     * checked.
     */
    public static int getOrderChangeState(List<Ware> waresList) {
        if (!StringUtil.listHaveValue(waresList)) {
            return 1;
        }
        // Starts at 3, the highest value singleWareUpdate returns, so the loop can only lower it.
        int orderChangeState = 3;
        for (Ware w : waresList) {
            int wareState = singleWareUpdate(w);
            Logger2.d("OrderScanUtil", "wareState: " + wareState);
            if (wareState < orderChangeState) {
                orderChangeState = wareState;
            }
        }
        Logger2.d("OrderScanUtil", "最终订单的状态：" + orderChangeState);

        return orderChangeState;
    }

    /**
     * A null task returns 5. Pick status 13 with print status 2 keeps the default of 2, pick
     * status 13 with any other print status gives 3, and any other pick status gives 1.
     */
    public static int getOrderCheckState(PickTask pt) {
        if (pt != null) {
            int pickStatus = pt.getPickStatus();
            int printStatus = pt.getPrintStatus();
            int finalChoice = 2;

            if (pickStatus == 13) {
                if (printStatus == 2) {
                    //已打印
                } else {
                    //未打印
                    finalChoice = 3;
                }
            } else {
                //未播完
                finalChoice = 1;
            }

            Logger2.d("OrderScanUtil", "taskId: " + pt.getTaskId() + " final checkSate: " + finalChoice);
            return finalChoice;
        }

        Logger2.e("OrderScanUtil", "getOrderCheckState final choice!");
        return 5;
    }

    /**
     * Returns true when the ware DAO counts at least one such ware for the task id.
     */
    public static boolean listAllWaitScanAddWares(long taskId) {
        long count = DaoProvider.getWareDao().listAllWaitScanAddWaresCount(taskId);
        return count > 0;
    }

    /**
     * The rules are checked in order and the first match wins. Trace: id 5, pick num 4, modified
     * 4, pick count 4, end time set, no code records; codes are missing, so the finished branch is
     * skipped, and the equal counts reach the rule that returns 3.
     */
    public static int singleWareUpdate(Ware ware) {
        WareUtil.printLog("OrderScanUtil", "singleWareChangeState--> ", ware);
        int pickCount = ware.getPickWareCount();
        int mCount = ware.getModifiedWareCount();
        int wCount = ware.getPickNum();
        long id = ware.getId();
        if (wCount == 0 && mCount == 0 && id != 0) {
            //不处理码  和num 都为0时候，已扫
            return 3;
        }

        // A batch change type of 2 yields 3 whatever the counts are.
        if (ware.getAttchInfo() != null && ware.getAttchInfo().getBatchChangeType() == 2) {
            return 3;
        }

        if (id == 0) {
            //新增商品 未处理
            return 2;
        }

        boolean phEnd = !StringUtil.isEmpty(ware.getPickEndTime());
        // Runs one DAO query per ware. Any stored code record makes isCodeCountSame start out
        // true.
        long cCount = DaoProvider.getWareCodeDao().getWareCodeCount(ware);
        boolean isCodeCountSame = cCount > 0;
        if (ware.isFreshStWare()) {
            Logger2.d("OrderScanUtil", "【fresh standard ware/fresh count ware】: " + ware.getWareName() + " wCount: " +
                    ware.getPickNum() + " mCount: " + ware.getModifiedWareCount() + " pCount: " + ware.getPickWareCount() +
                    " cCount: " + cCount);
        }

        // Fresh standard wares also need the code count to equal the pick count; for example, pick
        // count 3 with 2 code records clears isCodeCountSame.
        if (cCount > 0) {
            //判断扫码个数
            if (ware.isFreshStWare()) {
                if (ware.getPickWareCount() != cCount) {
                    Logger2.w("OrderScanUtil", "WARRING: pCount: " + pickCount + " codeCount: " + cCount);
                    Logger2.w("OrderScanUtil", "WARRING: FS/FCS ware  pickCount!=wareCodeCount:  " + ware.getWareName());
                    isCodeCountSame = false;
                }
            }
        }

        boolean isPickCountEq = pickCount == mCount;
        boolean isOriCountEq;
        // Both branches amount to wCount == mCount.
        if (wCount == 0) {
            isOriCountEq = !(mCount != 0);
        } else {
            isOriCountEq = wCount == mCount;
        }

        // SanShou wares are decided entirely in this block and never reach the later rules. A
        // modified count of 0 gives 2. When the ware is finished and has codes, it gives 3 if the
        // counts match the original and 2 otherwise. Everything else gives 1.
        if (ware.isSanShou()) {
            if (mCount == 0) {
                return 2;
            }

            if (isCodeCountSame && phEnd) {
                // If this branch is taken, it only logs and then falls through to return 1.
                if (mCount <= 0 || !isPickCountEq) {
                    //不会走到这分支
                    Logger2.e("OrderScanUtil", "should not go this way!");
                } else if (isOriCountEq) {
                    return 3;
                }
                else {
                    return 2;
                }
            }

            return 1;
        }

        // A ware that has a pick num but no modified count is still pending, which gives 2.
        if (wCount != 0 && mCount == 0) {
            return 2;
        }

        //phEnd && 已扫码且扫码个数满足
        if (phEnd && isCodeCountSame) {
            if (!isOriCountEq && ware.isSanShou()) {
                return 2;
            }
            // Both conditions reduce to !isOriCountEq, so any mismatch with the original count
            // gives 2.
            if ((isPickCountEq && !isOriCountEq) || (!isPickCountEq && !isOriCountEq)) {
                return 2;
            }
            if (isPickCountEq && isOriCountEq) {
                return 3;
            }
            // Reached only when the pick count differs but the original count matches; suspend
            // status 1 then gives 2, otherwise 1.
            if (!isPickCountEq && isOriCountEq && ware.getSuspendStatus() == 1) {
                return 2;
            }

            return 1;
        }

        // Outside the finished-with-codes path, equal counts give 3 even without an end time or
        // codes.
        if (isPickCountEq && isOriCountEq) {
            return 3;
        }
        if (wCount == 0 && mCount == 0) {
            return 3;
        }
        if (ware.getSuspendStatus() == 1) {
            return 2;
        }

        return 1;
    }

    /**
     * Trims the code and adds the "D" prefix; a code that isEmpty rejects returns null.
     */
    public static String transInputCode(String code) {
        return transInputCode(true, code);
    }

    /**
     * Behaves like transInputCode(false, code): trims, adds no prefix, and returns null for empty
     * input.
     */
    public static String transNotrimCode(String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }

        return code.trim();
    }

    /**
     * Writes each order's computed check state to the database, one lookup and update per order.
     */
    public static void updateDaoOrdersCheckState(List<PickTask> orderList) {
        if (StringUtil.listHaveValue(orderList)) {
            for (PickTask pt : orderList) {
                updateOrderCheckState(pt);
            }
        }
    }

    /**
     * Position alone decides the value, so statuses are not read: the first list entry gets
     * print-check 3 and every later entry gets 4.
     */
    public static void updateDaoOrdersCheckState2(List<PickTask> orderList, boolean isMutipleBatch) {
        if (StringUtil.listHaveValue(orderList)) {
            for (int i = 0; i < orderList.size(); i++) {
                PickTask pickTask = orderList.get(i);
                updateOrderCheckState2(pickTask, i);
            }
        }
    }

    /**
     * The state is computed from the passed task's statuses but written onto the copy loaded by
     * task id, so only that record's print-check changes before it is saved.
     */
    public static void updateOrderCheckState(PickTask pt) {
        if (pt != null) {
            PickTask dbOrderByTaskId = DaoProvider.getPickTaskDao().getOrderById(pt.getTaskId());
            int finalCheckState = getOrderCheckState(pt);
            dbOrderByTaskId.setPrintCheck(finalCheckState);
            DaoProvider.getPickTaskDao().updateOrder(dbOrderByTaskId);
        }
    }

    public static void updateOrderCheckState2(PickTask pt, int index) {
        if (pt != null) {
            PickTask dbOrderByTaskId = DaoProvider.getPickTaskDao().getOrderById(pt.getTaskId());
            dbOrderByTaskId.setPrintCheck(index == 0 ? 3 : 4);
            DaoProvider.getPickTaskDao().updateOrder(dbOrderByTaskId);
        }
    }

    /**
     * Changes only the given objects; nothing is written to the database.
     */
    public static void updateRamOrerCheckState(List<PickTask> orders) {
        if (StringUtil.listHaveValue(orders)) {
            for (PickTask pt : orders) {
                int finalCheckState = getOrderCheckState(pt);
                pt.setPrintCheck(finalCheckState);
            }
        }
    }

    /**
     * With needConcat true, "  123 " becomes "D123"; with false, it becomes "123".
     */
    public static String transInputCode(boolean needConcat, String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }

        if (needConcat) {
            return "D" + code.trim();
        }
        return code.trim();
    }
}
