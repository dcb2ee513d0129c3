/*
 * Wraps a MessageReadReqVO user and message pair in an ApiParam under the field name
 * messageReadReqVO.
 */
package com.priberix.wms.picker.messagecenter.network.params;

import com.priberix.wms.picker.messagecenter.model.MessageReadReqVO;
import com.priberix.wms.picker.network.params.ApiParam;

/**
 * 描述: 消息已读反馈
 */
public class MessageReadFeedbackParam extends ApiParam {
    public MessageReadReqVO messageReadReqVO;

    public MessageReadFeedbackParam(MessageReadReqVO messageReadReqVO) {
        this.messageReadReqVO = messageReadReqVO;
    }
}
