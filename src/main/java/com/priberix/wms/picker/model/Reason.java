/*
 * Describes one dictionary entry by code, name, type and value, with an id, an isCheck flag and an
 * int yn field.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class Reason extends BaseModel {
    public String dictCode;
    public String dictName;
    public String dictType;
    public String dictValue;
    public long id;
    public boolean isCheck;
    public int yn;

    @Override
    public String toString() {
        // Prints every field, with isCheck placed after yn rather than in declaration order.
        return "Reason{dictCode='" + this.dictCode + '\'' + ", dictName='" + this.dictName + '\'' + ", dictType='" + this.dictType + '\'' + ", dictValue='" + this.dictValue + '\'' + ", id=" + this.id + ", yn=" + this.yn + ", isCheck=" + this.isCheck + '}';
    }
}
