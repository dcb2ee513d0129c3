/*
 * Receives push SDK callbacks and turns transmitted payloads into local task updates, notice
 * sounds and app events. onReceiveMessageData drops messages while no user token is stored,
 * acknowledges the rest, parses the payload into a GetuiPushMsg and hands it to MsgDeduplicator.
 * handleReceiveMessageData posts a notification, then runs handlePushMessage, then reports the
 * push event, in that order. handlePushMessage saves the push type and branches on it to edit or
 * delete cached pick tasks, send refresh broadcasts or events, and queue a throttled notice sound.
 * Static fields hold the last reported online state and the two timestamps that throttle
 * notification sound and audio.
 */
package com.priberix.wms.picker.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.BusEvent.PickTaskWareDetailEvent;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.manager.PlayAudioManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.pull.MsgDeduplicator;
import com.priberix.wms.picker.pull.PullHelper;
import com.priberix.wms.picker.rx.RxBus;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.NewOrderReminder;
import com.priberix.wms.picker.util.NotificationUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixlevia.picker.common.session.ConfigHolder;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GetuiIntentService extends GTIntentService {
    /**
     * Last state reported by onReceiveOnlineState; false until the first report arrives.
     */
    public static boolean online = false;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(GetuiIntentService.class.getSimpleName(), "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(GetuiIntentService.class.getSimpleName(), "onReceiveClientId -> clientid = " + clientId);
        // A null or empty id is ignored, so the saved registration id is kept and no registration
        // is attempted.
        if (!StringUtil.isEmpty(clientId)) {
            // 注册到服务器
            ConfigManager.getGlobalConfig().setGetuiRegistrationId(clientId);
            // Runs only after the new id has been stored in the global config.
            GetuiHelper.registerGetui();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean isOnline) {

        Log.d(GetuiIntentService.class.getSimpleName(), "onReceiveOnlineState -> " + (isOnline ? "online" : "offline"));

        online = isOnline;
        // Posted on RxBus, unlike the EventBus posts elsewhere here, and on every callback even
        // when the state did not change.
        RxBus.get().post(new BaseEvent(30));

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(GetuiIntentService.class.getSimpleName(), "onNotificationMessageArrived -> " + "appid = "
                + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = "
                + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(GetuiIntentService.class.getSimpleName(), "onNotificationMessageClicked -> " + "appid = "
                + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = "
                + msg.getContent());
    }
    /**
     * Accepts a runnable only when at least 1000 ms have passed since the last accepted one, then
     * runs it on the main handler 1 s later; otherwise drops it. Calls at 0, 400 and 1200 ms run
     * the first and third, because lastSoundTime moves only on acceptance.
     */
    private static void  playSoundWithBuffer(Runnable runnable)
    {
        if(System.currentTimeMillis()- lastSoundTime >=1000L)
        {
            Logger2.d("GetuiIntentService","playSoundWithBuffer,postDelayed");
            lastSoundTime = System.currentTimeMillis();
            DPApplication.getMainHandler().postDelayed(runnable,1000L);
        }
        else
        {
            Logger2.d("GetuiIntentService","playSoundWithBuffer,return");
        }
    }
    /**
     * Does nothing for a null message or null extras, not even saving the push type; all work
     * below sits inside one catch.
     */
    private static void handlePushMessage(final Context context,GetuiPushMsg msg)
    {
        if(msg==null)
        {
            return;
        }
        try {
            PushMsgExtra extras = msg.extras;
            if (extras == null) {
                return;
            }
            int pushType = extras.type;
            // Saved before branching, so the type-6 check below reads back this message's own
            // type.
            ConfigManager.getPushDataConfig().savePushType(pushType);
            final String data = extras.data;
            final String message = extras.message;
            final int pickStatus = extras.pickStatus;

            // Stays null when taskIds is missing, empty or fails to parse, and every id-based
            // branch checks for that first.
            long[] pushTaskIds = null;
            try {
                // taskIds is a JSON array text whose elements are read as strings and converted
                // with Long.valueOf, e.g. ["12","34"] gives {12, 34}.
                List<String> pushTaskIdList = JSON.parseArray(extras.taskIds, String.class);
                if(StringUtil.listHaveValue(pushTaskIdList)) {
                    pushTaskIds = new long[pushTaskIdList.size()];
                    for (int i = 0; i < pushTaskIdList.size(); i++) {
                        pushTaskIds[i] = Long.valueOf(pushTaskIdList.get(i));
                    }
                }
            }
            catch (Exception ex)
            {
                Logger2.e(GetuiIntentService.class.getSimpleName(), "json.taskIds exception " + ex.getMessage());
            }
            Logger2.d(GetuiIntentService.class.getSimpleName(), "json.type: " + pushType);
            Logger2.d(GetuiIntentService.class.getSimpleName(), "json.data: " + (data==null?"":data));
            Logger2.d(GetuiIntentService.class.getSimpleName(), "json.message: " + message);
            Logger2.d(GetuiIntentService.class.getSimpleName(), "json.pickStatus: " + pickStatus);

            // Types 1, 6 and 30 only queue a sound through playSoundWithBuffer, so a burst within
            // one second plays once.
            if (pushType == 1) {
                playSoundWithBuffer(new Runnable() {
                    @Override
                    public void run() {
                        PlayAudioManager.getInstance(context).playNoticeSound(59);
                    }
                });
            } else if (pushType == 2) {
                //更新任务异常状态
                if (pushTaskIds != null && pushTaskIds.length > 0) {
                    // A task already in status 16 keeps it and only gets the new exception status;
                    // any other found task moves to status 15. Ids with no local task are skipped.
                    PickTask task;
                    for (int i=0;i <pushTaskIds.length; i++) {
                        task = DaoProvider.getPickTaskDao().findOrderByTaskId(pushTaskIds[i]);
                        if (task != null) {
                            task.setExceptionStatus(pickStatus);
                            if (task.getStatusCode() != 16) {
                                task.setStatusCode(15);
                            }
                            DaoProvider.getPickTaskDao().updateOrder(task);
                        }
                    }
                }
            }
            else if(pushType == 9) //订单取消
            {
                if (pushTaskIds != null && pushTaskIds.length > 0) {
                    //删除相关的Order
                    long rowId = DaoProvider.getPickTaskDao().deleteOrderByListStatus(pushTaskIds, new int[]{9});
                    if(rowId > 0)
                    {
                        //删除所有的wares
                        DaoProvider.getWareDao().deleteWaresById(pushTaskIds);
                    }
                    // Sent whenever ids were present, even if nothing was deleted.
                    Intent intent = new Intent("com.priberix.wms.picker.MESSAGE_UPDATE_WAIT_PICK");
                    context.sendBroadcast(intent);
                }
            }
            else if (pushType == 6) {
                Logger2.d(GetuiIntentService.class.getSimpleName(), "PUSH_SNATCHES_ORDER>>>>>>>>");
                // BaseEvent(4) goes out only when MainActivity is in the foreground; the sound
                // below is queued either way.
                if (ConfigManager.getPushDataConfig().getPushType() == 6 && SystemUtils.isForeground(context, MainActivity.class.getName())) {
                    Logger2.d(GetuiIntentService.class.getSimpleName(), "pushType==PUSH_SNATCHES_ORDER And app is Running!");
                    EventBus.getDefault().post(new BaseEvent(4));
                }
                playSoundWithBuffer(new Runnable() {
                    @Override
                    public void run() {
                        PlayAudioManager.getInstance(context).playNoticeSound(15);
                    }
                });
            }
            else if (pushType == 30) {
                playSoundWithBuffer(new Runnable() {
                    @Override
                    public void run() {
                        PlayAudioManager.getInstance(context).playNoticeSound(58);
                    }
                });
            }
            else if(pushType == 10){
                // 强制踢出用户
                LocalDataManager.setCanPick(false);
                // Picking is disabled before BaseEvent(24) is posted.
                BaseEvent baseEvent = new BaseEvent(24);
                EventBus.getDefault().post(baseEvent);
                // handleReceiveMessageData posts the notification under this pushId before calling
                // handlePushMessage, so a kick removes its own notification.
                NotificationUtil.getInstance(context).cancelNotify(msg.pushId);
            }else if (pushType == 8) {
                //锁单
                if (pushTaskIds != null && pushTaskIds.length > 0) {
                    PickTask task;
                    for (int i=0;i <pushTaskIds.length; i++) {
                        // Lock and unlock look tasks up with findPickTaskById, unlike
                        // findOrderByTaskId in type 2; a missing task gets no update and no
                        // refresh event.
                        task = DaoProvider.getPickTaskDao().findPickTaskById(pushTaskIds[i]);
                        if (task != null) {
                            task.setBlockCode(102);
                            DaoProvider.getPickTaskDao().updateOrder(task);
                            //发消息通知领取详情页面刷新
                            PickTaskWareDetailEvent pickTaskWareDetailEvent = new PickTaskWareDetailEvent();
                            // Event type 3 with the task id and new block code in datas; the
                            // unlock branch below sends the same shape with 101.
                            pickTaskWareDetailEvent.eventType = 3;
                            pickTaskWareDetailEvent.updateAction = "com.priberix.wws.picker.UPDATE_BLOCK_INFO";
                            Map<String,Object> map = new HashMap<>();
                            map.put("UPDATE_ORDER_ID", pushTaskIds[i]);
                            map.put("UPDATE_ORDER_BLOCK_CODE", 102);
                            pickTaskWareDetailEvent.datas = map;
                            EventBus.getDefault().post(pickTaskWareDetailEvent);
                        }
                    }
                }
            }
            else if (pushType == 3) {
                //解锁锁单单
                if (pushTaskIds != null && pushTaskIds.length > 0) {
                    PickTask task;
                    for (int i=0;i <pushTaskIds.length; i++) {
                        task = DaoProvider.getPickTaskDao().findPickTaskById(pushTaskIds[i]);
                        if (task != null) {
                            // Mirrors the lock branch, setting block code 101 instead of 102.
                            task.setBlockCode(101);
                            DaoProvider.getPickTaskDao().updateOrder(task);
                            //发消息通知领取详情页面刷新
                            PickTaskWareDetailEvent pickTaskWareDetailEvent = new PickTaskWareDetailEvent();
                            pickTaskWareDetailEvent.eventType = 3;
                            pickTaskWareDetailEvent.updateAction = "com.priberix.wws.picker.UPDATE_BLOCK_INFO";
                            Map<String,Object> map = new HashMap<>();
                            map.put("UPDATE_ORDER_ID", pushTaskIds[i]);
                            map.put("UPDATE_ORDER_BLOCK_CODE", 101);
                            pickTaskWareDetailEvent.datas = map;
                            EventBus.getDefault().post(pickTaskWareDetailEvent);
                        }
                    }
                }
            }
            else if(pushType == 4)
            {
                // Empty data leaves every task untouched.
                if(!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int blockCode = jsonObject.getIntValue("blockCode");
                    String blockReason = jsonObject.getString("blockReason");
                    int interceptBlockCode = jsonObject.getIntValue("interceptBlockCode");
                    String interceptBlockReason = jsonObject.getString("interceptBlockReason");
                    JSONArray taskIds = jsonObject.getJSONArray("taskIds");
                    // Returns from the whole handler, so a type-4 push with no ids changes
                    // nothing.
                    if(taskIds ==null || taskIds.size() < 1)
                    {
                        return;
                    }
                    Long[] orderId = new Long[taskIds.size()];
                    for (int j = 0; j < taskIds.size(); j++) {
                        orderId[j] = taskIds.getLong(j);
                    }
                    // getInteger gives null when orderStatus is absent; unboxing it throws before
                    // the loop, so the outer catch ends handling with no task updated.
                    int orderStatus = jsonObject.getInteger("orderStatus");
                    for (int i = 0;i < orderId.length;i++) {
                        // The same block, intercept and order-status values go to every listed
                        // task, and each found task gets its own refresh event carrying all five
                        // values.
                        PickTask pickTask = DaoProvider.getPickTaskDao().getOrderById(orderId[i]);
                        if(pickTask != null) {
                            pickTask.setBlockCode(blockCode);
                            pickTask.setBlockReason(blockReason);
                            pickTask.setInterceptBlockCode(interceptBlockCode);
                            pickTask.setInterceptBlockReason(interceptBlockReason);
                            pickTask.setOrderStatus(orderStatus);

                            DaoProvider.getPickTaskDao().updateOrder(pickTask);
                            //发消息通知领取详情页面刷新
                            PickTaskWareDetailEvent pickTaskWareDetailEvent = new PickTaskWareDetailEvent();
                            pickTaskWareDetailEvent.eventType = 3;
                            pickTaskWareDetailEvent.updateAction = "com.priberix.wws.picker.UPDATE_BLOCK_INFO";
                            Map<String,Object> map = new HashMap<>();
                            map.put("UPDATE_ORDER_ID", orderId[i]);
                            map.put("UPDATE_ORDER_BLOCK_CODE", blockCode);
                            map.put("UPDATE_ORDER_BLOCK_REASON", blockReason);
                            map.put("UPDATE_ORDER_INTERCEPT_BLOCK_CODE", interceptBlockCode);
                            map.put("UPDATE_ORDER_INTERCEPT_BLOCK_REASON", interceptBlockReason);
                            map.put("UPDATE_ORDER_STATUS", orderStatus);
                            pickTaskWareDetailEvent.datas = map;
                            EventBus.getDefault().post(pickTaskWareDetailEvent);
                        }
                    }
                }
            }
            else if(pushType == 11)
            {
                //新订单提醒
                NewOrderReminder.getInstance().remind(DPApplication.getApplication(),false);
            }
        }
        catch (Exception e)
        {
            // An exception ends this message's handling; tasks already updated earlier in a loop
            // stay updated.
            e.printStackTrace();
        }
    }
    /**
     * Time of the last notification posted with sound; muted notifications do not move it.
     */
    private static long lastReceiveTime = 0L;//最近一次的通知的时间
    private static long lastSoundTime = 0L;
    public static void handleReceiveMessageData(Context context, GetuiPushMsg msg,String from) {
        //静音处理
        boolean isMuteCurrent = false;
        // Messages at 0, 600 and 1100 ms post with sound, muted, then with sound, since 1100 - 0
        // >= 1000.
        if(System.currentTimeMillis()- lastReceiveTime >=1000L)
        {
            lastReceiveTime = System.currentTimeMillis();
            isMuteCurrent = false;
        }
        else
        {
            isMuteCurrent = true;
        }
        if(msg.pushId<=0)
        {
            // A non-positive id is replaced so the notification and a later cancel for type 10
            // share a key.
            msg.pushId = msg.hashCode();
        }
        // Must precede handlePushMessage so the type-10 branch can cancel this notification.
        NotificationUtil.getInstance(context).sendPushNotify(msg,isMuteCurrent);

        Logger2.d(GetuiIntentService.class.getSimpleName(), "handleReceiveMessageData-from:" + from);

        handlePushMessage(context,msg);

        // Reached even when handling failed, because handlePushMessage catches its own exceptions.
        AppEventHelper.INSTANCE.reportPushEvent(msg,from);
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // 无论是后台推送还是前台推送,都需要验证是否登录，未登录不能接收推送消息
        if(TextUtils.isEmpty(ConfigHolder.getUserConfig().getToken())){
            // Returning here also skips the feedback call below, so no receipt is sent for
            // messages dropped while logged out.
            Logger2.d(GetuiIntentService.class.getSimpleName(),"user token is empty,return");
            return ;
        }
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Sent before the payload is read, so a null or unparseable payload is still acknowledged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(GetuiIntentService.class.getSimpleName(), "call sendFeedbackMessage = "
                + (result ? "success" : "failed"));

        Log.d(GetuiIntentService.class.getSimpleName(), "onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e(GetuiIntentService.class.getSimpleName(), "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Logger2.d(GetuiIntentService.class.getSimpleName(), "payload = " + data);
            try {
                // A payload that is not a JSON object fails here; the object is serialized again
                // and bound to GetuiPushMsg.
                JSONObject json = JSON.parseObject(data);
                GetuiPushMsg pushMsg = JSON.parseObject(json.toJSONString(), GetuiPushMsg.class);
                // Overwrites any pushId carried in the payload with the object's hash code.
                pushMsg.pushId = pushMsg.hashCode();
                PullHelper.getInstance().resetPull();
                //去除重复的msg
                MsgDeduplicator.getInstance().onMsgReceived(pushMsg,GetuiIntentService.class.getSimpleName());
            } catch (Exception e) {
                // A parse or binding failure is only logged; the message is dropped after being
                // acknowledged.
                e.printStackTrace();
                Logger2.e(GetuiIntentService.class.getSimpleName(), "exception = " + e.getMessage());
            }
        }
        Log.d(GetuiIntentService.class.getSimpleName(),
                "----------------------------------------------------------------------------------------------");

    }

}
