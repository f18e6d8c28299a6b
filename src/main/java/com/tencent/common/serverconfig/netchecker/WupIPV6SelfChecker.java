package com.tencent.common.serverconfig.netchecker;

import android.content.Context;

import com.tencent.common.serverconfig.IPListDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the IPv6 addresses of the server list kept for one network environment (the checkId, as
 * {@code IPListUtils.getWUPNetEnvironment} names it) and reports the ones that answer.
 */
public class WupIPV6SelfChecker extends BaseWupSelfChecker {

    public WupIPV6SelfChecker(String checkId, Context context) {
        super(checkId, context);
    }

    @Override
    protected void onCheckComplete(String checkId, List<String> successAddresses) {
        if (mCallback != null) {
            mCallback.onSelfCheckResult(checkId, successAddresses);
        }
    }

    /**
     * An IPv6 address holds more than one colon ("2001:db8::1:8080"); IPv4 "host:port" entries are
     * left to the IPv4 checker. Null when there is none.
     */
    @Override
    protected ArrayList<String> provideAddress() {
        ArrayList<String> all = IPListDataManager.getInstance().getServerList(mCheckId);
        if (all == null) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        for (String address : all) {
            if (address != null && address.indexOf(':') != address.lastIndexOf(':')) {
                results.add(address);
            }
        }
        return results.isEmpty() ? null : results;
    }
}
