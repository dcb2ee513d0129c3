/*
 * Single no-argument callback; ImgUtil invokes it on the UI thread when a cache cleanup ends.
 */
package com.priberix.wms.picker.compensation;

public interface ResultCallback {

    void result();

}
