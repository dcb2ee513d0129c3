/*
 * Maybe base whose subscription also ends when the given lifecycle owner is destroyed, besides
 * ending at a terminal signal or an explicit dispose.
 */
package com.priberix.wms.picker.rx;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public abstract class MaybeObserverLifecycle<T> extends BaseMaybeObserver<T> {
    private LifecycleDisposable lifecycleDisposable;

    public MaybeObserverLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        lifecycleDisposable = new LifecycleDisposable(lifecycleOwner, this);
    }

    @Override
    protected void onDisposed() {
        lifecycleDisposable.dispose();
    }
}
