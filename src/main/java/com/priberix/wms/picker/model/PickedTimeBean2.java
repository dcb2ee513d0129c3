/*
 * Wraps a list of PickedTimeBean1 options behind a getter and a setter; the list is null until
 * setOption is called, and it is kept as the same list object that was passed in.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 封装筛选弹窗中数据
 */
public class PickedTimeBean2 extends BaseModel {
    private List<PickedTimeBean1> option;

    public List<PickedTimeBean1> getOption() {
        return option;
    }

    public void setOption(List<PickedTimeBean1> option) {
        this.option = option;
    }
}
