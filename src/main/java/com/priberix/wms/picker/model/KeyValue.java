package com.priberix.wms.picker.model;

/**
 * A text key with a value, e.g. an error message with its code in O2OResult.keyValue.
 */
public class KeyValue<T> {

    public String key;
    public T value;

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
