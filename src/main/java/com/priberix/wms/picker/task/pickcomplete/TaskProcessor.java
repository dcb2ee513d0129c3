/*
 * Single-method contract for objects that carry out one given Task.
 */
package com.priberix.wms.picker.task.pickcomplete;

import com.priberix.wms.picker.model.Task;

public interface TaskProcessor {

    void process(Task task);
}
