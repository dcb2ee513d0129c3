/*
 * Writes WareHouseCode entities into ObjectBox in three native collect calls: one for the four
 * strings, one for four numbers, and a completing call that keys the record by dbId and returns
 * its id. Factory creates the cursor for each transaction, and property ids are cached from
 * WareHouseCode_ when the class loads.
 */
package com.priberix.wms.picker.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class WareHouseCodeCursor extends Cursor<WareHouseCode> {
    /**
     * The store uses this factory to create the cursor for a transaction; it passes its arguments
     * unchanged to the constructor.
     */
    @Internal
    static final class Factory implements CursorFactory<WareHouseCode> {
        @Override
        public Cursor<WareHouseCode> createCursor(Transaction tx, long cursorHandle,
                                                  BoxStore boxStoreForEntities) {
            return new WareHouseCodeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final WareHouseCode_.WareHouseCodeIdGetter ID_GETTER =
            WareHouseCode_.__ID_GETTER;

    /**
     * These ids tag each value in put; a null string is sent with id 0 instead, so that property
     * is skipped.
     */
    private final static int __ID_storehouseId = WareHouseCode_.storehouseId.id;
    private final static int __ID_itemNum = WareHouseCode_.itemNum.id;
    private final static int __ID_matnr = WareHouseCode_.matnr.id;
    private final static int __ID_wareNum = WareHouseCode_.wareNum.id;
    private final static int __ID_skuId = WareHouseCode_.skuId.id;
    private final static int __ID_containerId = WareHouseCode_.containerId.id;
    private final static int __ID_orderWareId = WareHouseCode_.orderWareId.id;
    private final static int __ID_pickedCount = WareHouseCode_.pickedCount.id;
    private final static int __ID_taksId = WareHouseCode_.taksId.id;
    private final static int __ID_inputSource = WareHouseCode_.inputSource.id;
    private final static int __ID_maxCount = WareHouseCode_.maxCount.id;

    public WareHouseCodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WareHouseCode_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WareHouseCode entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object to the database (using the given cursor).
     */
    @Override
    public final long put(WareHouseCode entity) {
        // Each string's id becomes 0 when the value is null; for example, an entity with no
        // containerId writes only the other three strings.
        String storehouseId = entity.getStorehouseId();
        int __id1 = storehouseId != null ? __ID_storehouseId : 0;
        String itemNum = entity.getItemNum();
        int __id2 = itemNum != null ? __ID_itemNum : 0;
        String matnr = entity.getMatnr();
        int __id3 = matnr != null ? __ID_matnr : 0;
        String containerId = entity.getContainerId();
        int __id6 = containerId != null ? __ID_containerId : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, storehouseId, __id2, itemNum, __id3, matnr, __id6, containerId);
        // Four long pairs. wareNum is an int widened to long, and numeric fields are written even
        // when they are zero.
        collect004000(cursor, 0, 0,
                __ID_skuId, entity.getSkuId(),__ID_orderWareId, entity.getOrderWareId(), __ID_taksId, entity.getTaksId(), __ID_wareNum, entity.getWareNum());
        // A dbId of 0 creates a new record with a store-assigned id. The fourth pair is empty,
        // with id 0.
        long __id11 = collect004000(cursor, entity.dbId, PUT_FLAG_COMPLETE,
                __ID_pickedCount, entity.getPickedCount(),__ID_inputSource, entity.getInputSource(), __ID_maxCount, entity.getMaxCount(),
                0, 0);
        // Storing the id back makes a later put on the same object update its record instead of
        // inserting a new one.
        entity.dbId = __id11;
        return __id11;
    }

}
