/*
 * Renders a guest's profile header from a GuestInfo: setData stores the object and calls onHide,
 * which fills in the name, avatar, count row, follow button and medal icon, then invalidates the
 * view. The count row has two modes, chosen by vipMainPage. In one, the fan, follow and read
 * counts go through the base setCounts. In the other, the three extra slots are reused for
 * comment, Q&A and weibo counts, and the row collapses when all three are zero. medalIcon is
 * looked up in initViews, and base setup through initFromContext is deferred until onShow.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.MedalInfo;

public class PersonCenterCoverView extends BasePersonCenterCoverView {
    /**
     * Looked up in initViews and null until then; onHide skips every medal step while it is null.
     */
    protected AsyncImageView medalIcon;
    /**
     * Last object passed to setData. onHide does nothing while it is null, but setExtraInfo reads
     * it with no null check, so setData must run before any call to setExtraInfo.
     */
    private GuestInfo guestInfo;

    @Override
    protected int getLayoutRes() {
        return 2131558962;
    }

    public PersonCenterCoverView(Context context) {
        super(context);
    }

    public PersonCenterCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PersonCenterCoverView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Used only when no extra count is visible, to reposition relatedView: its top margin becomes
     * the second dimension plus half the difference between the first and third. For example, 100,
     * 20 and 40 pixels give 20 + (100 - 40) / 2 = 50. Each dimension is truncated to int first,
     * and an odd difference loses its half pixel to integer division.
     */
    private void adjustTopMargin() {
        int dimension = (int) AppGlobals.getApplication().getResources().getDimension(2131166420);
        int dimension2 = (int) AppGlobals.getApplication().getResources().getDimension(2131166418);
        int dimension3 = (int) AppGlobals.getApplication().getResources().getDimension(2131166423);
        // The LayoutParams object is changed in place, and only when it is a LinearLayout type;
        // any other params type leaves the margin untouched.
        if (this.relatedView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) this.relatedView.getLayoutParams()).topMargin = dimension2 + ((dimension - dimension3) / 2);
        }
    }

    /**
     * The refresh flag matters only in the vipMainPage branch; the other branch ignores it and
     * always installs the height listener.
     */
    @Override
    public void setExtraInfo(boolean refresh) {
        if (this.vipMainPage) {
            // Counts arrive as strings; missing or unparsable values become 0, so setCounts always
            // receives numbers.
            long fansNum = StringUtils2.parseLongOrDefault(this.guestInfo.getFans_num(), 0L);
            long followNum = StringUtils2.parseLongOrDefault(this.guestInfo.getFollow_num(), 0L);
            long readNum = StringUtils2.parseLongOrDefault(this.guestInfo.getRead_num(), 0L);
            // The height listener is installed on a refresh, or when the follow count is 0 or 1,
            // which includes a count that failed to parse.
            if (followNum <= 1 || refresh) {
                setHeightChangeListener();
            }
            // The fourth count is always passed as 0 here.
            setCounts(fansNum, followNum, readNum, 0L, refresh);
            return;
        }
        // Outside the VIP page, the same three slots show comment, Q&A and weibo counts instead of
        // fans, follows and reads.
        long commentCount = this.guestInfo.getCommentCount();
        long qaCount = this.guestInfo.getQaCount();
        long weiboCount = this.guestInfo.getWeiboCount();
        setHeightChangeListener();
        // A slot is shown only for a positive count, and a divider is drawn only when some earlier
        // slot is visible, so the first visible slot never has one. With counts 0, 3 and 5, the
        // comment slot is hidden, Q&A shows without a divider, and weibo shows with one.
        if (commentCount > 0) {
            this.fansExtra.setTitle("评论");
            this.fansExtra.setCount(StringUtils2.formatNumber(commentCount));
            this.fansExtra.setDividerShow(false);
            this.fansExtra.setVisibility(View.VISIBLE);
        } else {
            this.fansExtra.setVisibility(View.GONE);
        }
        if (qaCount > 0) {
            this.followExtra.setTitle("问答");
            this.followExtra.setCount(StringUtils2.formatNumber(qaCount));
            this.followExtra.setDividerShow(this.fansExtra.getVisibility() == View.VISIBLE);
            this.followExtra.setVisibility(View.VISIBLE);
        } else {
            this.followExtra.setVisibility(View.GONE);
        }
        if (weiboCount > 0) {
            this.browseExtra.setTitle("微博");
            this.browseExtra.setCount(StringUtils2.formatNumber(weiboCount));
            this.browseExtra.setDividerShow((this.fansExtra.getVisibility() == View.VISIBLE) || (this.followExtra.getVisibility() == View.VISIBLE));
            this.browseExtra.setVisibility(View.VISIBLE);
        } else {
            this.browseExtra.setVisibility(View.GONE);
        }
        // The third extra view is hidden in this mode no matter what the counts are.
        this.extraView3.setVisibility(View.GONE);
        // dataLoaded records whether any slot is visible. When none is, the whole row is hidden
        // and adjustTopMargin shifts relatedView to account for the gap.
        this.dataLoaded = commentCount > 0 || qaCount > 0 || weiboCount > 0;
        this.extraContainer.setVisibility(this.dataLoaded ? View.VISIBLE : View.GONE);
        if (this.dataLoaded) {
            return;
        }
        adjustTopMargin();
    }

    /**
     * Left empty so that base-class calls through this virtual method do nothing. onShow reaches
     * the base version directly with super, so that work happens only when the view is shown.
     */
    @Override
    protected void initFromContext() {
    }

    @Override
    public void setData(Object data) {
        // Any other data type is ignored and keeps the current guest. Rendering goes through
        // onHide, so a new guest is drawn right away.
        if (data instanceof GuestInfo) {
            this.guestInfo = (GuestInfo) data;
            onHide();
        }
    }

    @Override
    public void onShow() {
        super.initFromContext();
    }

    @Override
    public void initViews() {
        // super.initViews runs first so the fields hidden below are assigned; each one is
        // null-checked before it is hidden.
        super.initViews();
        LinearLayout linearLayout = this.extraContainer;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        ImageView asyncImageView = this.coverImage;
        if (asyncImageView != null) {
            asyncImageView.setVisibility(View.GONE);
        }
        View linearLayout2 = this.focusContainer;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }
        View view = this.introduceContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View asyncImageView2 = this.headerView;
        if (asyncImageView2 != null) {
            asyncImageView2.setVisibility(View.GONE);
        }
        // Outside the VIP page, the info area, title and media-info text get their own colors.
        if (!this.vipMainPage) {
            this.infoView.setBackgroundColor(Color.parseColor("#fff6f7fa"));
            this.titleView.setTextColor(Color.parseColor("#ff1a1b1c"));
            setMediaInfoTxtColor(this.context.getResources().getColor(2131099877));
        }
        this.medalIcon = (AsyncImageView) findViewById(R.id.media_medal_icon);
    }

    @Override
    public void onHide() {
        // All rendering of the guest happens here; the method is a no-op until setData has stored
        // a GuestInfo.
        if (this.guestInfo != null) {
            // The nick is shown only when mb_nick_name is empty; otherwise mb_nick_name is shown.
            this.titleView.setText(StringUtils2.nullToEmpty(StringUtils2.isEmpty(this.guestInfo.getMb_nick_name()) ? this.guestInfo.getNick() : this.guestInfo.getMb_nick_name()));
            this.titleView.setSelected(true);
            String nullToEmpty = StringUtils2.nullToEmpty(this.guestInfo.getHead_url());
            // An empty head URL leaves the avatar unchanged. Otherwise the image request uses the
            // flex icon as its placeholder and passes the VIP level as its radius argument.
            if (nullToEmpty != null && nullToEmpty.length() > 0) {
                this.headIconView.setUrlInfo(ImageRequestBuilder.create(nullToEmpty).setPlaceholderUrl(this.guestInfo.getFlex_icon()).setRadius(this.guestInfo.getVipLevel()).build());
            }
            // Passes true for refresh, so on the VIP page this path always installs the height
            // listener.
            setExtraInfo(true);
            boolean showButton = true;
            // The follow button needs all three conditions: the guest supports following, this is
            // the VIP page, and the guest is not the current user.
            this.canShowButton = this.guestInfo.haveFollowAbility() && this.vipMainPage && !this.isSelf;
            View focusContainer = this.focusContainer;
            if (!this.canShowButton) {
                showButton = false;
            }
            focusContainer.setVisibility(showButton ? View.VISIBLE : View.GONE);
            if (this.medalIcon != null) {
                final MedalInfo medalInfo = this.guestInfo.medalInfo;
                // A missing or invalid medal hides the icon and sends no report.
                if (MedalInfo.isValid(medalInfo)) {
                    this.medalIcon.setUrl(ImageRequest.from(medalInfo.icon, null, null, -1).build());
                    this.medalIcon.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // visit_status is "0" when the viewer is looking at their own page and
                            // "1" otherwise; the exposure report below uses the same value.
                            UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("my_portrait").setElementInfo(ElementInfoFactory.specialLinkElement("medal", "")).addParam("visit_status", PersonCenterCoverView.this.isSelf ? "0" : "1").addParam("medalId", medalInfo.medalId).send();
                            Router.route(PersonCenterCoverView.this.context, medalInfo.url).start();
                        }
                    });
                    // Sent on every onHide call that has a valid medal, so each setData counts as
                    // a new exposure.
                    ElementExposureReporter.create().setArea("my_portrait").setElementInfo(ElementInfoFactory.specialLinkElement("medal", "")).addParam("visit_status", this.isSelf ? "0" : "1").addParam("medalId", medalInfo.medalId).send();
                    this.medalIcon.setVisibility(View.VISIBLE);
                } else {
                    this.medalIcon.setVisibility(View.GONE);
                }
            }
            invalidate();
        }
    }
}
