/*
 * Generic ObjectBox data access for one DatabaseModel entity type, found from the subclass's type
 * argument. Each call fetches the Box through ObjectBoxHelper, and subclasses supply the id
 * property used by the id-based queries.
 */
package com.priberix.wms.picker.dao;

import com.priberix.wms.picker.model.DatabaseModel;

import io.objectbox.Box;
import io.objectbox.Property;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class BaseDao<T extends DatabaseModel> {

    BaseDao() {}

    /**
     * Reads the type argument of the direct superclass, so a subclass must extend BaseDao<Entity>
     * itself; a subclass of a subclass gets a plain Class there and this cast throws.
     */
    private Class<T> getEntityClass() {
        return (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected Box<T> getBox() {
        return ObjectBoxHelper.boxFor(getEntityClass());
    }

    protected abstract Property<T> getIdProperty();

    /**
     * Returns the number of items put, or 0 for null or empty input without touching the store.
     */
    public int batchSave(List<T> items) {
        if (items != null && items.size() > 0) {
            getBox().put(items);
            return items.size();
        }
        return 0;
    }

    public void deleteAllDatas() {
        getBox().query().build().remove();
    }

    public void deleteById(long dbId) {
        getBox().query().equal(getIdProperty(), dbId).build().remove();
    }

    public T findById(long id) {
        return getBox().query().equal(getIdProperty(), id).build().findFirst();
    }

    public long save(T object) {
        return getBox().put(object);
    }

    /**
     * Puts the object only if a row with its dbId exists, so it never inserts.
     */
    public long updateById(T object) {
        if (getBox().query().equal(getIdProperty(), object.dbId).build().count() > 0) {
            getBox().put(object);
        }

        return object.dbId;
    }

}
