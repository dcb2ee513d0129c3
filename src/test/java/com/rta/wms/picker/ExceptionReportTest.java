package com.rta.wms.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.batchscandetail.o2omarket.BatchScanDetailActivity;
import com.priberix.wms.picker.exception.report.ExceptionReportActivity;
import com.priberix.wms.picker.exception.report.MyExceptionReportAct;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a ware row's menu on the batch scan screen the picker reports the ware damaged (package broken); the
 * reason requires a picture, so the screen refuses the report without one and nothing reaches the stand-in (nor while
 * another type is chosen and its reason not yet); the camera app is handed a content address for its photo; with a
 * photo from the gallery the photo is uploaded and the stand-in keeps the report with the photo's address. When the
 * back office has handled it, the picker confirms the result in my reports and the stand-in's report is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionReportTest {

    private static final String SERVICE = "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-";

    @Test
    public void aWareExceptionIsReportedWithAPhotoAndItsResultConfirmed() throws Exception {
        StandInState state = AppHost.backend().state();
        MainActivity main = PickingSteps.logInWithBatch("PB20001-0041", 8000101);
        BatchScanDetailActivity scan = PickingSteps.batchScan(main, "PB20001-0041");
        ExceptionReportActivity report = (ExceptionReportActivity) openFromMenu(scan);
        String matnr = ((EditText) report.findViewById(R.id.et_ware_code)).getText().toString();

        report.findViewById(R.id.lay_exception_type).performClick();
        choose("Damaged ware");
        report.findViewById(R.id.lay_exception_reason).performClick();
        choose("Package broken");
        RecyclerView pictures = report.findViewById(R.id.recycler_view);
        assertTrue(AppHost.await(() -> pictures.isShown() && pictures.getChildCount() == 1, 30000)); // the add tile
        report.findViewById(R.id.lay_exception_type).performClick();
        choose("Bar code does not match"); // another type: its reason is still to be chosen
        report.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.await(() -> report.getString(R.string.pls_choose_exception_type_and_reason).equals(ShadowToast.getTextOfLatestToast()), 10000));
        report.findViewById(R.id.lay_exception_type).performClick();
        choose("Damaged ware");
        report.findViewById(R.id.lay_exception_reason).performClick();
        choose("Package broken");
        assertTrue(AppHost.await(() -> pictures.isShown() && pictures.getChildCount() == 1, 30000)); // the add tile
        report.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.await(() -> report.getString(R.string.pls_choose_image).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(state.callsTo(SERVICE + "submitExceptionReports").isEmpty() && state.callsTo("commonUpload/presale").isEmpty());

        pictures.getChildAt(0).findViewById(R.id.btn_add_image).performClick();
        AppHost.await(() -> false, 300);
        assertTrue(AppHost.clickText(AppHost.dialog(BottomSheetDialog.class).getWindow().getDecorView(), report.getString(R.string.exrep_camera)));
        Uri output = shadowOf(report).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(report.getPackageName() + ".fileprovider", output.getAuthority()); // no file address leaves the app
        pictures.getChildAt(0).findViewById(R.id.btn_add_image).performClick(); // the camera app is left without a photo
        AppHost.await(() -> false, 300);
        assertTrue(AppHost.clickText(AppHost.dialog(BottomSheetDialog.class).getWindow().getDecorView(), report.getString(R.string.exrep_gallery)));
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken-milk.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppHost.await(() -> pictures.getChildCount() == 2, 30000));
        report.findViewById(R.id.btn_submit).performClick();

        assertTrue(AppHost.await(() -> report.isFinishing(), 30000));
        StandInState.ExceptionReport kept;
        synchronized (state) {
            assertEquals(1, state.exceptionReports.size());
            kept = state.exceptionReports.get(0);
            List<String> urls = JSON.parseArray(kept.requiredElements.getJSONObject(3).getString("eleText"), String.class);
            assertEquals(1, urls.size());
            assertTrue(urls.get(0).startsWith("https://uatfile-open.example/") && state.uploads.get(urls.get(0)).length > 0);
            assertEquals(matnr, kept.requiredElements.getJSONObject(0).getString("eleText"));
            kept.status = 1; // the back office handles the report
            kept.operComments = "Replaced from the stock room";
        }

        Activity reportAgain = openFromMenu(scan);
        reportAgain.findViewById(R.id.right_men1).performClick();
        MyExceptionReportAct mine = (MyExceptionReportAct) AppHost.start(AppHost.awaitStart(reportAgain, 20000));
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        assertTrue(AppHost.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_confirm).isShown(), 30000));
        rows.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHost.await(() -> { synchronized (state) { return kept.status == 2; } }, 30000));
    }

    /** Opens the exception report of the first ware row through the row's menu (its second item). */
    private static Activity openFromMenu(BatchScanDetailActivity scan) throws Exception {
        ExpandableListView list = scan.findViewById(R.id.group_list);
        View[] menu = new View[1];
        assertTrue(AppHost.await(() -> {
            for (int i = 0; i < list.getChildCount() && menu[0] == null; i++) {
                View v = list.getChildAt(i).findViewById(R.id.pick_modify_menu);
                menu[0] = v != null && v.isShown() ? v : null;
            }
            return menu[0] != null;
        }, 30000));
        menu[0].performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppHost.await(() -> items.getChildCount() == 2, 10000));
        assertEquals(scan.getString(R.string.batch_pick_report_exception), ((TextView) items.getChildAt(1).findViewById(R.id.pick_txt)).getText().toString());
        items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
        return AppHost.start(AppHost.awaitStart(scan, 20000));
    }

    /** Taps the row of the shown choice list whose name is the given one, then the list's OK button. */
    private static void choose(String name) throws Exception {
        View[] row = new View[1];
        assertTrue(AppHost.await(() -> {
            BottomSheetDialog d = AppHost.dialog(BottomSheetDialog.class);
            return d != null && (row[0] = named(d.getWindow().getDecorView(), name)) != null;
        }, 30000));
        ((View) row[0].getParent()).performClick();
        AppHost.dialog(BottomSheetDialog.class).findViewById(R.id.btn_submit).performClick();
    }

    private static View named(View v, String name) {
        if (v instanceof TextView && v.isShown() && name.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = named(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
