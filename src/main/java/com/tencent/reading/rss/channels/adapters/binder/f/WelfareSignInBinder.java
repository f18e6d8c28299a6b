/*
 * Renders the welfare sign-in card in the channel list. bindViews looks up the views once and
 * wires a 7-column grid of days; bindItem then stores the item's sign-in info and refreshes
 * subtitle, tip, button and grid. Tapping the button or today's day cell both lead to signIn,
 * which opens the configured scheme and reports the action when the user is logged in with the
 * required account, and otherwise launches the login float dialog. signInInfo is shared state:
 * every handler reads whatever bindItem last stored.
 */
package com.tencent.reading.rss.channels.adapters.binder.f;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.activeinfo.welfare.ActiveWelfareSignInInfo;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.LoginJumpHelper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;

public class WelfareSignInBinder extends BaseChannelListItemBinder implements SignInViewHolder.OnDetailClickListener {
    public static final String SIGN_TEXT = AppGlobals.getApplication().getResources().getString(R.string.my_welfare_sign_in);
    public static final String SIGNED_TEXT = AppGlobals.getApplication().getResources().getString(R.string.welfare_signed);
    public TextView tipView;
    private SignInAdapter adapter;
    /**
     * Null until bindItem stores an item's sign-in info; signIn and the update methods return
     * early while it is null.
     */
    private ActiveWelfareSignInInfo signInInfo;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView signButton;

    public WelfareSignInBinder(Context context) {
        super(context);
    }

    /**
     * 检查当前登录态是否是签到绑定的账号
     */
    private boolean isSignAccountLoggedIn() {
        // No info or no account type means any login will do; "qq" and "wx" require that session,
        // and any other type is rejected.
        if (signInInfo == null || TextUtils.isEmpty(signInInfo.mSignAccountType)) {
            return true;
        } else if (TextUtils.equals("qq", signInInfo.mSignAccountType)) {
            return AppManifest.getInstance().queryService(ILoginManager.class).isQQLoginCompact();
        } else if (TextUtils.equals("wx", signInInfo.mSignAccountType)) {
            return AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin();
        }

        return false;
    }

    private void setupListeners() {
        // Runs once, on the first draw after layout has given tipView its width, then removes
        // itself.
        tipView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tipView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    // Centers the tip over the first of seven equal columns spanning the screen's
                    // short side less 12dp on each side. Example: short side 1080px with 12dp as
                    // 36px gives a 144px column; a 200px tip then gets margin 36 - 28 = 8px,
                    // overhanging the column by 28px on each side.
                    int i = 12,
                            width = (DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(i) * 2) / 7;
                    int adjustedLeftMargin =
                            DeviceUtils2.dipToPx(i) - (tipView.getWidth() - width) / 2;
                    ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) tipView.getLayoutParams();
                    newParams.leftMargin = adjustedLeftMargin;
                    tipView.setLayoutParams(newParams);
                }
                // Returning false cancels this draw pass, so the tip first appears with the new
                // margin.
                return false;
            }
        });

        signButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                signIn();
            }
        });
    }

    private void updateSubTitle() {
        if (signInInfo == null || TextUtils.isEmpty(signInInfo.mSubTitle)) {
            return;
        }

        try {
            // Day 1 with no %s placeholder is shown verbatim; every other case formats the total
            // with a 元 suffix into the subtitle.
            if (signInInfo.mCurrentDay == 1 && !signInInfo.mSubTitle.contains("%s")) {
                subTitleView.setText(signInInfo.mSubTitle);
                return;
            }
            // Example: a mSumMoney printing as 1.5 and subtitle "got %s" give "got 1.5元", with the
            // color span over the 4 characters of "1.5元".
            String sumMoneyStr = signInInfo.mSumMoney + "元";
            String subTitle = String.format(signInInfo.mSubTitle, sumMoneyStr);

            SpannableStringBuilder builder = new SpannableStringBuilder(subTitle);
            // If the formatted text lacks the amount, indexOf gives -1, setSpan throws, and the
            // catch shows the plain subtitle.
            int startP = subTitle.indexOf(sumMoneyStr);
            builder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sea_pink_fe1b0d_cd3440)),
                    startP,
                    startP + sumMoneyStr.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            subTitleView.setText(builder);
        } catch (Exception e) {
            // 后台控制标题的风险
            subTitleView.setText(signInInfo.mSubTitle);
        }
    }

    /**
     * 启动登录弹浮层
     */
    private void launchLoginFloatDialog() {
        if (signInInfo == null || signInInfo.mSignInEnvelopeInfo == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("com.tencent.reading.login_from", 64);
        bundle.putString("wording1", signInInfo.mSignInEnvelopeInfo.mLoginTitle);
        bundle.putString("wording2", signInInfo.mSignInEnvelopeInfo.mLoginSubTitle);
        bundle.putString("welfaretext", signInInfo.mSignInEnvelopeInfo.mLoginTipTitle);

        boolean b = TextUtils.equals(signInInfo.mSignAccountType, "wx");
        boolean b1 = TextUtils.equals(signInInfo.mSignAccountType, "qq");
        // Account type "wx" becomes 3, "qq" becomes 2, and anything else -1.
        int loginType = b ? 3 :
                b1 ? 2 : -1;
        bundle.putInt("welfare_login_type", loginType);
        LoginJumpHelper.startActivityWithExtras(context, bundle, "com.tencent.reading.login.activity.LoginFloatDialogActivity", 0, false);
    }

    private void openSignScheme() {
        if (signInInfo == null) {
            return;
        }
        // Navigation needs the action "scheme" and a non-empty target; otherwise a logged-in tap
        // opens nothing here, though signIn still reports the action.
        if (TextUtils.equals(signInInfo.mSignBtnAction, "scheme") && !TextUtils.isEmpty(signInInfo.mSignBtnAScheme)) {
            Router
                    .route(context, signInInfo.mSignBtnAScheme)
                    .navigate();
        }
    }

    private void updateSignButton() {
        if (signInInfo == null) {
            return;
        }
        // Status 1 means already signed: gray button with the signed text, disabled so it ignores
        // taps; any other status shows the red sign button.
        boolean signed = signInInfo.mSignStatus == 1;
        signButton.setText(signed ? SIGNED_TEXT : SIGN_TEXT);
        signButton.setEnabled(!signed);
        signButton.setBackgroundResource(signed ? R.drawable.btn_shape_gray_d9d9d9 : R.drawable.btn_shape_red_f94432);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sign_in_frame_view;
    }

    @Override
    protected void initViews() {
        this.viewType = 88;
    }

    @Override
    public void onDetailClick(View itemView) {
        if (recyclerView != null && signInInfo != null) {
            // Grid positions are 0-based and mCurrentDay is 1-based, so position 2 signs in only
            // when mCurrentDay is 3. The holder's canSign gate already blocks other cells; this
            // repeats the check against the current info.
            int pos = recyclerView.getChildAdapterPosition(itemView);
            // 如果是当天签到日才触发签到流程
            if (signInInfo.mCurrentDay == pos + 1) {
                signIn();
            }
        }
    }

    @Override
    public void bindItem(Item item, int index) {
        super.bindItem(item, index);
        if (item == null || item.activeInfo == null || item.activeInfo.mWelfareSignInInfo == null) {
            return;
        }

        titleView.setText(item.getTitle());       // 签到分组形式的标题固定为 item 的标题

        signInInfo = item.activeInfo.mWelfareSignInInfo;
        updateSubTitle();

        // The tip shows only on day 1 before signing, when the envelope info has tip text;
        // bringToFront lifts it above its sibling views.
        if (signInInfo.mCurrentDay == 1 && signInInfo.mSignStatus == 0
                && signInInfo.mSignInEnvelopeInfo != null && !TextUtils.isEmpty(signInInfo.mSignInEnvelopeInfo.mTipTitle)
        ) {
            tipView.setText(signInInfo.mSignInEnvelopeInfo.mTipTitle);
            tipView.setVisibility(View.VISIBLE);
            tipView.bringToFront();
        } else {
            tipView.setVisibility(View.GONE);
        }
        updateSignButton();
        // The adapter only stores the data, so the notify call is what redraws the day cells.
        adapter.setSignData(signInInfo.mSignDetail, signInInfo.mCurrentDay, signInInfo.mTotalDay);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void bindViews() {
        bottomDivider = convertView.findViewById(R.id.view_line_bottom);

        titleView = convertView.findViewById(R.id.sign_title);
        subTitleView = convertView.findViewById(R.id.sign_sub_title);
        signButton = convertView.findViewById(R.id.sign_btn);
        tipView = convertView.findViewById(R.id.sign_tip);
        recyclerView = convertView.findViewById(R.id.sign_recycler_view);
        // 列表设置
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SignInAdapter(context, this);
        recyclerView.setAdapter(adapter);

        // setupListeners uses tipView and signButton, so it must run after the lookups above.
        setupListeners();

        // 打点
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.topCardElement("welfare_signin", ""))
                .send();
    }

    public void signIn() {
        if (signInInfo == null) {
            return;
        }
        // Already signed, or a current day below 1, ends here without a login prompt.
        if (signInInfo.mSignStatus == 1 || signInInfo.mCurrentDay < 1) {
            return;
        }
        // All three checks must pass: a usable profile, a QQ or wx session, and that session
        // matching the required account type; failing any one opens the login dialog instead.
        if (LoginChecker.isUserLoggedIn() && LoginChecker.isQqOrWxLoggedIn() && isSignAccountLoggedIn()) {
            openSignScheme();
            // 打点
            UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.topCardElement("welfare_signin", ""))
                    .send();
            return;
        }

        launchLoginFloatDialog();

    }
}
