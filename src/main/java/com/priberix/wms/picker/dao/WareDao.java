package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.Ware_;
import com.priberix.wms.picker.util.StringUtil;

import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryFilter;

import java.util.List;

/**
 * 商品操作 dao 类.
 */

public class WareDao extends BaseDao<Ware> {
    @Override
    protected Property<Ware> getIdProperty() {
        return Ware_.__ID_PROPERTY;
    }

    /**
     * 加称商品任务数量统计
     *
     * @param taskId 任务Id
     * @return 数量
     */
    public int countWaitScanWares(long taskId) {
        // Sums what is left to pick on each ware from listAllWaitScanAddWares, as pickNum minus
        // pickWareCount; a ware with pickNum 5 and pickWareCount 2 adds 3.
        List<Ware> wares = listAllWaitScanAddWares(taskId);
        int waitScanWareCount = 0;
        // A null or empty list leaves the total at 0.
        if (StringUtil.listHaveValue(wares)) {
            for (Ware ware : wares) {
                waitScanWareCount += ware.getPickNum() - ware.getPickWareCount();
            }
        }
        return waitScanWareCount;
    }

    /**
     * 删除任务下 id 为 0 的商品
     *
     * @param taskId 任务Id
     * @return 成功数量
     */
    public long deleteAllOrderRefWares(long taskId) {
        // Removes only the task's wares whose id is 0 and returns how many were removed. This runs
        // the same query as deleteOrderRefWares.
        return getBox().query().equal(Ware_.taskId, taskId).equal(Ware_.id, 0).build().remove();
    }

    /**
     * 删除任务下 id 为 0 的商品
     *
     * @param taskId 任务Id
     * @return 成功数量
     */
    public long deleteOrderRefWares(final long taskId) {
        // Runs the same query as deleteAllOrderRefWares.
        return getBox().query().equal(Ware_.taskId, taskId).equal(Ware_.id, 0).build().remove();
    }

    /**
     * 根据任务Id删除商品信息
     *
     * @param taskId long id
     */
    public long deleteWaresById(long taskId) {
        // Removes every ware of the task, whatever its id, through ObjectBoxHelper.wareBox()
        // instead of getBox().
        return ObjectBoxHelper.wareBox().query().equal(Ware_.taskId, taskId).build().remove();
    }

    /**
     * 根据taskIds 删除ware
     *
     * @param taskIds taskId集合
     * @return 成功数量
     */
    public int deleteWaresBytaskIds(List<Long> taskIds) {
        // A null or empty list returns -1 without querying. Otherwise the result is always 0,
        // whatever number of rows was removed.
        if (taskIds != null && taskIds.size() > 0) {
            long[] taskId = new long[taskIds.size()];
            for (int i = 0; i < taskIds.size(); i++) {
                // Unboxing here means a null element throws NullPointerException.
                taskId[i] = taskIds.get(i);
            }
            ObjectBoxHelper.wareBox().query().in(Ware_.taskId, taskId).build().remove();
            return 0;
        }
        return -1;
    }

    /**
     * 查询商品
     *
     * @param taskId 任务 Id
     * @param wareId 商品 Id
     * @param skuId  规格 Id
     * @return Ware
     */
    public Ware findWare(long taskId, long wareId, long skuId) {
        // All three fields must match. findFirst returns null when no row matches.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, wareId)
                .equal(Ware_.skuId, skuId).build();
        return query.findFirst();
    }

    /**
     * 获取taskId 下属于订单商品.
     *
     * @param taskId 　任务Ｉｄ
     * @return list
     */
    public List<Ware> listAllRefWares(long taskId) {
        // Only rows with id 0 are returned, the same set the other id 0 methods work on.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, 0)
                .build();
        return query.find();
    }

    /**
     * 获取taskId 下属于订单商品 排除未完成状态商品.
     *
     * @param taskId 　任务Ｉｄ
     * @return list
     */
    public List<Ware> listAllRefWaresExceptWaitScan(long taskId) {
        // Drops wares with pickWareCount 0, so only wares with something picked remain.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, 0)
                .notEqual(Ware_.pickWareCount, 0L)
                .build();
        return query.find();

    }

    /**
     * 查询任务下 id 不为 0、scanChangeState 为 2 且 id 不等于指定值的商品.
     *
     * @param taskId    任务
     * @param skuExtdId 排除的商品 id
     * @return 商品 list
     */
    public List<Ware> listAllSourceChangedWare(long taskId, long skuExtdId) {
        // skuExtdId is compared with Ware_.id, not skuId. Passing 0 excludes nothing more, because
        // id 0 is already excluded.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .notEqual(Ware_.id, 0L)
                .equal(Ware_.scanChangeState, 2L)
                .notEqual(Ware_.id, skuExtdId)
                .build();
        return query.find();
    }

    /**
     * 查询任务下 id 不为 0、scanChangeState 不为 3 且 id 不等于指定值的商品.
     *
     * @param taskId    任务
     * @param skuExtdId 排除的商品 id
     * @return 商品 list
     */
    public List<Ware> listAllSourceUnCompletedWare(long taskId, long skuExtdId) {
        // Every scanChangeState except 3 is kept, including 2.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .notEqual(Ware_.id, 0L)
                .notEqual(Ware_.scanChangeState, 3L)
                .notEqual(Ware_.id, skuExtdId)
                .build();

        return query.find();
    }

    /**
     * 根据taskId 获取这条任务所拥有的 id 不为0的 所有 ware
     *
     * @param taskId taskId
     * @return sourceWares
     */
    public List<Ware> listAllSourceWares(long taskId) {
        Query<Ware> query = getBox().query().equal(Ware_.taskId, taskId).notEqual(Ware_.id, 0L).build();
        return query.find();
    }

    /**
     * 根据taskId 获取这条任务所拥有的 id 不为0的 所有 ware 并且ware的 pickNum 大于０
     *
     * @param taskId taskId
     * @return sourceWares
     */
    public List<Ware> listAllSourceWaresUnZero(long taskId) {
        // pickNum must be strictly positive, so zero and negative rows are left out.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .notEqual(Ware_.id, 0L)
                .greater(Ware_.pickNum, 0L)
                .build();
        return query.find();
    }

    /**
     * 根据taskId 获取这条任务所拥有的 缺称商品 实体类  配称　新商品加称
     *
     * @param taskId taskId
     * @return 缺称商品
     */
    public List<Ware> listAllWaitScanAddWares(long taskId) {
        // Keeps wares whose picked count differs from pickNum in either direction. The filter runs
        // only on rows that already match taskId, id 0 and wareType 2.
        QueryFilter<Ware> waitScanFilter = new QueryFilter<Ware>() {
            @Override
            public boolean keep(Ware ware) {
                return ware.getPickNum() != ware.getPickWareCount();
            }
        };
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, 0L)
                .equal(Ware_.wareType, 2L)
                .filter(waitScanFilter)
                .build();
        return query.find();
    }

    /**
     * 根据taskId 获取这条任务所拥有的 缺称商品 实体类  配称　新商品加称
     *
     * @param taskId taskId
     * @return 缺称商品
     */
    public long listAllWaitScanAddWaresCount(long taskId) {
        // Same conditions and filter as listAllWaitScanAddWares; keep both in step. The count is
        // the size of the loaded list.
        QueryFilter<Ware> waitScanFilter = new QueryFilter<Ware>() {
            @Override
            public boolean keep(Ware ware) {
                return ware.getPickNum() != ware.getPickWareCount();
            }
        };

        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, 0L)
                .equal(Ware_.wareType, 2L)
                .filter(waitScanFilter)
                .build();
        List<Ware> wares = query.find();
        return wares.size();
    }

    /**
     * 根据taskId 获取这条任务所拥有的待拣货商品.
     *
     * @param taskId taskId
     * @return sourceWares
     */
    public List<Ware> listAllWaresUnZero(long taskId) {
        // No id condition, so id 0 rows and other rows are both returned.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .greater(Ware_.pickNum, 0L)
                .build();

        return query.find();
    }

    /**
     * 返回条件下 散货商品未完成称重.
     *
     * @param taskId    任务Id
     * @param id        参照任务ID
     * @param skuExtdId sku ID
     * @return 列表
     */
    public List<Ware> listPartPickedSanWares(long taskId, long id, long skuExtdId) {
        // The id argument is matched against Ware_.id. Only skuType 2 rows with at least one
        // picked unit are returned.
        Query<Ware> query = getBox().query()
                .equal(Ware_.taskId, taskId)
                .equal(Ware_.id, id)
                .equal(Ware_.skuId, skuExtdId)
                .equal(Ware_.skuType, 2L)
                .greater(Ware_.pickWareCount, 0L)
                .build();

        return query.find();
    }

    /**
     * 获取 taskId 对应的商品列表
     *
     * @param taskId 任务Id
     * @return 商品列表
     */
    public List<Ware> listWareByTaskId(long taskId) {
        return ObjectBoxHelper.wareBox().query().equal(Ware_.taskId, taskId).build().find();
    }

    /**
     * 查询task 下 满足条件的ware
     */
    public List<Ware> listWareUnZeroByTask(long taskId) {
        // notEqual 0 still lets negative pickNum through, unlike the greater-than-0 queries above.
        // Results are sorted by sortSerialNum in ascending order.
        Query<Ware> query = getBox().query().equal(Ware_.taskId, taskId).notNull(Ware_.pickNum).notEqual(Ware_.pickNum, 0L).order(Ware_.sortSerialNum).build();
        return query.find();
    }

    /**
     * 批量更新商品
     *
     * @param wares 商品列表
     */
    public void updateList(List<Ware> wares) {
        getBox().put(wares);
    }

    public void updateSourceWareBatchCode(long wareId, int batchCode) {

        // Matches wareId on the id property across all tasks, not just one task.
        List<Ware> wares = getBox().query().equal(Ware_.id, wareId).build().find();
        for (Ware ware : wares) {
            ware.setSortBatchCode(batchCode);
        }
        getBox().put(wares);
    }

    /**
     * Array overload: a null or empty array returns 0 and runs no query. Otherwise it returns the
     * number of rows removed.
     */
    public long deleteWaresById(long[] taskId) {
        if(taskId == null || taskId.length<1){
            return 0;
        }else {
            return ObjectBoxHelper.wareBox().query().in(Ware_.taskId,taskId).build().remove();
        }
    }
}
