/*
 * Builds, once per process, the OkHttp client and Retrofit instance that all API proxies come
 * from, and hands out typed proxies through create. Requests pass TokenHeaderInterceptor for
 * common headers and then the logging interceptor, with JSON bodies converted by Gson and calls
 * adapted to RxJava 3 Observables. onServer lets the leidian.server system property redirect the
 * base address.
 */
package com.zentedor.leidian.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unicstar.oknet.okhttp.OkDomain;

public class RetrofitServiceManager {
    private static final String BASE_URL = "https://api.example/thunder-api/";

    private static final String DEBUG_PATH = "http://203.0.113.10:6005/thunder-api/";
    /**
     * Timeouts in seconds: 10 to connect, 30 to write a request body, 10 between reads.
     */
    private static final int DEFAULT_CONNECT_TIME = 10;
    private static final int DEFAULT_WRITE_TIME = 30;
    private static final int DEFAULT_READ_TIME = 10;
    private final Retrofit retrofit;
    private final OkHttpClient okHttpClient;


    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this class, and JVM
     * class initialization makes that happen exactly once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T>

                                service) {
        return retrofit.create(service);
    }

    private RetrofitServiceManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        OkDomain.useOkDomain(builder, getBaseUrl());

        // Keep the auth token out of the body-level request logs
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("token");

        // Application interceptors run in the order added, so TokenHeaderInterceptor's headers are
        // already on the request when the logging interceptor records it.
        okHttpClient = builder.retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
                .addInterceptor(new TokenHeaderInterceptor()) //公共请求参数
                .addNetworkInterceptor(new NetInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
    private String getBaseUrl() {
        return onServer(BASE_URL);
    }

    /**
     * The system property leidian.server (e.g. http://127.0.0.1:8080) points the app's server
     * addresses at that host instead; unset, an address stays as it is.
     */
    public static String onServer(String url) {
        String server = System.getProperty("leidian.server");
        // The pattern matches scheme, host and port up to the first slash after the double slash
        // and keeps the path; a property value ending in a slash gives a double slash before
        // thunder-api.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
