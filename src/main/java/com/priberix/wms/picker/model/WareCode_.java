/*
 * Describes the WareCode entity to ObjectBox: its entity id 5, its name and one Property per
 * stored field with ordinal, property id, Java type and name. Queries use these Property
 * constants, and WareCodeCursor reads their ids when writing. The EntityInfo methods at the end
 * hand out the same static values, including the id getter and the cursor factory.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.dao.converter.PLUParseResultJsonConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "WareCode". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WareCode_ implements EntityInfo<WareCode> {

    public static final Class<WareCode> __ENTITY_CLASS = WareCode.class;
    public static final String __DB_NAME = "WareCode";
    /**
     * Must stay equal to the literal returned by getEntityId.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "WareCode";
    public static final CursorFactory<WareCode> __CURSOR_FACTORY = new WareCodeCursor.Factory();
    @Internal
    static final WareCodeIdGetter __ID_GETTER = new WareCodeIdGetter();
    /**
     * Declared before the Property fields because each passes __INSTANCE; moved below them, static
     * initialization would hand them null.
     */
    public static final WareCode_ __INSTANCE = new WareCode_();

    /**
     * dbId
     */
    public static final Property<WareCode> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class,
                    "dbId", true, "dbId");

    /**
     * Second argument is the ordinal, third the property id; they need not line up, e.g. taksId
     * has ordinal 3 but id 14, and the cursor uses the id.
     */
    public static final Property<WareCode> sku = new Property<>(__INSTANCE, 1, 2, long.class, "sku");

    public static final Property<WareCode> orderWareId = new Property<>(__INSTANCE, 2, 3, long.class, "orderWareId");

    public static final Property<WareCode> taksId = new Property<>(__INSTANCE, 3, 14, long.class, "taksId");

    public static final Property<WareCode> refOrderWareId =
            new Property<>(__INSTANCE, 4, 5, long.class,
                    "refOrderWareId");

    /**
     * 业务活动ID
     */
    public static final Property<WareCode> promotionId =
            new Property<>(__INSTANCE, 5, 6, long.class,
                    "promotionId");

    /**
     * 寄售商品，关联的托管商品ID
     */
    public static final Property<WareCode> hostWareId =
            new Property<>(__INSTANCE, 6, 7, String.class,
                    "hostWareId");

    /**
     * 商品码
     */
    public static final Property<WareCode> wareCode =
            new Property<>(__INSTANCE, 7, 8, String.class,
                    "wareCode");

    public static final Property<WareCode> parsedCodeJson =
            new Property<>(__INSTANCE, 8, 9, String.class,
                    "parsedCodeJson", false, "parsedCodeJson",
                    PLUParseResultJsonConverter.class, PLUParseResult.class);

    public static final Property<WareCode> wareType =
            new Property<>(__INSTANCE, 9, 10, int.class,
                    "wareType");

    /**
     * 数据来源
     */
    public static final Property<WareCode> source =
            new Property<>(__INSTANCE, 10, 11, int.class,
                    "source");

    /**
     * 标记商品是否为买赠商品
     */
    public static final Property<WareCode> buyGiftSign =
            new Property<>(__INSTANCE, 11, 12, String.class, "buyGiftSign");

    /**
     * Boolean property; the cursor writes it as 1L or 0L.
     */
    public static final Property<WareCode> isSanshou =
            new Property<>(__INSTANCE, 12, 13, boolean.class, "isSanshou");

    /**
     * Array order follows ordinals 0 through 12, thirteen properties in all; a new field needs an
     * entry here at its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<WareCode>[] __ALL_PROPERTIES = new Property[] {
            dbId,
            sku,
            orderWareId,
            taksId,
            refOrderWareId,
            promotionId,
            hostWareId,
            wareCode,
            parsedCodeJson,
            wareType,
            source,
            buyGiftSign,
            isSanshou
    };

    /**
     * dbId is the property ObjectBox treats as the key.
     */
    public static final Property<WareCode> __ID_PROPERTY = dbId;

    @Internal
    static final class WareCodeIdGetter implements IdGetter<WareCode> {
        @Override
        public long getId(WareCode object) {
            return object.dbId;
        }
    }

    @Override
    public Property<WareCode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WareCode> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<WareCode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<WareCode> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WareCode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the literal 5 rather than __ENTITY_ID, so both must be changed together.
     */
    @Override
    public int getEntityId() {
        return 5;
    }

}
