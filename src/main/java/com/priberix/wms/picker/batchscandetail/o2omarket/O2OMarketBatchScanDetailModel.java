/*
 * Builds the data for a batch picking detail screen. It loads a task's wares, splits them into
 * back-room wares (storeHouse 2) and shop-floor wares, orders them with help from two remote
 * sorting services, and derives the category tabs and pick groups to show. findAllSortDatas is the
 * hub: it calls sortAndMergeWares, then buildPickTaskGroups, buildWareSorts and
 * buildCategorySorts, computes each tab's state, and filters the wares by the chosen tab.
 * reloadData and cancelOrderSortUpdate call findAllSortDatas with the all-sort tab and then refill
 * the caller's tab list in place before calling updateSortGroup. The sorting steps write onto the
 * Ware objects they receive (sort tab, place info, ranking, replenish status), so later steps read
 * values that earlier steps set.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.ObjectsCompat;

import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.api.BaseUserParam;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.ProxyRequest;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickStoreConfig;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.CategorySortingParams;
import com.priberix.wms.picker.network.params.CategorySortingResponse;
import com.priberix.wms.picker.network.params.WareReplenishInfo;
import com.priberix.wms.picker.network.params.WareSortingParams;
import com.priberix.wms.picker.network.params.WareSortingResponse;
import com.priberix.wms.picker.network.params.WareSortingVo;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.google.gson.reflect.TypeToken;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Holds no fields of its own: all state travels through method arguments and the Ware objects. It
 * leans on inherited helpers such as loadWaresByTask, groupWareInfo, updateSortGroup and
 * updateAllGroup.
 */
public class O2OMarketBatchScanDetailModel extends AbstractBatchScanDetail {
    /**
     * Gives each ware a WareSort built from its own sort name, sort code and storehouse, then
     * returns the distinct tabs in first-seen order. The LinkedHashSet collapses equal WareSorts,
     * so ten wares in two categories yield two tabs. Null or empty input returns an immutable
     * empty list, and no ware is touched.
     */
    private List<WareSort> buildWareSorts(List<Ware> waresList) {
        if (!StringUtil.listHaveValue(waresList)) {
            return Collections.emptyList();
        }
        Set<WareSort> wareSets = new LinkedHashSet<>();
        for (Ware ware : waresList) {
            ware.setWareSort(new WareSort(ware.getSortName(), ware.getSortCode(), ware.getStoreHouse()));
            wareSets.add(ware.getWareSort());
        }
        return new ArrayList<>(wareSets);
    }

    /**
     * 大库商品按sortOrder排序在前；门店备货商品按接口返回的陈列顺序排序，匹配不到的排在后面
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private List<Ware> sortAndMergeWares(List<Ware> waresList, List<Ware> backRoomWareList, List<Ware> marketWareList) {
        //区分大库和门店
        LinkedHashMap<Integer, List<Ware>> warehouseGroupedMap = waresList.stream()
                .collect(Collectors.groupingBy(Ware::getStoreHouse, LinkedHashMap::new, Collectors.toList()));
        // Fills the caller's backRoomWareList and marketWareList as side outputs and returns
        // back-room wares followed by market wares. Both lists are expected to be empty on entry.
        // waresList must be non-empty, because the service parameters read waresList.get(0).
        // Storehouse 2 goes to the back-room list; every other storehouse value is appended to the
        // market list in the order the groups were first seen.
        for (Integer warehouse : warehouseGroupedMap.keySet()) {
            if (warehouse == 2) {
                backRoomWareList.addAll(warehouseGroupedMap.get(2));
            } else {
                marketWareList.addAll(marketWareList.size(), warehouseGroupedMap.get(warehouse));
            }
        }
        // 对大库商品排序
        Collections.sort(backRoomWareList, new Comparator<Ware>() {
            @Override
            public int compare(Ware o1, Ware o2) {
                // Wares with an empty sortOrder go last, and the rest sort numerically ascending,
                // so "3" comes before "12", unlike a string comparison. An empty sortOrder against
                // "5" returns 1 and places the empty one after.
                try {
                    if (TextUtils.isEmpty(o1.getSortOrder()) && TextUtils.isEmpty(o2.getSortOrder())) {
                        return 0;
                    } else if (TextUtils.isEmpty(o1.getSortOrder())) {
                        return 1;
                    } else if (TextUtils.isEmpty(o2.getSortOrder())) {
                        return -1;
                    } else if (Integer.parseInt(o1.getSortOrder()) > Integer.parseInt(o2.getSortOrder())) {
                        return 1;
                    } else if (Integer.parseInt(o1.getSortOrder()) < Integer.parseInt(o2.getSortOrder())) {
                        return -1;
                    } else {
                        if (Integer.parseInt(o1.getSortOrder()) == Integer.parseInt(o2.getSortOrder())) {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                }
                // Reached only when Integer.parseInt throws on a non-numeric sortOrder. The pair
                // is then ordered by ware id, lowest first.
                return o1.getId() <= o2.getId() ? -1 : 1;

            }
        });
        // Receives only non-back-room wares, in the display order that the getWareSorting response
        // gives.
        List<Ware> finalList = new ArrayList<>();
        // 对门店备货商品排序
        LinkedHashMap<String, List<Ware>> erpItemCodeGropedMap = waresList.stream()
                .collect(Collectors.groupingBy(Ware::getMatnr, LinkedHashMap::new, Collectors.toList()));
        // The grouping keys (matnr item codes and skuIds) form the request, so each distinct code
        // is sent once, whatever its storehouse.
        LinkedHashMap<Long, List<Ware>> skuIdGropedMap = waresList.stream()
                .collect(Collectors.groupingBy(Ware::getSkuId, LinkedHashMap::new, Collectors.toList()));
        // The vendor and ERP store come from the first ware only, so the request assumes all wares
        // in the task share them.
        WareSortingParams wareSortingParams = new WareSortingParams(waresList.get(0).getAttchInfo().getVenderId(),
                waresList.get(0).getAttchInfo().getErpStoreId(),
                erpItemCodeGropedMap.keySet(), skuIdGropedMap.keySet());
        // The result is cast to WareSortingResponse. A null response skips both enrichment steps
        // below and leaves the market wares in their grouped order.
        WareSortingResponse wareSortingResponse = (WareSortingResponse) ApiClient.requestSync(new ProxyRequest("priberix-fulfillment-produce-external-web-CategorySortingDubboService-getWareSorting",
                wareSortingParams), TypeToken.getParameterized(WareSortingResponse.class).getType());
        if (wareSortingResponse != null && StringUtil.listHaveValue(wareSortingResponse.leadHouseWareSortingInfos)) {
            // Every ware with the returned skuId gets the response-wide pickReplenishFlag and that
            // sku's replenishStatus.
            for (WareReplenishInfo replenishInfo : wareSortingResponse.leadHouseWareSortingInfos) {
                for (Ware ware : skuIdGropedMap.get(replenishInfo.skuId)) {
                    ware.getAttchInfo().setPickReplenishFlag(wareSortingResponse.pickReplenishFlag);
                    ware.setReplenishStatus(replenishInfo.replenishStatus);
                }
            }
        }

        // Records item codes already placed by the service order, so the second pass appends only
        // the remaining ones.
        ArraySet matchedItemCode = new ArraySet<>();
        if (wareSortingResponse != null && wareSortingResponse.wareSortingInfos != null && wareSortingResponse.wareSortingInfos.size() > 0) {
            for (WareSortingVo wareSortingVo : wareSortingResponse.wareSortingInfos) {
                // Place info and ranking are written onto every ware of the item code, back-room
                // ones included, but only non-back-room wares enter finalList. Example: item code
                // A has one ware in storehouse 1 and one in storehouse 2; both get the place info,
                // only the first is added, and A is marked matched.
                List<Ware> itemCodeGroup = erpItemCodeGropedMap.get(wareSortingVo.itemCode);
                List<Ware> itemCodeMarketGroup = new ArrayList<>();// 售卖陈列商品列表
                for (Ware item : itemCodeGroup) {
                    item.getAttchInfo().setPlaceInfo(wareSortingVo.placeInfo);
                    item.getAttchInfo().setRanking(wareSortingVo.ranking);
                    if (item.getStoreHouse() != 2) {
                        itemCodeMarketGroup.add(item);
                    }
                }
                if (StringUtil.listHaveValue(itemCodeMarketGroup)) {
                    finalList.addAll(finalList.size(), itemCodeMarketGroup);
                    matchedItemCode.add(wareSortingVo.itemCode);
                }
            }
            // Item codes the service did not return follow in the order they first appear in
            // waresList. Back-room wares are again filtered out.
            for (String itemCode : erpItemCodeGropedMap.keySet()) {
                if (!(matchedItemCode.contains(itemCode))) {
                    for (Ware item : erpItemCodeGropedMap.get(itemCode)) {
                        if (item.getStoreHouse() != 2) {
                            finalList.add(item);
                        }
                    }
                }
            }
        } else {
            // With no display order returned, market wares keep the storehouse-grouped order from
            // the split above.
            finalList.addAll(marketWareList);
        }
        // Example: back-room [b(sortOrder 5), b(sortOrder 2)] and market [m1, m2] give [b2, b5,
        // m1, m2].
        List<Ware> showList = new ArrayList<>();
        showList.addAll(backRoomWareList);
        showList.addAll(backRoomWareList.size(), finalList);
        return showList;

    }

    /**
     * Builds the shop-floor category tabs. Wares with orderProductionType 11 are held apart. When
     * the other wares span more than one category, getCategorySorting ranks those categories;
     * unranked codes follow in first-seen order. With no such type-11 wares that ranked list is
     * final. Otherwise tabs for the type-11 wares' categories are appended. When nothing was
     * ranked (a single category, an empty response or a caught exception), every ware's category
     * is listed in first-seen order.
     */
    private List<WareSort> buildCategorySorts(List<Ware> waresList) {
        if (!StringUtil.listHaveValue(waresList)) {
            return Collections.emptyList();
        }
        List<WareSort> wareSorts = new ArrayList<>();
        List<Ware> orderProWareList = new ArrayList<>();
        try {
            Set<String> categorySortIds = new HashSet<>();
            // Maps sort code to [sort name, storehouse as text]. A later ware with the same code
            // overwrites the pair but keeps the key's first position, because LinkedHashMap keeps
            // insertion order on re-put.
            Map<String, String[]> categoryInfo = new LinkedHashMap<>();
            for (Ware ware : waresList) {
                WareSort wareSort = new WareSort(ware.getSortName(), ware.getSortCode(), ware.getStoreHouse());
                ware.setWareSort(wareSort);
                if (ware.getAttchInfo().getOrderProductionType() == 11) {
                    orderProWareList.add(ware);
                } else {
                    categorySortIds.add(ware.getSortCode());
                    categoryInfo.put(ware.getSortCode(), new String[]{
                            ware.getSortName(), ware.getStoreHouse() + ""});
                }
            }

            // 是否需要根据商品分类排序
            if (categorySortIds.size() > 1) {
                // Only reached with two or more categories; one category needs no remote ranking
                // and falls through to the first-seen fallback.
                CategorySortingParams categorySortingParams = new CategorySortingParams(
                        waresList.get(0).getAttchInfo().getVenderId(),
                        waresList.get(0).getAttchInfo().getErpStoreId(),
                        1, 1, categorySortIds);
                CategorySortingResponse categorySortingResponse = (CategorySortingResponse) ApiClient.requestSync(new ProxyRequest("priberix-fulfillment-produce-external-web-CategorySortingDubboService-getCategorySorting",
                        categorySortingParams), TypeToken.getParameterized(CategorySortingResponse.class).getType());
                if (categorySortingResponse != null && categorySortingResponse.categorySortingInfos != null
                        && categorySortingResponse.categorySortingInfos.size() > 0) {
                    // The service maps sort code to rank, and entries are ordered by ascending
                    // rank. Example: {A: 3, B: 1} gives B then A. A null rank makes compareTo
                    // throw before any tab is added, so the catch leaves wareSorts empty and the
                    // fallback lists all categories.
                    List<Map.Entry<String, Integer>> categorySortList = new ArrayList<>(categorySortingResponse.categorySortingInfos.entrySet());
                    Collections.sort(categorySortList, new Comparator<Map.Entry<String, Integer>>() {
                        @Override
                        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                            return o1.getValue().compareTo(o2.getValue());
                        }
                    });
                    for (Map.Entry<String, Integer> entry : categorySortList) {
                        // Codes the service returns that are not in this task are skipped.
                        // Removing placed codes leaves only unranked ones for the loop below.
                        if ((categoryInfo.get(entry.getKey())) != null) {
                            wareSorts.add(new WareSort(categoryInfo.get(entry.getKey())[0],
                                    entry.getKey(), Integer.parseInt(categoryInfo.get(entry.getKey())[1])));
                            categoryInfo.remove(entry.getKey());
                        }
                    }
                    if (categoryInfo.size() > 0) {
                        for (String key : categoryInfo.keySet()) {
                            wareSorts.add(new WareSort(categoryInfo.get(key)[0],
                                    key, Integer.parseInt(categoryInfo.get(key)[1])));
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The error is logged and the method carries on with whatever wareSorts holds.
            Logger2.e("PLog", "sortFromBatchWareList", e);
        }
        if (wareSorts.size() > 0 && orderProWareList.size() == 0) {
            return wareSorts;
        }
        List<Ware> tempwaresList = null;
        // Ranked tabs plus type-11 wares: only the type-11 categories are appended after the
        // ranked ones. With no ranked tabs, every ware's category is used, type-11 included.
        if (wareSorts.size() > 0 && orderProWareList.size() > 0) {
            tempwaresList = orderProWareList;
        } else {
            tempwaresList = waresList;
        }
        Map<String, String[]> mapSort = new LinkedHashMap<>();
        for (Ware ware : tempwaresList) {
            mapSort.put(ware.getSortCode(),
                    new String[]{ware.getSortName(), ware.getStoreHouse() + ""});
        }
        Set<Map.Entry<String, String[]>> entrySet = mapSort.entrySet();
        for (Map.Entry<String, String[]> entry : entrySet) {
            wareSorts.add(new WareSort(entry.getValue()[0], entry.getKey(), Integer.parseInt(entry.getValue()[1])));
        }
        return wareSorts;
    }

    /**
     * 按任务构造分组数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private List<PickTaskGroup> buildPickTaskGroups(List<Ware> batchModelList) {
        // Returns null when box-code scanning is off; findAllSortDatas passes that null straight
        // into the result builder. Wares are grouped by task id in first-seen order. The final
        // sorted() call uses PickTaskGroup's natural ordering, so that type must implement
        // Comparable.
        if (!ConfigUtil.isScanBoxCode()) {
            return null;
        }
        List<PickTaskGroup> pickTaskGroups = new ArrayList<>();
        //root的key为taskId
        LinkedHashMap<Long, List<Ware>> root = batchModelList.stream().collect(Collectors.groupingBy(Ware::getTaskId, LinkedHashMap::new,
                Collectors.toList()));
        // Collectors.toMap throws on duplicate keys unless given a merge function. Keeping newInfo
        // means the last ware of each task supplies the box codes. Example: task 7 with wares w1
        // then w2 takes w2's attach info.
        Map<Long, BatchAttachWareInfo> collect = batchModelList.stream().collect(Collectors.toMap(Ware::getTaskId,
                Ware::getAttchInfo, (oldInfo, newInfo) -> newInfo));

        root.forEach((key, value) -> {
            PickTaskGroup pickTaskGroup = new PickTaskGroup();
            pickTaskGroup.taksId = key;
            // The group name is the first ware's orderColorTag plus one, as text, so tag 0 becomes
            // "1".
            pickTaskGroup.orderName = "" + (value.get(0).getAttchInfo().getOrderColorTag() + 1);
            pickTaskGroup.groupWares = value;
            pickTaskGroup.groupboxCode = collect.get(key).getBoxCodes();
            pickTaskGroups.add(pickTaskGroup);
        });
        return pickTaskGroups.stream().sorted().collect(Collectors.toList());
    }

    /**
     * Merge rule for two wares of the same task in buildPickTaskGroups: the later ware's info wins.
     */
    static BatchAttachWareInfo mergeAttachWareInfo(BatchAttachWareInfo oldInfo, BatchAttachWareInfo newInfo) {
        return newInfo;
    }

    /**
     * Reloads everything with the all-sort tab and refills the caller's wareSortList in place, so
     * any holder of that list reference sees the new tabs. It keeps curWareSort if still present,
     * otherwise it takes the first tab, and returns the updateSortGroup result tagged with
     * logicType 45 plus the full groups and task groups.
     */
    @Override
    public O2OResult cancelOrderSortUpdate(String taskId, List<WareSort> wareSortList, WareSort curWareSort) {
        //重新获取分组商品
        O2OResult result = findAllSortDatas(taskId, WareSort.allSort());
        List<GroupWare> groupWareList = result.groupWares;
        List<WareSort> wareSorts = result.sorts;
        wareSortList.clear();
        if (StringUtil.listHaveValue(wareSorts)) {
            wareSortList.addAll(wareSorts);
        }
        // contains checks only the top-level entries built by findAllSortDatas (all, BackRoom,
        // ShopFloor), not the category tabs nested inside them. When the list is empty, the passed
        // tab is kept. Reassigning the parameter is visible to the caller only through
        // sortResult.curWareSort.
        if (!wareSortList.isEmpty() && !wareSortList.contains(curWareSort)) {
            curWareSort = wareSortList.get(0);
        }
        O2OResult sortResult = updateSortGroup(groupWareList, wareSortList, curWareSort);
        sortResult.logicType = 45;
        sortResult.totalGroupWares = groupWareList;
        sortResult.pickTaskGroupList = result.pickTaskGroupList;
        sortResult.curWareSort = curWareSort;
        return sortResult;
    }

    /**
     * 计算分类下商品的状态
     */
    @Override
    protected int computeSortState(List<GroupWare> totalGroupWares, WareSort wareSort) {
        // A tab whose sortCode equals Constants.minValueText takes every ware; any other tab takes
        // only wares whose WareSort equals it. Null or empty groups give an empty list, and
        // OrderScanUtil.getOrderChangeState turns the collected wares into the state.
        List<Ware> waresTemp = new ArrayList<>();
        if (StringUtil.listHaveValue(totalGroupWares)) {
            for (GroupWare groupWare : totalGroupWares) {
                for (Ware ware : groupWare.itemWares) {
                    if (!ObjectsCompat.equals(wareSort.sortCode, Constants.minValueText) && !ObjectsCompat.equals(ware.getWareSort(), wareSort)) {
                        continue;
                    }
                    waresTemp.add(ware);
                }
            }
        }
        return OrderScanUtil.getOrderChangeState(waresTemp);
    }

    @Override
    public void doWareOrder(List<Ware> sourceList) {
        // Reorders sourceList in place. Wares with a ware-house code come first, ascending by the
        // number from filterWareHouseCodeInt; wares whose WareSort equals noHouseCodeSort come
        // after, ordered by their mc order. A null or empty list is left untouched.
        if (StringUtil.listHaveValue(sourceList)) {
            List<Ware> finalDstList = new ArrayList<>();
            // 分区工作
            List<Ware> noHouseCodeWares = new ArrayList<>();
            List<Ware> houseCodeWares = new ArrayList<>();
            WareSort noWareSort = WareSort.noHouseCodeSort();
            for (Ware ware : sourceList) {
                if (ObjectsCompat.equals(noWareSort, ware.getWareSort())) {
                    noHouseCodeWares.add(ware);
                } else {
                    houseCodeWares.add(ware);
                }
            }
            // Clearing and refilling keeps the caller's list instance instead of returning a new
            // one.
            sourceList.clear();
            if (StringUtil.listHaveValue(houseCodeWares)) {
                try {
                    Collections.sort(houseCodeWares, new Comparator<Ware>() {
                        @Override
                        public int compare(Ware lhs, Ware rhs) {
                            Integer lhsOrder = Integer.valueOf(O2OMarketWareUtils.filterWareHouseCodeInt(lhs.getWareHouseCode()));
                            Integer rhsOrder = Integer.valueOf(O2OMarketWareUtils.filterWareHouseCodeInt(rhs.getWareHouseCode()));
                            return lhsOrder.compareTo(rhsOrder);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finalDstList.addAll(houseCodeWares);
            }
            if (StringUtil.listHaveValue(noHouseCodeWares)) {
                try {
                    Collections.sort(noHouseCodeWares, new Comparator<Ware>() {
                        @Override
                        public int compare(Ware lhs, Ware rhs) {
                            String lhsOrder = O2OMarketWareUtils.getMcOrder(lhs);
                            String rhsOrder = O2OMarketWareUtils.getMcOrder(rhs);
                            // Plain string comparison, so "10" sorts before "9". When either order
                            // is empty the pair counts as equal.
                            if (!StringUtil.isEmpty(lhsOrder) && !StringUtil.isEmpty(rhsOrder)) {
                                return lhsOrder.compareTo(rhsOrder);
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finalDstList.addAll(noHouseCodeWares);
            }
            sourceList.addAll(finalDstList);
        }
    }

    /**
     * Loads the task's wares and builds the tabs, the task groups and one group holding all wares,
     * then filters by the requested tab. Below API 24 no sorting or task grouping runs and both
     * split lists stay empty, so no tabs are built. An empty task leaves the groups null, which
     * getFilterGroupWares turns into an empty list, and leaves the tab list null.
     */
    @Override
    public O2OResult findAllSortDatas(String pickTaskId, WareSort wareSort) {
        List<GroupWare> groupWaresList = null;
        List<WareSort> wareSortList = null;
        List<PickTaskGroup> pickTaskGroups = null;
        List<Ware> batchModelList = loadWaresByTask(pickTaskId);
        if (StringUtil.listHaveValue(batchModelList)) {
            List<Ware> backRoomWareList = new ArrayList<>();
            List<Ware> masketWareList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                batchModelList = sortAndMergeWares(batchModelList, backRoomWareList, masketWareList);
                pickTaskGroups = buildPickTaskGroups(batchModelList);
            }
            List<WareSort> wareSortsSrc = new ArrayList<>();
            wareSortList = new ArrayList<>();
            groupWaresList = new ArrayList<>();
            wareSortsSrc.addAll(buildWareSorts(backRoomWareList));
            wareSortsSrc.addAll(buildCategorySorts(masketWareList));
            groupWaresList.add(groupWareInfo(batchModelList));
            WareSort wareSortBackRoom = null;
            WareSort wareSortMarket = null;
            // Each category tab gets its state and chosen flag, then goes under a BackRoom or
            // ShopFloor parent that is created when its first child arrives. Back-room tabs come
            // first in wareSortsSrc, so BackRoom precedes ShopFloor when both exist.
            for (WareSort wareSort1 : wareSortsSrc) {
                wareSort1.sortState = computeSortState(groupWaresList, wareSort1);
                wareSort1.choosed = ObjectsCompat.equals(wareSort, wareSort1);
                if (wareSort1.storeHouse == 2) {
                    if (wareSortBackRoom == null) {
                        wareSortBackRoom = new WareSort(PickerAppHelper.getString(R.string.sort_back_room_tag), "BackRoom");
                        wareSortList.add(wareSortBackRoom);
                    }
                    wareSortBackRoom.getWareSortList().add(wareSort1);
                } else {
                    if (wareSortMarket == null) {
                        wareSortMarket = new WareSort(PickerAppHelper.getString(R.string.sort_shop_floor_tag), "ShopFloor");
                        wareSortList.add(wareSortMarket);
                    }
                    wareSortMarket.getWareSortList().add(wareSort1);
                }
            }
            // 末尾加了全部后，再把全部移到首位
            if (wareSortList.size() > 1) {
                wareSortList.add(WareSort.allSort());
                WareSort[] wareSortArr = wareSortList.toArray(new WareSort[wareSortList.size()]);
                wareSortList.clear();
                wareSortList.add(wareSortArr[wareSortArr.length - 1]);
                for (int i = 0; i < wareSortArr.length - 1; i++) {
                    wareSortList.add(wareSortArr[i]);
                }
            }
        }

        O2OResult.Builder builder = new O2OResult.Builder(1);
        // Filtering happens before updateAllGroup, so the group update sees only the wares of the
        // requested tab.
        groupWaresList = getFilterGroupWares(groupWaresList, wareSort);
        groupWaresList = updateAllGroup(groupWaresList);
        return builder.groupWares(groupWaresList).groupByOrdierId(pickTaskGroups).WareSorts(wareSortList).success(true).build();
    }

    @Override
    public List<GroupWare> getFilterGroupWares(List<GroupWare> groupWares, WareSort wareSort) {
        if (!StringUtil.listHaveValue(groupWares)) {
            return Collections.emptyList();
        }
        // Each input group yields a new GroupWare that carries only itemWares, so the output has
        // as many groups as the input, even where a group matched nothing. Other fields of the
        // source group are not carried over. The three tests below are independent checks for the
        // all tab, the ShopFloor parent and the BackRoom parent.
        List<GroupWare> filterList = new ArrayList<>();
        for (GroupWare group : groupWares) {
            GroupWare filterGroup = new GroupWare();
            // A freshly constructed GroupWare may have no itemWares list, so one is created before
            // adding.
            if (filterGroup.itemWares == null) {
                filterGroup.itemWares = new ArrayList<>();
            }
            for (Ware ware : group.itemWares) {
                // 点获取全部，判断当前ware的排序在不在全部里面
                if (ObjectsCompat.equals(wareSort.sortCode, Constants.minValueText) || ObjectsCompat.equals(ware.getWareSort(), wareSort)) {
                    filterGroup.itemWares.add(ware);
                }
                // 点获取门店，判断当前ware是不是门店备货
                if (ObjectsCompat.equals(wareSort.sortCode, "ShopFloor") && !ware.isBackStoreHouse()) {
                    filterGroup.itemWares.add(ware);
                }
                // 点获取大库，判断当前ware是不是大库
                if (ObjectsCompat.equals(wareSort.sortCode, "BackRoom") && ware.isBackStoreHouse()) {
                    filterGroup.itemWares.add(ware);
                }
            }
            filterList.add(filterGroup);
        }
        return filterList;
    }

    @Override
    public PickStoreConfig getpickStoreConfig() {
        // Returns null when the request throws or yields nothing, so callers must handle a null
        // config.
        PickStoreConfig pickStoreConfig = null;
        try {
            AppProxyParamWrapper proxyParamWrapper = AppProxyParamWrapper.train(new BaseUserParam());
            pickStoreConfig = (PickStoreConfig) ApiClient.requestSync(new ProxyRequest("priberix-fulfillment-pick-api-ConfigDubbo-getPickStoreConfig",
                    proxyParamWrapper), TypeToken.getParameterized(PickStoreConfig.class).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pickStoreConfig;
    }

    /**
     * 对商品按拣货状态进行分组
     */
    @Override
    public List<GroupWare> groupWares(List<Ware> batchModelList) {
        // Splits wares by scan change state. States 1 and 3 build one group of type 1: state-1
        // wares with a house code, then those without (split by filterWareList), then state-3
        // wares by order start time. State-2 wares form one type-2 group per task, sorted by
        // change time. Wares with any other state are dropped.
        if (!(StringUtil.listHaveValue(batchModelList))) {
            return Collections.emptyList();
        }
        WareUtil.printLogs("BatchScanDetailModel", "groupWares before", batchModelList);
        // 按拣货状态（1、2、3）拆分
        List<Ware> oldGoodWareList = new ArrayList<>();//老货
        List<Ware> newGoodWareList = new ArrayList<>();//新货
        SparseArray<List<Ware>> changeWareArray = new SparseArray<>(); // 按任务分组
        SimpleArrayMap<Long, Ware> taskWareMap = new ArrayMap<>(); // 每个任务的最后一个商品
        // Keys of changeWareArray count up from 0 in the order tasks first show a state-2 ware,
        // and SparseArray iterates keys ascending, so change groups follow first-seen task order.
        int id = 0;
        //区分出老货,新货,换货
        for (Ware ware : batchModelList) {
            // put overwrites, so each task keeps its last ware, which serves as the template for
            // the empty group below.
            taskWareMap.put(ware.getTaskId(), ware);
            switch (ware.getScanChangeState()) {
                case 1:
                    oldGoodWareList.add(ware);
                    break;
                case 2:
                    boolean hasSameTask = false;
                    // Finds the existing list by comparing task ids with its first ware. Example:
                    // state-2 wares of tasks 5, 6, 5 give key 0 = [5a, 5b] and key 1 = [6a].
                    for (int index = 0; index < changeWareArray.size(); index++) {
                        List<Ware> value = changeWareArray.valueAt(index);
                        Ware firstWare = value.get(0);
                        if (firstWare.getTaskId() == ware.getTaskId()) {
                            value.add(ware);
                            changeWareArray.put(changeWareArray.keyAt(index), value);
                            hasSameTask = true;
                        }
                    }
                    if (!hasSameTask) {
                        List<Ware> values = new ArrayList<Ware>();
                        values.add(ware);
                        changeWareArray.put(id, values);
                        id++;
                    }
                    break;
                case 3:
                    newGoodWareList.add(ware);
                    break;
                default:
                    break;
            }
        }
        List<GroupWare> dstList = new ArrayList<>();
        List<Ware> groupWareList = new ArrayList<>();
        ArrayList<Ware> noHouseCodeList = new ArrayList<>();
        ArrayList<Ware> houseCodeList = new ArrayList<>();
        O2OMarketWareUtils.filterWareList(this, oldGoodWareList, houseCodeList, noHouseCodeList);
        groupWareList.addAll(houseCodeList);
        groupWareList.addAll(noHouseCodeList);
        if (StringUtil.listHaveValue(newGoodWareList)) {
            //按创建日期排序
            sortByOrderStartTime(newGoodWareList);
            groupWareList.addAll(newGoodWareList);
        }
        if (StringUtil.listHaveValue(groupWareList)) {
            GroupWare group = groupWareInfo(groupWareList, 1);
            if (group != null) {
                dstList.add(group);
            }
        }
        if (StringUtil.spArrayHaveValue(changeWareArray)) {
            for (int index = 0; index < changeWareArray.size(); index++) {
                List<Ware> value = changeWareArray.valueAt(index);
                sortByChangeTime(value);
                GroupWare group = groupWareInfo(value, 2);
                if (group != null) {
                    dstList.add(group);
                }
            }
        } else {
            // 没有换货时，为仍有待扫描商品的任务添加空分组
            for (int index = 0; index < taskWareMap.size(); index++) {
                int waiteGroupWare = DaoProvider.getWareDao().countWaitScanWares(taskWareMap.keyAt(index));
                if (waiteGroupWare > 0) {
                    dstList.add(groupEmptyWareInfo(taskWareMap.valueAt(index), waiteGroupWare, 2));
                }
            }
        }
        return dstList;
    }

    /**
     * Same reload as cancelOrderSortUpdate, but it keeps curWareSort even when the new tabs no
     * longer contain it. It tags the result with subLogicType 44 and does not set curWareSort on
     * it.
     */
    @Override
    public O2OResult reloadData(String pickTaskId, List<WareSort> wareSortList, WareSort curWareSort) {
        //重新获取分组商品，支持定时刷新商品
        O2OResult result = findAllSortDatas(pickTaskId, WareSort.allSort());
        List<GroupWare> groupWareList = result.groupWares;
        List<WareSort> wareSorts = result.sorts;
        wareSortList.clear();
        if (StringUtil.listHaveValue(wareSorts)) {
            wareSortList.addAll(wareSorts);
        }
        O2OResult sortResult = updateSortGroup(groupWareList, wareSortList, curWareSort);
        sortResult.subLogicType = 44;
        sortResult.totalGroupWares = groupWareList;
        sortResult.pickTaskGroupList = result.pickTaskGroupList;
        return sortResult;
    }
}
