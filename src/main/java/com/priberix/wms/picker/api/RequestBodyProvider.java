/*
 * Abstraction for anything that can produce an OkHttp request body; implementations may return
 * null when there is none.
 */
package com.priberix.wms.picker.api;

import okhttp3.RequestBody;

public interface RequestBodyProvider {
    RequestBody convertToBody();
}
