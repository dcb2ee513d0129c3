/*
 * Builds an event record stamped from the current user session. When a user is logged in, the
 * constructor fills the event time from server time, plus the user's id and phone.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.core.time.ServerTimeManager;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.model.UserInfo;

public class AppDevaEyeMessageParam {

    public int appTypeEnum = 2;
    public long eventTime;
    public long opUserId;
    public String opUserPhone;
    public String eventName;
    public String parameter;

    public AppDevaEyeMessageParam(){
        UserInfo userInfo = UserSession.getUserInfo();
        // With no session user, eventTime and opUserId stay 0 and opUserPhone stays null; the
        // caller still sets eventName and parameter.
        if (userInfo != null){
            eventTime= ServerTimeManager.getInstance().getServerTime();
            opUserId = userInfo.userId;
            opUserPhone=userInfo.phoneNo;
        }
    }
}
