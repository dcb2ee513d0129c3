/*
 * Describes one order-cancellation reason with a public id and name, plus a selection flag.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class CancelOrderReasonBean extends BaseModel {

    public static final String TAG = "CancelOrderReasonBean";

    public int id;
    public String name;

    /**
     * Selection state is kept apart from the id and name. It starts false and is reached only
     * through isChoosed and setIsChoosed.
     */
    private boolean isChoosed;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
