/*
 * Builds the request body for the notice pull: a wrapper holding one AppNoticReqVO whose fields
 * are fixed when the constructor runs.
 */
package com.priberix.wms.picker.pull;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.network.params.ApiParam;

import java.util.Map;

public final class PullMsgParam extends ApiParam {
    public AppNoticReqVO appNoticReqVO;

    public PullMsgParam(Map<Integer, Integer> subMsgTypeAndNumStr) {
        this.appNoticReqVO = new AppNoticReqVO(subMsgTypeAndNumStr);
    }

    public static class AppNoticReqVO extends ApiParam {
        public long userId;
        public int appType;
        public String subMsgTypeAndNumStr;
        public int expireTime;

        public AppNoticReqVO(Map<Integer, Integer> subMsgTypeAndNumStr) {
            // The sub type to count map is sent as a JSON string rather than as an object; userId
            // is read from LocalDataManager at construction, so build a new param after the user
            // changes.
            this.subMsgTypeAndNumStr = JSON.toJSONString(subMsgTypeAndNumStr);
            this.userId = LocalDataManager.getUserId();
            this.appType = 2;
            this.expireTime = 30;
        }
    }
}
