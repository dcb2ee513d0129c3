package com.dalrolor.collect.core.time;

import android.content.Context;
import android.os.SystemClock;

import com.dalrolor.collect.api.CommonApi;
import com.dalrolor.collect.database.DatabaseManager;
import com.dalrolor.collect.http.xutils.request.ApiData;
import com.dalrolor.collect.model.Reason;
import com.dalrolor.collect.model.basic.DMSBasicData;
import com.dalrolor.collect.model.basic.RefuseDeliveryResponse;
import com.dalrolor.collect.network.request.ApiRequest;
import com.dalrolor.collect.network.request.RequestManager;
import com.dalrolor.collect.network.request.ResultCallback;
import com.dalrolor.collect.network.rx.SchedulerUtils;
import com.dalrolor.collect.retrofit.RetrofitClient;
import com.dalrolor.collect.util.CommonUtils;
import com.priberix.wms.httpsecure.ServerTimeState;
import com.priberix.wms.picker.util.Logger2;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Server clock and the server's reason dictionary for the click and collect screens.
 * <p>
 * The clock shares ServerTimeState with the picker's request signing: a sync stores the server
 * time together with SystemClock.elapsedRealtime(), and getServerTime() advances that pair by the
 * elapsed time since, so changing the device clock does not move it.
 */
public class ServerTimeManager {
    private static final String TAG = "ServerTimeManager";

    private static volatile ServerTimeManager instance;

    private ServerTimeManager() {
    }

    public static ServerTimeManager getInstance() {
        if (instance == null) {
            synchronized (ServerTimeManager.class) {
                if (instance == null) {
                    instance = new ServerTimeManager();
                }
            }
        }
        return instance;
    }

    /**
     * The current server time in ms. Before the first sync it is the device clock.
     */
    public long getServerTime() {
        if (ServerTimeState.serverTime > 0 && ServerTimeState.syncElapsedTime > 0) {
            return SystemClock.elapsedRealtime() - ServerTimeState.syncElapsedTime + ServerTimeState.serverTime;
        }
        return System.currentTimeMillis();
    }

    /**
     * Records a server time read just now.
     */
    public void updateServerTime(long serverTime) {
        ServerTimeState.serverTime = serverTime;
        ServerTimeState.syncElapsedTime = SystemClock.elapsedRealtime();
    }

    /**
     * Asks the server for its time (app/currentTime), records it and emits it once on the main
     * thread. A failed request is tried again up to retryTimes more times; if it still fails, or
     * there is no network, the estimate of getServerTime() is emitted instead, so callers always
     * get a time.
     */
    public Flowable<Long> getServeCurrentTime(Context context, int retryTimes) {
        if (context != null && !CommonUtils.isNetworkAvailable(context)) {
            return Flowable.fromCallable(this::getServerTime);
        }
        return RetrofitClient.createService(CommonApi.class)
                .commonGet(ApiData.ServiceTimeApi.URL, new HashMap<String, String>(), new HashMap<String, String>())
                .map(this::readServerTime)
                .retry(Math.max(0, retryTimes))
                .onErrorReturn(throwable -> {
                    Logger2.e(TAG, "server time request failed: " + throwable);
                    return getServerTime();
                })
                .compose(SchedulerUtils.<Long>switchSchedulers());
    }

    /**
     * Takes the "data" number of a {"code":..,"data":ms} body and records it. Anything else throws,
     * which lets retry and onErrorReturn handle it.
     */
    private long readServerTime(Response<ResponseBody> response) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IllegalStateException("HTTP " + response.code());
        }
        long serverTime = new JSONObject(response.body().string()).getLong("data");
        updateServerTime(serverTime);
        return serverTime;
    }

    /**
     * The reasons of one type (Reason.TYPE_REFUSE or Reason.TYPE_REDELIVER), emitted once on the
     * main thread. Refuse reasons are fetched from the server's dictionary and stored in
     * DMSBasicData; when the request fails the stored list is used. Redeliver reasons come from the
     * stored data only. Nothing stored gives an empty list. The request is tied to context's screen
     * when it is a BaseActivity.
     */
    public Observable<List<Reason>> getRefuseData(final Context context, final int type) {
        if (type == Reason.TYPE_REDELIVER) {
            return Observable.fromCallable(() -> storedReasons(type));
        }
        return Observable.create(emitter -> RequestManager.getInstance().send(new ApiRequest(context,
                ApiData.RefuseReasonApi.URL, RefuseDeliveryResponse.class,
                ApiData.RefuseReasonApi.getParams(), new ResultCallback<Object>() {
            @Override
            public void onResult(Object result) {
                List<Reason> reasons = result instanceof RefuseDeliveryResponse
                        ? ((RefuseDeliveryResponse) result).refuseReasons : null;
                if (reasons != null) {
                    storeRefuseReasons(reasons);
                    emitter.onNext(new ArrayList<>(reasons));
                } else {
                    emitter.onNext(storedReasons(type));
                }
                emitter.onComplete();
            }

            @Override
            public void onResultError(String errorMsg, String errorCode) {
                Logger2.e(TAG, "refuse reasons request failed: " + errorCode + " " + errorMsg);
                emitter.onNext(storedReasons(type));
                emitter.onComplete();
            }
        })));
    }

    /**
     * setRefuseReasons marks each entry with type 1. The single stored row is updated in place.
     */
    private void storeRefuseReasons(List<Reason> reasons) {
        if (DatabaseManager.get() == null) {
            return;
        }
        try {
            DMSBasicData data = DMSBasicData.queryFirst();
            if (data == null) {
                data = new DMSBasicData();
            }
            data.setRefuseReasons(reasons);
            data.setCurrentTimeMillis(getServerTime());
            data.saveRefuseData();
        } catch (Exception e) {
            Logger2.e(TAG, "storing refuse reasons failed: " + e);
        }
    }

    private List<Reason> storedReasons(int type) {
        List<Reason> reasons = null;
        if (DatabaseManager.get() != null) {
            try {
                DMSBasicData data = DMSBasicData.queryFirst();
                if (data != null) {
                    reasons = type == Reason.TYPE_REDELIVER ? data.getRedeliverReasons() : data.getRefuseReasons();
                }
            } catch (Exception e) {
                Logger2.e(TAG, "reading stored reasons failed: " + e);
            }
        }
        return reasons == null ? new ArrayList<Reason>() : new ArrayList<>(reasons);
    }
}
