/*
 * Holds the task id for a package info query.
 */
package com.priberix.wms.picker.network.params;

public class PkgInfoParams extends ApiParam {

    public long taskId;

    public PkgInfoParams(long taskId) {
        this.taskId = taskId;
    }
}
