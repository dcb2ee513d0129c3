/*
 * One entry of the difference reason dictionary: a numeric id plus code, comment, name, type and
 * value, each with a plain getter and setter. Nothing checks or converts the values, so any field
 * may be null, or 0 for the id, as received.
 */
package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 差异原因字典
 */

public class ExceptReasonData extends BaseModel {
    private long id;   //字典ID
    /**
     * ExceptionReportParams sends a field of the same name alongside the reason text.
     */
    private String dictCode;   //字典编码
    private String dictComment;  //字典备注
    private String dictName;   //字典名称
    private String dictType;    //字典类型
    private String dictValue;    //字典键值

    public String getDictCode() {
        return dictCode;
    }

    public String getDictComment() {
        return dictComment;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictType() {
        return dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public long getId() {
        return id;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictComment(String dictComment) {
        this.dictComment = dictComment;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setId(long id) {
        this.id = id;
    }
}
