/*
 * Sends a dislike option to the server as a complaint over a WUP request. submitComplaint
 * identifies the user by the account id and nickname when there is a valid login, and otherwise by
 * the device GUID with an empty name. It then fills a SmartBox_ComplaintReq from the option and
 * queues it through WUPTaskProxy. Nothing is returned to the caller.
 */
package com.tencent.reading.dislike;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.dislike.MTT.SmartBox_ComplaintReq;
import com.tencent.reading.dislike.MTT.SmartBox_ComplaintRsp;
import com.tencent.reading.model.pojo.DislikeOption;

public class DislikeComplaint {

    public static void submitComplaint(DislikeOption option) {
        // A null option sends nothing.
        if (option == null) {
            return;
        }
        String uid = GuidManager.getInstance().getGuidString();
        String uname = "";
        AccountInfo info = AccountManager2.getInstance().getAccountInfo();
        // The logged-in identity replaces the GUID default only when the login is valid.
        if (info != null && info.isValidLogin()) {
            uid = info.qbId;
            uname = info.nickName;
        }

        SmartBox_ComplaintReq req = new SmartBox_ComplaintReq();
        req.sUid = uid;
        req.sUname = uname;
        // sEntry is "1" for options used for search and empty otherwise.
        req.sEntry = option.isUsedForSearch() ? "1" : "";
        req.sMessage = option.name;
        req.sUrl = option.url;
        req.sSource = "kuaibao";

        EncodedWupRequest wup = new EncodedWupRequest("SearchThrough", "complaint");
        // The request struct goes under the key "req", and the callback reads the response back
        // under "rsp".
        wup.put("req", req);
        wup.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
                try {
                    SmartBox_ComplaintRsp rsp = (SmartBox_ComplaintRsp) wupResponseBase.get("rsp");
                } catch (Exception e) {
                }
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase wupRequestBase) {

            }
        });
        WUPTaskProxy.send(wup);
    }
}
