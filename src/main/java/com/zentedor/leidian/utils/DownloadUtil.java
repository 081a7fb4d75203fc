/*
 * Downloads a URL into the app's external files directory without blocking the caller.
 * downloadFile() starts an AsyncTask whose background step streams the response body to disk and
 * records any exception. The completion step then runs on the main thread and calls either
 * onSuccess or onFailure on the callback.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtil {

    /**
     * Returns immediately; the result arrives later through the callback.
     */
    public static void downloadFile(Context context, String fileUrl, String fileName, DownloadCallback callback) {
        new DownloadTask(context, fileUrl, fileName, callback).execute();
    }

    private static class DownloadTask extends AsyncTask<Void, Void, File> {

        private Context context;
        private String fileUrl;
        private String fileName;
        private DownloadCallback callback;
        /**
         * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground completes.
         */
        private Exception exception;

        public DownloadTask(Context context, String fileUrl, String fileName, DownloadCallback callback) {
            this.context = context;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.callback = callback;
        }

        @Override
        protected File doInBackground(Void... voids) {
            File outputFile = null;
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream input = connection.getInputStream();

                // An existing file with the same name is overwritten.
                outputFile = new File(context.getExternalFilesDir(null), fileName);
                FileOutputStream output = new FileOutputStream(outputFile);

                byte[] buffer = new byte[4096];
                int bytesRead;
                // Copies in 4096-byte chunks until read() returns -1 at end of stream.
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                output.close();
                input.close();
            } catch (Exception e) {
                exception = e;
            }
            // On failure this may still be the partly written file; onPostExecute checks the
            // exception first for that reason.
            return outputFile;
        }

        @Override
        protected void onPostExecute(File result) {
            // An error at any step, such as connecting, opening the file or writing, goes to
            // onFailure even when a File object was created.
            if (exception != null || result == null) {
                callback.onFailure(exception);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    public interface DownloadCallback {
        void onSuccess(File file);
        void onFailure(Exception e);
    }
}
