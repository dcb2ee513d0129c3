/*
 * Rx mapping function that binds a target Type and the alwaysParseData flag, so each Retrofit
 * response can go to ApiResultHelper.apply inside a map step.
 */
package com.priberix.wms.picker.api;

import com.ixlevia.picker.common.model.BaseResult;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;
import retrofit2.Response;

public class ResultMapper<T> implements Function<Response<String>, BaseResult<T>> {
    private final Type type;
    private final boolean alwaysParseData;

    public ResultMapper(Type type, boolean alwaysParseData) {
        this.type = type;
        this.alwaysParseData = alwaysParseData;
    }

    @Override
    public BaseResult<T> apply(Response<String> rsp) {
        return ApiResultHelper.apply(rsp, type, alwaysParseData);
    }
}
