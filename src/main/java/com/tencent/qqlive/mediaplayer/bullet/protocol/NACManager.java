/*
 * Picks the server address that request tasks post to by cycling through three states: a default
 * host name, a server list loaded through NACServerInfoModel, and a fixed IP. The single instance
 * registers for network events at construction, and each connect or connectivity change reloads
 * the server list. getServer reads the current state, and onLoadFinish moves it forward when
 * requests fail. The load listener jumps to the loaded list when a nonempty one arrives. State,
 * the last switch time and the last result are shared and changed under the NACManager.class lock.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import com.tencent.qqlive.mediaplayer.bullet.BaseModel;
import com.tencent.qqlive.mediaplayer.bullet.BaseModel.IModelListener;
import com.tencent.qqlive.mediaplayer.bullet.NACServerInfoModel;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ServerSwitchManager.ServerInfo;
import com.tencent.qqlive.mediaplayer.network.APN;
import com.tencent.qqlive.mediaplayer.network.NetworkMonitor;
import com.tencent.qqlive.mediaplayer.network.NetworkMonitor.ConnectivityChangeListener;

public class NACManager {
    /**
     * Being volatile lets the double-checked locking in getInstance hand other threads a fully
     * built instance without taking the lock on every call.
     */
    private static volatile NACManager instance;
    //默认域名
    private ServerInfo mDominServerInfo = new ServerInfo("nac.service.example", "80", 1);
    //直接使用ip
    private final String fixIP = "203.0.113.25";
    private ServerInfo mFixIPServerInfo = new ServerInfo(fixIP, "80", 2);
    private NACServerInfoModel serverInfoModel;
    private RCServerListManager reServerListManager;

    enum NACState{
        domin,
        rcServer,
        fixIP
    }

    /**
     * Cycles domin, then rcServer, then fixIP, then back to domin through nextServer, and also
     * jumps to rcServer whenever a fresh nonempty list loads.
     */
    private NACState curState = NACState.domin;

    /**
     * Time of the last state switch; onLoadFinish drops results from requests started at or before
     * it, since those were sent under the previous state.
     */
    private long  lastChangeTime = 0;

    /**
     * Result of the previous reported request, used to tell a new failure from a repeated one and
     * a recovery from a steady success.
     */
    private boolean lastLoadSuc = false;

    public static NACManager getInstance(){
        if(instance == null){
            synchronized (NACManager.class){
                if(instance == null){
                    instance = new NACManager();
                }
            }
        }
        return instance;
    }

    private ConnectivityChangeListener connectivityChangeListener = new ConnectivityChangeListener() {

        @Override
        public void onConnected(APN newApn) {
            requestServerList();
        }

        @Override
        public void onConnectivityChanged(APN oldApn, APN newApn) {
            requestServerList();
        }

        @Override
        public void onDisconnected(APN oldApn) {
        }
    };

    private IModelListener iModeListener = new IModelListener() {

        @Override
        public void onLoadFinish(BaseModel model, int error, boolean noMoreData, boolean fromCombine) {
            // Only a successful load with a nonempty list replaces the list and resets the state;
            // failed or empty loads leave both as they are.
            if(error == 0){
                synchronized (NACManager.class){
                    if(serverInfoModel.getServerList() != null && !serverInfoModel.getServerList().isEmpty()){
                        reServerListManager.setServerList(serverInfoModel.getServerList());
                        curState = NACState.rcServer;
                        lastChangeTime = System.currentTimeMillis();
                    }
                }
            }
        }
    };

    private NACManager(){
        reServerListManager = new RCServerListManager();
        NetworkMonitor.getInstance().register(connectivityChangeListener);
    }

    public void requestServerList(){
        // The model is built and the listener registered on the first call only, so later calls
        // just trigger another load.
        if(serverInfoModel == null){
            serverInfoModel = new NACServerInfoModel();
            serverInfoModel.register(iModeListener);
        }
        serverInfoModel.loadData();
    }

    /**
     * 获取服务器地址
     */
    public ServerInfo getServer(){
        ServerInfo info = mDominServerInfo;
        synchronized (NACManager.class){
            if(curState == NACState.domin){
                info = mDominServerInfo;
            }else if(curState == NACState.rcServer){
                // An exhausted or empty list makes this call drop to the fixed IP and stamp the
                // switch time, so the next call returns the fixed IP directly.
                info = reServerListManager.getServer();
                if(info == null){
                    info = mFixIPServerInfo;
                    curState = NACState.fixIP;
                    lastChangeTime = System.currentTimeMillis();
                }
            }else if(curState == NACState.fixIP){
                info = mFixIPServerInfo;
            }
        }
        return info;
    }

    /**
     * 直接获取IP服务器地址
     */
    public ServerInfo getIPServer(){
        // Unlike getServer, this ignores curState and never changes it; it returns the list's
        // current entry or, if there is none, the fixed IP.
        ServerInfo info = mFixIPServerInfo;
        synchronized (NACManager.class){
            info = reServerListManager.getServer();
            if(info == null){
                info = mFixIPServerInfo;
            }
        }
        return info;
    }

    /**
     * Callers must already hold the NACManager.class lock; in rcServer the state only leaves the
     * list once the list reports no further entry.
     */
    private void nextServer(){
        if(curState == NACState.domin){
            curState = NACState.rcServer;
        }else if(curState == NACState.rcServer){
            if(!reServerListManager.nextServer()){
                curState = NACState.fixIP;
            }
        }else if(curState == NACState.fixIP){
            curState = NACState.domin;
        }
        lastChangeTime = System.currentTimeMillis();
    }

    public void onLoadFinish(long reqTime, boolean suc){
        synchronized (NACManager.class){
            // Example: lastChangeTime is 0 and a request started at 100 fails after an earlier
            // failure, so the state advances and lastChangeTime becomes the current time, say 150;
            // a request started at 120 that then fails is ignored. A success following a failure
            // reloads the server list, while a success following a success changes nothing.
            // lastLoadSuc is updated even for ignored results.
            if(reqTime > lastChangeTime){
                if(lastLoadSuc){
                    if(!suc){
                        nextServer();
                    }
                }else{
                    if(suc){
                        requestServerList();
                    }else{
                        nextServer();
                    }
                }
            }
            lastLoadSuc = suc;
        }
    }
}
