package com.rta.wms.picker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rta.wms.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would, hosted by Robolectric: DPApplication from the manifest, the
 * launcher activity from its MAIN/LAUNCHER intent, then each screen it goes on to. Prints the screen
 * shown and its texts, and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static BackendStandIn backend;
    private static final java.util.Set<Application> providers = new java.util.HashSet<>();

    /** The backend stand-in, started once for the JVM on this machine's port 443, which the app's https URLs name. */
    public static synchronized BackendStandIn backend() throws Exception {
        if (backend == null) {
            backend = BackendStandIn.start(443);
        }
        return backend;
    }

    /** Ends this test class's process (ProcessPerClass): its stand-ins stop, so the next class's can take the address. */
    public static synchronized void endProcess() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppHost.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
    }

    /** Launches the launcher activity, as the home screen does on a tap of the app's icon. */
    public static Activity launch() throws Exception {
        return launch(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The same, with only these permissions granted before: the app asks for the others. */
    public static Activity launch(String... granted) throws Exception {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        if (providers.add(app)) { // Android creates the manifest's content providers as the app starts (FirebaseInitProvider)
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
            }
        }
        shadowOf(app).grantPermissions(granted);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** From the launcher to the login screen: on a first run the guide waits for a tap on its enter button. */
    public static Activity loginScreen() throws Exception {
        Activity guide = launch();
        Activity shown = next(guide, 1500);
        if (shown == guide) {
            guide.findViewById(R.id.enter_layout).performClick();
            shown = next(guide, 100);
        }
        return shown;
    }

    /** Types account and password into the login screen and taps its button; the screen it goes on to, or null. */
    public static Intent logIn(Activity login, String account, String password) throws Exception {
        ((android.widget.EditText) login.findViewById(R.id.dm_account_edit)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.dm_pwd_edit)).setText(password);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before the tap (e.g. a second login screen after a lost session) are not its answer
        }
        login.findViewById(R.id.login_btn).performClick();
        long end = System.currentTimeMillis() + 180000;
        Intent next;
        do { // nor is a second login screen that a background check's lost session starts meanwhile
            next = awaitStart(login, end - System.currentTimeMillis());
        } while (next != null && next.getComponent().getClassName().endsWith(".LoginActivity"));
        return next;
    }

    /** Logs in from the program's start and shows the main screen. */
    public static Activity mainScreen(String account, String password) throws Exception {
        Intent main = logIn(loginScreen(), account, password);
        if (main == null) {
            throw new AssertionError("no screen after login; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; calls: " + backend().state().calls);
        }
        return start(main);
    }

    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    private static int startId;

    /** Runs, as Android does, each service the app started since the last look (a running one gets the new command). */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), started).create();
                services.put(name, service);
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
    }

    /** Lets the app work until the condition holds; false when it does not within the time. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's clock goes on, as on a device
            runStartedServices();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The phone has a camera app that takes the image-capture intent. */
    public static void cameraApp() {
        android.content.pm.ResolveInfo cameraApp = new android.content.pm.ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
    }

    /** The camera app saves a picture to the content or file address it was given. */
    public static void cameraSaves(android.net.Uri output) throws Exception {
        android.os.ParcelFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w");
        try (FileOutputStream out = new FileOutputStream(file.getFileDescriptor())) { // (openOutputStream's close needs java.io opened)
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A list's row at a position, scrolled to and laid out (rows may be taller than the screen), or null. */
    public static View item(androidx.recyclerview.widget.RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The last shown dialog of the given class, or null. */
    public static <T extends android.app.Dialog> T dialog(Class<T> type) {
        T found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    /** Taps the first shown view under root whose text is the given one; false when there is none. */
    public static boolean clickText(View root, CharSequence text) {
        if (root.isShown() && root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A preview frame (NV21: luminance, then chroma) of a white card with the code as a Code 128 bar code
     * in its middle, inside the square a scanner's view finder shows. */
    public static byte[] cameraFrame(String code, int width, int height) throws Exception {
        com.google.zxing.common.BitMatrix bars = new com.google.zxing.MultiFormatWriter().encode(code, com.google.zxing.BarcodeFormat.CODE_128, Math.min(width, height) / 2, height / 3);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        java.util.Arrays.fill(nv21, 0, width * height, (byte) 255);
        int left = (width - bars.getWidth()) / 2, top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 16;
                }
            }
        }
        return nv21;
    }

    /** Starts the activity an intent names, taking it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen of the given class that the current one starts; others it starts meanwhile are passed over. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity current, Class<T> screen) throws Exception {
        Intent started;
        do {
            started = awaitStart(current, 20000);
        } while (started != null && !started.getComponent().getClassName().equals(screen.getName()));
        if (started == null) {
            throw new AssertionError(screen.getSimpleName() + " not started");
        }
        return (T) start(started);
    }

    /** Lets time pass on the main looper, then starts the activity the current one started, if any. */
    public static Activity next(Activity current, long millis) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent started = shadowOf(current).getNextStartedActivity();
        return started == null ? current : start(started);
    }

    /** Lets the app work (main looper and its background calls to the stand-in) until it starts another activity. */
    public static Intent awaitStart(Activity current, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's clock goes on, as on a device
            runStartedServices();
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started != null && started.getComponent() != null) { // intents for the system's own screens are handed on
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launch_showsTheFirstScreens() throws Exception {
        Activity guide = launch();
        show(guide);
        Activity shown = next(guide, 1500);
        if (shown == guide) { // first run: the guide waits for a tap on its enter button
            guide.findViewById(R.id.enter_layout).performClick();
            shown = next(guide, 100);
        }
        show(shown);
        save(shown, new File("target/screen.png"));
    }

    static void show(Activity a) {
        System.out.println("started activity: " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "  ");
    }

    static void save(Activity a, File png) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " saved to " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() > 0 || !text.isEmpty()) {
            String id = v.getId() <= 0 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
