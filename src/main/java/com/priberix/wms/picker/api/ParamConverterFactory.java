/*
 * Lets Retrofit service methods take a RequestBodyProvider as a body parameter. The factory claims
 * only that declared type, and its converter asks the provider for the body.
 */
package com.priberix.wms.picker.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ParamConverterFactory extends Converter.Factory {

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The comparison is on the exact Type, so a parameter declared as an implementing class
        // such as MultipartRequestBody is not matched. Returning null lets Retrofit try the next
        // factory.
        if (type == RequestBodyProvider.class) {
            return ParamBodyConverter.INSTANCE;
        }
        return null;
    }

    static final class ParamBodyConverter implements Converter<RequestBodyProvider, RequestBody> {
        static final ParamBodyConverter INSTANCE = new ParamBodyConverter();

        @Override
        public RequestBody convert(RequestBodyProvider value) {
            // The provider may return null, as EmptyBodyProvider does.
            return value.convertToBody();
        }
    }
}
