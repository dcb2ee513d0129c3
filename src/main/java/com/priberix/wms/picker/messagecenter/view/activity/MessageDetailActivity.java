/*
 * Shows one message's detail and marks it as read on the server. initParams takes the id from the
 * "messageId" intent extra, and initView must run after it because the detail request sends that
 * id with the session user's id. A successful detail response fills the list and only then starts
 * the read report. A successful read report refreshes the unread count and posts a
 * MessageKeyEvent, which MessagePageInfoActivity uses to flip the matching row to read.
 */
package com.priberix.wms.picker.messagecenter.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.messagecount.MessageCountLoader;
import com.priberix.wms.picker.event.MessageKeyEvent;
import com.priberix.wms.picker.messagecenter.model.MessageDataDetail;
import com.priberix.wms.picker.messagecenter.model.MessageReadReqVO;
import com.priberix.wms.picker.messagecenter.network.params.MessageDetailInfoParam;
import com.priberix.wms.picker.messagecenter.network.params.MessageReadFeedbackParam;
import com.priberix.wms.picker.messagecenter.view.adapter.MessageDetailAdapter;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity{

    private Context context;
    private RecyclerView recyclerView;
    private MessageDetailAdapter adapter;
    /**
     * Null if the launching intent carried no "messageId" extra; the detail request, the read
     * report and the posted event all use this value.
     */
    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
    }

    @Override
    protected void initView() {
        // Kept in a field so the anonymous callbacks below can hand the activity to the adapter
        // and the count loader.
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.message_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserInfo userInfo = UserSession.getUserInfo();
        MessageDetailInfoParam param = new MessageDetailInfoParam(userInfo.userId, messageId);
        // The dialog is dismissed in both callback branches, so each request outcome closes it.
        showNewDialog();
        ApiClient.appProxyRequest(this, "message-hub-MsgHubRpcService-queryMessageDetailInfo", param, new ResultCallback<MessageDataDetail>() {

            @Override
            public void onResultError(String message, int resultCode) {
                dismissDialog();
                ToastUtils.showShort(message);
            }

            @Override
            public void onResult(MessageDataDetail messageDataDetail) {
                dismissDialog();
                // The read report starts only after a successful detail load, so a failed load
                // leaves the message unread on the server and in the list.
                reportReadStatus();
                //添加adapter
                adapter = new MessageDetailAdapter(context, messageDataDetail.contentAndImgs);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * 上报阅读状态
     */
    private void reportReadStatus(){

        // Reads the user from the session again at call time instead of reusing the one from
        // initView.
        MessageReadReqVO reqVO = new MessageReadReqVO(UserSession.getUserInfo().userId, messageId);
        MessageReadFeedbackParam proxyRequest = new MessageReadFeedbackParam(reqVO);

        ApiClient.appProxyRequest(this, "message-hub-MsgHubRpcService-messageReadFeedback", proxyRequest, new ResultCallback<Void>() {

            @Override
            public void onResultError(String message, int retidateorCode) {
                // A failed report is only logged: there is no retry, the unread count is not
                // refreshed and no event is posted, so the list row stays unread.
                Logger2.d("BaseActivity", "阅读状态上报失败，" + message);
            }

            @Override
            public void onResult(Void aVoid) {
                Logger2.d("BaseActivity", "阅读状态上报成功");
                MessageCountLoader.MessageCountRequest(context,false);
                // The event carries this message's id; subscribers such as MessagePageInfoActivity
                // compare it with their row ids.
                EventBus.getDefault().post(new MessageKeyEvent(messageId));
            }
        });

    }

    @Override
    protected void initListener() {

    }

}
