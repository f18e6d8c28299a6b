package com.tencent.renews.network.http.network;

import com.tencent.reading.http.NetworkInitializer;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.request.CancellableRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlEngineTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // The response's metrics are the record that OkHttp's event listener filled for the request's call: the connect
    // and the host it went to are in it, and the recorder no longer holds it once the request is done.
    @Test
    public void aResponseCarriesTheTimingsOfItsCall() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":0}"));
        server.start();
        NetworkInitializer.initNetwork();
        CancellableRequest request = new CancellableRequest();
        request.setUrl(server.url("/ping").toString());

        HttpResponse2 response = new HttpUrlGetEngine(request).execute();

        assertEquals(HttpCode.STATUS_OK, response.code);
        assertTrue(String.valueOf(response.metrics), response.metrics.connectStartTime > 0);
        assertTrue(String.valueOf(response.metrics), response.metrics.connectEndTime >= response.metrics.connectStartTime);
        assertEquals(server.url("/").host(), response.metrics.dnsDomain);
    }

    // An error response has no body read; its text is then empty rather than a crash.
    @Test
    public void anErrorResponseReadsAsEmptyText() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        server.start();
        NetworkInitializer.initNetwork();
        CancellableRequest request = new CancellableRequest();
        request.setUrl(server.url("/missing").toString());

        HttpResponse2 response = new HttpUrlGetEngine(request).execute();

        assertEquals(HttpCode.ERROR_SERVICE_ACCESS, response.code);
        assertEquals("", response.getText());
    }
}
