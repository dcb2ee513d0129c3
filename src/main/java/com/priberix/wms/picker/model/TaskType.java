/*
 * Lists two task types with int values, PICKING_START 1 and PICKING_COMPLETE 2, exposed by
 * getValue.
 */
package com.priberix.wms.picker.model;

public enum TaskType {
    PICKING_START(1),
    PICKING_COMPLETE(2);

    final int value;

    private TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
