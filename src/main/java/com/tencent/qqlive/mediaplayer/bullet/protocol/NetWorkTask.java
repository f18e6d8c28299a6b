/*
 * Runs one JCE command request as an HTTP POST and reports exactly one result code through
 * onFinish. The caller builds the task with a server address and NAC state, then sets the command,
 * any command id, headers and listener before the task runs. run validates input, turns a host
 * name into an IP, packs and encodes the request, and posts it under a partial wake lock. It then
 * reads and decodes the reply, mapping each failure to its own error code. onFinish logs the
 * result, calls the listener and tells NACManager about network failures and successes so it can
 * switch servers. cancelTask can stop a post that is in flight and detaches the listener.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.bullet.protocol.ServerSwitchManager.ServerInfo;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ResponseCommand;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ResponseHead;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.network.NetworkUtil;
import com.taf.JceStruct;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class NetWorkTask implements Runnable {

    private ApiHttpClient mHttpClient;
    private INetWorkListener mINetWorkListener;
    private int mTaskId;
    private boolean mIsCanceled;
    private String mPostUrl;
    private String mPostPort;
    private HttpPost mHttpPost;
    private JceStruct mCmdRequest;
    /**
     * -1 means no id was given, so run derives one from the request object.
     */
    private int mCmdId = -1;
    /**
     * Passed unchanged into ProtocolPackage.packageRequest.
     */
    private int mIsAuto = 0;

    // 报表日志
    public String log_serverIp = "";
    /**
     * Start time of run; onFinish passes it to NACManager, which uses it to ignore results that
     * predate its latest server switch.
     */
    public long netWorkRequestTime;
    /**
     * NAC state of the chosen server; run treats 1 as the host-name state, matching the value
     * NACManager gives its default host-name entry.
     */
    public int log_NACState = 0;// 日志参数记录NAC状态
    public long log_srvCmdId;
    public long log_recvDataStartTime;
    public long log_sendDataSize;
    public long log_recvDataSize;
    public long log_connStartTime;
    public long log_EndTime;
    public long log_sendDataStartTime;

    // Http头部字段
    private HashMap<String, String> mHttpHeaders;

    public NetWorkTask(ApiHttpClient apiHttpClient, ServerInfo serverInfo, int taskId) {
        mTaskId = taskId;
        mHttpClient = apiHttpClient;
        mIsCanceled = false;

        if(serverInfo != null) {
            mPostUrl = serverInfo.mServerIp;
            mPostPort = serverInfo.mServerPort;

            // A null serverInfo leaves mPostUrl null, so run finishes with -802 without sending.
            log_NACState = serverInfo.mNACState;
        }
    }

    public int getTaskId() {
        return mTaskId;
    }

    @Override
    public void run() {
        HttpResponse response = null;
        HttpEntity httpEntity = null;

        log_srvCmdId = mCmdId;
        // Holds the host as given until the resolution step below may replace it with a numeric
        // address; the request URL is built from this field.
        log_serverIp = mPostUrl;
        netWorkRequestTime = System.currentTimeMillis();

        if (mHttpClient == null || mPostUrl == null || mCmdRequest == null) {
            SystemClock.sleep(50);
            onFinish(-802, null, null, null);
            return;
        }

        // Both paths end with -864 when the command is unknown: one cannot derive an id, the other
        // rejects a given id that QQVideoJCECmd.convert cannot map.
        if (mCmdId == -1) {
            mCmdId = ProtocolPackage.getCmdId(mCmdRequest);
            if (mCmdId == -1) {
                onFinish(-864, null, null, null);
                return;
            }
        } else {
            if (QQVideoJCECmd.convert(mCmdId) == null) {
                onFinish(-864, null, null, null);
                return;
            }
        }

        log_srvCmdId = mCmdId;

        // The cancel flag is checked only here; a cancel that comes after this point works through
        // the HttpPost abort in cancelTask.
        if (mIsCanceled) {
            SystemClock.sleep(50);
            onFinish(-801, null, null, null);
            return;
        }

        if (!NetworkUtil.isNetworkActive()) {
            SystemClock.sleep(50);
            onFinish(-800, null, null, null);
            return;
        }

        // 域名状态下先解析域名，解析失败时改用IP服务器
        if(log_NACState == 1){
            InetAddress address = null;
            try {
                address = InetAddress.getByName(mPostUrl);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if(address != null){
                log_serverIp = address.getHostAddress();
            }else{
                ServerInfo nacServerInfo = NACManager.getInstance().getIPServer();
                log_serverIp = nacServerInfo.mServerIp;
                mPostPort = nacServerInfo.mServerPort;
                log_NACState = nacServerInfo.mNACState;
                NACManager.getInstance().onLoadFinish(netWorkRequestTime, false);
            }
        }

        String url = "http://" + log_serverIp + ":" + mPostPort;
        HttpPost httpPost = new HttpPost(url);
        mHttpPost = httpPost;
        httpPost.addHeader("Content-Type", "application/octet-stream");
        // Caller headers are added after Content-Type with addHeader, which appends, so a
        // Content-Type entry in the map adds a second header instead of replacing the first.
        addHttpHeader(httpPost, mHttpHeaders);

        WakeLock wakeLock = null;
        try {
            JceStruct jceRequest = ProtocolPackage.packageRequest(mCmdId, getTaskId(), mCmdRequest, mIsAuto);
            byte[] data = UnifiedProtocolUtils.encodeUnifiedRequest(jceRequest, mTaskId);

            // A null encoding result ends with -863, and no wake lock is taken.
            if (data != null) {
                log_sendDataSize = data.length;
                httpPost.setEntity(new ByteArrayEntity(data));

                PowerManager powerManager = (PowerManager) TencentVideo.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
                // Without reference counting, one release frees the lock however it was acquired,
                // which matches the single release in finally.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();

                // All four timestamps start at the same instant; only log_EndTime is moved later,
                // after the body is fully read, so on a failed post they stay equal.
                log_connStartTime = System.currentTimeMillis();
                log_sendDataStartTime = log_connStartTime;
                log_recvDataStartTime = log_sendDataStartTime;
                log_EndTime = log_sendDataStartTime;
                response = mHttpClient.getHttpClient().execute(httpPost);

                if (response != null) {
                    httpEntity = response.getEntity();
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // A 200 reply that is an HTML page is reported as -803.
                        if (HttpClientUtils.isHtmlPage(response)) {
                            onFinish(-803, null, null, null);
                        } else {
                            httpEntity = response.getEntity();
                            if (httpEntity != null) {
                                // getContentLength returns -1 when the length is unknown, so it is
                                // clamped to 0 and the buffer grows as chunks are appended.
                                ByteArrayBuffer baf = new ByteArrayBuffer((int) Math.max(httpEntity.getContentLength(), 0));
                                InputStream inputStream = httpEntity.getContent();
                                byte[] tmp = new byte[2048];
                                int len = 0;
                                while ((len = inputStream.read(tmp)) != -1) {
                                    baf.append(tmp, 0, len);
                                }

                                log_recvDataSize = baf.length();
                                log_EndTime = System.currentTimeMillis();

                                int[] returnVal = new int[1];
                                ResponseCommand unifiedResponse = ProtocolPackage.unpackageResponse(UnifiedProtocolUtils.decodeUnifiedResponse(baf.toByteArray(),returnVal));
                                if (unifiedResponse == null) {
                                    // Decode errors get an offset of one million away from zero so
                                    // they do not clash with the small local codes: returnVal 5
                                    // gives 1000005 and -5 gives -1000005. A null result with
                                    // returnVal 0 is -861.
                                    if(returnVal[0] > 0){
                                        onFinish(returnVal[0] + 1000000, null, null, null);
                                    }else if(returnVal[0] < 0){
                                        onFinish(returnVal[0] - 1000000, null, null, null);
                                    }else{
                                        onFinish(-861, null, null, null);
                                    }
                                } else {
                                    // Success needs a head with errCode 0 and a nonempty body that
                                    // unpacks into the command's response type; an empty body
                                    // gives -872 and a failed unpack gives -862.
                                    if (unifiedResponse.head != null && unifiedResponse.head.errCode == 0) {
                                        if(unifiedResponse.body == null || unifiedResponse.body.length == 0){
                                            onFinish(-872, null, null, null);
                                        }else{
                                            JceStruct response1 = ProtocolPackage.unpageageJceResponse(mCmdRequest, unifiedResponse.body, null);
                                            if (response1 != null) {
                                                onFinish(0, null, unifiedResponse.head, response1);
                                            } else {
                                                onFinish(-862, null, null, null);
                                            }
                                        }
                                    } else {
                                        if(unifiedResponse.head != null){
                                            // Server error codes are offset by three million away
                                            // from zero: errCode 7 becomes 3000007 and -7 becomes
                                            // -3000007.
                                            if(unifiedResponse.head.errCode > 0){
                                                onFinish(unifiedResponse.head.errCode + 3000000, null, null, null);
                                            }else{
                                                onFinish(unifiedResponse.head.errCode - 3000000, null, null, null);
                                            }
                                        }else{
                                            onFinish(-840, null, null, null);
                                        }
                                    }
                                }
                            } else {
                                onFinish(-840, null, null, null);
                            }
                        }
                    } else {
                        // A non-200 status is passed on as is, for example 404, and stays apart
                        // from the negative local codes.
                        onFinish(response.getStatusLine().getStatusCode(), null, null, null);
                    }
                } else {
                    onFinish(-841, null, null, null);
                }
            } else {
                onFinish(-863, null, null, null);
            }
        } catch (MalformedURLException e) {
            onFinish(-820, null, null, null);
        } catch (ClientProtocolException e) {
            onFinish(-821, null, null, null);
        } catch (ConnectTimeoutException e) {
            onFinish(-822, null, null, null);
        } catch (ConnectException e) {
            onFinish(-824, null, null, null);
        } catch (SocketTimeoutException e) {
            onFinish(-823, null, null, null);
        }catch (SocketException e) {
            onFinish(-825, null, null, null);
        }catch (IOException e) {
            onFinish(-826, null, null, null);
        }catch (Exception e) {
            onFinish(-827, e, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
            onFinish(-827, new RuntimeException(e), null, null);
        }finally {
            // Runs on every path after the post starts, releasing the wake lock and consuming the
            // entity so its connection can be reused.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            if (httpEntity != null) {
                try {
                    httpEntity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void cancelTask() {
        mIsCanceled = true;
        // 释放listener的引用
        mINetWorkListener = null;
        // Copied to a local so that a concurrent cancel clearing the field cannot turn the null
        // check and the abort into a null dereference.
        HttpPost httpPost = mHttpPost;
        if (httpPost != null) {
            httpPost.abort();
            mHttpPost = null;
        }
    }

    public void setHttpHeaders(HashMap<String, String> headers) {
        mHttpHeaders = headers;
    }

    public void setINetWorkListener(INetWorkListener iNetWorkListener) {
        mINetWorkListener = iNetWorkListener;
    }

    public void setCmdRequest(JceStruct cmdRequest) {
        mCmdRequest = cmdRequest;
    }

    private void addHttpHeader(HttpPost httpPost, HashMap<String, String> httpHeader) {
        if (httpPost == null || httpHeader == null) {
            return;
        }

        for (Map.Entry<String, String> entry : httpHeader.entrySet()) {
            // The map's keys and values must not be null, because toString is called on each.
            httpPost.addHeader(entry.getKey().toString(), entry.getValue().toString());
        }
    }

    protected void onFinish(int errCode, Exception e, ResponseHead head, JceStruct response) {
        Log.d("NetWorkTask", "请求url："+log_serverIp+":"+mPostPort
                +"\n命令字:"+mCmdId
                +"\n错误码："+errCode
                +"\n请求："+(mCmdRequest ==null?null:mCmdRequest.toString())
                +"\n响应："+(response ==null?null:response.toString()));
        if (errCode != 0) {
            LogUtil.i("NetWorkTask", "NetWorkTask#onFinish" + "错误码："+errCode
                    +"请求："+(mCmdRequest ==null?null:mCmdRequest.toString())
                    +"响应："+(response ==null?null:response.toString()));
        }

        if (e != null) {
            Log.e("NetworkTask", e.toString(), e);
        }

        // Read once into a local so a cancelTask that clears the field during this call cannot
        // cause a null dereference between the check and the call.
        INetWorkListener listener = mINetWorkListener;
        if (listener != null) {
            listener.onNetWorkFinish(this, mTaskId, errCode, mCmdRequest, head, response);
        }
        // 网络类错误通知NAC切换服务器
        if((errCode >= -827 && errCode <= -820)
                || errCode == -841){
            NACManager.getInstance().onLoadFinish(netWorkRequestTime, false);
        }else if(errCode == 0){
            NACManager.getInstance().onLoadFinish(netWorkRequestTime, true);
        }
    }

    public void setCmdId(int cmdId) {
        mCmdId = cmdId;
    }

    public void setIsAuto(int isAuto){
        mIsAuto = isAuto;
    }
}
