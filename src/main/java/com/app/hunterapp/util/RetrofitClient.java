package com.app.hunterapp.util;

import com.app.hunterapp.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * The app server's address, for Retrofit and HttpInvokeEngine alike: this machine, unless the
     * system property hunterapp.server names another.
     */
    public static String baseUrl = System.getProperty("hunterapp.server", "http://localhost:8080/");

    /**
     * Built on the current baseUrl at each call.
     */
    public static ApiService getApiService() {
        // A new Retrofit is built at each call, so a changed baseUrl takes effect. Retrofit
        // requires baseUrl to end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
