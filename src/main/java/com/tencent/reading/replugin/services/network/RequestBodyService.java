/*
 * Builds OkHttp request bodies for plugins and returns them as plain Objects, which
 * NetworkRequestService.setBody later turns back into RequestBody with asRequestBody. Form bodies
 * come from a string map. Byte and stream bodies come from raw data plus a content type string
 * that is parsed into a MediaType.
 */
package com.tencent.reading.replugin.services.network;

import com.tencent.news.dlplugin.UploadLog;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.network.INetworkRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public class RequestBodyService implements INetworkRequest.IBody {

    @Override
    public Object fromBody(HashMap<String, String> params) {

        FormBody.Builder builder = new FormBody.Builder();
        // params must not be null, since entrySet is called on it directly. Entries with a null
        // key or value are skipped, so a map of only such entries gives an empty form body.
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = builder.build();
        return body;
    }

    @Override
    public Object multiPart(List<Object> parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Object part : parts) {
            RequestBody body;
            if ((body = asRequestBody(part)) != null) {
                builder.addPart(body);
                continue;
            }
            // Parts that are not RequestBody instances are logged and left out of the builder.
            UploadLog.e("PluginBodyService", "unknown body type !!");
        }
        return null;
    }

    /**
     * NetworkRequestService.setBody and multiPart both use this package-private bridge; it returns
     * null for anything that is not already a RequestBody.
     */
    static RequestBody asRequestBody(Object obj) {
        if (obj instanceof RequestBody) {
            return (RequestBody) obj;
        }
        return null;
    }

    @Override
    public Object stream(final InputStream inputStream, final String contentType) {
        // The stream is read only when OkHttp writes the body, so it must stay open and unread
        // until then; writeAll copies it through to the end.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                // MediaType.parse returns null for a string it cannot parse, which leaves the body
                // with no content type; the same holds for bytes below.
                return MediaType.parse(contentType);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeAll(Okio.source(inputStream));
            }
        };
    }

    @Override
    public Object bytes(byte[] buffer, String contentType) {
        return RequestBody.create(MediaType.parse(contentType), buffer);
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }
}
