package com.priberix.wms.picker.dao.converter;

import com.priberix.wms.picker.model.TaskType;

import io.objectbox.converter.PropertyConverter;

public class TaskTypeConverter implements PropertyConverter<TaskType, Integer> {
    @Override
    public Integer convertToDatabaseValue(TaskType entityProperty) {
        // A null type is stored as a null column.
        return entityProperty != null ? entityProperty.getValue() : null;
    }

    @Override
    public TaskType convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        for (TaskType type : TaskType.values()) {
            if (type.getValue() == databaseValue) {
                return type;
            }
        }
        // A stored value that matches no type reads back as null.
        return null;
    }
}
