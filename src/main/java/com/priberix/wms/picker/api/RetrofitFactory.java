/*
 * Caches one Retrofit instance per base URL, each built on OkHttpManager's shared client with
 * RxJava2 call adapters, scalar converters and the RequestBodyProvider converter.
 */
package com.priberix.wms.picker.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

    /**
     * Keys are the exact URL strings, so two spellings of the same base URL get separate
     * instances.
     */
    private static Map<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * OkHttpManager.init must have run first, because Retrofit's builder rejects a null client and
     * the base URL's path must end in "/". Scalars are registered first, so String and primitive
     * bodies use it, while RequestBodyProvider parameters fall through to ParamConverterFactory.
     */
    static Retrofit createRetrofit(String url) {
        return new Retrofit.Builder().baseUrl(url)
                .client(OkHttpManager.getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(new ParamConverterFactory())
                .build();
    }

    public static <T> T create(String url, Class<T> clz) {
        return get(url).create(clz);
    }

    /**
     * An instance is built on the first miss for a URL and kept for the life of the process.
     */
    public static Retrofit get(String url) {
        Retrofit retrofit = retrofitMap.get(url);
        if (retrofit == null) {
            retrofit = createRetrofit(url);
            retrofitMap.put(url, retrofit);
        }
        return retrofit;
    }
}
