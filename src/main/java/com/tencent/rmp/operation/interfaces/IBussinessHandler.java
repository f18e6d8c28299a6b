/*
 * Declares what one business module supplies to the operation framework. This covers its business
 * id and its request, action and task flags, and the request item plus the flow control and
 * business WUP requests built from an extra-info string. It also covers callbacks for created
 * resource tasks and failed WUP tasks, and three conversions of incoming data into maps of
 * ResponseInfo.
 */
package com.tencent.rmp.operation.interfaces;

import MTT.GetOperateReqItem;
import MTT.UserOperateItemBatch;

import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.rmp.operation.res.Res;
import com.tencent.rmp.operation.res.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface IBussinessHandler
{

    int getBussiness();

    int getReqFlag();

    int getActionFlag();

    SparseArray<Long> getActionInterval();

    GetOperateReqItem getReqItem(String reqExtraInfo);

    long getFlowCtrlResult(WUPRequestBase request, WUPResponseBase response, String reqExtraInfo);

    EncodedWupRequest getFlowCtrlRequest(String reqExtraInfo);

    EncodedWupRequest getBussinessRequest(String reqExtraInfo);

    int getTaskFlag();

    void onResTaskCreated(String taskId,ArrayList<Res> reslist);

    void inited();

    boolean needExtra();

    public Object get(int key);

    boolean isNeedCheckVersion();

    boolean isRMPBussiness();

    void prepareForcePreview();
    
    public void afterHandleServerData();

    public void handleWUPTaskFail(WUPRequestBase request);
    
    public Bundle query(int what,int iArg1,Bundle args);
    
    
    /**
     * Each converter yields the same map type from a different source: a WUP request and response,
     * an operate item batch for a given business, or a pushed Serializable.
     */
    public HashMap<String,ResponseInfo> covertWupToResInfo(WUPRequestBase request, WUPResponseBase response, String reqExtraInfo);
    
    public HashMap<String,ResponseInfo> covertOperateItemToResInfo(int bussiness,UserOperateItemBatch batch,String reqExtraInfo);

    public HashMap<String,ResponseInfo> covertPushMsgToResInfo(Serializable result);
}
