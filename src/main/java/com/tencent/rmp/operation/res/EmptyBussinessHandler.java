/*
 * Implements the business-handler interface with no behaviour of its own: queries answer 0, false
 * or null, and callbacks and lifecycle hooks do nothing. The final methods getReqItem, needExtra
 * and covertOperateItemToResInfo throw a RuntimeException whenever they are called. Because those
 * three and isRMPBussiness are final, a subclass can override everything else but cannot change
 * them.
 */
package com.tencent.rmp.operation.res;

import MTT.GetOperateReqItem;
import MTT.UserOperateItemBatch;

import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.rmp.operation.interfaces.IBussinessHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EmptyBussinessHandler implements IBussinessHandler {

    @Override
    public void inited() {

    }

    @Override
    public int getBussiness() {
        // Returns 0 here, as do getTaskFlag, getActionFlag, getReqFlag and getFlowCtrlResult.
        return 0;
    }

    @Override
    public int getTaskFlag() {
        return 0;
    }

    @Override
    public final GetOperateReqItem getReqItem( String extra) {
        // Every call throws, so code that builds request items must never be routed to this
        // handler.
        throw new RuntimeException("不能调用 BussinessHandlerBase 的 getReqItem");
    }

    @Override
    public EncodedWupRequest getBussinessRequest( String extra) {
        return null;
    }

    @Override
    public final boolean needExtra() {
        throw new RuntimeException("不能调用 BussinessHandlerBase 的 needExtra");
    }

    @Override
    public final boolean isRMPBussiness() {
        // Fixed at false and final, so every handler of this type reports that it is not an RMP
        // business.
        return false;
    }

    @Override
    public final HashMap<String, ResponseInfo> covertOperateItemToResInfo( int bussiness, UserOperateItemBatch operateItemBatch, String extra) {
        throw new RuntimeException("不能调用 BussinessHandlerBase 的 covertOperateItemToResInfo");
    }

    @Override
    public HashMap<String, ResponseInfo> covertWupToResInfo( WUPRequestBase request, WUPResponseBase response, String extra) {
        // Null here and in the push-message converter means no response info is produced; callers
        // receive null, not an empty map.
        return null;
    }

    @Override
    public HashMap<String, ResponseInfo> covertPushMsgToResInfo( Serializable extra) {
        return null;
    }

    @Override
    public Object get(int funcID) {
        return null;
    }

    @Override
    public void onResTaskCreated( String taskKey, ArrayList<Res> list) {

    }

    @Override
    public int getActionFlag() {
        return 0;
    }

    @Override
    public void prepareForcePreview() {

    }

    @Override
    public EncodedWupRequest getFlowCtrlRequest( String extra) {
        return null;
    }

    @Override
    public long getFlowCtrlResult( WUPRequestBase request, WUPResponseBase response, String extra) {
        return 0;
    }
    @Override
    public Bundle query(int action, int reqType, Bundle extra) {
        return null;
    }

    @Override
    public void handleWUPTaskFail(WUPRequestBase wupRequest) {

    }
    @Override
    public void afterHandleServerData() {

    }
    @Override
    public int getReqFlag() {
    	return 0;
    }

    @Override
    public SparseArray<Long> getActionInterval() {
        // Null rather than an empty SparseArray, so callers reading intervals must check for null.
        return null;
    }

	@Override
	public boolean isNeedCheckVersion() {
		return false;
	}
}
