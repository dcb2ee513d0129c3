/*
 * Wraps a hang-up request (token, order id, optional reason code) under a single request field.
 */
package com.dalrolor.collect.model.param;

public class HangOverParamWrapper {

    public HangOverParam request;

    public HangOverParamWrapper(HangOverParam request) {
        this.request = request;
    }

    public static class HangOverParam {
        public String token;
        public long orderId;
        /**
         * Boxed, so a caller may leave it null.
         */
        public Integer hangupReason;

        public HangOverParam(String token, long orderId, Integer hangupReason) {
            this.token = token;
            this.orderId = orderId;
            this.hangupReason = hangupReason;
        }
    }
}
