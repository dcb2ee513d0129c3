/*
 * Maps a task to the processor that runs it. Only PICKING_COMPLETE is supported, and every such
 * task shares one PickingCompleteProcessor instance.
 */
package com.priberix.wms.picker.task;

import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.task.pickcomplete.PickingCompleteProcessor;
import com.priberix.wms.picker.task.pickcomplete.TaskProcessor;

/**
 * 任务处理器工厂
 */
public class TaskProcessorFactory {


    private static final PickingCompleteProcessor pickingCompleteProcessor = new PickingCompleteProcessor();

    /**
     * Any other task type throws a RuntimeException, which TaskManager.run catches and records on
     * the task as a failed attempt.
     */
    public static TaskProcessor getTaskProcessor(Task task) {
        if (null == task) {
            throw new IllegalArgumentException("task can't be null");
        }
        switch (task.getType()) {
            case PICKING_COMPLETE:
                return pickingCompleteProcessor;
            default:
                throw new RuntimeException("can't find the processor for the task type: " + task.getType());
        }
    }

}
