/*
 * Wraps a MessageReqVO query scope in an ApiParam so that it travels under the field name
 * messageReqVo.
 */
package com.priberix.wms.picker.messagecenter.network.params;

import com.priberix.wms.picker.messagecenter.model.MessageReqVO;
import com.priberix.wms.picker.network.params.ApiParam;

public class MessageCountQueryParam extends ApiParam {
    public MessageReqVO messageReqVo;

    public MessageCountQueryParam(MessageReqVO messageReqVo) {
        this.messageReqVo = messageReqVo;
    }
}
