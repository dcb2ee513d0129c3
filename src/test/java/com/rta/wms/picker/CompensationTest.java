package com.rta.wms.picker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.compensation.CompensationOrdersListActivity;
import com.priberix.wms.picker.compensation.CompensationWareDetailActivity;
import com.priberix.wms.picker.compensation.CompensationWareListActivity;
import com.priberix.wms.picker.compensation.PicChooseDialog;
import com.priberix.wms.picker.view.ScanInputLayout;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab's compensation module lists the store's compensation orders. A new one: a ware looked up by its
 * bar code, a reason, a photo from the camera and the day the ware reached the store (a year back); saved into the
 * list and submitted, the stand-in keeps the order with its ware, reason, uploaded photo and day, and the module's
 * list shows it first.
 */
@RunWith(RobolectricTestRunner.class)
public class CompensationTest {

    @Test
    public void aCompensationWithReasonPhotoAndDayIsKeptAndListed() throws Exception {
        StandInState state = AppHost.backend().state();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone: storage and a camera app
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppHost.cameraApp(); // the phone's camera app

        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        PickingSteps.chooseStore(main, 6, 20001L); // the module asks for the stock store first
        CompensationOrdersListActivity list = AppHost.started(main, CompensationOrdersListActivity.class);
        assertTrue(AppHost.await(() -> codes(list).equals(Arrays.asList(list.getString(R.string.ac_orders_code, "AC2000100001"))), 60000));

        list.findViewById(R.id.ac_create_btn).performClick();
        CompensationWareListActivity wares = AppHost.started(list, CompensationWareListActivity.class);
        ScanInputLayout input = wares.findViewById(R.id.code_input);
        input.getInputEdit().setText("4891028164456"); // the lemon tea's bar code
        input.findViewById(R.id.bc_confirm).performClick();
        CompensationWareDetailActivity detail = AppHost.started(wares, CompensationWareDetailActivity.class);
        assertEquals("Vita lemon tea 250ml", ((TextView) detail.findViewById(R.id.detail_ware_name)).getText().toString());
        View reasons = detail.findViewById(R.id.detail_exception_gridview);
        assertTrue(AppHost.await(() -> AppHost.clickText(reasons, "Damaged in transport"), 60000));

        detail.findViewById(R.id.detail_camera).performClick(); // a photo from the camera, in a quick double tap
        detail.findViewById(R.id.detail_camera).performClick();
        assertTrue(AppHost.await(() -> PicChooseDialog.instance != null && PicChooseDialog.instance.getDialog() != null
                && PicChooseDialog.instance.getDialog().isShowing(), 10000));
        PicChooseDialog.instance.getDialog().findViewById(R.id.pic_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority()); // no file address leaves the app
        AppHost.cameraSaves(output); // the camera app saves the picture
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.await(() -> detail.findViewById(R.id.detail_pic1).getVisibility() == View.VISIBLE, 30000));

        detail.findViewById(R.id.time_choose_layout).performClick(); // the day it arrived: the year wheel a step back
        AlertDialog days = AppHost.dialog(AlertDialog.class);
        NumberPicker year = wheel(days.getWindow().getDecorView());
        assertTrue(AppHost.await(() -> year.getHeight() > 0, 10000));
        int shown = year.getValue();
        for (int i = 0; i < year.getHeight() && year.getValue() == shown; i++) {
            year.scrollBy(0, 1); // dragged down
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String day = LocalDate.now().minusYears(1).toString();
        assertTrue(AppHost.await(() -> day.equals(((TextView) detail.findViewById(R.id.tv_choose_time)).getText().toString()), 10000));

        detail.findViewById(R.id.right_men1).performClick(); // save
        assertTrue(AppHost.await(detail::isFinishing, 60000));
        RecyclerView added = wares.findViewById(R.id.ware_recyclerview);
        assertTrue(AppHost.await(() -> added.getAdapter().getItemCount() == 1 && input.getRightBtn().isEnabled(), 10000));
        assertEquals("Damaged in transport", ((TextView) AppHost.item(added, 0).findViewById(R.id.ac_exception_content)).getText().toString());
        input.getRightBtn().performClick(); // submit
        assertTrue(AppHost.await(wares::isFinishing, 60000));

        synchronized (state) {
            StandInState.Compensation kept = state.compensations.get(state.compensations.size() - 1);
            assertEquals("AC2000100003", kept.compensationNum);
            assertTrue(kept.erpStoreId == 20001 && kept.applyId == 50001 && kept.storeRoomId == 2000101);
            JSONObject ware = kept.wareList.getJSONObject(0);
            assertEquals(1, kept.wareList.size());
            assertTrue(ware.getLongValue("skuId") == 900101 && ware.getIntValue("amount") == 1 && ware.getLongValue("applyReasonId") == 2);
            assertEquals(day, ware.getString("wareToStoreTime"));
            assertEquals(1, ware.getJSONArray("images").size());
            assertTrue(state.uploads.get(ware.getJSONArray("images").getString(0)).length > 0);
        }
        assertTrue(AppHost.await(() -> codes(list).equals(Arrays.asList(list.getString(R.string.ac_orders_code, "AC2000100003"),
                list.getString(R.string.ac_orders_code, "AC2000100001"))), 60000));
    }

    /** The first wheel under a view. */
    private static NumberPicker wheel(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof NumberPicker ? (NumberPicker) v : null;
    }

    /** The order numbers the list shows, top down (none while it loads: its place holds the loading view). */
    private static List<String> codes(Activity list) {
        RecyclerView orders = list.findViewById(R.id.ac_orders_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; orders != null && orders.isShown() && i < orders.getAdapter().getItemCount(); i++) {
            View row = AppHost.item(orders, i);
            out.add(row == null ? null : ((TextView) row.findViewById(R.id.ac_order_code)).getText().toString());
        }
        return out;
    }
}
