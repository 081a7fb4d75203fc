/*
 * Adds client headers to every outgoing request before it continues down the OkHttp chain: fixed
 * app and device fields, the stored login token when present, and an oaid value for the launch
 * endpoint. Login and oaid are read from SPUtil storage on each request, so a new login takes
 * effect on the next call without rebuilding the client.
 */
package com.zentedor.leidian.http;

import android.os.Build;
import android.util.Log;

import com.zentedor.leidian.MyApplication;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Log.e("TokenHeaderInterceptor",httpUrl.toString());

        LoginEntity loginEntity = SPUtil.getObject(MyApplication.getApplication().getApplicationContext(),"login");
        String oaid = SPUtil.getString(MyApplication.getApplication().getApplicationContext(), "oaid", "");
        // addHeader appends rather than replaces, so a header the request already carries is sent
        // twice.
        Request.Builder builder = request.newBuilder()
                .addHeader("appVersion", "1.4.1")
                .addHeader("modelType","1")
                .addHeader("deviceModel",Build.BRAND+" "+Build.MODEL)
                .addHeader("systemVersion",Build.VERSION.RELEASE)
                .addHeader("Content-Type","application/json")
                .addHeader("language","zh");
        if(loginEntity!=null && loginEntity.getTokenEntity()!=null && !loginEntity.getTokenEntity().getToken().isEmpty()){
            builder.addHeader("token",loginEntity.getTokenEntity().getToken());
        }
        List<String> pathSegments = httpUrl.pathSegments();
        // The oaid header is only sent to the api/user/launch/android endpoint
        List<String> target = new ArrayList<>();
        target.add("api");
        target.add("user");
        target.add("launch");
        target.add("android");
        // The test is set membership, not order or position: any path holding all four segments
        // anywhere matches. When no oaid is stored, the header still goes out with an empty value.
        if(pathSegments.size()>0&&new HashSet<String>
                (pathSegments).containsAll(target)){
            builder.addHeader("oaid",oaid);
        }
        request = builder.build();

        return chain.proceed(request);
    }

}
