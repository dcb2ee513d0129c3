/*
 * Polls the message hub for notices on a dedicated high-priority HandlerThread and feeds each
 * returned message to MsgDeduplicator. resume schedules one delayed message if no poll is pending.
 * When it fires, the callback calls resetPull, which clears the queue and the pending flag and
 * schedules the next poll, and only then runs pullMessages synchronously on that thread. Polling
 * starts only after resume or resetPull is first called, then keeps itself going.
 */
package com.priberix.wms.picker.pull;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.api.ProxyRequest;
import com.priberix.wms.picker.getui.GetuiPushMsg;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.session.ConfigHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PullHelper {
    private static PullHelper instance = new PullHelper();
    /**
     * True while a delayed poll is queued; compareAndSet in resume keeps at most one pending.
     */
    private AtomicBoolean pulling = new AtomicBoolean();
    private final Handler handler;
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Rescheduling before the request means the next poll is timed from this one's start,
            // and it continues even if the request fails or there is no token.
            resetPull();
            pullMessages();
            return true;
        }
    };
    private static final long DEFAULT_DELAY = 30 * 1000;
    /**
     * Seconds between polls, read on each resume; positive values below 30 are raised to the
     * 30-second default.
     */
    public int retryIntervalSeconds;

    private PullHelper() {
        HandlerThread handlerThread = new HandlerThread("PullHelper", Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), messageCallback);
    }

    private void pullMessages() {
        // Without a login token no request is made, but the next poll is already queued, so
        // polling picks up once a token exists.
        if (TextUtils.isEmpty(ConfigHolder.getUserConfig().getToken())) {
            Logger2.debug(TAG, "pullMsg--no user token,return");
            return;
        }
        Logger2.debug(TAG, "pullMsg--");
        // key：消息子类型，value：拉取条数
        Map<Integer, Integer> subMsgTypeAndNumStr = new HashMap<>();
        // Each entry asks for up to 10 messages of one sub type; PullMsgParam serializes the map
        // to JSON.
        subMsgTypeAndNumStr.put(1, 10);
        subMsgTypeAndNumStr.put(9, 10);
        subMsgTypeAndNumStr.put(30, 10);
        subMsgTypeAndNumStr.put(2, 10);
        subMsgTypeAndNumStr.put(3, 10);
        subMsgTypeAndNumStr.put(4, 10);
        subMsgTypeAndNumStr.put(8, 10);

        ApiClient.requestSync(new ProxyRequest("message-hub-AppNoticeService-queryAppNoticeMsg", new PullMsgParam(subMsgTypeAndNumStr)), new ResultCallback<PullMsgResult>() {
            @Override
            public void onResultError(String msg, int code) {
                Logger2.error(TAG, "pullMsg-onResultError:" + msg);
            }

            @Override
            public void onResult(PullMsgResult model) {
                if (model == null || !StringUtil.listHaveValue(model.appNoticRespDetailVOS)) {
                    Logger2.debug(TAG, "pullMsg-onResult,no list data");
                    return;
                }
                for (PullMsgResult.AppNoticeRespDetailVOS item : model.appNoticRespDetailVOS) {
                    Logger2.debug(TAG, "item:" + item.toJson());
                    try {
                        // A content string that fails to parse is logged and skipped without
                        // stopping the remaining items.
                        GetuiPushMsg msg = JSON.parseObject(item.content, GetuiPushMsg.class);
                        MsgDeduplicator.getInstance().onMsgReceived(msg, TAG);
                    } catch (Exception e) {
                        Logger2.error(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    public static PullHelper getInstance(){
        return instance;
    }

    public void resetPull() {
        Logger2.debug(TAG, "resetPull--");
        // Passing null removes every pending message and callback, so a manual reset replaces any
        // queued poll.
        handler.removeCallbacksAndMessages(null);
        pulling.set(false);
        resume();
    }

    public void resume() {
        if (pulling.compareAndSet(false, true)) {
            // Example: retryIntervalSeconds 10 gives max(30000, 10000) = 30000 ms; 90 gives 90000
            // ms; 0 or negative uses 30000. The 1000L keeps the multiplication in long.
            long delay = retryIntervalSeconds > 0 ? Math.max(DEFAULT_DELAY, retryIntervalSeconds * 1000L) : DEFAULT_DELAY;
            handler.sendMessageDelayed(handler.obtainMessage(), delay);
            Logger2.debug(TAG, "resume--sendMessageDelayed");
        }
    }

    private static final String TAG = "PullHelper";
}
