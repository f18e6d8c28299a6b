/*
 * Builds the mine-tab header shown when no user is logged in, inflating its layout and styling the
 * tab bar by platform level. While the privacy listener reports that agreement is still needed, a
 * privacy text is inflated from a stub on first use and placed above the tab bar. The header's
 * items stay dimmed until that text is selected. An agreement line turns three document titles
 * into tappable links that route to their pages. setPresenter hands the same listener to the
 * presenter, and updatePrivacyView later reads it.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.privacy.PrivacyLoginListener;
import com.tencent.reading.privacy.PrivacyTextView;
import com.tencent.reading.privacy.PrivacyViewUtils;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.PrivacySelectButton;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.privacy.PrivacyClickableSpan;
import com.tencent.thinker.bootloader.init.privacy.PrivacyClickableSpan2;

public class MineTabUnLoginHeaderView extends ConstraintLayout {

    /**
     * Shared with the presenter through setPresenter; updatePrivacyView asks it whether agreement
     * is still needed.
     */
    private PrivacyLoginListener privacyStatus = new PrivacyLoginListener();

    public MineTabBarView tabBarView;
    public TextView titleText;
    public Group titleGroup;
    public IconFont titleIcon;

    public TextView subtitleText;
    public Group subtitleGroup;
    public IconFont subtitleIcon;

    public TextView countText;
    public Group countGroup;
    public IconFont countIcon;

    public TextView fansText;
    public Group fansGroup;
    public IconFont fansIcon;

    public TextView followText;
    public TextView hintText;
    public ViewStub privacyStub;
    public PrivacyTextView privacyText;
    public PrivacySelectButton selectButton;
    public TextView agreementText;

    public MineTabUnLoginHeaderView(Context context) {
        this(context, null);
    }

    public MineTabUnLoginHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so views are found and the privacy state is applied however the
     * view is created.
     */
    public MineTabUnLoginHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initExtra();
    }

    private int indexOfSubstring(String base, String sub) {
        return base.indexOf(sub);
    }

    private void initViews() {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        inflate(getContext(), 2131559358, this);
        tabBarView = findViewById(2131363573);

        titleText = findViewById(2131363598);
        titleGroup = findViewById(2131363599);
        titleIcon = findViewById(2131363600);

        subtitleText = findViewById(2131363601);
        subtitleGroup = findViewById(2131363592);
        subtitleIcon = findViewById(2131363593);

        countText = findViewById(2131363594);
        countGroup = findViewById(2131363589);
        countIcon = findViewById(2131363590);

        fansText = findViewById(2131363591);
        fansGroup = findViewById(2131363586);
        fansIcon = findViewById(2131363587);

        followText = findViewById(2131363588);
        privacyStub = findViewById(2131363898);
        selectButton = findViewById(2131363901);
        agreementText = findViewById(2131364893);
        hintText = findViewById(2131363788);

        // Holds true only when isProOrFocus is false and the device is EMUI; only then is the hint
        // text replaced.
        boolean isProOrFocusEmui = !DeviceIdentities.isProOrFocus() && DeviceUtils2.isEmui();
        if (isProOrFocusEmui) {
            hintText.setText(getResources().getString(2131755932));
        }

        // On Lollipop and later the bar gets an elevation shadow. Elevation has no effect on older
        // versions, so those get a different background and side padding instead.
        if (SdkVersion.isAtLeastLollipop()) {
            tabBarView.setBackgroundResource(2131231968);
            ViewCompat.setElevation(tabBarView, getResources().getDimension(2131165822));
        } else {
            int paddingH = getResources().getDimensionPixelOffset(2131165745);
            tabBarView.setPadding(paddingH, 0, paddingH, 0);
            tabBarView.setBackgroundResource(2131231614);
        }

        tabBarView.setLogin(false);

        // Runs during construction, before any presenter is set, so it reads the listener's
        // initial state.
        updatePrivacyView();
        setupAgreementText();
        setupTouchArea();
    }

    private void setupTouchArea() {
        selectButton.clearSelectStatus();
        View parent = (View) selectButton.getParent();
        if (parent == null) {
            return;
        }
        // Posted to the parent so that getHitRect runs after layout has given the button its
        // bounds; the enlarged rectangle lets taps near the small button still select it.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect selectArea = new Rect();
                selectButton.getHitRect(selectArea);
                // Top and bottom both grow outward by the same offset.
                // Left grows by 25 and right by 20 scaled units.
                int offset = DeviceUtils2.dipToPx(25);
                // For example, a 40x40 px button at (100,100) on a density-2 screen gets offset
                // 50, so its area becomes (50,50) to (180,190), which is 130 px wide and 140 px
                // tall.
                selectArea.top -= offset;
                selectArea.bottom += offset;
                selectArea.right += DeviceUtils2.dipToPx(20);
                selectArea.left -= offset;
                parent.setTouchDelegate(new TouchDelegate(selectArea, selectButton));
            }
        });
    }

    private void setupAgreementText() {
        String orgText = "同意《软件许可协议》、《隐私保护指引》和《儿童隐私保护声明》";

        String license = "《软件许可协议》";
        String policy = "《隐私保护指引》";
        String child = "《儿童隐私保护声明》";

        // Positions come from plain indexOf on the fixed sentence; each title appears once, so
        // each span covers exactly its title.
        int licenseIdex = indexOfSubstring(orgText, license);
        int policyIndex = indexOfSubstring(orgText, policy);
        int childIndex = indexOfSubstring(orgText, child);

        SpannableString spput = new SpannableString(orgText);
        // Each span below uses this color and its own click listener, which routes to that
        // document's page.
        int color = Color.parseColor("#5385F7");
        spput.setSpan(new PrivacyClickableSpan(color, license, new PrivacyClickableSpan2.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String url, View textView) {
                        Router.route(getContext(), "http://license.example/preview").start();
                    }
                }),
                licenseIdex, licenseIdex + license.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spput.setSpan(new PrivacyClickableSpan(color, policy, new PrivacyClickableSpan2.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String url, View textView) {
                        Router.route(getContext(), "https://policy.example/document/preview").start();
                    }
                }),
                policyIndex, policyIndex + policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spput.setSpan(new PrivacyClickableSpan(color, child, new PrivacyClickableSpan2.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String url, View textView) {
                        Router.route(getContext(), "https://policy.example/kids-policy").start();
                    }
                }),
                childIndex, childIndex + child.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(spput);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void layoutPrivacyText() {
        final ConstraintSet constraintSet = new ConstraintSet();
        // Starts from the current constraints so that only the privacy text and the tab bar links
        // change.
        constraintSet.clone(this);
        // Hangs the tab bar below the privacy text with a margin, which pushes the bar down by the
        // text's height.
        constraintSet.connect(tabBarView.getId(), ConstraintSet.TOP, privacyText.getId(), ConstraintSet.BOTTOM, getResources().getDimensionPixelOffset(2131165667));
        constraintSet.constrainWidth(privacyText.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.centerHorizontally(privacyText.getId(), ConstraintSet.PARENT_ID);


        constraintSet.applyTo(this);

        // 背景图和padding都会对触摸区域有影响影响
        privacyText.setBackground(null);
        privacyText.setPadding(0, 0, 0, 0);
    }


    public void setPresenter(MineTabHeaderContract.MineTabHeaderPresenter presenter) {
        // The presenter also receives the same privacyStatus object that updatePrivacyView
        // queries.
        tabBarView.setPresenter(presenter);
        presenter.bindLoginListener(privacyStatus);
    }

    private void initExtra() {
    }

    public void updatePrivacyView() {
        // Three cases are handled: agreement needed with no text yet, agreement needed with the
        // text hidden, or agreement no longer needed with a text to hide; otherwise nothing
        // changes.
        if (privacyStatus.isPrivacyAgreementNeeded()) {
            if (privacyText == null) {
                // A ViewStub inflates only once, so the null check on privacyText keeps every
                // later call from inflating again.
                privacyText = privacyStub.inflate().findViewById(2131363915);

                // 隐私弹窗导致的布局变化
                layoutPrivacyText();

                // Items start dimmed; the listener then dims or restores them whenever the text's
                // selected state flips.
                dimItems();
                privacyText.setOnSelectedStateListener(new PrivacyTextView.OnSelectedStateListener() {
                    @Override
                    public void onSelectedStateChanged(boolean selected) {
                        if (selected) {
                            enableItems();
                        } else {
                            dimItems();
                        }
                    }
                });
            } else if (privacyText.getVisibility() != VISIBLE) {
                // Shown again, the items follow the text's selected state as its listener does.
                privacyText.setVisibility(VISIBLE);
                if (privacyText.selected) {
                    enableItems();
                } else {
                    dimItems();
                }
            }
        } else if (privacyText != null) {
            // Hidden rather than removed, so a later update can show it again without inflating.
            privacyText.setVisibility(GONE);
            enableItems();
        }
    }

    /**
     * Full opacity with the flag set. titleText is not in the list, so it is never dimmed or
     * restored here.
     */
    public void enableItems() {
        PrivacyViewUtils.AlphaParams param = new PrivacyViewUtils.AlphaParams(1.0f, true);
        PrivacyViewUtils.applyAlpha(param, titleIcon, subtitleText, subtitleIcon, countText, countIcon, fansText, fansIcon, followText, hintText);
    }


    public void dimItems() {
        // Half opacity with the flag cleared, applied to the same views as enableItems so that the
        // two always undo each other.
        PrivacyViewUtils.AlphaParams param = new PrivacyViewUtils.AlphaParams(0.5f, false);
        PrivacyViewUtils.applyAlpha(param, titleIcon, subtitleText, subtitleIcon, countText, countIcon, fansText, fansIcon, followText, hintText);
    }
}
