/*
 * Decodes frames from the push TCP connection and routes the push messages inside them. onResponse
 * passes bytes to handleCommandBytes, which reads a Jce Command and passes its body, plain for
 * command 2 or TEA-decrypted for command 4, to handlePushResponse. That method applies the
 * heartbeat interval, cookie and data version to PushEngine. On return code 0 it hands the
 * messages to handlePushDataList, which filters them with checkPushData, groups them by cMsgType
 * and sends each group through dispatchBatch. Messages end in reportAndDeliver, PushEngine's list
 * dispatch, or PushDataCache. handleStatusCode separately handles numeric status codes for traffic
 * counting and heartbeat control.
 */
package com.tencent.mtt.browser.push.service;

import MTT.Command;
import MTT.PushData;
import MTT.PushRsp;

import android.util.SparseArray;

import com.taf.JceInputStream;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.TEACoding;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.tcp.TcpCallback;
import com.tencent.mtt.base.tcp.TcpResponse;
import com.tencent.mtt.browser.push.PushMsgCodec;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class PushMessageHandler implements TcpCallback {
    PushNotifyManager pushStore;
    PushEngine service;

    public PushMessageHandler(PushEngine pushEngine) {
        this.service = pushEngine;
        this.pushStore = PushNotifyManager.getInstance(ContextHolder.getAppContext());
    }

    @Override
    public void onResponse(TcpResponse response) {
        // Null data is ignored. Any exception while decoding or routing is swallowed and skips
        // onResponseReceived, so only fully handled frames count as responses.
        byte[] bytes = response.data;
        if (bytes == null) {
            return;
        }
        try {
            handleCommandBytes(bytes);
            this.service.onResponseReceived();
        } catch (Exception ignored) {
        }
    }

    boolean tryHandleLocally(RawPushData rawPushData) {
        return false;
    }

    /**
     * Records the message in the report strategy and the stat cache, reports TCP channel stage 3
     * (stage 0 is reported on receipt), emits the handleMessageInPushProcess event, and then hands
     * the message to PushEngine.dispatchRawPush.
     */
    protected void reportAndDeliver(RawPushData rawPushData) {
        PushReportStrategy.getInstance().markReported(rawPushData.mAppId, rawPushData.mMsgId, rawPushData.mReportFlag);
        MsgStatCache.getInstance().putEntry(rawPushData.mAppId, rawPushData.mMsgId, rawPushData.mMsgStatstcType, rawPushData.mType);
        PushStatistics.reportPushTcpChannel(rawPushData.mAppId, rawPushData.mMsgId, 3);
        Boolean bool = new Boolean(false);
        EventEmiter.getDefault().emit(new EventMessage("PushEngine.handleMessageInPushProcess", new Object[]{rawPushData, bool}));
        if (!bool.booleanValue()) {
            this.service.dispatchRawPush(rawPushData);
        }
    }

    /**
     * Accepts a message only when vbData is present. A message that needs feedback (cNeedFeedBack
     * 1) is also accepted on first sight, and its key is registered as pending so that a repeat of
     * the same message is rejected. Every rejection is logged with the app and message ids.
     */
    private boolean checkPushData(PushData pushData) {
        String msgKey;
        String reason;
        String detail;
        if (pushData.vbData != null) {
            if (pushData.cNeedFeedBack != 1) {
                return true;
            }
            if (!PushDataCache.getInstance().isPending(pushData)) {
                PushDataCache.getInstance().addPendingKey(pushData);
                return true;
            }
            msgKey = "aID[" + pushData.iAppId + "]/mID[" + pushData.iMsgId + "]";
            reason = "重复tips";
            detail = "";
        } else {
            msgKey = "aID[" + pushData.iAppId + "]/mID[" + pushData.iMsgId + "]";
            reason = "解析失败";
            detail = "Empty push data, ignore";
        }
        OperationLogger.writeLog("PushTips", msgKey, reason, detail, "tipsowner", -1);
        return false;
    }

    private void dispatchBatch(int msgType, ArrayList<RawPushData> rawList) {
        if (rawList.isEmpty()) {
            return;
        }
        // For type 4, app 217 messages are delivered one by one before the rest of the batch is
        // routed.
        if (msgType == 4) {
            Iterator<RawPushData> it = rawList.iterator();
            while (it.hasNext()) {
                RawPushData next = it.next();
                if (next.mAppId == 217) {
                    reportAndDeliver(next);
                    it.remove();
                }
            }
        }
        if (rawList.isEmpty()) {
            return;
        }
        // A single remaining message is always delivered directly whatever its type. Types 1, 2, 5
        // and 6 are delivered one by one. Any other type, such as a type 3 batch of two, is first
        // offered whole to dispatchRawPushList and falls back to per-message dispatch only when
        // that returns false.
        if (rawList.size() == 1) {
            reportAndDeliver(rawList.get(0));
        } else if (msgType == 1 || msgType == 2 || msgType == 5 || msgType == 6) {
            Iterator<RawPushData> it2 = rawList.iterator();
            while (it2.hasNext()) {
                reportAndDeliver(it2.next());
            }
        } else if (!this.service.dispatchRawPushList(msgType, rawList)) {
            Iterator<RawPushData> it3 = rawList.iterator();
            while (it3.hasNext()) {
                dispatchByType(it3.next());
            }
        }
    }

    /**
     * Type 5 goes to internal handling and type 6 to business handling; every other type is put
     * into PushDataCache.
     */
    private void dispatchByType(RawPushData rawPushData) {
        int type = rawPushData.mType;
        if (type == 5) {
            handleInternalMessage(rawPushData);
        } else if (type != 6) {
            PushDataCache.getInstance().addData(rawPushData);
        } else {
            handleBusinessMessage(rawPushData);
        }
    }

    private void handleInternalMessage(RawPushData rawPushData) {
    }

    /**
     * The message is cached unless an extended message decodes and tryHandleLocally returns true;
     * a decode exception also leads to caching.
     */
    private void handleBusinessMessage(RawPushData rawPushData) {
        try {
            if (PushMsgCodec.toExtendMsg(rawPushData.mBytes) == null) {
                PushDataCache.getInstance().addData(rawPushData);
            } else if (tryHandleLocally(rawPushData)) {
            } else {
                PushDataCache.getInstance().addData(rawPushData);
            }
        } catch (Exception e) {
            PushDataCache.getInstance().addData(rawPushData);
        }
    }

    private void handlePushDataList(ArrayList<PushData> dataList) {
        // A lone message that passes checkPushData is delivered straight away without grouping.
        if (dataList.size() == 1) {
            PushData pushData = dataList.get(0);
            if (!checkPushData(pushData)) {
                return;
            }
            reportAndDeliver(new RawPushData(pushData));
            return;
        }
        // group the valid entries by message type
        SparseArray sparseArray = new SparseArray();
        Iterator<PushData> it = dataList.iterator();
        while (it.hasNext()) {
            PushData next = it.next();
            if (checkPushData(next)) {
                ArrayList<RawPushData> group = (ArrayList<RawPushData>) sparseArray.get(next.cMsgType);
                if (group == null) {
                    group = new ArrayList<>();
                    sparseArray.put(next.cMsgType, group);
                }
                group.add(new RawPushData(next));
            }
        }
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            dispatchBatch(sparseArray.keyAt(i), (ArrayList) sparseArray.valueAt(i));
        }
    }

    private void handleCommandBytes(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        Command command = new Command();
        // A frame that fails Jce parsing is dropped silently. A null body, or a command id other
        // than 2 or 4, is ignored, as is a body that TEA decoding turns into null.
        try {
            JceInputStream tafInputStream = new JceInputStream(bytes);
            tafInputStream.setServerEncoding("utf8");
            command.readFrom(tafInputStream);
        } catch (Exception e) {
            return;
        }
        if (command.vCmdBody != null) {
            int length = command.vCmdBody.length;
        }
        byte[] body = command.vCmdBody;
        if (body != null) {
            if (command.shCmdId == 2) {
                handlePushResponse(body);
            } else if (command.shCmdId == 4) {
                // command 4 carries a TEA-encrypted body
                byte[] decode = new TEACoding(PushEngine.ENCODE_KEY).decode(body);
                if (decode != null) {
                    handlePushResponse(decode);
                }
            }
        }
    }

    private void handlePushResponse(byte[] bytes) {
        PushRsp pushRsp = new PushRsp();
        try {
            JceInputStream tafInputStream = new JceInputStream(bytes);
            tafInputStream.setServerEncoding("utf8");
            pushRsp.readFrom(tafInputStream);
        } catch (Exception e) {
            return;
        }
        // Heartbeat interval and cookie are applied from every parsed response, whatever its
        // return code.
        int rtnCode = pushRsp.eRtnCode;
        int nextInterval = pushRsp.iNextInterval;
        boolean keepAlive = pushRsp.cKeepAlive != 0;
        this.service.setHeartbeatInterval(nextInterval);
        this.service.setCookie(pushRsp.vCookie);
        if (pushRsp.vDataVer != null) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            // The data version is kept as a hex string under push_dataVer.
            String byteToHexString = ByteUtils.byteToHexString(pushRsp.vDataVer);
            prefsHelper.putString("push_dataVer", byteToHexString);
        }
        ArrayList<PushData> msgList = pushRsp.vMsgData;
        if (msgList != null && !msgList.isEmpty()) {
            // Each non-null message is reported at stage 0 on receipt, even when the return code
            // later stops it from being handled.
            Iterator<PushData> it = msgList.iterator();
            while (it.hasNext()) {
                PushData next = it.next();
                if (next != null) {
                    PushStatistics.reportPushTcpChannel(next.iAppId, next.iMsgId, 0);
                }
            }
        }
        // On code 0, messages are handled and passed to onPushDataReceived with the keep-alive
        // flag. Without messages, the connection is kept only when keepAlive is set; otherwise a
        // disconnect is requested. Code -3 schedules a heartbeat request, and any other code does
        // nothing more.
        if (rtnCode == 0) {
            ArrayList<PushData> msgList2 = pushRsp.vMsgData;
            if (msgList2 != null && !msgList2.isEmpty()) {
                handlePushDataList(msgList2);
                this.service.onPushDataReceived(msgList2, keepAlive);
                return;
            } else if (keepAlive) {
                return;
            } else {
                this.service.requestDisconnect();
                return;
            }
        }
        if (rtnCode == -3) {
            this.service.scheduleHeartbeatRequest();
        }
    }

    @Override
    public boolean handleStatusCode(int statusCode) {
        // codes from 65280 up are control codes, codes above 65285 also carry a heartbeat interval
        if (statusCode >= 65280) {
            // Control codes are counted as 2 received bytes, mark a response as received and
            // return false.
            TrafficStatsRecorder.addReceivedBytes(this.service.isConnected(), 2);
            if (statusCode > 65285) {
                // Example: 65315 gives (65315 - 65285) * 10 = 300, which is applied; 65300 gives
                // 150, which is below 270 and ignored.
                int interval = (statusCode - 65285) * 10;
                if (interval >= 270) {
                    this.service.setHeartbeatInterval(interval);
                }
            }
            this.service.onResponseReceived();
            return false;
        } else if (statusCode > 0) {
            TrafficStatsRecorder.addReceivedBytes(this.service.isConnected(), statusCode);
            return true;
        } else {
            return false;
        }
    }
}
