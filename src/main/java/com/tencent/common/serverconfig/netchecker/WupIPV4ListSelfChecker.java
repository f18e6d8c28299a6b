/*
 * Feeds the inherited self-check with the server list that IPListDataManager holds for the
 * unsuffixed check id. It returns null instead of a list when that list is missing, empty or
 * longer than ten entries. Results go to the callback under the plain id.
 */
package com.tencent.common.serverconfig.netchecker;

import android.content.Context;

import com.tencent.common.serverconfig.IPListDataManager;

import java.util.ArrayList;
import java.util.List;

public class WupIPV4ListSelfChecker extends BaseWupSelfChecker {
    /**
     * 当前正在检测的checkId
     * 当前checkId表示不带后缀的checkId
     */
    private String mCurrentSelfChecking = "";

    public WupIPV4ListSelfChecker(String checkId, Context context) {
        // The "_ipv4" suffix keeps the base id distinct, while mCurrentSelfChecking keeps the
        // plain id for the lookup and the callback.
        super(checkId + "_ipv4", context);
        mCurrentSelfChecking = checkId;
    }

    /**
     * 检测结束，通知回调
     *
     * @param checkId   checkId
     * @param successIp 成功的ip地址
     */
    @Override
    protected void onCheckComplete(String checkId, List<String> successIp) {
        if (mCallback != null) {
            mCallback.onSelfCheckResult(mCurrentSelfChecking, successIp);
        }
    }

    /**
     * 提供地址
     *
     * @return 返回的地址列表,或者为空
     */
    @Override
    protected ArrayList<String> provideAddress() {
        // 从IP管理模块获取所有服务器列表
        ArrayList<String> results = IPListDataManager.getInstance().getServerList(
                mCurrentSelfChecking);
        if (results == null || results.isEmpty()) {
            return null;
        }
        // The limit is exclusive: ten addresses are still checked, but eleven return null.
        if (results.size() > 10) {
            // 地址超过10个时不做检测
            return null;
        }
        return results;
    }
}
