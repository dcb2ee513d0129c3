package com.rta.wms.backend;

/**
 * One backend method of the stand-in: a proxy interfaceCode or a direct path. It reads the call
 * (param, headers, session) and the state, changes the state as its name says, and returns the
 * envelope's "data" (null for none); it throws ApiError for a non-success code.
 */
@FunctionalInterface
public interface ApiMethod {
    Object handle(ApiCall call) throws ApiError;
}
