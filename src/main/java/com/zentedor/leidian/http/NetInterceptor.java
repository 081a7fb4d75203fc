/*
 * Passes each request on unchanged and logs its URL followed by, for example, "-> 200 in 85 ms".
 */
package com.zentedor.leidian.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: runs once per attempt on the wire and logs each answer's status and time.
 */
public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceeding, so the time covers the whole exchange until the answer's
        // headers arrive.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d("NetInterceptor", request.url() + " -> " + response.code() + " in "
                + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
