/*
 * Hands out one shared Retrofit instance that is built on first use and rebuilt whenever the
 * requested base URL changes. Every screen calls getClient and then creates its ApiInterface from
 * it.
 */
package com.bravalia.bestdoctor;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the clinic's API. The system property api.url points it at
 * another server; callbacks are delivered on the main thread.
 */
public class ApiClient {
    public static final String BASE_URL = "http://www.clinic-portal.example/Api/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String url = System.getProperty("api.url", BASE_URL);
        // The client is rebuilt when the property now names a different URL than the cached one.
        // For example, setting api.url after a first call makes the next call return a new
        // instance.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
