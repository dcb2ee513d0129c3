package com.dalrolor.collect;

import com.dalrolor.collect.db.entity.ScanWare_;
import com.dalrolor.collect.model.basic.DMSBasicData_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Defines the ObjectBox model of the click-and-collect entities and creates the store builder for
 * it. Entity and property ids are the ones used by the entities' *_ and *Cursor classes.
 */
public class ObjectBoxProvider {
    /**
     * Registers the generated info of every entity defined in createModelBytes. A new entity must
     * be added both here and to the model bytes.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(createModelBytes());
        builder.entity(DMSBasicData_.__INSTANCE);
        builder.entity(ScanWare_.__INSTANCE);
        return builder;
    }

    /**
     * Each entity and property carries an (id, uid) pair; the uid is what ties an entry to data in
     * an existing store, so these uids must never change. A new entry needs a uid not used
     * anywhere else in this model.
     */
    private static byte[] createModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // ScanWare (id 2) is the highest entity id in use.
        modelBuilder.lastEntityId(2, 8496973908160682706L);
        // No entity here defines an index or relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        defineDMSBasicDataEntity(modelBuilder);
        defineScanWareEntity(modelBuilder);
        return modelBuilder.build();
    }

    private static void defineDMSBasicDataEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DMSBasicData");
        entityBuilder.id(1, 1738316870260566726L).lastPropertyId(5, 1533480226586052891L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2732391988289345407L).flags(1);
        // The three lists are stored as String through their converters.
        entityBuilder.property("refuseReasons", 9).id(2, 5033175114816273436L);
        entityBuilder.property("redeliverReasons", 9).id(3, 5329534438792342576L);
        entityBuilder.property("storeRedeliveryTimeList", 9).id(4, 6262950921764911328L);
        entityBuilder.property("currentTimeMillis", 6).id(5, 1533480226586052891L).flags(4);
        entityBuilder.entityDone();
    }

    private static void defineScanWareEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScanWare");
        entityBuilder.id(2, 8496973908160682706L).lastPropertyId(8, 4466569689174673025L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 9063701356237206623L).flags(1);
        entityBuilder.property("orderId", 9).id(2, 7166693717786144049L);
        entityBuilder.property("matnr", 9).id(3, 7720663310260006351L);
        entityBuilder.property("wareNum", 5).id(4, 1244298780511151337L).flags(4);
        // pickupNum is an Integer and may be null, so it is not flagged NOT_NULL.
        entityBuilder.property("pickupNum", 5).id(5, 1154508248526876639L).flags(2);
        entityBuilder.property("barCode", 9).id(6, 7180593077825371951L);
        entityBuilder.property("operationTime", 6).id(7, 9118092685428942912L).flags(4);
        entityBuilder.property("scanWareNumber", 5).id(8, 4466569689174673025L).flags(4);
        entityBuilder.entityDone();
    }
}
