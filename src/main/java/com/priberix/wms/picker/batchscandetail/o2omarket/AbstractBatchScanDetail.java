/*
 * Turns scanned codes in a multi-order pick batch into picked wares, and keeps the batch's display
 * groups and the stored wares in step. performCheck verifies the raw code through
 * PosPreScanManager and passes the parse result to resolveWareByCode, which picks a ware from the
 * flattened groups. The caller then feeds that ware to checkStWareDetailResult, scanConfirm,
 * showSSwareResult or singleSaveCode, which change counts, status and timestamps. Each of these
 * copies its changes onto matching wares in the group lists and persists through TaskHelper.
 * Regrouping, sort filtering, sort state and store config come from the abstract methods, which
 * updateAllGroup, updateOrderGroup and updateSortGroup call.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.POSPreScan.EnumPLUType;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.api.ProxyRequest;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.SystemParamManager;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickStoreConfig;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.CodeWareInfoParams;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Abstract base for the O2OMarket batch service: the scan, count and code bookkeeping is here,
 * while subclasses decide how wares are grouped and filtered by sort.
 */
@Instrumented
public abstract class AbstractBatchScanDetail implements O2OMarketBatchService {
    /**
     * Written on every isWumeiBackhouse call, reset to false first; in the code shown it is only
     * returned there and not read elsewhere.
     */
    private boolean wumeiBackhouse;

    /**
     * Concatenates each group's itemWares in group order, skipping null groups and empty ware
     * lists. Empty input returns the immutable Collections.emptyList(); otherwise a new ArrayList
     * is returned, which callers may sort or stream.
     */
    private List<Ware> flattenWares(List<GroupWare> groupWares) {
        if (!StringUtil.listHaveValue(groupWares)) {
            return Collections.emptyList();
        }

        List<Ware> list = new ArrayList<>();
        for (GroupWare gw : groupWares) {
            if (gw != null && StringUtil.listHaveValue(gw.itemWares)) {
                list.addAll(gw.itemWares);
            }
        }
        return list;
    }

    /**
     * A group's status is 1 as soon as any of its wares has wareStatus 1, else 0; for example
     * statuses [0, 4, 1] give 1, and a null or empty list gives 0.
     */
    private int getGroupWareStatus(List<Ware> orderWares) {
        int status = 0;
        if (StringUtil.listHaveValue(orderWares)) {
            for (Ware w : orderWares) {
                if (w.getWareStatus() == 1) {
                    status = 1;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Checks run in a fixed order: the front-pick national-code rejection, then the numeric
     * order-id shortcut, then a match by code among the batch wares, then a remote lookup by
     * weight code, and finally verification of the chosen ware. Every result has type 26.
     * subLogicType 3 is the rejection, 5 an order-id hit, 1 no usable ware or a failed check, and
     * 2 a chosen ware.
     */
    private O2OResult resolveWareByCode(PLUParseResult parseResult, Context context, boolean isFrontPick, String code, int source, List<GroupWare> groupWares, long taskId) {

        // Only front picking can reject a national standard code, and it does so before the source
        // is set on the parse result.
        if (isFrontPick) {
            int scanPluType = parseResult.getScanPluType();
            boolean canInputNationalCode = SystemParamManager.getManager().isCanInputNationalCode(isFrontPick);
            if (scanPluType == EnumPLUType.NATIONAL_STANDARD_CODE.getKey() && !canInputNationalCode) {
                Logger2.d("BatchScanDetailModel", "front pickTask cant input national code!!!!!!!");
                return new O2OResult.Builder(26).subLogicType(3).PLUParseResult(parseResult).build();
            }
        }
        // The source is set before any lookup so that every later result carrying this parse
        // result has it.
        parseResult.setSource(source);
        Logger2.d("BatchScanDetailModel", "pluParseResult: " + parseResult.toJson());
        Logger2.d("BatchScanDetailModel", "warecode: " + code);
        // The flattened list is the search space for both the order-id shortcut and the code
        // match.
        List<Ware> orderChageWares = flattenWares(groupWares);
        boolean isTaskByOrderId = false;
        // The shortcut uses streams, so it is only tried on API 24 and above; on older devices
        // numeric codes go straight to code matching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // a purely numeric code may be the id of an external order in this batch
            isTaskByOrderId = Pattern.compile("^[0-9]\\d*$").matcher(code.trim()).matches();
            if (isTaskByOrderId){
                // The trial parse rejects digit strings beyond the long range: a 20-digit code
                // matches the regex but throws NumberFormatException, so it falls through to ware
                // matching.
                try {
                    long l = Long.parseLong(code.trim());
                }catch (Exception e){
                    isTaskByOrderId = false;
                }
            }
            if (isTaskByOrderId) {
                long orderId = Long.parseLong(code.trim());
                // A number counts as an order only when the task exists locally, its trade type is
                // external, and the batch groups contain wares with that task id.
                PickTask pickTask = DaoProvider.getPickTaskDao().findPickTaskById(orderId);
                // Grouped by task id only to test membership through keySet; the grouped lists
                // themselves are not used.
                Map<Long, List<Ware>> groupByOrderId = orderChageWares.stream().collect(Collectors.groupingBy(Ware::getTaskId, LinkedHashMap::new, Collectors.toList()));
                if (pickTask != null && OrderUtil.isExternalOrder(pickTask.getTradeType()) && groupByOrderId.keySet().contains(orderId)) {
                    if (StringUtil.listHaveValue(orderChageWares)) {
                        for (Ware ware : orderChageWares) {
                            // Takes the first ware of the scanned order that is not in scan state
                            // 3, not in ware status 1 or 4, and not suspended. Its material number
                            // overwrites matnr, recovery code and item number on the parse result.
                            if (ware.getTaskId() == orderId && ware.getScanChangeState() != 3 && 1 != ware.getWareStatus() && ware.getWareStatus() != 4 && ware.getSuspendStatus() != 1) {
                                parseResult.setMatnr(ware.getMatnr());
                                parseResult.setRecoveryCode(ware.getMatnr());
                                parseResult.setItemNum(ware.getMatnr());
                                return new O2OResult.Builder(26).subLogicType(5).PLUParseResult(parseResult).filterWare(ware).inputCode(code).build();
                            }
                        }
                    }
                    // The order matched but each of its wares was excluded, so subLogicType 5
                    // still comes back, with a null filterWare, unlike the no-match result 1.
                    return new O2OResult.Builder(26).subLogicType(5).PLUParseResult(parseResult).filterWare(null).inputCode(code).build();
                }
            }
        }

        // Matches the parsed code against all batch wares; the returned candidates may still
        // include wares that are not pickable.
        List<Ware> existWaresByCode = WareUtil.isWareExists(parseResult, orderChageWares, false);
        Ware chooseWare = null;
        if (StringUtil.listHaveValue(existWaresByCode)) {
            // With a positive taskId the ware is chosen within that task by a filterWareToPick
            // overload, and a null from it ends in subLogicType 1.
            if (taskId > 0) {
                chooseWare = WareUtil.filterWareToPick(existWaresByCode, taskId, parseResult);
            } else {
                // Without a task, the first pickable candidate wins; if there is none, the first
                // code match is used anyway and verification decides below.
                List<Ware> filterWaresToPick = WareUtil.filterWareToPick(existWaresByCode, parseResult);
                if (StringUtil.listHaveValue(filterWaresToPick)) {
                    chooseWare = filterWaresToPick.get(0);
                } else {
                    chooseWare = existWaresByCode.get(0);
                }
            }
        } else {
            // No local match: a synchronous proxy request maps the scanned weight code to a
            // material number, so performCheck blocks until it returns.
            CodeWareInfoParams params = new CodeWareInfoParams(code);
            ProxyRequest request = new ProxyRequest("priberix-fulfillment-pick-api-AllotTaskDubbo-getMatnrByWeightCode", params);
            String matnr = (String) ApiClient.requestSync(request, TypeToken.getParameterized(String.class).getType());
            // The returned material number overwrites matnr, recovery code and item number, and
            // the wares are then searched by material number instead of by code.
            parseResult.setMatnr(matnr);
            parseResult.setRecoveryCode(matnr);
            parseResult.setItemNum(matnr);
            List<Ware> existWaresbyMatnr = WareUtil.isWareExistsbyMatnr(parseResult, orderChageWares);
            if (StringUtil.listHaveValue(existWaresbyMatnr)) {
                List<Ware> filterWaresToPick = WareUtil.filterWareToPick(existWaresbyMatnr, parseResult);
                if (StringUtil.listHaveValue(filterWaresToPick)) {
                    chooseWare = filterWaresToPick.get(0);
                } else {
                    chooseWare = existWaresbyMatnr.get(0);
                }
            }
        }

        Logger2.d("BatchScanDetailModel", "final choosed ware: " + (chooseWare != null ? chooseWare.toString() : "empty"));
        if (chooseWare == null) {
            return new O2OResult.Builder(26).subLogicType(1).PLUParseResult(parseResult).build();
        } else {
            // The verification chain returns an error text or null; an error comes back as
            // strValue1 with subLogicType 1 and no parse result attached.
            String verifyResult = PosPreScanManager.ins(context).wrapperWare(chooseWare, parseResult).verifyWarePickNum(true).takeWeight(true).combinationVerify();
            if (verifyResult != null) {
                return new O2OResult.Builder(26).subLogicType(1).strValue1(verifyResult).build();
            }
            // A ware whose pickNum is 0 is reported like a missing match (subLogicType 1, no
            // ware).
            if (chooseWare.getPickNum() == 0) {
                return new O2OResult.Builder(26).subLogicType(1).build();
            }
            Logger2.d("BatchScanDetailModel", "chooseWareName： " + chooseWare.getWareName() + " ChooseWareNum: " + chooseWare.getPickNum());
            // The success result carries the parse result, the ware and the raw code, which
            // scanConfirm and the count methods take next.
            return new O2OResult.Builder(26).subLogicType(2).PLUParseResult(parseResult).filterWare(chooseWare).inputCode(code).build();
        }
    }

    /**
     * Loads every ware of the given batch id from the local database through O2OMarketWareUtils.
     */
    protected List<Ware> loadWaresByTask(String batchId) {
        return O2OMarketWareUtils.getAllWaresFromDB(batchId);
    }

    /**
     * The batch state is the lowest scanChangeState over all wares, capped at 2 when any order in
     * the batch has ref wares in the database. States [4, 3, 5] give 3, or 2 when such wares
     * exist; empty input returns null.
     */
    @Override
    public O2OResult checkBatchState(List<GroupWare> orderChageWares) {
        if (StringUtil.listHaveValue(orderChageWares)) {
            List<Ware> wares = flattenWares(orderChageWares);
            // An ascending sort puts the minimum at index 0; only the flattened copy is sorted,
            // and the group lists keep their order.
            Collections.sort(wares, new Comparator<Ware>() {
                @Override
                public int compare(Ware o1, Ware o2) {
                    return o1.getScanChangeState() - o2.getScanChangeState();
                }
            });
            int batchScanChangeState = wares.get(0).getScanChangeState();
            // The set removes duplicate task ids, so each order is queried once however many wares
            // it has.
            Set<Long> orderIds = new HashSet<>();
            for (Ware w : wares) {
                orderIds.add(w.getTaskId());
            }
            boolean hasIssue = false;
            // The loop stops at the first order that has ref wares, because one is enough to apply
            // the cap.
            for (long orderId : orderIds) {
                List<Ware> issueWares = DaoProvider.getWareDao().listAllRefWares(orderId);
                if (StringUtil.listHaveValue(issueWares)) {
                    hasIssue = true;
                    break;
                }
            }
            // The cap only lowers the state: a batch at 1 stays 1 even when ref wares exist.
            if (hasIssue && 2 < batchScanChangeState) {
                batchScanChangeState = 2;
            }
            Logger2.d("BatchScanDetailModel", "Batch State: " + batchScanChangeState);
            return new O2OResult.Builder(2).changeState(batchScanChangeState).build();
        } else {
            return null;
        }
    }

    /**
     * Adds one scan, or the rate ratio for st wares, to pickWareCount, and rejects scans that
     * would pass pickNum. Example: pickNum 6, count 2, ratio 3 gives 5 and audio 6; a further
     * ratio-3 scan would make 8, so it returns subLogicType 2 with audio 3 and changes and stores
     * nothing.
     */
    @Override
    public O2OResult checkStWareDetailResult(final Ware ware, PLUParseResult result, List<GroupWare> newGroupDetailWare, int source, StWareResultCallback callback) {
        int pickNum = ware.getPickNum();
        int modifiedWareCount = ware.getModifiedWareCount();
        int pickWareCount = ware.getPickWareCount();
        // getAttchInfo() is dereferenced unchecked here and below, so every ware passed in needs
        // attach info.
        int orderCodeCount = ware.getAttchInfo().getWareCodecount();
        WareUtil.printLog("BatchScanDetailModel", "CheckWareResultBean before: ", ware);
        // The default of 1 counts one unit per scan; only st wares with rate info use the ratio,
        // so a ratio of 12 adds 12 at once.
        int rateCount = 1;
        if (ware.isStWare()) {

            if (result.getRateInfo() != null) {
                Logger2.d("BatchScanDetailModel", "rateInfo: " + result.getRateInfo().toString());
                rateCount = result.getRateInfo().getRatio();
            }
        }
        Logger2.d("BatchScanDetailModel", "rateCount: " + rateCount);
        pickWareCount += rateCount;
        int audioType = -1, subLogicType = 1;
        // Guard against over-picking: every update, code save and persist below runs only inside
        // this branch.
        if (pickWareCount <= pickNum) {
            long currentTime = System.currentTimeMillis();
            // pickWareCount - rateCount is the count before this scan. The first scan of a
            // multi-unit ware gives audio 5 and a later partial scan gives 6. A first scan of a
            // single-unit ware stays -1 here and becomes 7 on completion below.
            if (pickWareCount - rateCount <= 0) {
                if (pickNum > 1) {
                    audioType = 5;
                }
            }else {
                if (pickWareCount < pickNum) {
                    audioType = 6;
                }
            }
            ware.setChangeTime(currentTime);
            ware.setPickWareCount(pickWareCount);
            // The modified count is only raised here, never lowered, so a manual count above the
            // scanned one survives.
            if (pickWareCount > modifiedWareCount) {
                modifiedWareCount = pickWareCount;
                ware.setModifiedWareCount(modifiedWareCount);
            }
            Logger2.d("BatchScanDetailModel", "pWCodes: " + orderCodeCount);
            // Fresh st wares store a code for every scan and set the code count to the pick count;
            // other wares store a code only when none is recorded yet.
            if (ware.isFreshStWare()) {
                ware.getAttchInfo().setWareCodecount(pickWareCount);
                TaskHelper.saveWareCode(new WareCode(ware.getTaskId(),
                        ware.getSkuId(),
                        ware.getId(),
                        ware.getBuyGiftSign(),
                        ware.getWareType(), result.getScanPlu(), result, source));
            } else {
                if (orderCodeCount == 0) {
                    ware.getAttchInfo().setWareCodecount(1);

                    // Only for the first code, with a ratio above 1 and rate item number differing
                    // from the ware's matnr: the scanned pack code is swapped for the ware's item
                    // number and matnr is cleared before the code is saved.
                    if (result.getRateInfo() != null && result.getRateInfo().getRatio() > 1) {
                        if (!result.getRateInfo().getItemNum().equalsIgnoreCase(ware.getMatnr())) {
                            Logger2.d("BatchScanDetailModel", "wareRateInfo: " + result.getRateInfo().toString());
                            Logger2.d("BatchScanDetailModel", "switch to main code: " + result.getItemNum() + " : " + result.getMatnr());
                            // record the ware's own main code instead of the scanned one
                            result.setItemNum(ware.getItemNum());
                            result.setScanPlu(ware.getItemNum());
                            result.setMatnr(null);
                        }

                    }

                    TaskHelper.saveWareCode(new WareCode(ware.getTaskId(),
                            ware.getSkuId(),
                            ware.getId(),
                            ware.getBuyGiftSign(),
                            ware.getWareType(), result.getScanPlu(), result, source));
                }
            }
            // The end time is stamped whenever the scanned count has caught up with the modified
            // count, not only on completion.
            if (pickWareCount == modifiedWareCount) {
                ware.setPickEndTime(String.valueOf(currentTime));
            }
            int status = ware.getWareStatus();
            // On completion, out-of-stock reason and suspension are cleared, status becomes 0,
            // audio becomes 7, and WareCompleteTask runs asynchronously with the caller's
            // callback.
            if (pickWareCount == pickNum) {
                ware.setPickEndTime(String.valueOf(currentTime));
                ware.setWareStatus(0);
                ware.setOosReasonCode(null);
                ware.setOosReasonDesc(null);
                ware.setSuspendStatus(0);
                audioType = 7;
                status = 0;
                AsyncTaskInstrumentation.execute(new WareCompleteTask(this, callback, ware), new Void[0]);
            }
            // Copies the new counts, times, status and code count onto every matching ware in the
            // display groups. scanChangeState is recomputed from the updated ware after its counts
            // change and written to both objects.
            for (GroupWare list : newGroupDetailWare) {
                for (Ware w : list.itemWares) {
                    if (WareUtil.isSameWare(ware, w)) {
                        w.setPickWareCount(pickWareCount);
                        w.setModifiedWareCount(modifiedWareCount);
                        if (pickWareCount == modifiedWareCount) {
                            w.setPickEndTime(String.valueOf(currentTime));
                        }
                        w.setChangeTime(ware.getChangeTime());
                        w.setWareStatus(status);
                        w.getAttchInfo().setWareCodecount(ware.getAttchInfo().getWareCodecount());
                        int update = OrderScanUtil.singleWareUpdate(ware);
                        w.setScanChangeState(update);
                        ware.setScanChangeState(update);
                    }
                }
            }
            // Persisted after the group loop so that the stored ware includes the recomputed
            // scanChangeState.
            TaskHelper.updateWare(ware);
        } else {
            subLogicType = 2;
            audioType = 3;
        }
        return new O2OResult.Builder(27).subLogicType(subLogicType).audioType(audioType).filterWare(ware).build();
    }

    /**
     * Submits the batch, then rereads its unfinished orders through getBatchOrders. Completion
     * holds only if every returned task has pickStatus 13. If no unfinished orders come back, the
     * task list is empty and success is true.
     */
    @Override
    public O2OResult checkSubmitBatch(final String atchId, final long operatorId) {
        // Locks on this instance, so concurrent submits through the same service object run one
        // after another.
        synchronized (this) {
            TaskHelper.submitBatchCompleteTask(atchId, operatorId);
            final O2OResult result = this.getBatchOrders(atchId);
            List<PickTask> pickTasks = null;
            if (result != null) {
                pickTasks = result.pickTasks;
            }
            boolean isCompleted = true;
            if (StringUtil.listHaveValue(pickTasks)) {
                for (PickTask task : pickTasks) {
                    if (task.getPickStatus() != 13) {
                        isCompleted = false;
                        break;
                    }
                }
            }
            return new O2OResult.Builder(33).success(isCompleted).build();
        }
    }

    /**
     * Deletes the code row by id and decrements the ware's code count, keeping it at 0 or above.
     * Example: a count of 1 drops to 0 and the end time is cleared; a count of 0 would go to -1,
     * is clamped to 0, and keeps its end time.
     */
    @Override
    public O2OResult deleteCode(final long l, final Ware ware, List<GroupWare> groupWares) {
        DaoProvider.getWareCodeDao().deleteById(l);
        int pickWCodes = ware.getAttchInfo().getWareCodecount();
        final long currentTime = System.currentTimeMillis();
        ware.setChangeTime(currentTime);
        pickWCodes--;
        if (pickWCodes == 0) {
            ware.setPickEndTime("");
        }
        // The clamp comes after the zero check, so only an exact drop from 1 to 0 clears
        // pickEndTime.
        if (pickWCodes < 0) pickWCodes = 0;
        for (GroupWare groupWare : groupWares) {
            for (Ware w : groupWare.itemWares) {
                if (WareUtil.isSameWare(ware, w)) {
                    w.getAttchInfo().setWareCodecount(pickWCodes);
                    ware.getAttchInfo().setWareCodecount(pickWCodes);
                    w.setPickEndTime(ware.getPickEndTime());
                    w.setChangeTime(ware.getChangeTime());
                    int update = OrderScanUtil.singleWareUpdate(ware);
                    w.setScanChangeState(update);
                    ware.setScanChangeState(update);
                }
            }
        }

        // Persisted after the group sync so that the stored code count and scanChangeState match
        // the display copies.
        TaskHelper.updateWare(ware);
        return new O2OResult.Builder(31).codeCount(pickWCodes).build();
    }

    /**
     * Sorts in place, newest change first, and returns the same list object.
     */
    protected List<Ware> sortByChangeTime(List<Ware> allWare) {
        Collections.sort(allWare, new Comparator<Ware>() {
            @Override
            public int compare(Ware o1, Ware o2) {
                return Long.compare(o2.getChangeTime(), o1.getChangeTime());
            }
        });
        return allWare;
    }

    /**
     * Returns a type-32 result without tasks when the id is null or no unfinished orders exist;
     * otherwise each task gets its wares loaded from the database before it is returned.
     */
    @Override
    public O2OResult getBatchOrders(String s) {
        O2OResult.Builder resultBuilder = new O2OResult.Builder(32);
        if (null == s) {
            return resultBuilder.build();
        }
        List<PickTask> pickTasks = DaoProvider.getPickTaskDao().getOrdersByBatchIdNotComplete(s);
        if (pickTasks == null || pickTasks.size() == 0) {
            return resultBuilder.build();
        }
        for (PickTask pickTask : pickTasks) {
            pickTask.setWares(DaoProvider.getWareDao().listWareByTaskId(pickTask.getTaskId()));
        }
        return resultBuilder.pickTasks(pickTasks).build();
    }

    @Override
    public String getNumbers(String code, int type) {
        return O2OMarketWareUtils.getNumbers(code, type);
    }

    /**
     * Builds a group header with no itemWares assigned, status 0, and a scan count supplied by the
     * caller instead of read from the database.
     */
    public GroupWare groupEmptyWareInfo(final Ware orderWare, int
            wScanCount, int groupState) {
        GroupWare groupWare = new GroupWare();
        groupWare.colorTag = orderWare.getAttchInfo().getOrderColorTag();
        groupWare.taskId = orderWare.getTaskId();
        groupWare.groupState = groupState;
        groupWare.erpStroeId = orderWare.getAttchInfo().getErpStoreId();
        groupWare.venderId = orderWare.getAttchInfo().getVenderId();
        Logger2.d("BatchScanDetailModel", "orderId: " + groupWare.taskId);
        groupWare.wScanCount = wScanCount;
        groupWare.groupWareStatus = 0;
        return groupWare;
    }

    /**
     * Same as the two-argument overload with groupState 0.
     */
    public GroupWare groupWareInfo(List<Ware> orderWares) {
        return groupWareInfo(orderWares, 0);
    }

    /**
     * Sorts in place by order start time, latest first.
     */
    protected List<Ware> sortByOrderStartTime(List<Ware> allWare) {
        Collections.sort(allWare, new Comparator<Ware>() {
            @Override
            public int compare(Ware o1, Ware o2) {
                return Long.compare(o2.getAttchInfo().getOrderStartTime(), o1.getAttchInfo().getOrderStartTime());
            }
        });
        return allWare;
    }

    /**
     * True only when the store type is a WM store, the backhouse type is a backhouse, and
     * ConfigUtil reports that it is not a PribeRix backhouse; every other combination gives false.
     */
    @Override
    public boolean isWumeiBackhouse(int storeType, int backhouseType) {
        wumeiBackhouse = false;
        if (Constants.isWMStore(storeType)) {
            if (Constants.isBackHouse(backhouseType)) {
                if (!ConfigUtil.isPribeRixBackHouse()) {
                    wumeiBackhouse = true;
                }
            }

        }
        return wumeiBackhouse;
    }

    /**
     * Sends the out-of-stock cancel with the fixed value 11 and the given reason id. On success
     * the local order is updated before the callback runs. The callback may be null, and errors
     * are then dropped without logging.
     */
    @Override
    public void oosCancelOrder(LifecycleOwner lifecycleOwner, long orderId, int oosReasonId, final OperationCallback
            callback) {
        OrderApi.cancelOrderOOS(lifecycleOwner, orderId, 11, oosReasonId, new ResultCallback<Void>() {
            @Override
            public void onResult(Void res) {
                OrderApi.updateWhenOrderCanceled(orderId);
                if (callback != null) {
                    callback.onCancelSuccess(true, orderId);
                }
            }

            @Override
            public void onResultError(String errMsg, int code) {
                if (callback != null) {
                    Logger2.d("BatchScanDetailModel", "msg>>>>>>: " + errMsg + " code: " + code);
                    callback.resultFailed(errMsg, code);
                }
            }
        });
    }

    /**
     * A verification error ends the scan first, and a 7-character code then returns type 4 without
     * parsing. An explicit matnr, when given, overrides the parsed matnr, recovery code and item
     * number before the ware lookup.
     */
    @Override
    public O2OResult performCheck(Context context, boolean isFrontPick, String code, int source, List<GroupWare> allGroupWares, String matnr, long taskId) {
        ScanResultHolder holder = PosPreScanManager.ins(context).codeVerify(code);
        if (holder.getErrorMsg() != null) {
            return new O2OResult.Builder(26).subLogicType(1).strValue1(holder.getErrorMsg()).build();
        }
        // The check is on the raw length only, so any 7-character input such as "1234567" returns
        // type 4 carrying the code.
        if (code.length() == 7) {
            return new O2OResult.Builder(4).subLogicType(1).inputCode(code).build();
        }
        PLUParseResult parseResult = holder.getResult();
        if (parseResult != null && !TextUtils.isEmpty(matnr)) {
            parseResult.setMatnr(matnr);
            parseResult.setRecoveryCode(matnr);
            parseResult.setItemNum(matnr);
        }
        return resolveWareByCode(parseResult, context, isFrontPick, code, source, allGroupWares, taskId);
    }

    /**
     * A code that matches the ware is saved, the code count goes up by one, and the groups are
     * synced and persisted: audio 8 for the first code, 6 for later ones, with subLogicType 5. A
     * mismatch saves nothing and returns audio 2 with subLogicType 6.
     */
    @Override
    public O2OResult scanConfirm(PLUParseResult parseResult, boolean isFrontPick, int source, String code, Ware
            chooseWare, List<GroupWare> newGroupDetailWare) {
        parseResult.setSource(source);
        boolean codeMatch = WareUtil.isCodeMatchWare(chooseWare, parseResult);
        int audioType = 2, subLogicType = 6;
        if (codeMatch) {
            TaskHelper.saveWareCode(new WareCode(chooseWare.getTaskId(),
                    chooseWare.getSkuId(),
                    chooseWare.getId(),
                    chooseWare.getBuyGiftSign(), chooseWare.getWareType(), parseResult.getScanPlu(), parseResult, source));
            // finishCount is computed once before the loop, so a ware appearing in several groups
            // gets the same value each time, e.g. a count of 0 becomes 1 everywhere.
            int finishCount = chooseWare.getAttchInfo().getWareCodecount() + 1;
            final long currentTime = System.currentTimeMillis();
            for (GroupWare groupWare : newGroupDetailWare) {
                for (Ware w : groupWare.itemWares) {
                    if (WareUtil.isSameWare(chooseWare, w)) {
                        w.getAttchInfo().setWareCodecount(finishCount);
                        chooseWare.getAttchInfo().setWareCodecount(finishCount);

                        int update = OrderScanUtil.singleWareUpdate(chooseWare);
                        w.setScanChangeState(update);
                        chooseWare.setScanChangeState(update);
                        w.setPickEndTime(String.valueOf(currentTime));
                        chooseWare.setPickEndTime(String.valueOf(currentTime));
                        w.setChangeTime(currentTime);
                        chooseWare.setChangeTime(currentTime);
                    }
                }
            }

            TaskHelper.updateWare(chooseWare);
            audioType = finishCount > 1 ? 6 : 8;
            subLogicType = 5;
        }
        return new O2OResult.Builder(30).filterWare(chooseWare).audioType(audioType).subLogicType(subLogicType).build();
    }

    /**
     * Leaves the pick count unchanged but stamps change and end times, sets the modified count
     * equal to the pick count, and sets status 0 once the pick count reaches pickNum. It returns
     * subLogicType 3 for a partial pick, or 4 with audio 7 for a complete one.
     */
    @Override
    public O2OResult showSSwareResult(final Ware ware, List<GroupWare> newGroupDetailWare) {
        int pickNum = ware.getPickNum();
        int pickWareCount = ware.getPickWareCount();
        final long currentTime = System.currentTimeMillis();
        ware.setChangeTime(currentTime);
        ware.setPickEndTime(String.valueOf(currentTime));
        int status = ware.getWareStatus();
        if (pickWareCount == pickNum) {
            status = 0;
        }
        int audioType = -1;
        for (GroupWare groupWare : newGroupDetailWare) {
            for (Ware w : groupWare.itemWares) {
                if (WareUtil.isSameWare(ware, w)) {
                    w.setPickWareCount(pickWareCount);
                    w.setModifiedWareCount(pickWareCount);
                    ware.setModifiedWareCount(pickWareCount);
                    w.setPickEndTime(String.valueOf(currentTime));
                    w.setWareStatus(status);
                    w.getAttchInfo().setWareCodecount(ware.getAttchInfo().getWareCodecount());
                    int update = OrderScanUtil.singleWareUpdate(ware);
                    w.setScanChangeState(update);
                    ware.setScanChangeState(update);
                    // The ware's own status is updated only inside a match, so it keeps its old
                    // status if no group holds a matching ware.
                    ware.setWareStatus(status);
                }
            }
        }
        // Persisted even when no group matched, which saves the new change and end times.
        TaskHelper.updateWare(ware);
        int subLogicType;
        if (pickWareCount < pickNum) {
            subLogicType = 3;
        } else {
            subLogicType = 4;
            audioType = 7;
        }
        return new O2OResult.Builder(29).subLogicType(subLogicType).filterWare(ware).audioType(audioType).build();
    }

    /**
     * Saves the code, then recounts the stored codes for the ware, so the count reflects the
     * database rather than an increment. Two or more codes give audio 6 and one gives 8; a null
     * list leaves the count at 0 and the audio at -1.
     */
    @Override
    public O2OResult singleSaveCode(List<GroupWare> orderChageWares, Ware filterWare, WareCode wareCode) {
        TaskHelper.saveWareCode(wareCode);
        List<WareCode> wareCodeList = DaoProvider.getWareCodeDao().getWareCodeList(filterWare);
        int codeCount = 0;
        int audioType = -1;
        if (wareCodeList != null) {
            codeCount = wareCodeList.size();
            if (codeCount > 1) {
                audioType = 6;
            } else {
                audioType = 8;
            }
        }
        filterWare.getAttchInfo().setWareCodecount(codeCount);
        for (GroupWare groupWare : orderChageWares) {
            for (Ware w : groupWare.itemWares) {
                // break only leaves the inner loop, so each group updates at most its first
                // matching ware.
                if (WareUtil.isSameWare(w, filterWare)) {
                    w.getAttchInfo().setWareCodecount(filterWare.getAttchInfo().getWareCodecount());
                    break;
                }
            }
        }
        return new O2OResult.Builder(35).filterWare(filterWare).audioType(audioType).build();
    }

    /**
     * Rechecks a ware after a count edit. It counts as finished, with audio 7, when pickNum, the
     * modified count and the pick count are all equal. Example: pickNum 4, modified 4 and picked 4
     * finish; picked 3 does not.
     */
    @Override
    public O2OResult upateDetailStChangeCount(List<GroupWare> newGroupDetailWare, Ware ware) {
        int audioType = -1;
        boolean isFinished = false;
        for (GroupWare list : newGroupDetailWare) {
            for (Ware w : list.itemWares) {
                if (WareUtil.isSameWare(ware, w)) {
                    int pickNum = ware.getPickNum();
                    int pWCount = ware.getPickWareCount();
                    int pMWareCount = ware.getModifiedWareCount();
                    long currentTime = System.currentTimeMillis();
                    ware.setChangeTime(currentTime);
                    if (pickNum == pMWareCount) {
                        if (pWCount == pMWareCount) {
                            audioType = 7;
                            ware.setPickEndTime(String.valueOf(currentTime));
                            isFinished = true;
                        }
                    }
                    w.setModifiedWareCount(pMWareCount);
                    w.setPickWareCount(pWCount);
                    w.setPickEndTime(ware.getPickEndTime());
                    int update = OrderScanUtil.singleWareUpdate(ware);
                    w.setScanChangeState(update);
                    ware.setScanChangeState(update);

                    // Status 0 on the edited ware clears out-of-stock reason and suspension on the
                    // display copy as well.
                    if (ware.getWareStatus() == 0) {
                        w.setWareStatus(0);
                        w.setOosReasonCode(null);
                        w.setOosReasonDesc(null);
                        w.setSuspendStatus(0);
                    }
                }
            }
        }
        // A ware still to be picked but with no recorded code gets one built from its own matnr,
        // with source 2, and its code count is set to 1. If parsing gives no result, nothing is
        // saved.
        if (ware.getPickNum() > 0 && ware.getAttchInfo().getWareCodecount() <= 0) {
            // The application context is used because this method receives no Context.
            ScanResultHolder scanResultHolder = PosPreScanManager.ins(DPApplication.getApplication()).codeVerify(ware.getMatnr());
            PLUParseResult parseResult = scanResultHolder.getResult();
            if (parseResult != null) {
                parseResult.setSource(2);
                parseResult.setMatnr(ware.getMatnr());
                parseResult.setRecoveryCode(ware.getMatnr());
                parseResult.setItemNum(ware.getItemNum());
                parseResult.setScanPlu(ware.getItemNum());
                TaskHelper.saveWareCode(new WareCode(ware.getTaskId(),
                        ware.getSkuId(),
                        ware.getId(),
                        ware.getBuyGiftSign(), ware.getWareType(), parseResult.getScanPlu(), parseResult, 2));

                ware.getAttchInfo().setWareCodecount(1);
            }
        }

        TaskHelper.updateWare(ware);
        return new O2OResult.Builder(34).audioType(audioType).aBoolean1(isFinished).filterWare(ware).build();
    }

    /**
     * Flattens the groups and rebuilds them through the subclass's groupWares; an empty input
     * returns an empty immutable list.
     */
    @Override
    public List<GroupWare> updateAllGroup(List<GroupWare> newGroupDetailWare) {
        if (!StringUtil.listHaveValue(newGroupDetailWare)) {
            return Collections.emptyList();
        }
        List<Ware> orderWares  = flattenWares(newGroupDetailWare);
        return groupWares(orderWares);
    }

    @Override
    public void updateOrderBoxCodes(long taskId, String boxCode) {
        DaoProvider.getPickTaskDao().updateOrderBoxCodes(taskId, boxCode);
    }

    /**
     * A null orderGroup regroups everything. Otherwise each group keeps only the wares whose task
     * id equals the group's taksId, and the result is regrouped with the sorts passed through
     * unchanged. Streams need API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public O2OResult updateOrderGroup(List<GroupWare> allGroupWares, List<WareSort> allWareSorts, PickTaskGroup orderGroup) {
        if (orderGroup == null) {
            return new O2OResult.Builder(43).WareSorts(allWareSorts).groupWares(updateAllGroup(allGroupWares)).build();
        }
        List<GroupWare> orderGroupWares = new ArrayList<>();
        for (GroupWare orderChageWare : allGroupWares) {
            GroupWare groupWare = new GroupWare();
            groupWare.itemWares = new ArrayList<>();
            // Groups without wares are skipped, but groups whose wares all belong to other tasks
            // are still added with an empty list.
            if (!StringUtil.listHaveValue(orderChageWare.itemWares)) {
                continue;
            }
            List<Ware> orderWares = orderChageWare.itemWares.stream().filter(w -> w.getTaskId() == orderGroup.taksId).collect(Collectors.toList());
            // Inserting at index size() is the same as appending.
            groupWare.itemWares.addAll(groupWare.itemWares.size(), orderWares);
            orderGroupWares.add(groupWare);
        }
        return new O2OResult.Builder(43).WareSorts(allWareSorts).groupWares(updateAllGroup(orderGroupWares)).build();
    }

    /**
     * Marks the chosen sort by equals, at both the top level and one nested level, and recomputes
     * each sort's state through the subclass. It then filters the groups by the chosen sort and
     * regroups them.
     */
    @Override
    public O2OResult updateSortGroup(List<GroupWare> allGroupWares, List<WareSort>
            allWareSorts, WareSort wareSort) {
        for (WareSort sort : allWareSorts) {
            sort.choosed = ObjectsCompat.equals(sort, wareSort);
            sort.sortState = computeSortState(allGroupWares, sort);
            if (StringUtil.listHaveValue(sort.getWareSortList())) {
                for (WareSort tempSort : sort.getWareSortList()) {
                    tempSort.choosed = ObjectsCompat.equals(tempSort, wareSort);
                    tempSort.sortState = computeSortState(allGroupWares, tempSort);
                }
            }
        }
        List<GroupWare> filterGroupWares = getFilterGroupWares(allGroupWares, wareSort);
        return new O2OResult.Builder(43).WareSorts(allWareSorts).groupWares(updateAllGroup(filterGroupWares)).build();
    }

    /**
     * The header fields come from the first ware, and the ware list is stored as the same list
     * object. The status comes from getGroupWareStatus and the scan count from a database count of
     * waiting wares for the task; an empty list gives null.
     */
    public GroupWare groupWareInfo(List<Ware> orderWares, int groupState) {
        if (StringUtil.listHaveValue(orderWares)) {
            GroupWare groupWare = new GroupWare();
            groupWare.colorTag = orderWares.get(0).getAttchInfo().getOrderColorTag();
            groupWare.taskId = orderWares.get(0).getTaskId();
            groupWare.groupState = groupState;
            groupWare.itemWares = orderWares;
            groupWare.erpStroeId = orderWares.get(0).getAttchInfo().getErpStoreId();
            groupWare.venderId = orderWares.get(0).getAttchInfo().getVenderId();
            Logger2.d("BatchScanDetailModel", "orderId: " + groupWare.taskId);
            groupWare.groupWareStatus = getGroupWareStatus(orderWares);
            groupWare.wScanCount = DaoProvider.getWareDao().countWaitScanWares(groupWare.taskId);
            return groupWare;
        }
        return null;
    }

    @Override
    public abstract O2OResult cancelOrderSortUpdate(String batchId, List<WareSort> allWareSorts, WareSort wareSort);

    /**
     * Called by updateSortGroup once for every top-level and nested sort, so it runs on each sort
     * tap.
     */
    protected abstract int computeSortState(List<GroupWare> allGroupWares, WareSort wareSort);

    @Override
    public abstract void doWareOrder(List<Ware> wares);

    @Override
    public abstract O2OResult findAllSortDatas(String batchId, WareSort wareSort);

    /**
     * This base has no front-scan pre-check and returns null.
     */
    @Override
    public O2OResult fsPreCheckCode(Ware chooseWare, PLUParseResult parseResult) {
        return null;
    }

    /**
     * Supplies the groups that updateSortGroup regroups for the chosen sort.
     */
    protected abstract List<GroupWare> getFilterGroupWares(List<GroupWare> allGroupWares, WareSort wareSort);

    @Override
    public abstract PickStoreConfig getpickStoreConfig();

    /**
     * Rebuilds groups from a flat ware list; updateAllGroup and the order and sort updates all end
     * here.
     */
    @Override
    public abstract List<GroupWare> groupWares(List<Ware> wares);

    @Override
    public abstract O2OResult reloadData(String batchId, List<WareSort> allWareSorts, WareSort wareSort);
}
