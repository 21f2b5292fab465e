/*
 * Wraps Retrofit's Gson converter but declines String response types, so Retrofit moves on to the
 * next registered factory for raw text. Every request body type is handed to Gson unchanged.
 */
package com.seltefen.base.net.converters.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Json转换器，String交给后面的转换器
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Converter.Factory gson = retrofit2.converter.gson.GsonConverterFactory.create();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null is how a Converter.Factory says it cannot handle a type; without it, Gson
        // would try to parse plain replies such as 25 or 1|id as JSON.
        return type == String.class ? null : gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
