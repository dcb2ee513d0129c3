/*
 * Reconciles the pick-task list fetched from the server with the local database. updateNewOrders
 * removes duplicate task ids, then deletes local unfinished tasks that the server no longer
 * returns, refreshes those it still returns and inserts new ones. saveWareDetails fills in
 * defaults and restores suspended progress on each ware before batch-saving the wares, and
 * saveWareHouseCodes replaces a task's storage-location rows. updateWaitPickFragment separately
 * broadcasts a list refresh when the pick list screens are visible.
 */
package com.priberix.wms.picker.util;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.fragment.PickTaskFragment;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.network.params.UploadCodesParams;
import com.priberix.wms.picker.task.TaskHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderUpdateUtil {

    static String TAG = "UpdateOrderUtil";

    /**
     * 保存拣货订单对应的商品详情信息到本地数据库中
     *
     * @param wares      list of {@link Ware}
     * @param pickTaskId the task id
     * @param type       production type
     */
    private static void saveWareDetails(List<Ware> wares, long pickTaskId, int type, int saleType) {
        if (wares == null || wares.size() == 0) {
            return;
        }
        if (pickTaskId == 0) {
            Logger2.e(TAG, "没有订单id!!!!");
            return;
        }
       // Every ware is changed in this loop, and the whole list is written by one batchSave
       // afterwards, so all the defaults below reach the database together.
       for (Ware ware:wares){
           ware.setTaskId(pickTaskId);
           ware.setModifiedWareCount(ware.getPickNum()); //写一个默认值
           // With chooseType 2, a sanShou ware that does not need the sanshou check counts as
           // fully picked from the start.
           if (ConfigManager.getChooseConfig().getChooseType() == 2 && ware.isSanShou()
                   && !WareUtil.isNeedCheckSanshouLoginc(ware)) {
               //写一个默认的散称商品的拣货数量
               ware.setPickWareCount(ware.getPickNum());
           }
           // State 1 is the starting value; only the suspended-ware branch below can raise it to
           // 3.
           ware.setScanChangeState(1);
           // A non-positive original quantity is logged and replaced by the pick number.
           if (ware.getWareNum() <= 0) {
               Logger2.e(TAG, "异常，商品的原始数量为0！,原商品名称: " + ware.getWareName());
               ware.setWareNum(ware.getPickNum());
           }

           // A null or empty gift sign is normalised to an empty string before the WareCode is
           // built below and before saving.
           if (StringUtil.isEmpty(ware.getBuyGiftSign())) {
               ware.setBuyGiftSign("");
           }
           if (ware.getWeightLowerLimitRatio() <= 0) {
               Logger2.e(TAG, "LowThreshold default value is null!!!");
               ware.setWeightLowerLimitRatio(1F); //避免没有下限
           } else {
               Logger2.d(TAG, "lowThreshold: " + ware.getWeightLowerLimitRatio());
           }

           //挂起的商品，保存之前更新wareCode表和拣货数量
           if (ware.getSuspendWare() == 1) {
               //更新wareCode表
               if (StringUtil.listHaveValue(ware.getBarCodes())) {
                   for (String barcode : ware.getBarCodes()) {
                       // Each stored barcode entry is JSON for an UploadCodesParams; its weight
                       // and PLU are copied into a PLUParseResult and persisted as a WareCode for
                       // this task and ware.
                       UploadCodesParams uploadCodesParams = JSON.parseObject(barcode, UploadCodesParams.class);
                       PLUParseResult pluParseResult = new PLUParseResult();
                       pluParseResult.setWeightOrNum(uploadCodesParams.wareWeight);
                       pluParseResult.setScanPlu(uploadCodesParams.inPlu);
                       WareCode wareCode = new WareCode(ware.getTaskId(), ware.getSkuId(),
                               ware.getId(), ware.getBuyGiftSign(), ware.getWareType(),
                               pluParseResult.getScanPlu(), pluParseResult, pluParseResult.getSource());
                       TaskHelper.saveWareCode(wareCode);
                   }
               }

               // A recorded out-of-stock reason sets the expected count to 0, but for a sanShou
               // ware with alreadyNum above 0 the assignment below replaces that 0.
               if (!TextUtils.isEmpty(ware.getOosReasonCode())) {
                   ware.setModifiedWareCount(0);
               }

               //已拣数量大于0时，用已拣数量赋值
               if (ware.getAlreadyNum() > 0) {
                   // SanShou wares record their progress in the modified count, and other wares
                   // record it in the pick count.
                   if (ware.isSanShou()) {
                       ware.setModifiedWareCount(ware.getAlreadyNum());
                   } else {
                       ware.setPickWareCount(ware.getAlreadyNum());
                   }
                   ware.setPickEndTime(System.currentTimeMillis() + "");
               }
               // Example: pickNum 5 and alreadyNum 5 on a non-sanShou ware give pick 5 and
               // modified 5, so the state becomes 3; alreadyNum 3 gives 3 against 5, and the state
               // stays 1.
               if (ware.getPickWareCount() == ware.getModifiedWareCount() || !TextUtils.isEmpty(ware.getOosReasonCode())) {
                   ware.setScanChangeState(3);
               }
           }


       }
        DaoProvider.getWareDao().batchSave(wares);
        Logger2.d(TAG, "保存订单详情信息成功");

    }

    /**
     * 如果出现返回的taskid重复的异常情况，做个过滤，重复的只保留一个
     *
     * @param existTask 待过滤的订单
     * @return 过滤后的订单
     */
    private static List<PickTask> removeDuplicateTasks(List<PickTask> existTask) {
        if (existTask == null || existTask.isEmpty()) return existTask;
        // Tasks are keyed by task id, so a later task with the same id replaces the earlier one,
        // and each extra occurrence is reported once.
        androidx.collection.LongSparseArray taskMap = new androidx.collection.LongSparseArray();
        for (PickTask task : existTask) {
            if (taskMap.containsKey(task.getTaskId())) {
                //上报订单重复事件
                EventTracker.onEventOrderDuplicateNet(task.getTaskId());
            }
            taskMap.put(task.getTaskId(), task);
        }
        // Without duplicates, the original list is returned unchanged and in its original order.
        if(taskMap.size()==existTask.size()) {
            return existTask;
        }
        // Otherwise a new list is built in ascending task-id order, because LongSparseArray keeps
        // its keys sorted; e.g. ids 7, 3, 7 report one duplicate and return the task with id 3,
        // then the second task with id 7.
        existTask = new ArrayList<PickTask>(taskMap.size());
        for (int i = 0; i < taskMap.size(); i++) {
            Object value = taskMap.valueAt(i);
            existTask.add((PickTask) value);
        }
        return existTask;
    }

    private static void cacheWareImages(PickTask pickTask){
        // Any exception while queuing image downloads is logged and swallowed, so image caching
        // does not interrupt order saving.
        try {
            if(pickTask!=null && pickTask.getWares()!=null){
                for (Ware ware : pickTask.getWares()) {
                    ImageLoader.loadImagToDisk(ware.getWareImgUrl());
                }
            }
        }catch (Exception e){
            Logger2.e(e.getMessage());
        }
    }

    private static void saveWareHouseCodes(PickTask pickTask){
        // The task's existing location rows are deleted first, so repeated syncs replace the rows
        // rather than adding to them; a task with no wares keeps its old rows.
        if(StringUtil.listHaveValue(pickTask.getWares())){
            DaoProvider.getWareHouseCodeDao().deleteWareHouseCode(pickTask.getTaskId());
            for(Ware ware:pickTask.getWares()) {
                if (StringUtil.listHaveValue(ware.getPickStorehouseList())){
                    //保存wareHouseCode到数据表
                    for(WareHouseCode wareHouseCode:ware.getPickStorehouseList()){
                        // Each location is stamped with the task, sku and order-ware ids, and
                        // maxCount is set to the ware's pick number.
                        wareHouseCode.taksId = pickTask.getTaskId();
                        wareHouseCode.skuId = ware.getSkuId();
                        wareHouseCode.orderWareId = ware.getId();
                        wareHouseCode.maxCount = ware.getPickNum();
                    }

                    Logger2.d(TAG,"更新仓位信息!!!!!");
                    for(WareHouseCode houseCode:ware.getPickStorehouseList()){
                        Logger2.d(TAG,"houseCode2 info: "+houseCode.toString());
                    }

                    DaoProvider.getWareHouseCodeDao().batchSave(ware.getPickStorehouseList());
                }
            }
        }
    }

    /**
     * 更新拣货单列表，并更新商品表，然后返回新增订单的list
     *
     * @param existTask 需要核对的订单列表
     * @return 新增的订单
     */
    synchronized public static List<PickTask> updateNewOrders(List<PickTask> existTask) {
        // The method is synchronized on the class, so overlapping syncs run one after another
        // instead of interleaving their database changes.
        Logger2.d(TAG, "updateNewOrders EXECUTE~");
        List<PickTask> newOrders = new ArrayList<>();
        // Duplicates are removed before any comparison, so each server task id is matched at most
        // once.
        existTask = removeDuplicateTasks(existTask);
        // Tasks in statuses 9, 11 and 10 are the local tasks this method may update or delete.
        List<PickTask> pickTasks = DaoProvider.getPickTaskDao().listTaskByPickStatus(9, 11, 10);

        // An empty server response deletes every local task in those statuses, along with its
        // wares, and returns an empty list.
        if (existTask == null || existTask.size() == 0) {
            Logger2.d(TAG, "updateAllorders empty!");

            // 没有返回数据，清空本地以前的数据
            for (PickTask task : pickTasks) {
                DaoProvider.getPickTaskDao().deletePickTaskByTaskId(task.getTaskId());
                DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
            }
            return newOrders;
        }

        //保存了本地已有list，和返回的list，下面开始核对，更新
        List<PickTask> localTasks = DaoProvider.getPickTaskDao().listTaskByPickStatus(9, 11, 10, 13);
        // localTasks also includes status 13, so a server task that matches a local status-13 task
        // is neither deleted, updated nor treated as new.
        if (localTasks != null && localTasks.size() != 0) {   //本地已有订单
            // Example: with local tasks A(9), B(11) and C(10) and server tasks A and D, A is
            // rebuilt from the server copy, B and C are deleted, and D is returned as new.
            for (PickTask task : pickTasks) {
                boolean exist = false;  //判断本地的订单，在返回的list中是否存在
                for (PickTask serverTask : existTask) {
                    if (task.getTaskId() == serverTask.getTaskId()) {
                        exist = true;
                        task.setLackTipStr(serverTask.getLackTipStr());
                        // A status 9 or 10 task has its wares deleted and re-saved from the server
                        // copy, and its row is overwritten with the server task.
                        if (task.getPickStatus() == 9 || task.getPickStatus() == 10) {
                            DaoProvider.getWareDao().deleteWaresById(task.getTaskId()); //避免出现新，旧的ware 都被保存的情况
                            Logger2.e(TAG, "未确认任务过的订单-->： " + serverTask.getTaskId());
                            saveWareDetails(serverTask.getWares(), serverTask.getTaskId(), serverTask.getProductionType(), serverTask.getSaleType());
                            DaoProvider.getPickTaskDao().updateByPickTaskId(serverTask);

                        } else {

                            //相同订单,更新订单状态
                            task.setExceptionStatus(serverTask.getExceptionStatus());
                            // A status 11 task keeps its own row but takes the server's status
                            // fields; a local 11 is not moved back to a server 10.
                            if (task.getPickStatus() == 11 && serverTask.getPickStatus() == 10) {
                                //本地状态为11、返回状态为10时，不更新拣货状态
                            } else {
                                task.setPickStatus(serverTask.getPickStatus());
                            }
                            task.setBatchCode(serverTask.getBatchCode());
                            task.setBatchStatus(serverTask.getBatchStatus());
                            task.setPrintStatus(serverTask.getPrintStatus());
                            DaoProvider.getPickTaskDao().updateByPickTaskId(task);
                        }
                        // Location rows are refreshed for every matched task, whatever its status.
                        saveWareHouseCodes(serverTask);
                        break;
                    }
                }

                if (!exist) {   //本地存在的订单，返回的list中找不到
                    //本地删除该订单和商品详情(不标识已完成状态)
                    DaoProvider.getPickTaskDao().deletePickTaskByTaskId(task.getTaskId());
                    DaoProvider.getWareDao().deleteWaresById(task.getTaskId());
                }

            }
            // In the second pass, a server task whose id is absent from localTasks is new; its
            // wares are saved here, and the task rows are saved after the loop.
            for (int i = 0; i < existTask.size(); i++) {
                PickTask serverTask = existTask.get(i);
                Logger2.e(TAG, "当前订单id：" + serverTask.getTaskId());
                boolean exist = false;
                for (int j = 0; j < localTasks.size(); j++) {
                    PickTask task = localTasks.get(j);
                    if (serverTask.getTaskId() == task.getTaskId()) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {   //返回list中的订单，本地数据库中没有这个订单，那么这个就是新生成的订单
                    Logger2.e(TAG, "有新订单-->： " + serverTask.getTaskId());
                    newOrders.add(serverTask);
                    saveWareDetails(serverTask.getWares(), serverTask.getTaskId(), serverTask.getProductionType(), serverTask.getSaleType());
                }
            }

            // New tasks are saved together, and then their location rows and ware images follow.
            if (newOrders.size() > 0) {
                Logger2.e(TAG, "新存入的订单个数: " + newOrders.size());
                DaoProvider.getPickTaskDao().batchSave(newOrders);  //保存新的订单
                for(PickTask pickTask:newOrders){
                    saveWareHouseCodes(pickTask);
                    cacheWareImages(pickTask);
                }
            }
        } else {
            Logger2.e(TAG, "全部新数据，存入订单和商品表");
            // With no local tasks, every server task is saved with its wares and locations;
            // newOrders is filled only in the branch above, so this branch returns an empty list.
            DaoProvider.getPickTaskDao().batchSave(existTask);
            for (int i = 0; i < existTask.size(); i++) //遍历，存入数据
            {
                saveWareDetails(existTask.get(i).getWares(), existTask.get(i).getTaskId(), existTask.get(i).getProductionType(),
                        existTask.get(i).getSaleType());
                saveWareHouseCodes(existTask.get(i));

            }

        }

        return newOrders;
    }

    /**
     * 相关页面都可见时，发送刷新拣货任务列表的广播
     */
    synchronized public static void updateWaitPickFragment() {

        // The refresh broadcast is sent only when the main activity, the pick task fragment and
        // the grouped wait-pick fragment are all flagged visible; otherwise nothing happens.
        if (MainActivity.isActivityVisible && PickTaskFragment.userVisible &&
                WaitPickGroupedFragment.isFragmentVisible) {
            Intent intent = new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH");
            DPApplication.getApplication().sendBroadcast(intent);
        }
    }


}
