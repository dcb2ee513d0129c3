/*
 * Describes the Task entity to ObjectBox: each static Property ties a Task field to its position
 * and property id, and the type and status properties keep enums as int columns through converter
 * classes. The EntityInfo getters hand back these shared constants, so ObjectBox reads and writes
 * Task rows through TaskCursor.Factory and gets each object's id from dbId through TaskIdGetter.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.TaskStatusConverter;
import com.priberix.wms.picker.dao.converter.TaskTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Task_ implements EntityInfo<Task> {

    // Must be initialized before the properties, which reference it
    public static final Task_ __INSTANCE = new Task_();

    /**
     * Arguments are owning info, ordinal, property id, Java type, field name, an id flag and
     * database name; the flag is true only here, which makes dbId the key.
     */
    public static final Property<Task> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * Stored as an int; TaskTypeConverter maps between that int and the TaskType value held in the
     * entity.
     */
    public static final Property<Task> type = new Property<>(__INSTANCE, 1, 2, int.class, "type", false, "type", TaskTypeConverter.class, TaskType.class);
    public static final Property<Task> data = new Property<>(__INSTANCE, 2, 3, String.class, "data");
    /**
     * Same scheme as type: TaskStatusConverter maps the stored int to and from TaskStatus.
     */
    public static final Property<Task> status = new Property<>(__INSTANCE, 3, 4, int.class, "status", false, "status", TaskStatusConverter.class, TaskStatus.class);
    public static final Property<Task> refObjectId = new Property<>(__INSTANCE, 4, 5, long.class, "refObjectId");
    public static final Property<Task> executeTimes = new Property<>(__INSTANCE, 5, 6, int.class, "executeTimes");
    public static final Property<Task> lastError = new Property<>(__INSTANCE, 6, 7, String.class, "lastError");
    public static final Property<Task> userId = new Property<>(__INSTANCE, 7, 8, long.class, "userId");

    /**
     * Listed in ordinal order 0 to 7, matching the second constructor argument of each property.
     */
    public static final Property<Task>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            type,
            data,
            status,
            refObjectId,
            executeTimes,
            lastError,
            userId
    };

    public static final Property<Task> __ID_PROPERTY = dbId;
    /**
     * Each cursor that reads or writes Task rows is made by this factory.
     */
    public static final CursorFactory<Task> __CURSOR_FACTORY = new TaskCursor.Factory();
    @Internal
    static final TaskIdGetter __ID_GETTER = new TaskIdGetter();

    @Override
    public Property<Task>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Task> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Task> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<Task> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Task> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class TaskIdGetter implements IdGetter<Task> {
        @Override
        public long getId(Task object) {
            // Reads the same field that __ID_PROPERTY names, so the id seen through the getter and
            // the stored key agree.
            return object.dbId;
        }
    }

    /**
     * Static finals set at class load; the getters above only read them when called, after loading
     * is done.
     */
    public static final Class<Task> __ENTITY_CLASS = Task.class;

    public static final String __DB_NAME = "Task";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Task";
}
