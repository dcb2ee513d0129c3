/*
 * Wraps the difference reason dictionary list; unlike ContainerCountResult and
 * ContainerInfoResult, it extends BaseModel instead of BaseDto.
 */
package com.priberix.wms.picker.containerstatistics;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 差异性原因集合
 */

public class ExceptReasonResult extends BaseModel {
    private List<ExceptReasonData> dictVoList;

    public List<ExceptReasonData> getDictVoList() {
        return dictVoList;
    }

    public void setDictVoList(List<ExceptReasonData> dictVoList) {
        this.dictVoList = dictVoList;
    }
}
