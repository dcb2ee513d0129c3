/*
 * Base class for ObjectBox converters that store a property as a fastjson string. A subclass only
 * fixes T, and reading uses that fixed type to parse. Null values and null or empty strings map to
 * null.
 */
package com.priberix.wms.picker.dao.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.util.Logger2;

import io.objectbox.converter.PropertyConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Json 数据 转换
 */

public abstract class PropertyJsonConverter<T> implements PropertyConverter<T, String> {
    private final String TAG = "PropertyJsonConverter";

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty != null ? JSON.toJSONString(entityProperty) : null;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            try {
                // Reads T from the direct subclass's generic superclass, so UploadCodesConverter
                // parses to List<String>. This only works when the class extending this one fixes
                // T itself.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                return JSON.parseObject(databaseValue, type);
            } catch (Exception e) {
                // A parse or reflection failure is logged, and the method falls through to return
                // null.
                Logger2.e(TAG, e.getMessage());
            }
        }
        return null;
    }
}
