/*
 * Response model for the notice pull; the list may be null or empty, which PullHelper treats as no
 * messages, and each item's content is parsed separately.
 */
package com.priberix.wms.picker.pull;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public final class PullMsgResult extends BaseModel {
    public List<AppNoticeRespDetailVOS> appNoticRespDetailVOS;

    public static class AppNoticeRespDetailVOS extends BaseModel {
        public String appTargetId;
        public int subMsgType;
        //json格式String，解析后与GetuiPushMsg相同
        public String content;
        public int appType;
        public long userId;
    }
}
