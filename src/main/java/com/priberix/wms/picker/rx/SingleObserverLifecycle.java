/*
 * Single base whose subscription ends on success, error, explicit dispose or the destroy of the
 * given lifecycle owner, whichever comes first.
 */
package com.priberix.wms.picker.rx;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public abstract class SingleObserverLifecycle<T> extends BaseSingleObserver<T> {

    private LifecycleDisposable lifecycleDisposable;

    public SingleObserverLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        lifecycleDisposable = new LifecycleDisposable(lifecycleOwner, this);
    }

    @Override
    protected void onDisposed() {
        lifecycleDisposable.dispose();
    }
}
