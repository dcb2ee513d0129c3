/*
 * Callback that TaskManager invokes after each picking-complete task attempt, whether it succeeded
 * or failed.
 */
package com.priberix.wms.picker.task;

import com.priberix.wms.picker.model.Task;

/**
 * 任务观察者
 */
public interface TaskObserver {
    void notify(Task task);
}
