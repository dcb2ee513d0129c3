/*
 * Feeds a list adapter from an ObjectBox query: changeQuery subscribes, and each result list
 * arrives on the Android main thread and replaces the items through refresh.
 */
package com.priberix.wms.picker.adapter;

import android.content.Context;

import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.query.Query;

import java.util.List;

public abstract class BaseCursorAdapter<T> extends BaseListAdapter<T> {

    private DataSubscription subscription;

    public BaseCursorAdapter(Context context, Query<T> query) {
        super(context);
        changeQuery(query);
    }

    public void cancelSubscription() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * 执行查询，并把结果更新到ListView
     *
     * @param query
     */
    public void changeQuery(Query<T> query) {
        if (query == null) return;
        // Dropping the old subscription first keeps one query feeding the list; a null query
        // returns early and leaves the current one running.
        cancelSubscription();
        subscription = query.subscribe().on(AndroidScheduler.mainThread()).observer(new DataObserver<List<T>>() {
            @Override
            public void onData(List<T> data) {
                refresh(data);
            }
        });
    }

}
