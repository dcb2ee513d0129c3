package com.priberix.image.base;

/**
 * Outcome of one image load.
 */
public interface OnImageLoaderListener {

    void onSuccess();

    void onError();
}
