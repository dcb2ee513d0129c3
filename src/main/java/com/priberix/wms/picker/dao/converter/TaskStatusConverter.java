/*
 * Maps TaskStatus to and from its integer value, with null kept as null when writing.
 */
package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.model.TaskStatus;

import io.objectbox.converter.PropertyConverter;

public class TaskStatusConverter implements PropertyConverter<TaskStatus, Integer> {
    @Override
    public Integer convertToDatabaseValue(TaskStatus entityProperty) {
        return entityProperty != null?entityProperty.getValue():null;
    }

    @Override
    public TaskStatus convertToEntityProperty(Integer databaseValue) {
        // This is a linear scan over the enum values, matched on getValue().
        for (TaskStatus status : TaskStatus.values()) {
            if (status.getValue() == databaseValue) {
                return status;
            }
        }
        // Any stored number with no matching status is read back as NEW.
        return TaskStatus.NEW;
    }
}
