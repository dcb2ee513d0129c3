/*
 * Receives the raw response string of a successful weight-code lookup.
 */
package com.priberix.wms.picker.weighing;

public interface ResultCallback {
    void onSuccess(String result);
}
