/*
 * Base for Observable subscribers that hold their upstream handle in the inherited atomic
 * reference and serve as their own Disposable. onNext hands items to onNextLogic without
 * disposing. onComplete and onError dispose first, running onDisposed once, and then call their
 * hook. Exceptions from any hook are printed and swallowed rather than ending the stream.
 */
package com.priberix.wms.picker.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable
{


    @Override
    public final void dispose()
    {
        if (DisposableHelper.dispose(this))
        {
            onDisposed();
        }
    }

    @Override
    public final boolean isDisposed()
    {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete()
    {
        dispose();
        try
        {
            onCompleteLogic();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        dispose();
        try
        {
            onErrorLogic(throwable);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNext(T t)
    {
        // A failing item does not end the subscription; later items still arrive.
        try
        {
            onNextLogic(t);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSubscribe(Disposable d)
    {
        DisposableHelper.setOnce(this, d);
    }

    protected void onCompleteLogic()
    {
    }

    protected abstract void onErrorLogic(Throwable e);

    /**
     * The checked exceptions declared here are caught by onNext like any other Exception.
     */
    protected abstract void onNextLogic(T t) throws InterruptedException, ExecutionException;


    protected void onDisposed()
    {
    }
}
