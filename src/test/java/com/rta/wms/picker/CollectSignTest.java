package com.rta.wms.picker;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.king.signature.PaintActivity;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrolor.collect.db.entity.ScanWare;
import com.dalrolor.collect.ui.activity.CCConfirmDeliveyAndSignActivity;
import com.dalrolor.collect.ui.activity.CCSignPreOrderDetailActivity;
import com.dalrolor.collect.ui.activity.CCSignTaskActivity;
import com.priberix.media.picker.image.activity.GATakePhotoAgencyActivity;
import com.priberix.wms.picker.activity.MainActivity;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab's hand-over module lists the store's received click & collect orders. A pre-sale order opened
 * has its wares checked by their bar codes (one by a second bar code the server knows), then the customer signs on
 * the pad, a photo is taken and the hand-over is submitted: the stand-in keeps the photo and the signature with the
 * order, which is handed over and leaves the list. The row's copy button copies the order number; a hand-over
 * cancelled at the question about unticked parcels keeps the order's checked wares, which go once it is handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectSignTest {

    @Test
    public void aParcelIsHandedOverWithSignatureAndPhotoAndLeavesTheList() throws Exception {
        StandInState state = AppHost.backend().state();
        StandInState.CollectParcel parcel = JSON.parseObject("{\"orderId\": \"CC7100021\", \"erpStoreId\": 20001, \"status\": 1,"
                + " \"consigneeRealName\": \"Wong Siu Ming\", \"consigneePhone\": \"85291120021\", \"consigneeAddress\": \"Kowloon Bay Store, pick-up counter\","
                + " \"saleType\": 50, \"packages\": [{\"packageId\": \"P71000211\", \"packageType\": 2, \"received\": true}],"
                + " \"items\": [{\"skuId\": 350011, \"wareName\": \"Orange Juice 1L\", \"barCode\": \"4890008112340\", \"wareNum\": 2, \"storageType\": 3},"
                + " {\"skuId\": 310011, \"wareName\": \"Mooncake gift box\", \"barCode\": \"4891000310110\", \"wareNum\": 1, \"storageType\": 1}]}",
                StandInState.CollectParcel.class); // a pre-sale order, received by the store
        synchronized (state) {
            parcel.shipmentStartTime = System.currentTimeMillis();
            parcel.shipmentEndTime = parcel.shipmentStartTime + 86400000L;
            state.collectParcels.add(parcel);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone: storage and a camera
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ActivityController<CCSignTaskActivity> listScreen = signTasks(main);
        CCSignTaskActivity list = listScreen.get();
        assertTrue(AppHost.await(() -> row(list, "CC7100021") != null && row(list, "CC7100011") != null, 60000));
        row(list, "CC7100021").findViewById(R.id.btn_copy).performClick(); // the order number, to paste elsewhere
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CC7100021", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(list, "CC7100021").performClick();
        CCSignPreOrderDetailActivity detail = (CCSignPreOrderDetailActivity) AppHost.started(list, CCSignPreOrderDetailActivity.class);
        listScreen.pause().stop();

        RecyclerView wares = detail.findViewById(R.id.recycle_view);
        assertTrue(AppHost.await(() -> wares.getAdapter() != null && wares.getAdapter().getItemCount() == 2, 60000));
        View sign = detail.findViewById(R.id.btn_cc_sign);
        type(detail, "4890008112340"); // the juice's own bar code
        type(detail, "4891000310110");
        assertTrue(AppHost.await(() -> shown(wares, "1"), 10000) && !sign.isEnabled());
        type(detail, "4890008112357"); // the juice's second bar code: looked up on the server
        assertTrue(AppHost.await(sign::isEnabled, 60000));
        sign.performClick();
        Intent confirmStart = AppHost.awaitStart(detail, 20000);
        Parcel parcelled = Parcel.obtain(); // Android hands the order's details on in a parcel
        confirmStart.writeToParcel(parcelled, 0);
        parcelled.recycle();
        CCConfirmDeliveyAndSignActivity confirm = (CCConfirmDeliveyAndSignActivity) AppHost.start(confirmStart);
        java.util.ArrayList<View> juice = new java.util.ArrayList<>();
        assertTrue(AppHost.await(() -> { // the juice (storage type 3, cool) is flagged chilled
            confirm.getWindow().getDecorView().findViewsWithText(juice, "Orange Juice 1L", View.FIND_VIEWS_WITH_TEXT);
            return !juice.isEmpty();
        }, 20000));
        assertEquals("Orange Juice 1L  " + confirm.getString(R.string.hint_cool) + " ", ((TextView) juice.get(0)).getText().toString());

        confirm.findViewById(R.id.iv_hand_write).performClick(); // the customer signs on the pad
        Intent padStart = AppHost.awaitStart(confirm, 20000);
        PaintActivity pad = (PaintActivity) AppHost.start(padStart);
        ViewGroup padRoot = (ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppHost.await(() -> padRoot.getChildAt(1).getWidth() > 0, 10000));
        write(padRoot.getChildAt(1));
        assertTrue(AppHost.clickText(padRoot, pad.getString(android.R.string.ok)));
        assertTrue(pad.isFinishing() && shadowOf(pad).getResultCode() == Activity.RESULT_OK);
        shadowOf(confirm).receiveResult(padStart, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        assertTrue(confirm.findViewById(R.id.ll_del).getVisibility() == View.VISIBLE);

        RecyclerView photos = confirm.findViewById(R.id.rv_upload_bag_photos); // a photo of the hand-over
        assertTrue(AppHost.await(() -> photos.getAdapter().getItemCount() == 1, 20000));
        AppHost.item(photos, 0).findViewById(R.id.fiv).performClick();
        GATakePhotoAgencyActivity agency = (GATakePhotoAgencyActivity) AppHost.start(AppHost.awaitStart(confirm, 20000));
        ShadowActivity.IntentForResult camera = shadowOf(agency).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        AppHost.cameraSaves(output); // the camera app saves the picture
        boolean[] stamped = new boolean[1]; // the list is told once the photo's time stamp is written
        photos.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stamped[0] = true;
            }
        });
        shadowOf(agency).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.await(() -> stamped[0] && photos.getAdapter().getItemCount() == 2, 60000));

        confirm.findViewById(R.id.btn_delivery_confirm).performClick(); // no parcel ticked yet: asked first, and cancelled
        AppHost.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, new ScanWare().scanWareNumberByOrderId("CC7100021")); // the order's checked wares are kept
        confirm.findViewById(R.id.tv_confirm_selectall).performClick(); // the order's parcel is there
        confirm.findViewById(R.id.btn_delivery_confirm).performClick();
        assertTrue(AppHost.await(confirm::isFinishing, 60000));
        synchronized (state) {
            assertEquals(2, parcel.status);
            assertEquals(50001, parcel.signedBy);
            assertEquals(1, parcel.photoUrls.size());
            assertTrue(state.uploads.get(parcel.photoUrls.get(0)).length > 0);
            assertTrue(parcel.signatureUrl != null && state.uploads.get(parcel.signatureUrl).length > 0);
            JSONObject record = JSON.parseObject(state.callsTo("fulfillment-waybill-DeliveryCoreService-uploadOfflineData").get(0).param).getJSONObject("request")
                    .getJSONArray("uploadList").getJSONObject(0); // the hand-over record names what was uploaded
            assertEquals(parcel.photoUrls, record.getJSONArray("deliveredPhotos").toJavaList(String.class));
            assertEquals(parcel.signatureUrl, record.getString("deliveredSignature"));
        }
        assertEquals(0, new ScanWare().scanWareNumberByOrderId("CC7100021")); // handed over: its checks are done with
        shadowOf(detail).receiveResult(confirmStart, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(detail.isFinishing());

        listScreen.restart().resume(); // back on the list
        assertTrue(AppHost.await(() -> row(list, "CC7100011") != null && row(list, "CC7100021") == null, 60000));
    }

    /** The store tab's hand-over module, opened: the sign-task list's screen. */
    static ActivityController<CCSignTaskActivity> signTasks(MainActivity main) throws Exception {
        main.findViewById(R.id.radio2).performClick();
        RecyclerView modules = main.findViewById(R.id.erpRecycleList);
        String name = main.getString(R.string.cc_sign);
        View[] module = new View[1];
        assertTrue(AppHost.await(() -> {
            for (int i = 0; module[0] == null && i < modules.getChildCount(); i++) {
                TextView label = modules.getChildAt(i).findViewById(R.id.tv_name);
                module[0] = name.contentEquals(label.getText()) ? modules.getChildAt(i).findViewById(R.id.lin_erp_item) : null;
            }
            return module[0] != null;
        }, 60000));
        module[0].performClick();
        Intent started;
        do {
            started = AppHost.awaitStart(main, 20000);
        } while (started != null && !started.getComponent().getClassName().equals(CCSignTaskActivity.class.getName()));
        assertTrue(started != null);
        return Robolectric.buildActivity(CCSignTaskActivity.class, started).setup();
    }

    /** The list's row of an order, or null. */
    static View row(CCSignTaskActivity list, String orderId) {
        RecyclerView rows = list.findViewById(R.id.rv);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = AppHost.item(rows, i);
            if (row != null && orderId.contentEquals(((TextView) row.findViewById(R.id.tv_orderno)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** Types a code into the order's scan field and confirms it. */
    private static void type(Activity detail, String code) throws Exception {
        ((EditText) detail.findViewById(R.id.et_context)).setText(code);
        detail.findViewById(R.id.btn_scan_confirm).performClick();
        AppHost.await(() -> false, 300);
    }

    /** Every ware row's scanned count shows the text. */
    private static boolean shown(RecyclerView wares, String count) {
        for (int i = 0; i < wares.getAdapter().getItemCount(); i++) {
            View row = AppHost.item(wares, i);
            if (row == null || !((TextView) row.findViewById(R.id.scanned_number)).getText().toString().contains(count)) {
                return false;
            }
        }
        return wares.getAdapter().getItemCount() > 0;
    }

    /** A stroke across the signature pad. */
    private static void write(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 30, 0));
    }
}
