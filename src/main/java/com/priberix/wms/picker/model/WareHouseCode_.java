/*
 * Describes to ObjectBox how WareHouseCode objects are stored: the entity's name and id, one
 * Property per stored field, the cursor factory that reads and writes rows, and how an object's
 * key is read. ObjectBox calls the EntityInfo methods to map the entity, and each method hands
 * back one of the static fields set up when the class loads. Every Property is built against the
 * shared __INSTANCE, and __ALL_PROPERTIES lists them in ordinal order, from 0 to 11.
 */
package com.priberix.wms.picker.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "WareHouseCode". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WareHouseCode_ implements EntityInfo<WareHouseCode> {

    public final static String __DB_NAME = "WareHouseCode";
    /**
     * getEntityId returns the literal 6 instead of this constant, so both must change together and
     * match the entity id in the store's model.
     */
    public final static int __ENTITY_ID = 6;
    public final static String __ENTITY_NAME = "WareHouseCode";

    // Must be initialized before the properties, which reference it
    public final static WareHouseCode_ __INSTANCE = new WareHouseCode_();

    /**
     * Primitive long key, marked by the true flag; ObjectBox treats an object with dbId 0 as new
     * and assigns it a fresh id on put.
     */
    public static final Property<WareHouseCode> dbId = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "dbId", true, "dbId");
    public static final Property<WareHouseCode> storehouseId = new Property<>(__INSTANCE, 1, 2, String.class, "storehouseId");
    public static final Property<WareHouseCode> itemNum = new Property<>(__INSTANCE, 2, 3, String.class, "itemNum");
    public static final Property<WareHouseCode> matnr = new Property<>(__INSTANCE, 3, 4, String.class, "matnr");
    public static final Property<WareHouseCode> wareNum = new Property<>(__INSTANCE, 4, 5, Integer.TYPE, "wareNum");
    public static final Property<WareHouseCode> skuId = new Property<>(__INSTANCE, 5, 6, Long.TYPE, "skuId");
    public static final Property<WareHouseCode> containerId = new Property<>(__INSTANCE, 6, 7, String.class, "containerId");
    public static final Property<WareHouseCode> orderWareId = new Property<>(__INSTANCE, 7, 8, Long.TYPE, "orderWareId");
    public static final Property<WareHouseCode> pickedCount = new Property<>(__INSTANCE, 8, 9, Integer.TYPE, "pickedCount");
    /**
     * The third argument is the model property id, which is separate from the ordinal: taksId is
     * ordinal 9 but id 13, and no property here uses id 10.
     */
    public static final Property<WareHouseCode> taksId = new Property<>(__INSTANCE, 9, 13, Long.TYPE, "taksId");
    public static final Property<WareHouseCode> inputSource = new Property<>(__INSTANCE, 10, 11, Integer.TYPE, "inputSource");
    public static final Property<WareHouseCode> maxCount = new Property<>(__INSTANCE, 11, 12, Integer.TYPE, "maxCount");
    /**
     * Listed in ordinal order, so each property's index here equals its second constructor
     * argument, from dbId at 0 to maxCount at 11.
     */
    public static final Property<WareHouseCode>[] __ALL_PROPERTIES = new Property[]{
        dbId,
        storehouseId,
        itemNum,
        matnr,
        wareNum,
        skuId,
        containerId,
        orderWareId,
        pickedCount,
        taksId,
        inputSource,
        maxCount
    };

    @Override
    public Property<WareHouseCode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public static final Property<WareHouseCode> __ID_PROPERTY = dbId;

    public final static CursorFactory<WareHouseCode> __CURSOR_FACTORY = new WareHouseCodeCursor.Factory();

    @Override
    public CursorFactory<WareHouseCode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WareHouseCode> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final WareHouseCodeIdGetter __ID_GETTER = new WareHouseCodeIdGetter();

    @Internal
    static final class WareHouseCodeIdGetter implements IdGetter<WareHouseCode> {
        @Override
        public long getId(WareHouseCode object) {
            // Reads the field directly; this compiles because WareHouseCode is in this package and
            // its dbId is not private.
            return object.dbId;
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<WareHouseCode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public final static Class<WareHouseCode> __ENTITY_CLASS = WareHouseCode.class;

    @Override
    public Property<WareHouseCode> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public String getEntityName() {
        return "WareHouseCode";
    }

}
