/*
 * Renders a welfare sign-in card in the channel list. The card shows a title, a subtitle with the
 * accumulated money, a seven-column grid of day cells, a first-day tip and a sign-in button.
 * bindViews wires the grid and listeners once. bindItem then stores the item's sign-in info in
 * signInInfo, which every later method reads and markSignedIn mutates. A tap on the button or on
 * the current day's cell leads to performSignIn, which either runs the sign-in action or opens a
 * login dialog. markSignedIn, called with true, updates the status, total and views locally.
 */
package com.tencent.reading.rss.channels.adapters.binder.signin;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.activeinfo.welfare.ActiveWelfareSignInInfo;
import com.tencent.reading.model.pojo.activeinfo.welfare.SignInDetail;
import com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope.NewUserSignEnvelopeDialog;
import com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope.NewUserSignEnvelopeInfo;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.LoginJumpHelper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizservice.router.Router;

import java.math.BigDecimal;

public class WelfareSignInBinder extends BaseChannelListItemBinder implements SignInViewHolder.OnSignInClickListener {
    /**
     * Both button labels are read from the application's resources once, when the class is
     * initialised, and are then shared by every instance.
     */
    public static final String unSignInButtonText = AppGlobals.getApplication().getResources()
            .getString(MainBaseResources.StringResources.welfare_un_sign_in_button_text);
    public static final String signInButtonText = AppGlobals.getApplication().getResources()
            .getString(MainBaseResources.StringResources.welfare_sign_in_button_text);

    private TextView titleView;
    private TextView subTitleView;
    private TextView signInButton;
    private TextView tipView;
    private RecyclerView recyclerView;
    private SignInDetailAdapter adapter;

    private ActiveWelfareSignInInfo signInInfo;

    public WelfareSignInBinder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindViews() {
        topDivider = convertView.findViewById(MainBaseResources.Id2.rss_divider);
        titleView = convertView.findViewById(MainBaseResources.Id2.welfare_sign_in_title_tv);
        subTitleView = convertView.findViewById(MainBaseResources.Id2.welfare_sign_in_sub_title_tv);
        signInButton = convertView.findViewById(MainBaseResources.Id2.welfare_sign_in_button_tv);
        tipView = convertView.findViewById(MainBaseResources.Id2.welfare_sign_in_tip_tv);
        recyclerView = convertView.findViewById(MainBaseResources.Id2.welfare_sign_in_list);
        // Seven columns lay out one week per row; the tip's offset in bindListeners assumes this
        // same column count.
        GridLayoutManager manager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Passes this binder as the cell click listener, so taps on a day icon arrive in
        // onSignInClick.
        adapter = new SignInDetailAdapter(context, this);
        recyclerView.setAdapter(adapter);

        bindListeners();

        // The exposure report is sent each time the views are bound, not each time an item is
        // bound.
        AreaElementReport.create().setArea("list_article")
                .setElementInfo(ElementInfoFactory.topCardInfo("welfare_signin", ""))
                .sendDefault();
    }

    private void bindListeners() {
        tipView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first so the margin is computed only once, on the first draw
                // after layout. Returning false cancels that frame, and the changed layout params
                // trigger another pass.
                tipView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tipView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    // Centre the tip over the first of the seven day cells
                    int itemWidth = (MobileUtil.getScreenWidth() - MobileUtil.dp2px(12) * 2) / 7;
                    int deltaWidth = tipView.getWidth() - itemWidth;
                    // Example: a 1080 px screen with dp2px(12) equal to 36 gives an itemWidth of
                    // (1080 - 72) / 7 = 144. A 200 px tip gives a deltaWidth of 56, so the start
                    // is 36 - 28 = 8 px.
                    int start = MobileUtil.dp2px(12) - deltaWidth / 2;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipView.getLayoutParams();
                    layoutParams.leftMargin = start;
                    tipView.setLayoutParams(layoutParams);
                }
                return false;
            }
        });

        signInButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                performSignIn();
            }
        });
    }

    @Override
    protected void initViews() {
        // Fixes the view type this binder reports as 88.
        viewType = 88;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.view_channel_welfare_sign_in_item;
    }

    @Override
    public void bindItem(Item item, int position) {
        // The base bind always runs, even when the guard below returns early and leaves the
        // sign-in views showing earlier data.
        super.bindItem(item, position);

        if (item == null || item.activeInfo == null || item.activeInfo.mWelfareSignInInfo == null) {
            return;
        }

        titleView.setText(item.getTitle());

        signInInfo = item.activeInfo.mWelfareSignInInfo;

        updateSubTitle();

        // The tip appears only on day 1 before signing, and only when envelope info supplies a
        // non-empty tip title. bringToFront keeps it drawn above the grid.
        if (signInInfo.mCurrentDay == 1 && signInInfo.mSignStatus == 0 && signInInfo.mSignInEnvelopeInfo != null && !TextUtils.isEmpty(signInInfo.mSignInEnvelopeInfo.mTipTitle)) {
            tipView.setText(signInInfo.mSignInEnvelopeInfo.mTipTitle);
            tipView.setVisibility(View.VISIBLE);
            tipView.bringToFront();
        } else {
            tipView.setVisibility(View.GONE);
        }

        // The button is refreshed before the grid so both use the same stored signInInfo.
        updateButtonState();

        adapter.setData(signInInfo.mSignDetail, signInInfo.mCurrentDay, signInInfo.mTotalDay);
        // Redraws every cell, because setData does not notify the RecyclerView itself.
        adapter.notifyDataSetChanged();
    }

    private void updateSubTitle() {
        if (signInInfo != null && !TextUtils.isEmpty(signInInfo.mSubTitle)) {
            try {
                // On day 1, a subtitle without a %s placeholder is shown as is. Otherwise the
                // total plus "元" is substituted and coloured. For example, "Got %s" with mSumMoney
                // 1.5 becomes "Got 1.5元", with the span covering "1.5元".
                if (signInInfo.mCurrentDay == 1 && !signInInfo.mSubTitle.contains("%s")) {
                    subTitleView.setText(signInInfo.mSubTitle);
                } else {
                    String moneyStr = signInInfo.mSumMoney + "元";
                    String str = String.format(signInInfo.mSubTitle, moneyStr);
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    // If the formatted text does not contain moneyStr, for example a subtitle
                    // without %s after day 1, indexOf gives -1 and setSpan throws. The catch below
                    // then shows the raw subtitle.
                    int start = str.indexOf(moneyStr);
                    int end = start + moneyStr.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, MainBaseResources.ColorResources.welfare_sign_in_money_color));
                    builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subTitleView.setText(builder);
                }
            } catch (Exception e) {
                // Also covers format strings that String.format rejects, so some subtitle is
                // always shown when one exists.
                subTitleView.setText(signInInfo.mSubTitle);
            }
        }
    }

    @Override
    public void onSignInClick(View view) {
        if (recyclerView == null || signInInfo == null) {
            return;
        }

        // The view is the cell's item view passed by SignInViewHolder; its adapter position plus 1
        // is the day number it shows.
        int pos = recyclerView.getChildAdapterPosition(view);
        // Only the current day's cell starts a sign-in. For example, with mCurrentDay 3 only
        // position 2 does.
        if (signInInfo.mCurrentDay == pos + 1) {
            performSignIn();
        }
    }

    private void performSignIn() {
        // Does nothing once the card is signed (status 1) or when the current day is not a valid
        // 1-based day.
        if (signInInfo == null || signInInfo.mSignStatus == 1 || signInInfo.mCurrentDay < 1) {
            return;
        }

        // Three conditions must all hold to sign in directly: available user info, a QQ or WeChat
        // login, and a login matching the required account type. Otherwise the login dialog is
        // shown.
        if (SignInUtils.isLoggedIn() && SignInUtils.isThirdPartyLoggedIn() && isAccountReady()) {
            handleSignInAction();

            // The click report is sent only on the direct sign-in path, not when the login dialog
            // opens.
            ElementActionReport.create().setArea("list_article")
                    .setActionInfo(ElementParamFactory.create100201())
                    .setElementInfo(ElementInfoFactory.topCardInfo("welfare_signin", ""))
                    .sendDefault();
        } else {
            launchLoginDialog();
        }
    }

    private boolean isAccountReady() {
        if (signInInfo == null || TextUtils.isEmpty(signInInfo.mSignAccountType)) {
            // With no required account type, any login that passed the earlier checks is accepted.
            return true;
        }

        if (TextUtils.equals("qq", signInInfo.mSignAccountType) && AppManifest.getInstance().queryService(ILoginManager.class).isQQLoginCompact()) {
            return true;
        }

        if (TextUtils.equals("wx", signInInfo.mSignAccountType) && AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin()) {
            return true;
        }

        // A required type other than "qq" or "wx", or one whose login is missing, returns false
        // and leads to the login dialog.
        return false;
    }

    private void launchLoginDialog() {
        if (signInInfo == null || signInInfo.mSignInEnvelopeInfo == null) {
            // Without envelope info the dialog cannot be filled, so the tap does nothing.
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("com.tencent.reading.login_from", 64);
        bundle.putString("wording1", signInInfo.mSignInEnvelopeInfo.mLoginTitle);
        bundle.putString("wording2", signInInfo.mSignInEnvelopeInfo.mLoginSubTitle);
        bundle.putString("welfaretext", signInInfo.mSignInEnvelopeInfo.mLoginTipTitle);
        boolean isWX = TextUtils.equals(signInInfo.mSignAccountType, "wx");
        boolean isQQ = TextUtils.equals(signInInfo.mSignAccountType, "qq");
        // The type code is 3 for "wx", 2 for "qq" and -1 for anything else, including an empty
        // account type.
        bundle.putInt("welfare_login_type", isWX ? 3 : isQQ ? 2 : -1);

        LoginJumpHelper.startActivityWithExtras(context, bundle, "com.tencent.reading.login.activity.LoginFloatDialogActivity", 0, false);
    }

    private void handleSignInAction() {
        if (signInInfo == null) {
            return;
        }

        // A "scheme" action with a non-empty scheme routes to that URL. Otherwise the envelope
        // dialog opens, but only when envelope info exists and today's reward is above 0.
        if (TextUtils.equals(signInInfo.mSignBtnAction, "scheme") && !TextUtils.isEmpty(signInInfo.mSignBtnAScheme)) {
            Router.routeUrl(context, signInInfo.mSignBtnAScheme)
                    .start();
        } else if (signInInfo.mSignInEnvelopeInfo != null) {
            float moneyVal = getCurrentRewardMoney();
            if (moneyVal > 0) {
                NewUserSignEnvelopeInfo info = new NewUserSignEnvelopeInfo();
                info.setAfterOpenTitle(signInInfo.mSignInEnvelopeInfo.mEnvelopeRetTitle)
                        .setAfterOpenSubTitle(signInInfo.mSignInEnvelopeInfo.mEnvelopeSubTitle)
                        .setBeforeOpenTitle(signInInfo.mSignInEnvelopeInfo.mEnvelopeTitle)
                        .setMoney(Float.toString(moneyVal))
                        .setNewsId(currentItem != null ? currentItem.getId() : "");
                NewUserSignEnvelopeDialog.show(context, info);
            }
        }
    }

    private SignInDetail getCurrentDetail() {
        // mCurrentDay is 1-based. Day 3 reads index 2, and a day of 0 or one past the list size
        // returns null.
        if (signInInfo == null || CollectionUtils.isEmpty(signInInfo.mSignDetail) || signInInfo.mCurrentDay - 1 < 0 || signInInfo.mCurrentDay - 1 >= signInInfo.mSignDetail.size()) {
            return null;
        }

        return signInInfo.mSignDetail.get(signInInfo.mCurrentDay - 1);
    }

    private float getCurrentRewardMoney() {
        SignInDetail detail = getCurrentDetail();
        // A missing current detail counts as a reward of 0, which suppresses the envelope dialog
        // and adds nothing to the total.
        return detail != null ? detail.mSignMoney : 0f;
    }

    private void updateButtonState() {
        if (signInInfo == null) {
            return;
        }

        boolean result = signInInfo.mSignStatus == 1;
        signInButton.setText(result ? signInButtonText : unSignInButtonText);
        // A signed card shows the signed label with the signed background and is disabled; an
        // unsigned card is enabled.
        signInButton.setEnabled(!result);
        signInButton.setBackgroundResource(result ? MainBaseResources.DrawableRes.shape_welfare_sign_in_bg : MainBaseResources.DrawableRes.shape_welfare_un_sign_in_bg);
    }

    public void markSignedIn(boolean isSignedIn) {
        // Runs at most once per bound info: false, a missing info or an already-signed status all
        // return early.
        if (!isSignedIn || signInInfo == null || signInInfo.mSignStatus == 1) {
            return;
        }

        signInInfo.mSignStatus = 1;

        // Each float is added through its decimal string. For example, 1.5 plus 0.3 gives 1.8
        // before converting back to float.
        BigDecimal totalMoney = new BigDecimal(Float.toString(signInInfo.mSumMoney)).add(new BigDecimal(Float.toString(getCurrentRewardMoney())));
        signInInfo.mSumMoney = totalMoney.floatValue();

        // The detail must be marked before the notify below, so the redrawn cell shows the signed
        // icon.
        setCurrentDetailStatus(isSignedIn);

        // Redraws only the current day's cell, which sits at the 0-based index one below
        // mCurrentDay.
        adapter.notifyItemChanged(signInInfo.mCurrentDay - 1);

        tipView.setVisibility(View.GONE);
        updateButtonState();
        // Runs after mSumMoney is updated, so the subtitle shows the new total.
        updateSubTitle();
    }

    private void setCurrentDetailStatus(boolean isSignedIn) {
        SignInDetail detail = getCurrentDetail();
        if (detail != null) {
            // Does nothing when the current day has no matching detail.
            detail.mSignInStatus = isSignedIn ? 1 : 0;
        }
    }
}
