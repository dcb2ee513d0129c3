/*
 * Fetches the current user's message counts from the message hub and posts the result as a
 * MessageCountEvent on the default event bus, passing the caller's refresh flag through. A static
 * atomic flag allows only one request in flight across all callers; overlapping calls return at
 * once and publish nothing. Once taken, the flag is released on every exit: missing user, error
 * and success.
 */
package com.priberix.wms.picker.messagecount;

import android.content.Context;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.event.MessageCountEvent;
import com.priberix.wms.picker.messagecenter.model.MessageCountVO;
import com.priberix.wms.picker.messagecenter.model.MessageReqVO;
import com.priberix.wms.picker.messagecenter.network.params.MessageCountQueryParam;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class MessageCountLoader {

    //请求进行中时忽略新的请求
    public static AtomicBoolean requesting = new AtomicBoolean(false);

    public static String TAG = MessageCountLoader.class.getSimpleName();


    public static void MessageCountRequest(Context context, boolean refresh) {
        // compareAndSet checks and claims in one step, so two threads cannot both start a request.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }

        UserInfo userInfo = UserSession.getUserInfo();
        // A null user or user id 0 ends the call; the flag must be released first, or every later
        // call would be ignored.
        if (userInfo == null || userInfo.userId == 0) {
            Logger2.e(TAG, "没有获得用户id，无法执行查询消息数量请求");
            requesting.set(false);
            return;
        }

        // The query is scoped by vendor id and user id.
        MessageReqVO vo = new MessageReqVO(UserSession.getVenderId(), userInfo.userId);

        ApiClient.appProxyRequest("message-hub-MsgHubRpcService-queryMessageCountResult", new MessageCountQueryParam(vo),
                new ResultCallback<MessageCountVO>() {
                    @Override
                    public void onResultError(String errorMsg, int resultCode) {
                        Logger2.e(TAG, "请求消息数量出错：" + errorMsg);
                        requesting.set(false);
                    }

                    @Override
                    public void onResult(MessageCountVO messageCountVO) {
                        Logger2.e(TAG, "请求消息数量成功");
                        // The event is posted before the flag clears, so a subscriber that runs
                        // synchronously and calls back in during delivery is ignored.
                        EventBus.getDefault().post(new MessageCountEvent(messageCountVO, refresh));
                        requesting.set(false);
                    }
                });


    }
}
