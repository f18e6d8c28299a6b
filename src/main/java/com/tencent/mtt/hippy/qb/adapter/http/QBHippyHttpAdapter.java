/*
 * Sends Hippy HTTP requests through FragmentUtils. It copies the timeouts, the cache and redirect
 * flags, the body, the method and the headers from the HippyHttpRequest onto the request
 * FragmentUtils created, then executes it. The FragmentUtils callback wraps a success into a
 * HippyHttpResponse and reports a failure as a generic RuntimeException. Any exception thrown by
 * Hippy's callback is swallowed.
 */
package com.tencent.mtt.hippy.qb.adapter.http;

import android.text.TextUtils;

import com.tencent.common.http.IHttpCookieManager;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.mtt.base.task.FragmentUtils;
import com.tencent.mtt.hippy.adapter.http.DefaultHttpAdapter;
import com.tencent.mtt.hippy.adapter.http.HippyHttpAdapter;
import com.tencent.mtt.hippy.adapter.http.HippyHttpRequest;
import com.tencent.mtt.hippy.adapter.http.HippyHttpResponse;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QBHippyHttpAdapter extends DefaultHttpAdapter
{
    @Override
    public void destroyIfNeed() {

    }

    @Override
    public void sendRequest(
            final HippyHttpRequest xmlRpcRequest, final HippyHttpAdapter.HttpTaskCallback httpTaskCallback)
    {
        // With no callback, no request is made at all.
        if (httpTaskCallback == null)
        {
            return;
        }

        FragmentUtils fragmentUtils = new FragmentUtils(xmlRpcRequest.getUrl(), new FragmentUtils.TaskCallback()
        {
            @Override
            public void onTaskFailed(final MttRequestBase request,final int reason)
            {
                // The failure reason code is dropped, so every failure reaches Hippy as the same
                // "onTaskFailed" exception.
                if (httpTaskCallback != null)
                {
                    try
                    {
                        httpTaskCallback.onTaskFailed(xmlRpcRequest, new RuntimeException("onTaskFailed"));
                    } catch (Throwable throwable) {
                        // ignore
                    }
                }
            }

            @Override
            public void onTaskSuccess(final MttRequestBase request, final MttResponse response)
            {
                if (httpTaskCallback != null)
                {
                    final HippyHttpResponse hippyHttpResponse = new  HippyHttpResponse();
                    hippyHttpResponse.setResponseMessage(response.getResponseMessage());
                    hippyHttpResponse.setErrorStream(response.getErrorStream());
                    // The response streams are handed over as they are; Hippy's callback is left
                    // to read them.
                    hippyHttpResponse.setInputStream(response.getInputStream());
                    hippyHttpResponse.setRspHeaderMap(response.getRspHeaderMaps());
                    hippyHttpResponse.setStatusCode(response.getStatusCode());
                    try {
                        httpTaskCallback.onTaskSuccess(xmlRpcRequest, hippyHttpResponse);
                    } catch (Throwable throwable) {
                        // ignore
                    }
                }
            }
        });

        // The request object belongs to fragmentUtils and must be fully set up before execute is
        // called at the end.
        MttRequestBase httpRequest = fragmentUtils.mMttRequest;
        httpRequest.setReadTimeout(xmlRpcRequest.getReadTimeout());
        httpRequest.setConnectTimeout(xmlRpcRequest.getConnectTimeout());
        httpRequest.setUseCaches(xmlRpcRequest.isUseCaches());
        httpRequest.setInstanceFollowRedirects(xmlRpcRequest.isInstanceFollowRedirects());
        // This cookie manager returns no cookies and ignores every cookie it is given, so no
        // cookies are sent or stored for these requests.
        httpRequest.setCookieManager(new IHttpCookieManager() {
            @Override
            public String getCookie(String s) {
                return null;
            }

            @Override
            public void setCookie(URL url, Map<String, List<String>> map) {
                return;
            }

            @Override
            public String getQCookie(String s) { return null; }

            @Override
            public void setQCookie(String s, String s1) {

            }

            @Override
            public boolean isQQDomain(URL url)
            {
                return false;
            }
        });
        // The body is set only when it is non-empty.
        if (!TextUtils.isEmpty(xmlRpcRequest.getBody())) {
            httpRequest.setPostData(xmlRpcRequest.getBody());
        }

        // The method is mapped to a byte code. The match is case-sensitive, so GET, a null method,
        // a lower-case method and any unlisted method all keep 0.
        byte httpMethod = (byte) 0;
        if (TextUtils.equals("POST", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 1;
        }
        else if (TextUtils.equals("HEAD", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 2;
        }
        else if (TextUtils.equals("OPTIONS", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 3;
        }
        else if (TextUtils.equals("PUT", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 4;
        }
        else if (TextUtils.equals("DELETE", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 5;
        }
        else if (TextUtils.equals("TRACE", xmlRpcRequest.getMethod()))
        {
            httpMethod = (byte) 6;
        }
        httpRequest.setMethod(httpMethod);

        Map<String, Object> headers = xmlRpcRequest.getHeaders();
        if (headers != null && !headers.isEmpty())
        {
            Set<String> keys = headers.keySet();

            for (String key : keys)
            {
                Object value = headers.get(key);

                String header = null;

                // A String value is used directly, and a List is joined with commas. Any other
                // value type skips the header.
                if (value instanceof String)
                {
                    header = (String) value;
                }
                else if (value instanceof List)
                {
                    List list = (List) value;

                    if (list == null || list.isEmpty())
                    {
                        continue;
                    }
                    else
                    {
                        StringBuilder sb = new StringBuilder();
                        for (Object s : list)
                        {
                            // Each element is cast to String, so a non-String element throws out
                            // of sendRequest.
                            String temp = (String) s;

                            if (!TextUtils.isEmpty(temp))
                            {
                                sb.append(temp);
                                sb.append(",");
                            }

                        }

                        // 去掉末尾的逗号
                        header = sb.length() > 1 ? sb.substring(0, sb.length() - 1): sb.toString();
                    }
                }
                else
                {
                    // 其他类型不支持
                    continue;
                }

                httpRequest.addHeader(key, header);
            }
        }

        // Execute only after all settings and headers are applied.
        fragmentUtils.execute();
    }
}
