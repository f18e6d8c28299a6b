/*
 * Runs the inherited self-check against all WUP proxy domains that WupProxyDomainRouter reports.
 * It reports the successful addresses to the callback under the check id without its suffix.
 */
package com.tencent.common.serverconfig.netchecker;

import android.content.Context;

import com.tencent.common.serverconfig.WupProxyDomainRouter;

import java.util.ArrayList;
import java.util.List;

public class WupDomainSelfChecker extends BaseWupSelfChecker {
    private String mCurrentSelfChecking = "";

    public WupDomainSelfChecker(String checkId, Context context) {
        // The base checker gets the id with "_domain" appended, which keeps it apart from the
        // "_ipv4" checker built from the same id.
        super(checkId + "_domain", context);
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
            // Reports under the plain id, e.g. "abc" rather than the "abc_domain" that is passed
            // in as checkId.
            mCallback.onSelfCheckResult(mCurrentSelfChecking, successIp);
        }
    }

    /**
     * 提供查询地址的实现
     * 执行网络检查之前，需要获取一批可能的域名地址
     *
     * @return 待检测的地址 list
     */
    @Override
    protected ArrayList<String> provideAddress() {
        return WupProxyDomainRouter.getAllWupProxyDomains();
    }
}
