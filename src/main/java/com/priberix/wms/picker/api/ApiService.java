/*
 * Retrofit POST declarations whose full path comes from the request: request returns an Rx Maybe
 * for async use, while requestCall returns a Call to execute synchronously.
 */
package com.priberix.wms.picker.api;

import java.util.Map;

import io.reactivex.Maybe;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    Maybe<Response<String>> request(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBodyProvider body);

    @POST
    Call<String> requestCall(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBodyProvider body);
}
