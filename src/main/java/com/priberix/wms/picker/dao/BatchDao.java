/*
 * Batch data access that adds removal and replacement keyed by batchCode.
 */
package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.model.Batch;
import com.priberix.wms.picker.model.Batch_;

import io.objectbox.Property;

public class BatchDao extends BaseDao<Batch> {
    @Override protected Property<Batch> getIdProperty() {
        return Batch_.__ID_PROPERTY;
    }

    /**
     * Returns the number of rows removed, 0 if none match.
     */
    public long deleteByBatchId(String batchId) {
        return getBox().query().equal(Batch_.batchCode, batchId).build().remove();
    }

    public void updateByBatchId(Batch object) {
        // Copies the stored row's dbId onto the object so put replaces that row; nothing is
        // written without a match.
        Batch item = getBox().query().equal(Batch_.batchCode, object.getBatchCode()).build().findFirst();
        if (item != null) {
            object.dbId = item.dbId;
            getBox().put(object);
        }
    }

}
