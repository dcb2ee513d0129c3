/*
 * Finds, counts and deletes WareCode rows tied to a Ware, matched by task id, sku, order ware id
 * and ware type. commonParamsCompat builds that shared filter, and the Ware-based find, count,
 * delete and ordered query methods each build and run it, so they all see the same rows for one
 * Ware. Other methods filter only by task id, or by explicit ids, for bulk removal.
 */
package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.model.WareCode_;

import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class WareCodeDao extends BaseDao<WareCode> {

    @Override
    protected Property<WareCode> getIdProperty() {
        return WareCode_.__ID_PROPERTY;
    }

    public QueryBuilder<WareCode> commonParamsCompat(Ware ware) {
        long pickTaskId = ware.getTaskId();
        long skuId = ware.getSkuId();
        long orderItemId = ware.getId();
        String buyGiftSign = ware.getBuyGiftSign();
        int wareType = ware.getWareType();

        // Returns an unbuilt builder so callers can add ordering before build. buyGiftSign is
        // added only when the ware's id is 0 or below. For example, a ware with id 0 and sign "A"
        // matches only codes with sign "A", while a ware with id 42 ignores the sign.
        QueryBuilder<WareCode> queryBuilder = getBox().query();
        queryBuilder.equal(WareCode_.taksId, pickTaskId)
                .equal(WareCode_.sku, skuId)
                .equal(WareCode_.orderWareId, orderItemId)
                .equal(WareCode_.wareType,wareType);


        if(orderItemId <= 0){
            queryBuilder.equal(WareCode_.buyGiftSign,buyGiftSign);
        }

        return queryBuilder;
    }

    public long deleteCodeByWare(Ware ware) {
        return commonParamsCompat(ware)
                .build()
                .remove();
    }

    /**
     * Removes only the task's codes whose orderWareId is 0, and keeps codes tied to a ware line.
     */
    public long deleteOrderRefCodes(long pickTaskId) {
        return getBox().query()
                .equal(WareCode_.taksId, pickTaskId)
                .equal(WareCode_.orderWareId,0)
                .build()
                .remove();
    }

    /**
     * Removes every code of the task, whatever its ware.
     */
    public long deleteWareCodeByOrder(long pickTaskId) {
        return getBox().query()
                .equal(WareCode_.taksId, pickTaskId)
                .build()
                .remove();
    }

    public WareCode findWareCode(Ware ware) {
        return commonParamsCompat(ware).build().findFirst();
    }

    public long getWareCodeCount(Ware ware) {
        return commonParamsCompat(ware)
                .build()
                .count();
    }

    /**
     * Filters only by task, sku and order ware id, so unlike the Ware overload it ignores wareType
     * and buyGiftSign.
     */
    public List<WareCode> getWareCodeList(long pickTaskId,long skuId,long orderprodectId) {
        return getBox().query().equal(WareCode_.taksId, pickTaskId)
                .equal(WareCode_.sku, skuId)
                .equal(WareCode_.orderWareId,orderprodectId)
                .build().find();
    }

    public List<WareCode> listCodes(Ware ware) {
        return commonParamsCompat(ware)
                .build()
                .find();
    }

    public Query<WareCode> queryWareCodeListDesc(Ware ware) {
        // Sorted by highest id first.
        return commonParamsCompat(ware).orderDesc(WareCode_.__ID_PROPERTY).build();
    }

    public List<WareCode> getWareCodeList(Ware ware) {
        return commonParamsCompat(ware).build().find();
    }
}
