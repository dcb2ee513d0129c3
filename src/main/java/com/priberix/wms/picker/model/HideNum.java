/*
 * Carries a single hideNum string with a getter and setter.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class HideNum extends BaseModel {
    public String hideNum;

    public String getHideNum() {
        return hideNum;
    }

    public void setHideNum(String hideNum) {
        this.hideNum = hideNum;
    }
}
