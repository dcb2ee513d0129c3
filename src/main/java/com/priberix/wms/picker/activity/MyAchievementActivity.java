/*
 * Shows the achievement screen, swapping three fragments in one container: a daily one and two
 * MonthlyAchievementFragment instances that differ only in their achievement_type argument.
 * Tapping the header opens a RadioChoicePopup; a choice updates the label, hides all three
 * fragments, adds the chosen one the first time and shows it. The arrow turns to 180 degrees when
 * the popup opens and back to 0 when it closes. The help button requests a description through
 * ApiClient.appProxyRequest and opens WebViewActivity with the returned string.
 */
package com.priberix.wms.picker.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.fragment.DailyAchievementFragment;
import com.priberix.wms.picker.fragment.MonthlyAchievementFragment;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.GetMyAchievementParam;
import com.priberix.wms.picker.popup.RadioChoicePopup;
import com.priberix.wms.picker.util.ToastUtils;
import com.rta.wms.picker.R;

public class MyAchievementActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout toggleLayout;
    TextView timeText;
    ImageView arrowView;
    RadioChoicePopup optionPopup;
    private String[] optionNames;
    /**
     * Sets the first label, fragment and popup selection; later choices never write back to it.
     */
    int selectedIndex = 0;

    /**
     * Indexed like optionNames, so the option array and these three fragments must stay in the
     * same order.
     */
    Fragment[] fragments = new Fragment[3];

    /**
     * Shows the progress dialog first and closes it in both callbacks; an error shows its message,
     * and success passes the raw result string and the title to WebViewActivity.startForPreLoad.
     */
    private void loadPerformanceDesc() {
        showDialog();
        ApiClient.appProxyRequest(this, "priberix-fulfillment-produce-ProduceManagerService-performanceDesc", AppProxyParamWrapper.wrap(new GetMyAchievementParam(), "request"), new ResultCallback<String>() {
            @Override
            public void onResultError(String msg, int code) {
                dismissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(String result) {
                dismissDialog();

                WebViewActivity.startForPreLoad(MyAchievementActivity.this, result, getString(R.string.achievement_desc));
            }
        });
    }

    @Override
    protected void initViews() {
        optionNames = getResources().getStringArray(R.array.myAchievementOption);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);

        toggleLayout = (LinearLayout) findViewById(R.id.ll_toggle_popup);
        toggleLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_time);
        timeText.setText(optionNames[selectedIndex]);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        FrameLayout container = (FrameLayout) findViewById(R.id.fl_fragment_container);
        fragments[0] = new DailyAchievementFragment();
        fragments[1] = new MonthlyAchievementFragment();
        fragments[2] = new MonthlyAchievementFragment();
        // A new Bundle for each fragment, since setArguments keeps the bundle it is given; reusing
        // one would leave both monthly fragments reading "102".
        Bundle arg = new Bundle();
        arg.putString("achievement_type", "101");
        fragments[1].setArguments(arg);
        arg = new Bundle();
        arg.putString("achievement_type", "102");
        fragments[2].setArguments(arg);

        // Only the first fragment is added here; the others are added the first time they are
        // chosen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, fragments[selectedIndex]).commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterInit() {

    }

    /**
     * Skipping super saves no fragment state, so a recreated screen starts from the fragments
     * built in initViews.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_toggle_popup:
                if (optionPopup == null) {
                    optionPopup = new RadioChoicePopup(this, optionNames, selectedIndex, new RadioChoicePopup.ChoiceListener() {
                        @Override
                        public void onCheckedChanged(int checkedIndex) {
                            timeText.setText(optionNames[checkedIndex]);

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            // Hiding all three before showing the chosen one works whatever was
                            // visible before, with no need to track the previous choice.
                            transaction.hide(fragments[0]).hide(fragments[1]).hide(fragments[2]);
                            // Adding a fragment that is already added throws, so each is added
                            // only once and later choices just show it.
                            if (!fragments[checkedIndex].isAdded()) {
                                transaction.add(R.id.fl_fragment_container, fragments[checkedIndex]);
                            }
                            transaction.show(fragments[checkedIndex]);
                            transaction.commit();


                        }

                        @Override
                        public void onPopWinDismiss() {
                            //关闭后箭头复原
                            arrowView.animate().setDuration(500).rotation(0).setInterpolator(new DecelerateInterpolator()).start();
                        }
                    });
                }

                // The same header tap both opens and closes the popup, which is built once and
                // then reused.
                if (optionPopup.isShowing()) {
                    optionPopup.dismiss();
                } else {
                    //打开popup的时候调整箭头
                    arrowView.animate().setDuration(500).rotation(180).setInterpolator(new DecelerateInterpolator()).start();
                    optionPopup.showAsDropDown(toggleLayout, 0, 0);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                loadPerformanceDesc();
                break;
        }
    }
}
