/*
 * ObjectBox metadata for ScanWare: the entity's names and id, one Property per stored field, and
 * the cursor factory and id getter the store uses. ScanWare's queries name these Property
 * constants, and ScanWareCursor reads their ids when it writes.
 */
package com.dalrolor.collect.db.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 *
 * ObjectBox-生成的实体元数据
 */
public final class ScanWare_ implements EntityInfo<ScanWare> {
    public final static String __DB_NAME = "ScanWare";
    public final static int __ENTITY_ID = 2;
    public final static String __ENTITY_NAME = "ScanWare";

    public final static Class<ScanWare> __ENTITY_CLASS = ScanWare.class;
    /**
     * Returned from getCursorFactory; it creates a ScanWareCursor for each transaction.
     */
    public final static CursorFactory<ScanWare> __CURSOR_FACTORY = new ScanWareCursor.ScanWareCursorFactory();
    @Internal
    final static ScanWareIdGetter idGetter = new ScanWareIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in text order and each
     * Property receives this instance, which would still be null if it were declared later.
     */
    public final static ScanWare_ __INSTANCE = new ScanWare_();

    /**
     * Arguments give the ordinal and then the property id, so ordinals run 0 to 7 and ids 1 to 8;
     * the trailing true marks this as the id property.
     */
    public final static Property<ScanWare> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ScanWare> orderId = new Property<>(__INSTANCE, 1, 2, String.class, "orderId"
            );

    public final static Property<ScanWare> matnr = new Property<>(__INSTANCE, 2, 3, String.class, "matnr"
             );

    public final static Property<ScanWare> wareNum = new Property<>(__INSTANCE, 3, 4, int.class, "wareNum"
           );

    public final static Property<ScanWare> pickupNum = new Property<>(__INSTANCE, 4, 5, Integer.class, "pickupNum"
            );


    public final static Property<ScanWare> barCode = new Property<>(__INSTANCE, 5, 6, String.class, "barCode");


    public final static Property<ScanWare> operationTime = new Property<>(__INSTANCE, 6, 7, long.class, "operationTime");

    public final static Property<ScanWare> scanWareNumber = new Property<>(__INSTANCE, 7, 8, int.class, "scanWareNumber");



    /**
     * Each entry sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ScanWare>[] __ALL_PROPERTIES = new Property[]{
            id,
            orderId,
            matnr,
            wareNum,
            pickupNum,
            barCode,
            operationTime,
            scanWareNumber,
    };

    public final static Property<ScanWare> __ID_PROPERTY = id;


    @Override
    public Property<ScanWare>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ScanWare> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<ScanWare> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<ScanWare> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<ScanWare> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    @Internal
    static final class ScanWareIdGetter implements IdGetter<ScanWare> {
        /**
         * Reads the public id field directly, where 0 means the entity is not yet stored.
         */
        @Override
        public long getId(ScanWare entity) {
            return entity.id;
        }
    }
}
