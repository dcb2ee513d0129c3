/*
 * ObjectBox property converter that writes a value as Gson JSON text. It reads the value back with
 * the type argument that a direct subclass names, so generic lists keep their element type. A
 * subclass of a subclass would not yield a ParameterizedType.
 */
package com.dalrolor.collect.db.convert;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TListToString<T> implements PropertyConverter<T,String> {
    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return new Gson().toJson(entityProperty);
    }
    @Override
    public T convertToEntityProperty(String databaseValue) {
        // A null column reads back as null without calling Gson.
        if(databaseValue ==null){
            return null;
        }
        // the type argument the concrete subclass declares
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(databaseValue, type);
    }
}
