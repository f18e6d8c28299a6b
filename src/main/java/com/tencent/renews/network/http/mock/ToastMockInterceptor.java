/*
 * In debuggable builds, asks the NetworkContext delegate for a replacement URL for each request.
 * When the URL changes, it drops three headers and shows a centered toast with the original path
 * on the UI thread. In other builds, the request passes through unchanged.
 */
package com.tencent.renews.network.http.mock;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ToastMockInterceptor implements Interceptor {
    private void showToast(final String targetUrl) {
        NetworkContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(NetworkContext.getContext(), "成功Mock接口：" + targetUrl, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest;
        if (NetworkSettings.debuggable) {
            String url = chain.request().url().toString();

            String targetUrl = NetworkContext.getDelegate().maybeMockUrl(url);

            Request.Builder newBuilder = chain.request().newBuilder().url(targetUrl);
            if (!targetUrl.equals(chain.request().url().toString())) {
                // Without removing Host, the request would keep naming the original host while it
                // goes to the new URL.
                newBuilder.removeHeader("Host").removeHeader("User-Agent").removeHeader("Referer");
                // The toast shows only the encoded path of the original request, not the
                // replacement URL.
                showToast(chain.request().url().encodedPath());
            }
            originalRequest = newBuilder.build();
        } else {
            originalRequest = chain.request();
        }

        return chain.proceed(originalRequest);
    }
}
