/*
 * Extends the news-detail data source for items of article type "301". It clears the item's
 * open-report flag when the logged-in user owns the detail's card. Once the parent has applied a
 * preload result, onNewsDetail runs the ownership test in isOtherUser. That test compares the
 * guest's uin with the card's uin and coral uin, and the guest's media id with the card's channel
 * id.
 */
package com.tencent.reading.pubweibo.detail;

import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.base.DetailRequest;
import com.tencent.reading.module.webdetails.base.PageRequest;
import com.tencent.reading.module.webdetails.newsdetail.NewsDetailDataSource;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

public class WeiboDetailHelper extends NewsDetailDataSource {
    public WeiboDetailHelper(DetailRequest request, EventBus bus) {
        super(request, bus);
    }

    public void onNewsDetail(SimpleNewsDetail detail) {
        // Only the user's own content gets the flag set to 0; for anyone else's, the item keeps
        // its existing value.
        if (this.item != null && !isOtherUser(detail)) {
            this.item.setOpenReport(0);
        }
    }

    @Override
    protected void applyPreloadResult(PageRequest queuedRequest) {
        super.applyPreloadResult(queuedRequest);
        onNewsDetail(queuedRequest.detail);
    }

    // False only when the logged-in user is the author of the card.
    protected boolean isOtherUser(SimpleNewsDetail simpleNewsDetail) {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user != null && user.isAvailable() && simpleNewsDetail != null && simpleNewsDetail.getCard() != null) {
            GuestInfo guestInfo = user.getGuestInfo();
            // Any one of the three matches counts as ownership. With no available user, a null
            // detail or a null card, the method falls through to true.
            if (guestInfo != null && (guestInfo.getUin().equals(simpleNewsDetail.getCard().getUin()) || guestInfo.getUin().equals(simpleNewsDetail.getCard().getCoral_uin()) || guestInfo.getMediaid().equals(simpleNewsDetail.getCard().getChlid()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isItemValid() {
        // The constant comes first, so a null article type yields false. Validation also calls
        // bindPageContent, but only when it succeeds.
        if (this.item != null && "301".equals(this.item.getArticletype())) {
            bindPageContent();
            return true;
        }
        return false;
    }
}
