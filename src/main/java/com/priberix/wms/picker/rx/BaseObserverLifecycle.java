/*
 * Observable base whose subscription is also bound to a lifecycle owner, so it ends at the owner's
 * destroy as well as on a terminal signal.
 */
package com.priberix.wms.picker.rx;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseObserverLifecycle<T> extends BaseObserver<T> {
    private LifecycleDisposable lifecycleDisposable;

    public BaseObserverLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        lifecycleDisposable = new LifecycleDisposable(lifecycleOwner, this);
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();
        lifecycleDisposable.dispose();
    }
}
