/*
 * Gathers the endpoint addresses and request builders the app uses to call its backend. Plain
 * endpoints are URL constants in small nested holder classes. Proxy-style calls extend
 * DubboCommonApi, which gives them its one proxy URL. They build their body by stamping a method
 * code onto an ApiParam and wrapping it in ApiRequestParams. A caller reads a nested class's URL
 * and, where one exists, the result of its static params method, and sends the two together.
 */
package com.dalrolor.collect.http.xutils.request;

import com.dalrolor.collect.model.ApiParam;
import com.dalrolor.collect.model.param.GetRefuseParam;
import com.dalrolor.collect.model.param.OfflineDataParam;
import com.dalrolor.collect.network.ApiConstants;

public class ApiData extends ApiConstants {

    private static final String TAG = "ApiData";

    /**
     * These upload addresses are static but not final, so any code can repoint them at runtime and
     * every later reader sees the new value.
     */
    public static String uploadFileUrl = "https://file.delivery.example/commonUpload/file";
    public static String uploadPortraitUrl = "https://file.delivery.example/app/uploadPortrait";
    public static String uploadAfterUpLoadPictureUrl = "https://file.delivery.example/commonUpload/waybill";

    public static class AgreementSign {

        public static final String URL = "https://open.delivery.example/app/agreement/batchSign";
    }

    public static class AgreementFind {

        public static final String URL = "https://open.delivery.example/app/agreement/find";
    }

    public static class AgreementCheck {

        public static final String URL = "https://open.delivery.example/app/agreement/check";
    }

    public static class Scores {

        public static final String URL = "https://open.delivery.example/app/myScores";
    }

    public static class CCConfirmSignApi extends DubboCommonApi {

        /**
         * Changes the passed object by setting its method code, then wraps it. ApiRequestParams is
         * an inner class, so a throwaway ApiData instance is created to enclose it.
         */
        public static RequestParams setParams(OfflineDataParam param) {
            param.setMethodCode("fulfillment-waybill-DeliveryCoreService-uploadOfflineData");
            return new ApiData().new ApiRequestParams(param);
        }

    }


    public static class ServiceTimeApi {
        public static final String URL = "https://open.delivery.example/app/currentTime";

        public static RequestParams getParams() {
            return null;
        }
    }

    public static class VersionLatestApi {

        public static final String URL = "https://open.delivery.example/app/appVersion";

    }

    /**
     * Shares the proxy URL with CCConfirmSignApi and differs only in the method code it sets.
     */
    public static class RefuseReasonApi extends DubboCommonApi {

        public static RequestParams getParams() {
            ApiParam apiParam = new GetRefuseParam();
            apiParam.setMethodCode("fulfillment-waybill-DeliveryConfQuery-getRefuseReasonDict");
            return new ApiData().new ApiRequestParams(apiParam);
        }
    }
}
