/*
 * Forwards each OkHttp call lifecycle event to a PerformanceRecorder, passing the Call along so
 * that one shared recorder can tell calls apart. OkHttp obtains a listener per call from the
 * nested factory. The factory first calls PerformanceRecorder.attachNextRecord for the call, then
 * returns a new listener bound to the same recorder. A null recorder makes every event a no-op.
 * Besides timing marks, the events also give the recorder the DNS domain, the connected IP, the
 * response code, the bytes read and connection exceptions.
 */
package com.tencent.renews.network.performance;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求性能监听器
 */
public class PerformanceListener extends EventListener {

    /**
     * Shared by every listener the factory creates; may be null, in which case nothing is
     * recorded.
     */
    private PerformanceRecorder recorder;

    public PerformanceListener(PerformanceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void callStart(Call call) {
        if (recorder != null) {
            recorder.recordCallStart(call);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (recorder != null) {
            // The domain is recorded before the start mark; reused connections skip DNS entirely,
            // which is why connectionAcquired records the domain too.
            recorder.recordDnsDomain(call, domainName);
            recorder.recordDnsStart(call);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> resultAddress) {
        if (recorder != null) {
            recorder.recordDnsEnd(call);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (recorder != null) {
            recorder.recordConnectStart(call);
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                // InetAddress.toString gives the host name and the literal address separated by a
                // slash, with the name possibly empty, so that is the form recorded as the IP.
                recorder.recordConnectIp(call, inetSocketAddress.getAddress().toString());
            }
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if (recorder != null) {
            recorder.recordSecureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (recorder != null) {
            recorder.recordSecureConnectEnd(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (recorder != null) {
            recorder.recordConnectEnd(call);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (recorder != null) {
            // A failed attempt records both the failure mark and its IOException; OkHttp may go on
            // to try another route, so this can fire more than once for one call.
            recorder.recordConnectFailed(call);
            recorder.recordException(call, ioe);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (recorder != null) {
            recorder.recordConnectionAcquired(call);
            // Pooled connections fire no dns or connect events, so the domain and IP are taken
            // from the connection's route here; for a fresh connection this records them a second
            // time.
            if (connection != null && connection.route() != null && connection.route().address() != null) {
                recorder.recordDnsDomain(call, connection.route().address().url().host());
                if (connection.route().socketAddress().getAddress() != null) {
                    recorder.recordConnectIp(call, connection.route().socketAddress().getAddress().toString());
                }
            }
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (recorder != null) {
            recorder.recordConnectionReleased(call);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (recorder != null) {
            recorder.recordRequestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (recorder != null) {
            recorder.recordRequestHeadersEnd(call);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (recorder != null) {
            recorder.recordRequestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long requestBodyBytesSent) {
        if (recorder != null) {
            recorder.recordRequestBodyEnd(call);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (recorder != null) {
            recorder.recordResponseHeadersStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (recorder != null) {
            recorder.recordResponseHeadersEnd(call);
            // The status code is taken as soon as the headers arrive, before any body is read.
            recorder.recordResponseCode(call, response);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        if (recorder != null) {
            recorder.recordResponseBodyStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long bytesRead) {
        if (recorder != null) {
            recorder.recordResponseBodyEnd(call);
            // bytesRead is the total number of body bytes OkHttp read for this response.
            recorder.recordResponseDataSize(call, bytesRead);
        }
    }

    @Override
    public void callEnd(Call call) {
        if (recorder != null) {
            recorder.recordCallEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (recorder != null) {
            // Unlike connectFailed, the IOException here is not passed to the recorder, only the
            // failure mark.
            recorder.recordCallFailed(call);
        }
    }

    /**
     * OkHttp calls create once per Call before that call's first event, so attachNextRecord always
     * runs before callStart reaches the recorder.
     */
    public static class PerformanceListenerFactory implements EventListener.Factory {
        private PerformanceRecorder recorder;
        public PerformanceListenerFactory(PerformanceRecorder recorder) {
            this.recorder = recorder;
        }
        @Override
        public EventListener create(Call call) {
            PerformanceRecorder.attachNextRecord(call);
            return new PerformanceListener(recorder);
        }
    }
}
