package com.priberix.wms.picker.model;

import com.priberix.wms.picker.common.NamedItem;
import com.ixlevia.picker.common.model.BaseModel;

/**
 * One time range of the have-picked filter (PickedTimeBean2.option): id is sent back as the
 * request's option, name is the label shown in the popup and the header.
 */
public class PickedTimeBean1 extends BaseModel implements NamedItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
