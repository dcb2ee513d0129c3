/*
 * One asset type with its own and parent type ids, longId and sequence; toString returns only
 * typeName, so anything that prints the object shows just the name.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class AssetsTypeVO extends BaseModel {
    public long typeId;
    public String typeName;
    public long parentTypeId;
    public String longId;
    public int seq;

    @Override
    public String toString(){
        return typeName;
    }
}
