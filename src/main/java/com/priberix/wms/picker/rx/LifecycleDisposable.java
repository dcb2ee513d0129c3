/*
 * Ties a Disposable to a lifecycle owner. It registers as an observer and disposes the wrapped
 * handle when the owner is destroyed.
 */
package com.priberix.wms.picker.rx;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

public class LifecycleDisposable implements DefaultLifecycleObserver, Disposable {
    private final Disposable disposable;

    public LifecycleDisposable(LifecycleOwner lifecycleOwner, Disposable disposable) {
        this.disposable = disposable;
        // With a null owner nothing is registered, and disposal happens only through explicit
        // dispose calls.
        if (null != lifecycleOwner) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void dispose() {
        if (!isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // Unregistering first means the owner keeps no reference to this object after destroy.
        lifecycleOwner.getLifecycle().removeObserver(this);
        dispose();
    }
}
