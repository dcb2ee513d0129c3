/*
 * Queries, counts and deletes Task rows belonging to the user from LocalDataManager.getUserId(),
 * filtering by type, status and refObjectId. Types PICKING_START and PICKING_COMPLETE and statuses
 * NEW, SUSPEND and FINISHED are matched by their getValue() numbers. Every method applies the user
 * filter, so tasks of other users are never read or removed here. The unfinished checks differ:
 * one count excludes only FINISHED, while another includes only NEW and SUSPEND.
 */
package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Task;
import com.priberix.wms.picker.model.TaskStatus;
import com.priberix.wms.picker.model.TaskType;
import com.priberix.wms.picker.model.Task_;

import io.objectbox.Property;

import java.util.List;

public class TaskDao extends BaseDao<Task> {

    @Override
    protected Property<Task> getIdProperty() {
        return Task_.__ID_PROPERTY;
    }

    /**
     * Uses the pick task's dbId, not its taskId, as refObjectId, and skips the delete when dbId is
     * 0 or below.
     */
    public void deleteByRefObjId(PickTask pickTask) {
        long refObjectDbId = pickTask.dbId;
        if (refObjectDbId > 0) {
            getBox().query()
                    .equal(Task_.userId, LocalDataManager.getUserId())
                    .equal(Task_.refObjectId, refObjectDbId)
                    .build()
                    .remove();
        }
    }

    /**
     * Removes every task of the current user in the given status, of any type.
     */
    public void deleteByStatus(TaskStatus taskStatus) {
        getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.status, taskStatus.getValue())
                .build()
                .remove();
    }

    public List<Task> findAllNewTask() {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.status, TaskStatus.NEW.getValue())
                .build()
                .find();
    }

    public List<Task> findAllSuspendCompletePickingTask() {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.type, TaskType.PICKING_COMPLETE.getValue())
                .equal(Task_.status, TaskStatus.SUSPEND.getValue())
                .build()
                .find();
    }

    public List<Task> findAllTask() {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .build()
                .find();
    }

    /**
     * The argument is compared with refObjectId, so it must be the same kind of id that
     * deleteByRefObjId passes; any status other than FINISHED matches.
     */
    public List<Task> findUnfinishedStartPickingTask(long pickTaskId) {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.type, TaskType.PICKING_START.getValue())
                .equal(Task_.refObjectId, pickTaskId)
                .notEqual(Task_.status, TaskStatus.FINISHED.getValue())
                .build()
                .find();
    }

    public List<Task> listTaskByStatus(TaskStatus finished) {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.status, finished.getValue())
                .build()
                .find();
    }

    /**
     * Counts PICKING_COMPLETE tasks in any status other than FINISHED.
     */
    public long listUnfinishedCompletePickingTaskCount() {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .equal(Task_.type, TaskType.PICKING_COMPLETE.getValue())
                .notEqual(Task_.status, TaskStatus.FINISHED.getValue())
                .build()
                .count();
    }

    /**
     * Counts tasks of any type whose status is NEW or SUSPEND, whereas
     * listUnfinishedCompletePickingTaskCount uses not-FINISHED for one type.
     */
    public long listUnfinishedTasksCount() {
        return getBox().query()
                .equal(Task_.userId, LocalDataManager.getUserId())
                .in(Task_.status, new int[]{TaskStatus.NEW.getValue(), TaskStatus.SUSPEND.getValue()})
                .build()
                .count();
    }

    /**
     * Removes with the same filter that findUnfinishedStartPickingTask reads, so after this call
     * that method returns an empty list for the same id.
     */
    public void removeInvalidUnfinishedStartPickingTask(long orderId) {
        getBox().query()
                                .equal(Task_.userId, LocalDataManager.getUserId())
                                .equal(Task_.type, TaskType.PICKING_START.getValue())
                                .equal(Task_.refObjectId, orderId)
                                .notEqual(Task_.status, TaskStatus.FINISHED.getValue())
                                .build()
                                .remove();

    }
}
