/*
 * Turns a stream of BaseResult into a stream of its data for both Single and Maybe, raising
 * ApiFailException for unsuccessful results. It also supplies a predicate that recognises
 * lost-login failures, so that onErrorComplete can drop them.
 */
package com.priberix.wms.picker.api;

import com.ixlevia.picker.common.api.ApiFailException;
import com.ixlevia.picker.common.model.BaseResult;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class ApiResultTransformer<T> implements SingleTransformer<BaseResult<T>, T>, MaybeTransformer<BaseResult<T>, T> {
    /**
     * One raw instance holds no state and is returned, unchecked, for every T.
     */
    private static ApiResultTransformer INS = new ApiResultTransformer();

    public static <T> ApiResultTransformer<T> transformApiResult() {
        return INS;
    }

    /**
     * Calling isLossLoginState opens the login screen when it matches, so this predicate has that
     * side effect each time it returns true.
     */
    public static Predicate<Throwable> lossLoginErrorFilter = new Predicate<Throwable>() {
        @Override
        public boolean test(Throwable throwable) {
            if (throwable instanceof ApiFailException) {
                return ApiResultHelper.isLossLoginState(((ApiFailException) throwable).mBaseResult);
            }
            return false;
        }
    };

    @Override
    public SingleSource<T> apply(Single<BaseResult<T>> upstream) {
        return upstream.flatMap(new Function<BaseResult<T>, SingleSource<? extends T>>() {
            @Override
            public SingleSource<? extends T> apply(BaseResult<T> result) {
                if (result.isSuccessful()) {
                    return Single.just(result.data);
                } else {
                    return Single.error(new ApiFailException(result));
                }
            }
        });
    }

    /**
     * Same rule as the Single version: success emits the data, and anything else fails with the
     * result wrapped in ApiFailException.
     */
    @Override
    public MaybeSource<T> apply(Maybe<BaseResult<T>> upstream) {
        return upstream.flatMap(new Function<BaseResult<T>, MaybeSource<? extends T>>() {
            @Override
            public MaybeSource<? extends T> apply(BaseResult<T> result) {
                if (result.isSuccessful()) {
                    return Maybe.just(result.data);
                } else {
                    return Maybe.error(new ApiFailException(result));
                }
            }
        });
    }
}
