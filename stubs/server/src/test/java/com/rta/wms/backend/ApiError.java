package com.rta.wms.backend;

/**
 * A non-success answer: the envelope code and a message key of ApiCall's message table (or a
 * literal text when the key is not in the table), with format arguments.
 */
public final class ApiError extends Exception {
    public final String code;
    public final String messageKey;
    public final Object[] args;
    /** "data" of the failure envelope, usually null. */
    public Object data;

    public ApiError(String code, String messageKey, Object... args) {
        super(code + " " + messageKey, null, false, false);
        this.code = code;
        this.messageKey = messageKey;
        this.args = args;
    }

    /** The same failure with a "data" object in the envelope. */
    public ApiError withData(Object data) {
        this.data = data;
        return this;
    }
}
