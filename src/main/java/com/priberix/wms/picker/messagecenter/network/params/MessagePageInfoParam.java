/*
 * Combines a PageInfo page request with a MessageReqVO query scope in one ApiParam, under the
 * field names page and messageReqVo.
 */
package com.priberix.wms.picker.messagecenter.network.params;

import com.priberix.wms.picker.messagecenter.model.MessageReqVO;
import com.priberix.wms.picker.messagecenter.model.PageInfo;
import com.priberix.wms.picker.network.params.ApiParam;

public class MessagePageInfoParam extends ApiParam {
    public MessageReqVO messageReqVo;
    public PageInfo page;

    public MessagePageInfoParam(PageInfo page, MessageReqVO messageReqVo) {
        this.page = page;
        this.messageReqVo = messageReqVo;
    }
}
