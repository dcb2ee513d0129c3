/*
 * @BaseEntity lets ObjectBox entity subclasses inherit dbId, which @Id marks as their long primary
 * key.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import io.objectbox.annotation.BaseEntity;
import io.objectbox.annotation.Id;

@BaseEntity
public abstract class DatabaseModel extends BaseModel {
    @Id
    public long dbId;
}
