/*
 * Shows a mini-app web page on top of the news web browser. It adds its own enter and finish
 * animations, tags page-visit reports with the card's applet name and package, and wires the quit
 * and share buttons of its title bar. When the item's applet has no recorded consent,
 * parseArguments opens a privacy dialog. Its accept button stores consent, and its reject button
 * closes the hosting activity. titleBar is assigned only in initViews, so initListeners depends on
 * initViews having run before it.
 */
package com.tencent.reading.module.detail.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.miniapp.MiniAppPrivacy;
import com.tencent.reading.shareprefrence.PrivacyPrefs;
import com.tencent.reading.ui.componment.CommonPrivacyDialog;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.webview.jsapi.BaseScriptInterface;
import com.tencent.reading.webview.jsapi.MiniAppWebJsInterface;
import com.tencent.reading.widget.SmallProgramTitleBar;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;

public class MiniAppWebBrowserFragment extends NewsWebBrowserFragment {
    private SmallProgramTitleBar titleBar;
    private String bossRefArea;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enter animations are applied at once, while the finish pair is stored on the manager so
        // the closing transition uses it later; onFinishEnd stores the same pair again.
        overridePendingTransition(2130772038, 2130772042);
        createManager().setFinishPendingTransition(2130772042, 2130772039);
    }

    @Override
    public boolean removeWithAnimation() {
        return true;
    }

    @Override
    protected int releaseAll() {
        return 2131558632;
    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter reporter) {
        // Reports are decorated only while the page is shown and the item carries an applet card;
        // otherwise the reporter comes back unchanged. The area comes from parseArguments and
        // falls back to list_partner there.
        if (isShow() && mItem != null && mItem.getCard() != null && mItem.getCard().h5Applet != null) {
            reporter.setElementInfo(ElementInfoFactory.partnerElement(mItem.getCard().h5Applet.name, mItem.getCard
                    ().h5Applet.pkgName, ""));
            reporter.setArea(bossRefArea);
            reporter.setOwner("10", mItem.getCard().h5Applet.name);
        }
        return reporter;
    }

    @Override
    protected BaseScriptInterface createScriptInterface() {
        // The script interface gets this fragment's share manager, so shares started from the page
        // use the item and channel set in parseArguments.
        MiniAppWebJsInterface mawji = new MiniAppWebJsInterface(getActivity(), this, webView, mItem, mChlid);
        mawji.setShareManager(getShareManager());
        return mawji;
    }

    @Override
    protected void onFinishEnd() {
        super.onFinishEnd();
        if (isHostAlive() && createManager() != null) {
            createManager().setFinishPendingTransition(2130772042, 2130772039);
        }
    }

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        // Runs after the base configuration, so network images are allowed whatever value the base
        // set.
        webView.getSettings().setBlockNetworkImage(false);
        mWebViewClient.setHasShowPrivacy(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleBar.setQuitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish animation pair is applied right after performFinish, so the quit
                // button closes with the same transition as other finishes.
                performFinish();

                MiniAppWebBrowserFragment.this.overridePendingTransition(2130772042, 2130772039);

                EventCollector.getInstance().onViewClicked(view);
            }
        });

        titleBar.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Context and item are set again on every click, so the share list is built from
                // the current view and item.
                MiniAppWebBrowserFragment.this.getShareManager().setContext(view.getContext(),
                        MiniAppWebBrowserFragment.this.mItem);
                MiniAppWebBrowserFragment.this.getShareManager().showShareList(view.getContext(), 118);

                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cast requires the base title bar to be a SmallProgramTitleBar; any other type throws
        // ClassCastException here.
        titleBar = (SmallProgramTitleBar) mTitleBar;
    }

    @Override
    protected void parseArguments() {
        super.parseArguments();

        if (null != mItem) {
            mTitleText = mItem.getTitle();
            this.getShareManager().setParams("", null, mItem, mChlid);

            final FragmentActivity fragmentActivity = getActivity();
            // The dialog is shown only for an applet card whose name has no stored consent, and
            // only while the fragment has an activity.
            if (mItem.getCard() != null && mItem.getCard().h5Applet != null
                    && !MiniAppPrivacy.isAgreed(mItem.getCard().h5Applet.name) && fragmentActivity != null) {

                final CommonPrivacyDialog privacyDialog = new CommonPrivacyDialog(fragmentActivity);
                // A missing disclaimer gives an empty title and an empty description.
                privacyDialog.setTitleAndContent(mItem.getCard().h5Applet.disclaimer == null ? "" : mItem.getCard()
                        .h5Applet.disclaimer.title, mItem.getCard().h5Applet.disclaimer != null ? mItem.getCard()
                        .h5Applet.disclaimer.desc : "");

                privacyDialog.setButtonClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (v.getId() == CommonPrivacyDialog.BUTTON_LEFT_ID) {
                            privacyDialog.dismiss();
                            // Consent is stored per applet name; the page host is also marked
                            // shown, but only when url is non-empty.
                            MiniAppPrivacy.setAgreed(mItem.getCard().h5Applet.name);
                            if (!TextUtils.isEmpty(url)) {
                                if (!PrivacyPrefs.isShown(Uri.parse(url).getHost())) {
                                    PrivacyPrefs.markShown(Uri.parse(url).getHost());
                                }
                            }
                        } else if (v.getId() == CommonPrivacyDialog.BUTTON_RIGHT_ID){
                            privacyDialog.dismiss();
                            // Rejecting leaves the page: BaseBizActivity hosts use quitActivity,
                            // other activities plain finish.
                            if (fragmentActivity instanceof BaseBizActivity) {
                                ((BaseBizActivity) fragmentActivity).quitActivity();
                            } else {
                                fragmentActivity.finish();
                            }
                        }
                    }
                });

                privacyDialog.show();
            }
        }
        // Read even when mItem is null; an empty or missing value falls back to list_partner.
        bossRefArea = getBundle().getString("boss_ref_area");
        if (StringUtils2.isEmpty(bossRefArea)) {
            bossRefArea = "list_partner";
        }
    }
}
