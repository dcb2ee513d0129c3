/*
 * Writes Task entities through an ObjectBox cursor. The nested Factory creates a cursor bound to a
 * transaction and native cursor handle. put reads each Task property, turns the TaskType and
 * TaskStatus enums into integers with converters, and passes everything to one native collect call
 * that returns the stored id.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.TaskStatusConverter;
import com.priberix.wms.picker.dao.converter.TaskTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TaskCursor extends Cursor<Task> {
    /**
     * getId delegates to this id getter taken from Task_.
     */
    private static final Task_.TaskIdGetter ID_GETTER = Task_.__ID_GETTER;
    private static final int __ID_data = Task_.data.id;
    private static final int __ID_executeTimes = Task_.executeTimes.id;
    private static final int __ID_lastError = Task_.lastError.id;
    private static final int __ID_refObjectId = Task_.refObjectId.id;
    private static final int __ID_status = Task_.status.id;
    private static final int __ID_type = Task_.type.id;
    private static final int __ID_userId = Task_.userId.id;
    /**
     * Each cursor holds its own converter instances, and put is their only caller here.
     */
    private final TaskStatusConverter statusConverter = new TaskStatusConverter();
    private final TaskTypeConverter typeConverter = new TaskTypeConverter();

    @Internal
    static final class Factory implements CursorFactory<Task> {
        @Override
        public Cursor<Task> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new TaskCursor(transaction, cursorHandle, boxStore);
        }
    }

    public TaskCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        // Task_.__INSTANCE supplies the entity metadata the base cursor needs.
        super(transaction, cursorHandle, Task_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Task task) {
        return ID_GETTER.getId(task);
    }

    @Override
    public final long put(Task task) {
        String data = task.getData();
        // A null property gets id 0 in place of its real id; the same pattern is used below for
        // lastError, type and status, and for the unused slots.
        int dataId = data != null ? __ID_data : 0;
        String lastError = task.getLastError();
        int lastErrorId = lastError != null ? __ID_lastError : 0;
        TaskType type = task.getType();
        int typeId = type != null ? __ID_type : 0;
        TaskStatus status = task.getStatus();
        int statusId = status != null ? __ID_status : 0;
        // Enums go through their converters only when non-null; the type value is widened to long,
        // and the status value stays an int. The id returned by the native call is stored in
        // task.dbId before it is returned.
        task.dbId = Cursor.collect313311(this.cursor, task.dbId, 3, dataId, data, lastErrorId, lastError, 0, null, 0, null, __ID_refObjectId, task.getRefObjectId(), __ID_userId, task.getUserId(), typeId, typeId != 0 ? (long) this.typeConverter.convertToDatabaseValue(type).intValue() : 0, statusId, statusId != 0 ? this.statusConverter.convertToDatabaseValue(status).intValue() : 0, __ID_executeTimes, task.getExecuteTimes(), 0, 0, 0, 0.0f, 0, 0.0d);
        return task.dbId;
    }
}
