/*
 * Builds the mine tab header for a signed-in user. It inflates its layout and keeps references to
 * the avatar, the user name, three tip items, the red envelope check-in view and the shortcut tab
 * bar. Getters expose these views so callers can fill in data. On Lollipop and later the
 * background card gets a rounded drawable and an elevation, and the presenter reaches the tab bar
 * only through setPresenter.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.customview.RedEnvelopeCheckInView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.bizmodule.home.entry.R;

public class MineTabLoginHeaderView extends ConstraintLayout {
    private View backgroundView;
    private RedEnvelopeCheckInView redEnvelopeView;
    private MineTabBarView tabBarView;
    /**
     * Three tip items: gold, medal and rmb; the medal item is hidden once inflated.
     */
    private MineTabHeaderTipView goldTipView = null;
    private MineTabHeaderTipView medalTipView = null;
    private MineTabHeaderTipView rmbTipView = null;
    private HeadIconView headIconView = null;
    private TextView userNameView = null;

    public MineTabLoginHeaderView(Context context) {
        this(context, null);
    }

    public MineTabLoginHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTabLoginHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.mine_tab_login_header_layout, this);
        this.backgroundView = findViewById(R.id.mine_tab_header_login_background_view);
        this.headIconView = (HeadIconView) findViewById(R.id.user_head_view);
        this.userNameView = (TextView) findViewById(R.id.mine_tab_header_username_text);
        this.medalTipView = (MineTabHeaderTipView) findViewById(R.id.mine_tab_header_medal_text);
        // Hidden right after lookup, though callers can still reach it through getMedalTipView.
        this.medalTipView.setVisibility(View.GONE);
        this.goldTipView = (MineTabHeaderTipView) findViewById(R.id.mine_tab_header_gold_text);
        this.rmbTipView = (MineTabHeaderTipView) findViewById(R.id.mine_tab_header_rmb_text);
        this.redEnvelopeView = (RedEnvelopeCheckInView) findViewById(R.id.red_envelope_view);
        this.tabBarView = (MineTabBarView) findViewById(R.id.mine_tab_bar_view);
        // Elevation and translationZ exist only from Lollipop on, so older versions get just a
        // flat drawable.
        if (SdkVersion.isAtLeastLollipop()) {
            this.backgroundView.setBackgroundResource(R.drawable.mine_tab_header_background_shape_rounded_login);
            ViewCompat.setElevation(this.backgroundView, getResources().getDimension(R.dimen.mine_tab_login_background_view_z));
            // Raised by the same dimension as the background's elevation, because on these
            // versions a view with lower Z is drawn beneath one with higher Z.
            ViewCompat.setTranslationZ(this.headIconView, getResources().getDimension(R.dimen.mine_tab_login_background_view_z));
        } else {
            // background without elevation support
            this.backgroundView.setBackgroundResource(2131231614);
        }
        this.tabBarView.setLogin(true);
    }

    public MineTabHeaderTipView getGoldTipView() {
        return this.goldTipView;
    }

    public HeadIconView getHeadIconView() {
        return this.headIconView;
    }

    public MineTabHeaderTipView getMedalTipView() {
        return this.medalTipView;
    }

    public MineTabBarView getMineTabBarView() {
        return this.tabBarView;
    }

    public RedEnvelopeCheckInView getRedEnvelopeCheckInView() {
        return this.redEnvelopeView;
    }

    public MineTabHeaderTipView getRmbTipView() {
        return this.rmbTipView;
    }

    public TextView getUserNameTv() {
        return this.userNameView;
    }

    /**
     * The header keeps no presenter of its own; the value goes straight to the tab bar, whose open
     * actions do nothing until it is set.
     */
    public void setPresenter(MineTabHeaderContract.MineTabHeaderPresenter presenter) {
        this.tabBarView.setPresenter(presenter);
    }
}
