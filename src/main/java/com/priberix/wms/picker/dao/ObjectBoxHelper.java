/*
 * Owns the app's single ObjectBox BoxStore and hands out Boxes from it. When isTestMode holds,
 * init also starts the on-device data browser and watches Ware changes, and detectSameWare runs
 * the same check on demand. Both look for Ware rows sharing an id and task id and show a toast on
 * a match. determineAlive uses reflection to log whether a data subscription still has its
 * observer and whether it was canceled.
 */
package com.priberix.wms.picker.dao;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.wms.picker.PickerObjectBoxModel;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.model.Ware_;
import com.priberix.wms.picker.rx.BaseObserver;
import com.priberix.wms.picker.rx.BoxRx;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.ToastUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidObjectBrowser;
import io.objectbox.query.LazyList;
import io.objectbox.query.Query;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.reactive.DelegatingObserver;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ObjectBoxHelper {
    private static final String TAG = "ObjectBoxHelper";
    private static BoxStore boxStore;

    /**
     * Throws NullPointerException until init has set boxStore, and every DAO and box accessor goes
     * through here.
     */
    public static <T> Box<T> boxFor(final Class<T> cls) { return boxStore.boxFor(cls); }

    // True only for the HKTst test build
    private static boolean isTestMode() {
        return TextUtils.equals("tst", "HKTst") || TextUtils.equals("minApi21", "HKTst");
    }

    private static void observeWareChanges() {
        // The query is built once and reused for every change; rows with Ware id 0 are excluded.
        final Query<Ware> query = boxFor(Ware.class).query().notEqual(Ware_.id, 0l).build();
        // Each Ware change emits, and debounce waits for a second of quiet so a burst of writes
        // runs the check once. onErrorLogic does nothing with errors.
        BoxRx.observable(boxStore, Ware.class).debounce(1, TimeUnit.SECONDS).map(new Function<Class<Ware>, Boolean>() {
            @Override public Boolean apply(Class<Ware> wareClass) throws Exception {
                return hasDuplicateWare(query);
            }
        }).compose(BoxRx.transformSchedulers()).subscribe(new BaseObserver<Boolean>() {
            @Override protected void onNextLogic(Boolean value) {
                if (value) {
                    showMsgWhenTest("Same Ware Warning!!");
                }
            }

            @Override protected void onErrorLogic(Throwable e) {

            }
        });
    }

    /**
     * Time of the last check that actually ran, shared by the observer path and detectSameWare.
     */
    private static long lastChangeTime;

    private static boolean hasDuplicateWare(Query<Ware> query) {
        // A check within 500 ms of the last one returns false without scanning.
        if (System.currentTimeMillis() - lastChangeTime < 500) {
            return false;
        }

        lastChangeTime = System.currentTimeMillis();
        Logger2.d(TAG, "------ware changed-------");

        LazyList<Ware> lazyList = query.findLazy();// Lazy is ok here
        Logger2.d(TAG, "ware lazyList:" + lazyList.size());

        boolean duplicate = false;
        // Keys on the (id, taskId) pair, which SimpleEntry's equals compares by both values.
        // Example: rows (1,7), (1,7), (2,7) leave two entries, so duplicate is true and the logged
        // count is 3 - 2 = 1.
        Set<Map.Entry<Long, Long>> set = new HashSet<>();
        for (Ware ware : lazyList) {
            Map.Entry<Long, Long> key = new AbstractMap.SimpleEntry<>(ware.getId(), ware.getTaskId());
            if (set.contains(key)) {
                Logger2.e(TAG, ">>>>>---------Found same ware:" + ware.getId());
                duplicate = true;
            }
            set.add(key);
        }

        Logger2.e(TAG, ">>>>>---------Same size:" + (lazyList.size() - set.size()));

        return duplicate;
    }

    public static void deleteDatabase() {
        ConfigManager.getSystemParamConfig().getAppVersion();
        if (ConfigManager.getSystemParamConfig().getAppVersion() != 325L) {
            ConfigManager.getSystemParamConfig().setAppVersion(325L);
        }
    }

    public static void detectSameWare() {
        if (!isTestMode())
            return;

        Query<Ware> query = boxFor(Ware.class).query().notEqual(Ware_.id, 0l).build();
        if (hasDuplicateWare(query)) {
            showMsgWhenTest("Same Ware Warning!!");
        }
    }

    /**
     * Reads private fields named observer and subscription by reflection. Any failure there, such
     * as a missing field, is caught and only printed, and the method changes nothing and only
     * logs.
     */
    public static void determineAlive(DataSubscription subscription) {
        Logger2.d(TAG, "determineAlive->");
        try {
            Field field = subscription.getClass().getDeclaredField("observer");
            field.setAccessible(true);
            Object observerObj=field.get(subscription);
            if (observerObj instanceof DelegatingObserver){
                DelegatingObserver<Object> observe = (DelegatingObserver<Object>) observerObj;
                if(observe.getObserverDelegate() != null)
                    Logger2.d(TAG, "determineAlive->found-observer");

                field = observerObj.getClass().getDeclaredField("subscription");
                field.setAccessible(true);
                Object subObj = field.get(observerObj);
                if (subObj instanceof  DataSubscription) {
                    Logger2.d(TAG, "determineAlive->isCanceled:" + ((DataSubscription) subObj).isCanceled());
                }
            }else if (observerObj instanceof  io.objectbox.reactive.WeakDataObserver) {
                Logger2.d(TAG, "determineAlive->found-observer");
                Logger2.d(TAG, "determineAlive->isCanceled:" + subscription.isCanceled());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static void init(final Context context) {
        boxStore = PickerObjectBoxModel.builder() //
                .androidContext(context) //
                .build();

        if (isTestMode()) {
            new AndroidObjectBrowser(boxStore).start(context);

            observeWareChanges();
        }
    }

    public static Box<PickTask> pickTaskBox() {
        return boxFor(PickTask.class);
    }

    /**
     * Shows a toast only when isTestMode holds; otherwise the message is dropped.
     */
    public static void showMsgWhenTest(String value) {
        if (isTestMode()) {
            ToastUtils.showLong(value);
        }
    }

    public static Box<Ware> wareBox() {
        return boxFor(Ware.class);
    }

    public static Box<WareHouseCode> wareHouseCodeBox() {
        return boxFor(WareHouseCode.class);
    }

}
