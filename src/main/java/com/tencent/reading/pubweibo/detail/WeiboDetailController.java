/*
 * Manages the detail page for posts. A locally held item is shown directly only when its article
 * type is "301". After each data load the item's open-report flag is set to 0 when the signed-in
 * user owns the post's card.
 */
package com.tencent.reading.pubweibo.detail;

import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.data.PageData;
import com.tencent.reading.module.webdetails.data.WebDetailParams;
import com.tencent.reading.module.webdetails.data.PageManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

public class WeiboDetailController extends PageManager {
    public WeiboDetailController(WebDetailParams params, EventBus eventBus) {
        super(params, eventBus);
    }

    @Override
    protected boolean loadLocalItem() {
        // A null item or any other type returns false without updating the page.
        if (this.item == null || !"301".equals(this.item.getArticletype())) {
            return false;
        }
        updatePageContent();
        return true;
    }

    @Override
    protected void handleData(PageData pageData) {
        super.handleData(pageData);
        // Runs after the base handling so the check uses the detail that was just received.
        resetOpenReport(pageData.getNewsDetail());
    }

    // False when the logged-in user owns the card of this detail.
    protected boolean isNotAuthor(SimpleNewsDetail simpleNewsDetail) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && simpleNewsDetail != null && simpleNewsDetail.getCard() != null) {
            GuestInfo userGuestInfo = userInfo.getGuestInfo();
            // A match on any one of these counts as ownership: guest uin equals the card's uin,
            // guest uin equals the card's coral uin, or guest media id equals the card's channel
            // id.
            if (userGuestInfo != null && (userGuestInfo.getUin().equals(simpleNewsDetail.getCard().getUin()) || userGuestInfo.getUin().equals(simpleNewsDetail.getCard().getCoral_uin()) || userGuestInfo.getMediaid().equals(simpleNewsDetail.getCard().getChlid()))) {
                return false;
            }
        }
        return true;
    }

    public void resetOpenReport(SimpleNewsDetail newsDetail) {
        // isNotAuthor returns true when there is no available user, detail or card, so the flag is
        // cleared only on a confirmed match.
        if (this.item != null && !isNotAuthor(newsDetail)) {
            this.item.setOpenReport(0);
        }
    }
}
