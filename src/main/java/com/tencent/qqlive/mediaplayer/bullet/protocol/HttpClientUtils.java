/*
 * Builds and tunes an Apache HttpClient for the app's requests: getHttpClient creates a pooled,
 * thread-safe client and then applies, in order, the proxy choice, network-dependent timeouts, the
 * retry rule and the keep-alive rule. proxyHttpClient and timeoutHttpClient are public and read
 * the current network state, so they can be called again on an existing client to refresh its
 * settings. getHeader and isHtmlPage inspect responses, and IdleConnectionMonitorThread can sweep
 * a connection manager's pool in the background.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.network.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class HttpClientUtils {
    /**
     * Cap on executions per request checked by the retry handler: with 3, a request runs at most
     * three times, the first attempt plus two retries.
     */
    private static int MAX_HTTP_RETRY = 3;
	
	/**
	 * Pool limits: up to 50 connections to any one host route and 100 across all routes.
	 */
	static final int  MAX_CONNECTIONS_PER_ROUTE = 50;
	static final int TOTAL_CONNECTIONS = 100;
	static final int BUFFER_SIZE_DEFAULT = 8192;
	
	/**
	 * Milliseconds a request waits to lease a pooled connection when the pool is full.
	 */
	static final int MAX_TIMEOUT = 1000;
	
	/**
	 * Timeouts below are in seconds and are multiplied by 1000 in timeoutHttpClient;
	 * CONNECTION_TIMEOUT_* bounds connection setup and SO_TIMEOUT_* the wait for data on an open
	 * socket.
	 */
	static final int CONNECTION_TIMEOUT_DEFAULT = 10; // 10s
	static final int SO_TIMEOUT_DEFAULT = 20;
	static final int CONNECTION_TIMEOUT_2G = 20; // 20s
	static final int SO_TIMEOUT_2G = 30;
	static final int CONNECTION_TIMEOUT_3G = 10; // 10s
	static final int SO_TIMEOUT_3G = 20;
	static final int CONNECTION_TIMEOUT_WIFI = 5;
	static final int SO_TIMEOUT_WIFI = 10;

	/**
	 * Each call builds a new client with its own pool, so connections are only reused among
	 * requests made through the same returned instance.
	 */
	public static DefaultHttpClient getHttpClient() {
	    HttpParams httpParams = new BasicHttpParams();
	    
		//maximum connection pool size
		ConnManagerParams.setMaxTotalConnections(httpParams, TOTAL_CONNECTIONS);
	    ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
	    ConnManagerParams.setTimeout(httpParams, MAX_TIMEOUT);
	
	    // Register standard protocols.
	    HttpProtocolParams.setUseExpectContinue(httpParams, false);

	    // Skipping the stale-connection check saves a read per request; a pooled connection the
	    // server has dropped then shows up as an I/O error, which the retry handler may retry.
	    HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
	    HttpConnectionParams.setSocketBufferSize(httpParams, BUFFER_SIZE_DEFAULT);

	    SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		// HTTPS connections require the certificate's host name to match the requested host under
		// the strict rule.
		sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", sf, 443));
	    ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
	    DefaultHttpClient httpclient = new DefaultHttpClient(cm, httpParams);
	    
	    // Proxy and timeouts reflect the network at creation time; after a network change they
	    // stay as set until these methods are called again or a new client is built.
	    proxyHttpClient(httpclient);
	    timeoutHttpClient(httpclient);
	    retryHttpClient(httpclient);
	    // A failure installing the keep-alive strategy is swallowed so the client is still
	    // returned, with the default keep-alive behaviour.
	    try{
	    	keepAliveHttpClient(httpclient);
	    } catch (Throwable e) {}
	    
	    return httpclient;
	}

    // 添加 http 代理支持
    public static void proxyHttpClient(HttpClient httpclient) {
		// Starts as denied so that if the permission check throws, the method returns and leaves
		// the proxy setting untouched.
		int hasAccessNetworkPermission = PackageManager.PERMISSION_DENIED;

        try {
            hasAccessNetworkPermission = TencentVideo.getApplicationContext().checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasAccessNetworkPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    	
		ConnectivityManager manager = (ConnectivityManager) TencentVideo.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// 仅移动网络（或取不到网络信息时）使用系统代理
    	int networkType = ConnectivityManager.TYPE_MOBILE;
    	try {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// A null active network is treated like mobile, so the system proxy is still tried.
			networkType = (networkInfo != null) ? networkInfo.getType() : ConnectivityManager.TYPE_MOBILE;
		} catch (Throwable t)  {
		}
		if (networkType == ConnectivityManager.TYPE_MOBILE) {
			String defaultHost = Proxy.getDefaultHost();
			int defaultPort = Proxy.getDefaultPort();
			// The system reports no proxy as a null host or port -1; only a full host and port are
			// used.
			if ((null != defaultHost) && (-1 != defaultPort)) {
				HttpHost proxy = new HttpHost(defaultHost, defaultPort);
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				return;
			}
		}
		// Wi-Fi and other non-mobile networks, or mobile without a system proxy, clear any proxy
		// left by an earlier call.
		httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
    }    
    
	/**
	 * Picks timeouts from the first matching network type, checked Wi-Fi, then 3G, then 2G; e.g.
	 * on Wi-Fi the client gets 5000 ms to connect and 10000 ms per read. If none matches, it uses
	 * 10 s to connect and 30 s per read.
	 */
	public static void timeoutHttpClient(HttpClient httpclient) {
		int connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
		int soTimeout = SO_TIMEOUT_2G;

		if (NetworkUtil.isWifi()) {
			connectionTimeout = CONNECTION_TIMEOUT_WIFI;
			soTimeout = SO_TIMEOUT_WIFI;
		} else if (NetworkUtil.is3G()) {
			connectionTimeout = CONNECTION_TIMEOUT_3G;
			soTimeout = SO_TIMEOUT_3G;
		} else if (NetworkUtil.is2G()) {
			connectionTimeout = CONNECTION_TIMEOUT_2G;
			soTimeout = SO_TIMEOUT_2G;
		}

		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, soTimeout * 1000);
	}

    
    /**
     * True for any Content-Type beginning with "text" (case-sensitive), so text/plain counts as
     * well as text/html; a missing header gives false.
     */
    public static boolean isHtmlPage(HttpResponse response) {
    	String contentType = getHeader(response, "Content-Type");
    	if (contentType != null) {
    		if (contentType.startsWith("text")) {
    			return true;
    		}
    	}
    	return false;
    }

	/**
	 * Returns the value of the first header whose name matches ignoring case, or null when the
	 * response has none.
	 */
	public static String getHeader(HttpResponse response, String header) {
		Header[] headers = response.getHeaders(header);
		if (headers != null && headers.length > 0) {
			for (Header hd : headers) {
				if (hd.getName().equalsIgnoreCase(header)) {
					return hd.getValue();
				}
			}
		}
		return null;
	}
	
	/**
	 * A missing response or a protocol error is retried for any method, other I/O errors only for
	 * requests without a body such as GET, since resending a body may repeat its effect; all stop
	 * once MAX_HTTP_RETRY executions are reached.
	 */
	private static void retryHttpClient(DefaultHttpClient httpClient) {
		httpClient.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
	
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				if (executionCount >= MAX_HTTP_RETRY) {
					return false;
				}
				if (exception instanceof NoHttpResponseException) {
					return true;
				}
				if (exception instanceof ClientProtocolException) {
					return true;
				}
				HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				if (idempotent) {
					return true;
				}
				return false;
			}
		});
	}
	
	private static void keepAliveHttpClient(DefaultHttpClient httpClient) {
	    httpClient.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
	
	            @Override
	            public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
	                long keepAlive = super.getKeepAliveDuration(response, context);
	                // -1 means the server sent no Keep-Alive timeout; such connections are then
	                // kept for 30000 ms instead of indefinitely.
	                if (keepAlive == -1) {
	                    keepAlive = 30000;
	                }
	                return keepAlive;
	            }
	
	        });
	}
	
	/**
	 * Background sweeper for a connection manager: every 5 s it closes expired connections and
	 * those idle over 30 s, until shutdown() or an interrupt ends the loop. As a daemon thread it
	 * does not keep the process alive, and the caller must start it.
	 */
	static class IdleConnectionMonitorThread extends Thread {
		
	    private final ClientConnectionManager connMgr;
	    /**
	     * volatile so the flag written by shutdown() is seen by the running loop.
	     */
	    private volatile boolean shutdown;
	    
	    public IdleConnectionMonitorThread(ClientConnectionManager connMgr) {
	        super();
	        this.connMgr = connMgr;
	        setDaemon(true);
	    }
	    
	    @Override
	    public void run() {
	        try {
	            while (!shutdown) {
	                synchronized (this) {
	                    wait(5000);
	                    // Close expired connections
	                    connMgr.closeExpiredConnections();
	                    // Optionally, close connections
	                    // that have been idle longer than 30 sec
	                    connMgr.closeIdleConnections(30, TimeUnit.SECONDS);
	                }
	            }
	        } catch (InterruptedException ex) {
	            // terminate
	        }
	    }
	    
	    /**
	     * Setting the flag and then calling notifyAll wakes the 5 s wait early; the thread then
	     * does one last sweep and leaves the loop.
	     */
	    public void shutdown() {
	        shutdown = true;
	        synchronized (this) {
	            notifyAll();
	        }
	    }
	    
	}
}
