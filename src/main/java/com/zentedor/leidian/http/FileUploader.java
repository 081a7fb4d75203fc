/*
 * Builds a multipart body from the file, sends it asynchronously with a client shared by every
 * instance, and posts each outcome to the callback through a Handler on the main looper.
 */
package com.zentedor.leidian.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as a multipart POST (form field "file"). The callbacks run on the main thread:
 * onSuccess with the answer's body, onError with the HTTP status when the server refuses it,
 * onFailure when the request could not be made.
 */
public class FileUploader {

    /**
     * Static, so all instances share one client; a connect may wait up to 10 s, each write 60 s
     * and each read 30 s before the call fails.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread, whichever OkHttp thread
     * delivered the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onSuccess(String response);

        void onError(String errorMessage);

        void onFailure(IOException e);
    }

    public void uploadFile(String url, File file, UploadCallback callback) {
        // The file is read when the body is written, not at this line, so a file that cannot be
        // opened fails the call through onFailure rather than this method.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // The body is read in full here, on OkHttp's thread, because it cannot be read
                    // once the response is closed.
                    String text = r.body() != null ? r.body().string() : "";
                    if (r.isSuccessful()) {
                        handler.post(() -> callback.onSuccess(text));
                    } else {
                        // For example, a 413 answer whose body is "too large" reaches onError as
                        // "413 too large".
                        handler.post(() -> callback.onError(r.code() + " " + text));
                    }
                }
            }
        });
    }
}
