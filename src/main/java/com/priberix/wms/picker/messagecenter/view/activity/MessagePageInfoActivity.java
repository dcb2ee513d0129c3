/*
 * Shows the current user's messages as a list that keeps loading more pages while scrolling.
 * initView wires a LoadMoreScrollListener and a MessageListAdapter, then requests page 1. Each
 * successful loadPage appends the returned rows and stores the returned page number, msgDate and
 * batch size for the next load-more call. Loading stops once a batch is smaller than
 * BaseAdapter2.PAGE_SIZE. While alive, the activity listens on EventBus for MessageKeyEvent to
 * mark a row read, and a tap opens MessageDetailActivity for that row.
 */
package com.priberix.wms.picker.messagecenter.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.event.MessageKeyEvent;
import com.priberix.wms.picker.messagecenter.model.MessageData;
import com.priberix.wms.picker.messagecenter.model.MessageReqVO;
import com.priberix.wms.picker.messagecenter.model.PageInfo;
import com.priberix.wms.picker.messagecenter.network.params.MessagePageInfoParam;
import com.priberix.wms.picker.messagecenter.view.adapter.BaseAdapter2;
import com.priberix.wms.picker.messagecenter.view.adapter.LoadMoreScrollListener;
import com.priberix.wms.picker.messagecenter.view.adapter.MessageListAdapter;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.Logger2;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagePageInfoActivity extends BaseActivity implements MessageListAdapter.LoadMoreListener,MessageListAdapter.OnItemClickListener {
    private static String TAG=MessagePageInfoActivity.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    /**
     * Starts at 1 and is then overwritten with the pageNo each response returns; nothing here adds
     * 1, so the next page number comes entirely from the server.
     */
    private int pageNo=1;
    private PageInfo pageInfo;
    /**
     * 0 for the first request, then the msgDate of the latest response, sent back with the next
     * page request.
     */
    private long lastMsgDate;
    /**
     * Size of the latest batch; still 0 before the first response, so a load-more fired that early
     * takes the end-of-list branch whenever PAGE_SIZE is positive.
     */
    private int lastLoadCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_page_info;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.messageinfolist);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView));
        // On the first initView both checks create fresh objects, giving the adapter an empty list
        // to start from.
        if(pageInfo == null){
            pageInfo = new PageInfo();
        }

        if(pageInfo.data == null){
            pageInfo.data = new ArrayList<>();
        }

        adapter = new MessageListAdapter(context, pageInfo.data, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadPage(pageNo);

    }

    private void loadPage(int pageInt){
        // This local PageInfo shadows the field, so page loads never change the field or its data
        // list.
        PageInfo pageInfo = new PageInfo(pageInt, BaseAdapter2.PAGE_SIZE, lastMsgDate);
        UserInfo userInfo = UserSession.getUserInfo();
        // Without a session user nothing is requested: no dialog, no adapter error status, only a
        // log entry.
        if(userInfo != null){
            MessageReqVO messageReqVO = new MessageReqVO(UserSession.getVenderId(), userInfo.userId);
            MessagePageInfoParam proxyRequest = new MessagePageInfoParam(pageInfo,messageReqVO);
            showNewDialog();
            ApiClient.appProxyRequest(this, "message-hub-MsgHubRpcService-queryMessagePageInfo", proxyRequest, new ResultCallback<PageInfo>() {

                @Override
                public void onResultError(String message, int resultCode) {
                    dismissDialog();
                    ToastUtils.showShort(message);
                    // Puts the adapter in its error state so the list can show that the page
                    // failed.
                    adapter.setErrorStatus();
                }

                @Override
                public void onResult(PageInfo loadPageInfo) {
                    dismissDialog();
                    Logger2.d(TAG, loadPageInfo.toString());
                    adapter.addList(loadPageInfo.data);

                    lastLoadCount = loadPageInfo.data.size();
                    // Example: the page-1 request returns pageNo 2, 20 rows and msgDate M; the
                    // next load-more then asks for page 2 with M.
                    pageNo = loadPageInfo.pageNo;
                    lastMsgDate = loadPageInfo.msgDate;
                }

            });

        }else{
            Logger2.e(TAG, "没有获得用户id，无法执行查询消息数量请求");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void loadMoreData() {
        // Skips the call while a load is already marked as running, so fast scrolling does not
        // start duplicate requests.
        if(adapter.isLoading()){
            return;
        }
        adapter.setLoading(true);

        //如果加载数量小于设置的数量，说明没有数据了。如果相等，说明有数据,继续查询
        if(lastLoadCount < BaseAdapter2.PAGE_SIZE){
            adapter.setLastedStatus();
            return ;
        }

        loadPage(this.pageNo);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here matches the unregister in onDestroy, so events reach this activity
        // only between those calls.
        super.onCreate(savedInstanceState);
        //注册 EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册 EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在主线程接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageKeyEvent key){

        // A null event is ignored.
        if(key == null){
            return;
        }

        String msgId = key.key;
        if(adapter != null){
            //当阅读一条消息后，在列表里修改为已阅读
            ArrayList<MessageData> datas = adapter.getDataList();
            // Checks every row, so each row with a duplicate id is also marked read, with a
            // notifyDataSetChanged call for each match.
            for(int i = 0; i < datas.size(); i++){
                if(TextUtils.equals(datas.get(i).id, msgId)){
                    adapter.getDataList().get(i).setReadStatus(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, MessageData data) {
        Bundle bundle = new Bundle();
        // The "messageId" key must match the extra read in MessageDetailActivity.initParams, or
        // the detail screen gets a null id.
        bundle.putString("messageId", data.getId());
        BaseActivity.startAction(this, MessageDetailActivity.class, bundle);
    }
}
