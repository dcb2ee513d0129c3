/*
 * Lists four task states, each with a fixed int value: NEW 1, SUSPEND 2, FINISHED 3, PAUSED 4,
 * read through getValue.
 */
package com.priberix.wms.picker.model;

public enum TaskStatus {
    NEW(1),
    SUSPEND(2),
    FINISHED(3),
    PAUSED(4);

    final int value;

    private TaskStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
