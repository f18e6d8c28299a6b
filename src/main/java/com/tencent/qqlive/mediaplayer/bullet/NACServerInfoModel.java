/*
 * Fetches a server list, turns each entry with a non-empty IP into a
 * ServerSwitchManager.ServerInfo and keeps the result for getServerList. loadData cancels any
 * earlier request so that only the newest response is handled. Whatever the outcome, listeners
 * registered through BaseModel are then told on the main thread.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.bullet.protocol.IProtocolListener;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ProtocolManager;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ServerSwitchManager;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.NACRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.NACResponse;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ServerInfo;
import com.taf.JceStruct;

import java.util.ArrayList;

public class NACServerInfoModel extends BaseModel implements IProtocolListener {

    private ArrayList<ServerSwitchManager.ServerInfo> dataList = null;

    /**
     * -1 until the first loadData; it is not reset after a response, so the next loadData cancels
     * an id that may have already finished.
     */
    private int lastTaskId = -1;

    public NACServerInfoModel() {
        super();

        dataList = new ArrayList<ServerSwitchManager.ServerInfo>();
    }

    public ArrayList<ServerSwitchManager.ServerInfo> getServerList() {
        return dataList;
    }

    public void loadData() {
        if (lastTaskId != -1) {
            ProtocolManager.getInstance().cancelRequest(lastTaskId);
        }

        lastTaskId = ProtocolManager.createRequestId();

        NACRequest req = new NACRequest();
        ProtocolManager.getInstance().sendRequest(lastTaskId, req, this);
    }

    //IProtocolListener
    @Override
    public void onProtocoRequestFinish(final int taskid, final int errorCode,
            JceStruct request, JceStruct response) {
        // Responses to cancelled or older requests are ignored.
        if (taskid == lastTaskId) {
            if (errorCode == 0 && response != null) {
                // The single-pass loop lets a null list break straight to the notification,
                // leaving the previous dataList in place.
                do {
                    NACResponse resp = (NACResponse) response;
                    ArrayList<ServerInfo> list = resp.serverList;
                    if (list == null) {
                        break;
                    }

                    
                    // Cleared only once a non-null list has arrived, so a failed request keeps the
                    // old servers.
                    dataList.clear();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ServerInfo sinfo = list.get(i);
                        if (sinfo != null && !TextUtils.isEmpty(sinfo.ip)) {
                            // Each kept entry takes its IP from the response and fixed values for
                            // the other two arguments, e.g. an IP "a" becomes ServerInfo("a",
                            // "80", 3).
                            ServerSwitchManager.ServerInfo item = new ServerSwitchManager.ServerInfo(sinfo.ip, "80", 3);
                            dataList.add(item);
                        }
                    }

                } while (false);
            }

            // Sent on error as well, with the error code, isFirst true and hasNext false.
            sendMessageToUI(this, errorCode, true, false);
        }
    }

}
