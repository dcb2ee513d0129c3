/*
 * Generic service reply holding a string code, a message and an untyped payload; isSuccess decides
 * success from the code alone.
 */
package com.dalrolor.collect.model.response;

public class DMSResponse {

    private String code;
    private String message;
    private Object data;

    public DMSResponse() {
    }

    public DMSResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the payload's toString rather than the object, so callers get text; null data stays
     * null.
     */
    public String getData() {
        if (data == null) {
            return null;
        }
        return data.toString();
    }

    public String getMessage() {
        return message;
    }

    /**
     * Success means code equals "0000" exactly; a null code or "0" counts as failure.
     */
    public boolean isSuccess() {
        return "0000".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // data is printed through its toString inside quotes.
        return "DMSResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
