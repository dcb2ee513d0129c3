/*
 * Builds the task record that asks for a pick task to be reported as picking complete. It links
 * the task by the pick task's database id and the current user, and starts it in NEW status.
 */
package com.priberix.wms.picker.task;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.TaskStatus;
import com.priberix.wms.picker.model.TaskType;

/**
 * 任务构建类
 */
public class TaskBuilder {
    public static Task buildPickingCompleteTask(PickTask pickTask) {
        Task task = new Task();
        task.setRefObjectId(pickTask.dbId);
        task.setStatus(TaskStatus.NEW);
        task.setUserId(LocalDataManager.getUserId());
        task.setType(TaskType.PICKING_COMPLETE);
        return task;
    }
}
