package com.rta.wms.picker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.priberix.wms.picker.activity.MainActivity;
import com.priberix.wms.picker.fragment.WaitPickGroupedFragment;
import com.rta.wms.backend.StandInState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H3: the waiting page's store groups show the vendor's logo (getConfig's pickVenderConfig.venderLogo), which the
 * app's image loader (Picasso on the app's OkHttp client) fetches from the file server into the group's image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VendorLogoTest {

    @Test
    public void theStoreGroupsShowTheVendorsLogo() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "https://uatfile-open.example/commonUpload/files/vendor-1001-logo.png";
        StandInState state = AppHost.backend().state();
        synchronized (state) { // the vendor's logo, on the file server
            state.uploads.put(url, png.toByteArray());
            state.vendors.get(1001L).venderLogo = url;
        }

        MainActivity main = (MainActivity) AppHost.mainScreen("picker01", "Pick@2024");
        ExpandableListView list = PickingSteps.list(PickingSteps.page(main, WaitPickGroupedFragment.class));
        assertTrue("no group shows the logo", AppHost.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView logo = list.getChildAt(i).findViewById(R.id.vendor_logo);
                if (logo != null && logo.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 48) { // not the 24 px default
                    return true;
                }
            }
            return false;
        }, 60000));
        assertFalse(state.callsTo("commonUpload/files/vendor-1001-logo.png").isEmpty());
    }
}
