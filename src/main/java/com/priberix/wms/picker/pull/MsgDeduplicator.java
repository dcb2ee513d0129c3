/*
 * Filters push messages by message id so that a repeated id among the last 50 recorded is dropped.
 * onMsgReceived checks the recent-id list, records a new id and then hands the message on to
 * GetuiIntentService. A single eagerly created instance is shared by all callers.
 */
package com.priberix.wms.picker.pull;

import android.text.TextUtils;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.getui.GetuiIntentService;
import com.priberix.wms.picker.getui.GetuiPushMsg;
import com.priberix.wms.picker.util.Logger2;

import java.util.LinkedList;

public final class MsgDeduplicator {
    private static final String TAG = "PullHelper";
    private static MsgDeduplicator instance = new MsgDeduplicator();
    /**
     * Oldest id first, capped at RECENT_MAX: for example, adding the 51st id removes the first
     * one.
     */
    private final LinkedList<String> recentMsgIds = new LinkedList<>();
    private static final int RECENT_MAX = 50;

    private MsgDeduplicator() {

    }

    public static MsgDeduplicator getInstance() {
        return instance;
    }

    /**
     * 消息到达时进行检查,如果没处理过，则保存并且进行处理
     */
    public synchronized void onMsgReceived(GetuiPushMsg pushMsg, String source) {
        if (pushMsg == null || pushMsg.extras == null) {
            return;
        }
        // A null or empty msgId is never recorded and never matches, so such a message is
        // forwarded every time it arrives.
        String msgId = pushMsg.extras.msgId;
        if (containsMsgId(msgId)) {
            Logger2.debug(TAG, "onMsgReceived-hasMsgId,return");
            return;
        }
        addMsgId(msgId);
        GetuiIntentService.handleReceiveMessageData(PickerAppHelper.getContext(), pushMsg, source);
    }

    private void addMsgId(String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        synchronized (recentMsgIds) {
            recentMsgIds.addLast(msgId);
            if (recentMsgIds.size() > RECENT_MAX) {
                recentMsgIds.removeFirst();
            }
        }
    }

    private boolean containsMsgId(String msgId) {
        if (TextUtils.isEmpty(msgId)) return false;
        synchronized (recentMsgIds) {
            return recentMsgIds.contains(msgId);
        }
    }

}
