package com.calneto.money.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's backend.
 */
public class ServiceFactory {
    /**
     * The backend, on this machine's loopback, where its stand-in (stubs/backend) listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:8686/";

    /**
     * One Retrofit for the app: every service shares its base URL, RxJava call adapter and Gson
     * converter. Paths resolve against BASE_URL, which must end in a slash.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T createServiceFrom(Class<T> serviceClass) {
        return RETROFIT.create(serviceClass);
    }
}
