/*
 * Shows the result of a connectivity check and the push channel's status. startCheck hides the old
 * result and shows the spinner, then testNetwork requests "app/currentTime" and times how long the
 * request takes until its callback runs. Either callback writes a coloured result line and hides
 * the spinner. The push status text is built from the static GetuiIntentService.online flag and
 * the global config's bound flag. It is refreshed once at start and again whenever a BaseEvent of
 * type 30 arrives on RxBus. Tapping the result line runs the check again, and the title bar's back
 * control closes the screen.
 */
package com.priberix.wms.picker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priberix.wms.picker.BusEvent.BaseEvent;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.getui.GetuiIntentService;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.rx.RxBus;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.view.CommonTitleBar;
import com.priberix.wms.picker.view.LoadingView.AVLoadingIndicatorView;
import com.rta.wms.picker.R;

import io.reactivex.functions.Consumer;

public class NetworkCheckActivity extends BaseActivity {
    private AVLoadingIndicatorView loadingIndicator;
    private TextView networkStatusText;
    private CommonTitleBar titleBar;
    private TextView pushStatusText;

    /**
     * Starts this screen with no extras, because all of its state comes from live checks.
     */
    public static void actionToNetWorkCheck(Context context){
        Intent intent=new Intent(context,NetworkCheckActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(1, R.id.netcheck_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.netcheck_layout;
    }

    @Override
    protected void initData() {
        //nothing
    }

    private void testNetwork() {
        // The start time is captured before the request is sent, so the figure shown covers the
        // whole round trip including callback dispatch; for example, a start at 1000 ms and a
        // result at 1240 ms shows 240.
        final long time = System.currentTimeMillis();
        ApiClient.baseRequest("app/currentTime", new ResultCallback<Long>() {
            @Override
            public void onResultError(String msg, int code) {
                Logger2.e("NetworkCheckActivity", "NetWorkTest: " + msg + " code: " + code);
                networkStatusText.setVisibility(View.VISIBLE);
                networkStatusText.setText(getString(R.string.network_check_error));
                networkStatusText.setTextColor(NetworkCheckActivity.this.getResources().getColor(R.color.common_red));
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
            }

            @Override
            public void onResult(Long result) {
                networkStatusText.setVisibility(View.VISIBLE);
                networkStatusText.setTextColor(NetworkCheckActivity.this.getResources().getColor(R.color.green));
                long timeDiff = System.currentTimeMillis() - time;
                // The elapsed milliseconds are passed as a string argument to the formatted
                // "normal" message.
                networkStatusText.setText(getString(R.string.network_check_normal, String.valueOf(timeDiff)));
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
            }
        });
    }

    /**
     * Clears the previous result first so a repeated tap never leaves a stale line on screen while
     * the new request runs.
     */
    private void startCheck() {
        networkStatusText.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        testNetwork();
    }
    /**
     * Gives four outcomes: online and bound is green, online and unbound is red, and offline is
     * always red, with the text saying whether a binding exists.
     */
    private void updatePushStatus(){
        if (GetuiIntentService.online) {
            if (ConfigManager.getGlobalConfig().isGetuiBinded()) {
                pushStatusText.setText(R.string.network_online_binded);
                pushStatusText.setTextColor(getResourceColor(R.color.green));

            } else {
                pushStatusText.setText(R.string.network_online_not_binded);
                pushStatusText.setTextColor(getResourceColor(R.color.common_red));
            }
        } else {
            if (ConfigManager.getGlobalConfig().isGetuiBinded()) {
                pushStatusText.setText(R.string.network_offline_binded);
            } else {
                pushStatusText.setText(R.string.network_offline_not_binded);
            }
            pushStatusText.setTextColor(getResourceColor(R.color.common_red));
        }
    }
    @Override
    protected void bindListeners() {
        // Both listeners route to onClick, which tells the targets apart by view id.
        titleBar.setOnClickListener(this);
        networkStatusText.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        loadingIndicator = (AVLoadingIndicatorView) SystemUtils.find(this, R.id.indicator1);
        networkStatusText = (TextView) SystemUtils.find(this, R.id.check_network);
        titleBar = (CommonTitleBar) SystemUtils.find(this, R.id.title_bar_view);
        pushStatusText = (TextView) SystemUtils.find(this, R.id.check_push);
        // Runs only after every view has been looked up, because startCheck and the callbacks
        // write to these fields.
        startCheck();
        RxBus.get().register(this, BaseEvent.class, new Consumer<BaseEvent>() {
            @Override
            public void accept(BaseEvent baseEvent) {
                // push binding state changed
                if(baseEvent.eventType==30){
                    updatePushStatus();
                }
            }
        });
        // Sets the push status immediately rather than waiting for the first bus event.
        updatePushStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the result line restarts the whole check, including resetting the spinner.
        if(v.getId()==R.id.check_network){
            startCheck();
        }
        else if(v.getId()==R.id.left_title_back){
            finish();
        }
    }

}
