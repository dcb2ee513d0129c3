package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.TaskStatusConverter;
import com.priberix.wms.picker.dao.converter.TaskTypeConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;

/**
 * A queued background job (for now only uploading a finished pick), stored so it survives a
 * restart. refObjectId is the local dbId of the PickTask it works on; TaskManager runs NEW tasks
 * and counts failed attempts in executeTimes. The columns are those of Task_ and TaskCursor.
 */
@Entity
public class Task extends DatabaseModel {

    @Convert(converter = TaskTypeConverter.class, dbType = Integer.class)
    private TaskType type;
    /**
     * Free text; TaskManager keeps the time of the first failed attempt here.
     */
    private String data;
    @Convert(converter = TaskStatusConverter.class, dbType = Integer.class)
    private TaskStatus status;
    private long refObjectId;
    private int executeTimes;
    private String lastError;
    private long userId;

    public TaskType getType() {
        return type;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public long getRefObjectId() {
        return refObjectId;
    }

    public void setRefObjectId(long refObjectId) {
        this.refObjectId = refObjectId;
    }

    public int getExecuteTimes() {
        return executeTimes;
    }

    public void setExecuteTimes(int executeTimes) {
        this.executeTimes = executeTimes;
    }

    public void increaseExecuteTimes() {
        executeTimes++;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * One line for the log: ids, type, status and attempt count, without data or lastError.
     */
    public String toSimpleString() {
        return "Task{dbId=" + dbId + ", type=" + type + ", status=" + status + ", refObjectId=" + refObjectId
                + ", executeTimes=" + executeTimes + ", userId=" + userId + "}";
    }
}
