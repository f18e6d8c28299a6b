/*
 * OkHttp EventListener that forwards each network lifecycle event of a Call to a
 * PerformanceRecorder, which stamps the time or value into the PerformanceRecord registered for
 * that Call. With a null recorder every callback does nothing, and events for calls with no
 * registered record are dropped by the recorder. Factory creates one listener per Call, and all of
 * them share a single recorder instance, so no per-call state lives in the listener itself.
 */
package com.tencent.renews.network.performance;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpPerformanceListener extends EventListener {

    /**
     * May be null; every callback checks it before forwarding.
     */
    private PerformanceRecorder recorder;

    public OkHttpPerformanceListener(PerformanceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void callStart(Call call) {
        if(recorder != null) {
            recorder.recordCallStart(call);
        }
    }

    /**
     * The body byte count is stored as the response data size, after the body end time.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if(recorder != null) {
            recorder.recordResponseBodyEnd(call);
            recorder.recordResponseDataSize(call,byteCount);
        }
    }

    /**
     * Only the failure time is kept here; the IOException is recorded only on connect failures.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if(recorder != null) {
            recorder.recordCallFailed(call);
        }
    }

    /**
     * The domain is stored before the DNS start stamp; connectionAcquired may later overwrite it
     * with the route's host.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        if(recorder != null) {
            recorder.recordDnsDomain(call, domainName);
            recorder.recordDnsStart(call);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        if(recorder != null) {
            recorder.recordDnsEnd(call);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if(recorder != null) {
            recorder.recordConnectStart(call);
            // The IP is skipped when the socket address is missing or unresolved.
            if(inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                recorder.recordConnectIp(call, inetSocketAddress.getAddress().toString());
            }
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        if(recorder != null) {
            recorder.recordConnectEnd(call);
        }
    }

    /**
     * The failure time and the cause are both stored; a later connect failure on the same call
     * overwrites the stored exception.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                              @Nullable Protocol protocol, @Nullable IOException ioe) {
        if(recorder != null) {
            recorder.recordConnectFailed(call);
            recorder.recordException(call,ioe);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if(recorder != null) {
            recorder.recordResponseHeadersEnd(call);
            recorder.recordResponseCode(call,response);
        }
    }

    /**
     * OkHttp skips the DNS and connect events when it reuses a pooled connection, so the domain
     * and IP are filled here as well, from the connection's route.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if(recorder != null) {
            recorder.recordConnectionAcquired(call);
            if(connection != null && connection.route() != null
                && connection.route().address() != null ) {
                // Overwrites any domain set in dnsStart with the host of the route's URL.
                recorder.recordDnsDomain(call, connection.route().address().url().host());
                if(connection.route().socketAddress().getAddress() != null) {
                    recorder.recordConnectIp(call, connection.route().socketAddress().getAddress().toString());
                }
            }
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if(recorder != null) {
            recorder.recordSecureConnectEnd(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if(recorder != null) {
            recorder.recordRequestHeadersEnd(call);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if(recorder != null) {
            recorder.recordSecureConnectStart(call);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if(recorder != null) {
            recorder.recordConnectionReleased(call);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if(recorder != null) {
            recorder.recordRequestHeadersStart(call);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if(recorder != null) {
            recorder.recordRequestBodyStart(call);
        }
    }

    /**
     * The request body byte count is not recorded, only the end time.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if(recorder != null) {
            recorder.recordRequestBodyEnd(call);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        if(recorder != null) {
            recorder.recordResponseHeadersStart(call);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        if(recorder != null) {
            recorder.recordResponseBodyStart(call);
        }
    }


    @Override
    public void callEnd(Call call) {
        if(recorder != null) {
            recorder.recordCallEnd(call);
        }
    }

    public static class Factory implements EventListener.Factory {

        private PerformanceRecorder recorder;

        public Factory(PerformanceRecorder recorder) {
            this.recorder = recorder;
        }

        /**
         * A fresh listener per Call that holds only the shared recorder.
         */
        @Override
        public EventListener create(Call call) {
            return new OkHttpPerformanceListener(recorder);
        }
    }
}
