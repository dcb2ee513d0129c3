/*
 * An ApiParam naming one message and the requesting user, both set once through the constructor.
 */
package com.priberix.wms.picker.messagecenter.network.params;

import com.priberix.wms.picker.network.params.ApiParam;

public class MessageDetailInfoParam extends ApiParam {
    public String messageId;
    public long userId;

    public MessageDetailInfoParam(long userId, String messageId) {
        this.userId = userId;
        this.messageId = messageId;
    }
}
