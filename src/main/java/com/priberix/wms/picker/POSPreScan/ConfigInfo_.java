/*
 * Static metadata that describes the ConfigInfo entity to ObjectBox: its names, entity id 7, its
 * id property and each persisted property. For each property it gives the ordinal, property id and
 * stored type, and for converted fields also the converter and in-memory class. ConfigInfoCursor
 * reads the property ids and the id getter from here, and the interface methods simply return
 * these constants.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.dao.converter.PickCodeConfigListConverter;
import com.priberix.wms.picker.dao.converter.PickStoreConfigConverter;
import com.priberix.wms.picker.dao.converter.PickVenderConfigConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

/**
 * All properties as {@link io.objectbox.Property} for use in queries.
 */
public final class ConfigInfo_ implements EntityInfo<ConfigInfo> {

    public static final String __DB_NAME = "ConfigInfo";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "ConfigInfo";

    public static final Class<ConfigInfo> __ENTITY_CLASS = ConfigInfo.class;

    public static final io.objectbox.internal.CursorFactory<ConfigInfo> __CURSOR_FACTORY = new ConfigInfoCursor.Factory();

    @Internal
    static final ConfigInfoIdGetter idGetter = new ConfigInfoIdGetter();

    /**
     * Must be declared before the Property fields, which pass it as their owner during static
     * initialization; if it were moved below them, they would receive null.
     */
    public final static ConfigInfo_ __INSTANCE = new ConfigInfo_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name, with true marking dbId as the
     * id property; for example, venderId has ordinal 2 and id 3, while isHaveCodeConfig has
     * ordinal 1 and id 2.
     */
    public final static Property<ConfigInfo> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public final static Property<ConfigInfo> venderId = new Property<>(__INSTANCE, 2, 3, long.class, "venderId");
    public final static Property<ConfigInfo> isHaveCodeConfig = new Property<>(__INSTANCE, 1, 2, boolean.class, "isHaveCodeConfig");
    /**
     * Converted fields are declared with String as the stored type plus the converter class and
     * the in-memory class; codeConfigList uses the raw List class.
     */
    public final static Property<ConfigInfo> pickStoreConfig = new Property<>(__INSTANCE, 3, 4, String.class, "pickStoreConfig", false, "pickStoreConfig", PickStoreConfigConverter.class, PickStoreConfig.class);
    public final static Property<ConfigInfo> pickVenderConfig = new Property<>(__INSTANCE, 4, 5, String.class, "pickVenderConfig", false, "pickVenderConfig", PickVenderConfigConverter.class, PickVenderConfig.class);
    public final static Property<ConfigInfo> codeConfigList = new Property<>(__INSTANCE, 5, 6, String.class, "codeConfigList", false, "codeConfigList", PickCodeConfigListConverter.class, List.class);

    /**
     * Listed by ordinal from 0 to 5, not in the order the fields are declared above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ConfigInfo>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            isHaveCodeConfig,
            venderId,
            pickStoreConfig,
            pickVenderConfig,
            codeConfigList,
    };

    public final static Property<ConfigInfo> __ID_PROPERTY = dbId;

    @Override
    public Class<ConfigInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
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
    public Property<ConfigInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConfigInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<ConfigInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.internal.CursorFactory<ConfigInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the inherited dbId field directly, the same field ConfigInfoCursor.put writes the
     * assigned id back into.
     */
    @Internal
    static final class ConfigInfoIdGetter implements io.objectbox.internal.IdGetter<ConfigInfo> {
        @Override
        public long getId(ConfigInfo object) {
            return object.dbId;
        }
    }

}
