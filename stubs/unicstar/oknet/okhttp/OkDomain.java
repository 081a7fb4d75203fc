/*
 * Stand-in for the unicstar OkDomain library (switching an OkHttp client between server
 * domains), which can't be had here. The app names one server only, so there is no other domain
 * to switch to and the client is left as it is.
 */
package unicstar.oknet.okhttp;

import okhttp3.OkHttpClient;

public class OkDomain {

    public static OkHttpClient.Builder useOkDomain(OkHttpClient.Builder builder, String baseUrl) {
        // baseUrl is ignored and the builder is returned unchanged.
        return builder;
    }
}
