package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.model.WareHouseCode_;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class WareHouseCodeDao extends BaseDao<WareHouseCode> {
    @Override
    protected Property<WareHouseCode> getIdProperty() {
        return WareHouseCode_.__ID_PROPERTY;
    }

    /**
     * 获取查询条件
     *
     * @param taskId     task Id
     * @param skuId      多规格Id
     * @param orderWares 对应商品Id
     * @return QueryBuilder
     */
    public QueryBuilder<WareHouseCode> commonParamsCompat(long taskId, long skuId, long orderWares) {
        // Returns an unbuilt builder so callers can add conditions. The third argument is matched
        // against orderWareId.
        return getBox().query().equal(WareHouseCode_.taksId, taskId)
                .equal(WareHouseCode_.skuId, skuId)
                .equal(WareHouseCode_.orderWareId, orderWares);
    }

    /**
     * 删除WareHouseCode
     *
     * @param taskId taskId
     */
    public void deleteWareHouseCode(long taskId) {
        // Removes every code row of the task.
        ObjectBoxHelper.wareHouseCodeBox().query().equal(WareHouseCode_.taksId, taskId).build().remove();
    }

    /**
     * 获取ware 对于的扫码商品个数
     *
     * @param ware ware
     * @return 拥有的扫码商品数量
     */
    public long getWareHoseCodeCount(Ware ware) {
        // The ware's id is used as orderWareId, together with its taskId and skuId.
        QueryBuilder<WareHouseCode> builder = commonParamsCompat(ware.getTaskId(), ware.getSkuId(), ware.getId());
        return builder.build().count();
    }

    /**
     * 获取 ware 对应 的 扫码skuId
     *
     * @param ware 商品Id
     * @return 扫码商品List
     */
    public List<WareHouseCode> listWareHoseCodes(Ware ware) {
        QueryBuilder<WareHouseCode> builder = commonParamsCompat(ware.getTaskId(), ware.getSkuId(), ware.getId());
        return builder.build().find();
    }
}
