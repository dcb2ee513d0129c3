/*
 * Writes ConfigInfo entities into ObjectBox. The nested Factory builds one cursor per transaction
 * handle. put maps each field to the numeric property id taken from ConfigInfo_, converts the
 * three configuration objects to strings first, sends the boolean flag as 1L or 0L, and passes
 * everything to a single native collect call. The id the store returns is copied back into the
 * entity, so a later put of the same object targets the same record.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.dao.converter.PickCodeConfigListConverter;
import com.priberix.wms.picker.dao.converter.PickStoreConfigConverter;
import com.priberix.wms.picker.dao.converter.PickVenderConfigConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

import java.util.List;

public final class ConfigInfoCursor extends Cursor<ConfigInfo> {
    /**
     * Creates cursors on demand for the store; ConfigInfo_ exposes an instance of it as the
     * entity's cursor factory.
     */
    @Internal
    static final class Factory implements io.objectbox.internal.CursorFactory<ConfigInfo> {
        @Override
        public Cursor<ConfigInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConfigInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ConfigInfo_.ConfigInfoIdGetter idGetter = ConfigInfo_.idGetter;

    /**
     * Property ids are read once from ConfigInfo_, so put stays correct only while they match the
     * ids declared there.
     */
    private final static int __ID_pickStoreConfig = ConfigInfo_.pickStoreConfig.id;
    private final static int __ID_pickVenderConfig = ConfigInfo_.pickVenderConfig.id;
    private final static int __ID_codeConfigList = ConfigInfo_.codeConfigList.id;
    private final static int __ID_isHaveCodeConfig = ConfigInfo_.isHaveCodeConfig.id;
    private final static int __ID_venderId = ConfigInfo_.venderId.id;

    /**
     * Each cursor owns its own converter instances.
     */
    private final PickStoreConfigConverter pickStoreConfigConverter = new PickStoreConfigConverter();
    private final PickVenderConfigConverter pickVenderConfigConverter = new PickVenderConfigConverter();
    private final PickCodeConfigListConverter codeConfigListConverter = new PickCodeConfigListConverter();

    public ConfigInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ConfigInfo entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ConfigInfo entity) {
        // A null value gets property id 0, which makes the collect call skip that slot, and its
        // converter is then not called; for example, a null pickVenderConfig sends 0 and null
        // instead of a converted string.
        PickStoreConfig pickStoreConfig = entity.pickStoreConfig;
        int __id1 = pickStoreConfig != null ? __ID_pickStoreConfig : 0;
        PickVenderConfig pickVenderConfig = entity.pickVenderConfig;
        int __id2 = pickVenderConfig != null ? __ID_pickVenderConfig : 0;
        List<PickCodeConfig> codeConfigList = entity.codeConfigList;
        int __id9 = codeConfigList != null ? __ID_codeConfigList : 0;

        // flags 3: first and complete put of the entity
        long __assignedId = collect313311(cursor, entity.dbId, 3,
                __id1, __id1 != 0 ? pickStoreConfigConverter.convertToDatabaseValue(pickStoreConfig) : null,
                __id2, __id2 != 0 ? pickVenderConfigConverter.convertToDatabaseValue(pickVenderConfig) : null,
                __id9, __id9 != 0 ? codeConfigListConverter.convertToDatabaseValue(codeConfigList) : null,
                0, null,
                __ID_venderId, entity.getVenderId(),
                __ID_isHaveCodeConfig, entity.isHaveCodeConfig() ? 1L : 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // Writing the id back matters for new entities: one saved with dbId 0 receives its new id
        // here, so the next put updates it instead of adding another record.
        entity.dbId = __assignedId;
        return __assignedId;
    }
}
