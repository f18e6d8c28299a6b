/*
 * Probes one address for reachability. The constructor resolves the address to a host IP where
 * possible. run then POSTs to the address's monitor page up to CHECK_RETRY_TIME times and compares
 * the start of the body with a fixed HTML greeting. run stores the outcome before counting down
 * the shared latch, so a caller awaiting that latch can then read getResult.
 */
package com.tencent.common.serverconfig.netchecker;

import android.text.TextUtils;

import com.tencent.common.dns.DnsProvider;
import com.tencent.common.serverconfig.IPListUtils;
import com.tencent.common.serverconfig.WupProxyDomainRouter;
import com.tencent.common.utils.ByteUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * 网络地址检查
 *
 */
public class WupNetworkCheckTask implements Runnable {
    /**
     * This is a cap on attempts; the loop in isAddrReachable stops at the first success.
     */
    private static int CHECK_RETRY_TIME = 2; // 验证次数
    private static final byte[] WUP_MONITOR_VALIDATION = ("<html>hello WupMonitor!</html>").getBytes();
    private String mWupAddress = "";
    private CountDownLatch mLatch;
    private boolean mResult;

    public WupNetworkCheckTask(String address, CountDownLatch latch) {
        // Resolution runs on the thread that builds the task, not inside run.
        mWupAddress = resolveValidAddress(address);
        mLatch = latch;
        mResult = false;
    }

    /**
     * 访问WupMonitor页面
     *
     * @param address address
     * @return bool, 是否访问并校验成功
     */
    private boolean checkWithWupMonitor(String address) {
        if (!address.endsWith("/")) {
            address += "/";
        }
        address += "monitor/monitor.jsp?t=";
        address += System.currentTimeMillis();

        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a 3xx response does not give code 200 and counts as a
            // failure.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "close");  //连接后立即关闭
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.connect();
            in = connection.getInputStream();
            // For error statuses, getInputStream throws first, so those cases end in the catch and
            // return false.
            int code = connection.getResponseCode();
            if (code == 200) {
                byte[] buff = new byte[WUP_MONITOR_VALIDATION.length];
                int readCount = in.read(buff);
                // A single read must fill the whole buffer, so a short first read fails even if
                // its bytes match. Only that prefix is compared, and any bytes after it are
                // ignored.
                if (readCount == buff.length) {
                    if (ByteUtils.isEqual(buff, WUP_MONITOR_VALIDATION)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignore) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignore) {

                }
            }
        }
        return false;
    }

    /**
     * 判断地址是否可以访问
     *
     * @param address address
     * @return boolean true可以访问 false不能访问
     */
    private boolean isAddrReachable(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        boolean result = false;
        // Fail then succeed makes two calls and returns true; success on the first try makes one
        // call.
        for (int i = 0; !result && i < CHECK_RETRY_TIME; ++i) {
            result = checkWithWupMonitor(address);
        }
        return result;
    }

    private String resolveValidAddress(String address) {
        // Null or empty input is passed through unchanged, and isAddrReachable later turns it into
        // false.
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        String validUrl = IPListUtils.resolveValidIP(address);
        try {
            URL url = new URL(validUrl);
            String host = url.getHost();
            // Only WUP proxy hosts are swapped for the IP from DnsProvider; on any failure the
            // resolveValidIP result is returned unchanged.
            if (WupProxyDomainRouter.isWupProxyHost(host)) {
                String ip = DnsProvider.resolveIPAddress(host);
                if (validUrl != null && !TextUtils.isEmpty(ip)) {
                    validUrl = validUrl.replace(host, ip);
                }
            }
        } catch (Throwable ignore) {

        }
        return validUrl;
    }

    public boolean getResult() {
        return mResult;
    }

    @Override
    public void run() {
        // The result is set before countDown, so a thread released by await sees it. A null latch
        // just skips the signal.
        mResult = isAddrReachable(mWupAddress);
        if (mLatch != null) {
            mLatch.countDown();
        }
    }
}
