/*
 * Makes an ApiService for each route from one shared OkHttp client. A new service is made on every
 * call, but each one reuses the same client and its timeouts.
 */
package com.daldenor.shidexianapp.data.remote.http;

import com.daldenor.shidexianapp.data.remote.http.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out an ApiService for a route's URL; all of them share one OkHttp client.
 */
public class ApiClientFactory {
    /**
     * Built eagerly when the class loads; both static getters return it.
     */
    private static final ApiClientFactory INSTANCE = new ApiClientFactory();
    /**
     * A connection must be made within 10 seconds, and the client waits up to 60 seconds between
     * reads of the answer.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static ApiClientFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Does the same as getInstance.
     */
    public static ApiClientFactory getClient() {
        return INSTANCE;
    }

    /**
     * Each call makes a fresh ApiService, so services made for the same url are still separate
     * objects.
     */
    public ApiService create(String url) {
        return new ApiService(client, url);
    }

    /**
     * createService and getService both forward to create.
     */
    public ApiService createService(String url) {
        return create(url);
    }

    public ApiService getService(String url) {
        return create(url);
    }
}
