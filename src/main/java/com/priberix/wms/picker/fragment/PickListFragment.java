/*
 * Abstract tab page for pick task lists. PickTaskFragment pushes each loaded task list into
 * onDataLoaded, which picks the LoadingPage state and stops any refresh indicator. Pull-to-refresh
 * and reloads are not handled here; they are broadcast to the hosting task fragment, whose
 * receiver fetches data and calls back into onDataLoaded. Scroll callbacks from
 * SelfSwipeRefreshLayout slide the top image and toggle the tip image.
 */
package com.priberix.wms.picker.fragment;

import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.view.SelfSwipeRefreshLayout;
import com.rta.wms.picker.R;

import java.util.List;

public abstract class PickListFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener,
        SelfSwipeRefreshLayout.OrientationListener, SelfSwipeRefreshLayout.BottomTopListener {


    protected SelfSwipeRefreshLayout refreshLayout;

    protected ImageView tipImage;
    protected ImageView topImage;


    protected abstract int getTaskCount();

    protected abstract boolean hasTasks(List<PickTask> tasks);

    public void onDataLoaded(List<PickTask> orderPickTasks) {
        // When hasTasks returns true, state 4 is set and the empty-page text, image and button are
        // filled in; otherwise state 99 is set.
        if (hasTasks(orderPickTasks)) {
            loadingPage.setState(4);
            //设置空页数据
            showEmptyState();
        } else {
            loadingPage.setState(99);

        }

        hideRefreshing();
    }

    private void hideRefreshing() {
        ((MainActivity) getActivity()).dismissDialog();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }


    private void showEmptyState() {
        if (loadingPage != null && getActivity() != null) {
            //设置空页数据
            loadingPage.setEmptyTxtdesc(getEmptyDesc());
            loadingPage.setEmptyBtnDesc(getActivity().getString(R.string.pick_product_query_newtask));
            loadingPage.setEmptyImgDesc(getActivity().getResources().getDrawable(R.drawable.wait_pick_empty));
            loadingPage.setPaperButtonVisibility(View.VISIBLE);
        }

    }


    protected abstract String getEmptyDesc();

    @Override
    public void onRefresh() {
        refresh();

    }

    @Override
    public void onTop(boolean up) {
        if (up) {
            if (tipImage != null) {
                tipImage.setVisibility(View.GONE);
            }
            moveTopImageDown();
        } else {
            if (tipImage != null) {
                tipImage.setVisibility(View.VISIBLE);
            }
        }

    }

    protected void moveTopImageDown() {
        if (topImage != null) {
            // translationY sets an absolute offset, so repeated down moves settle at the same
            // distance rather than adding up; moveTopImageUp goes to the same distance negated.
            topImage.animate().setDuration(500).setInterpolator(new DecelerateInterpolator()).
                    translationY(Constants.getTopImageMoveDistance()).
                    start();
        }

    }

    protected void moveTopImageUp() {
        if (topImage != null) {
            topImage.animate().setDuration(500).setInterpolator(new DecelerateInterpolator()).
                    translationY(-Constants.getTopImageMoveDistance()).
                    start();
        }

    }

    @Override
    public void onOrientation(int orientation) {
        // Orientation 1 moves the image down, 2 moves it up, and any other value is ignored.
        switch (orientation) {
            case 1:
                moveTopImageDown();
                break;
            case 2:
                moveTopImageUp();
                break;
        }

    }


    /**
     * Left empty: loadData reaches here, but list data arrives through onDataLoaded instead.
     */
    @Override
    protected void loadContent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Received by PickTaskFragment's receiver, which reloads tasks from the local database.
     */
    public void reLoadData() {
        Intent intent = new Intent("com.priberix.wms.picker.PICK_TASK_LIST_RELOAD");
        getContext().sendBroadcast(intent);
    }

    /**
     * The receiver answers this by updating the rate view and fetching tasks from the server.
     */
    public void refresh() {
        Intent intent = new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH");
        getContext().sendBroadcast(intent);
    }
}
