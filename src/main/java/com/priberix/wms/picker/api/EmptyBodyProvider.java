/*
 * Supplies no request body: convertToBody returns null for requests sent without one.
 */
package com.priberix.wms.picker.api;

import okhttp3.RequestBody;

public final class EmptyBodyProvider implements RequestBodyProvider {
    @Override
    public RequestBody convertToBody() {
        return null;
    }
}
