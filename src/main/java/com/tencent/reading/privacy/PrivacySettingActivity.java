/*
 * Builds the privacy settings menu. onCreate inflates the layout and runs initViews, which looks
 * up the title bar and every entry, hides the logout entry and subscribes to account events;
 * bindClickListeners runs next and relies on the fields initViews assigned. Each onResume re-reads
 * a per-entry flag from CardData to show or hide that entry's icon. A click records the same key
 * with CardData, then opens an in-app route or a web page through Router. Touches and
 * configuration changes are passed to EventCollector alongside the default handling.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.CardData;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class PrivacySettingActivity extends BaseActivity {

    private TitleBar titleBar;
    /**
     * The entry fields are assigned once in initViews, and refreshSwitches and bindClickListeners
     * read them afterwards; each entry except logout is paired with one CardData key in both of
     * those methods.
     */
    private SettingItemView permissionItem;
    private SettingItemView logoutItem;
    private SettingItemView personalInfoCollectItem;
    private SettingItemView personalInfoItem;
    private SettingItemView childProtectionItem;
    private SettingItemView thirdShareItem;
    private SettingItemView sdkThirdItem;
    private SettingItemView personalInfoDownloadItem;
    private SettingItemView softwareAgreementItem;
    private SettingItemView privacyProtectionItem;

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // COMPLEX_UNIT_PX matches the raw pixel value from getDimensionPixelSize. Changing the
        // unit would scale the size a second time.
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Ft4));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);

        permissionItem = (SettingItemView) findViewById(R.id.setting_item_permission_setting);
        personalInfoCollectItem = (SettingItemView)findViewById(R.id.setting_item_personal_info_collect);
        personalInfoItem = (SettingItemView)findViewById(R.id.setting_item_personal_info);
        childProtectionItem = (SettingItemView)findViewById(R.id.setting_item_child_protection);
        thirdShareItem = (SettingItemView)findViewById(R.id.setting_item_third_share);
        sdkThirdItem = (SettingItemView)findViewById(R.id.setting_item_third_sdk);
        personalInfoDownloadItem = (SettingItemView)findViewById(R.id.setting_item_personal_info_download);
        softwareAgreementItem = (SettingItemView)findViewById(R.id.setting_item_software_agreement);
        privacyProtectionItem = (SettingItemView)findViewById(R.id.setting_item_privacy_protection);
        logoutItem = (SettingItemView) findViewById(R.id.setting_item_account_logout);
        // The entry starts hidden at creation; adjustLogout is called right after this line and
        // again on each account event whose type is 3.
        logoutItem.setVisibility(View.GONE);
        adjustLogout();

        //账号事件类型为 3 时刷新注销入口
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(lifecycleProvider.<AccountValueEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AccountValueEvent>() {
                    // bindUntilEvent(DESTROY) ends the subscription when the activity is
                    // destroyed, so no event reaches adjustLogout after that; accept only forwards
                    // to handleEvent.
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        handleEvent(accountValueEvent);
                    }

                    public void handleEvent(AccountValueEvent accountValueEvent) {
                        // Example: an event with mEventType 3 calls adjustLogout, while an event
                        // of type 1 or 4 is dropped with no effect.
                        if (accountValueEvent.mEventType == 3) {
                            adjustLogout();
                        }
                    }
                });
    }

    /**
     * Runs from onResume, so it repeats each time the screen returns to the foreground, including
     * on return from a page opened by a click here; if a recorded click changes what isEnabled
     * returns for a key, the new value is picked up then. The null checks skip any entry view that
     * the layout lacks. Each of the nine keys here is the same key its click handler records.
     */
    private void refreshSwitches() {
        if(permissionItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("permission_management");
            // isEnabled true shows the entry's icon and false hides it, and this is set again on
            // every resume.
            permissionItem.setIconVisible(isShow);
        }

        if(personalInfoItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("personal_info_management");
            personalInfoItem.setIconVisible(isShow);
        }

        if(childProtectionItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("child_protection_agreement");
            childProtectionItem.setIconVisible(isShow);
        }

        if(thirdShareItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("third_share_info");
            thirdShareItem.setIconVisible(isShow);
        }

        if(sdkThirdItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("sdk_third_info");
            sdkThirdItem.setIconVisible(isShow);
        }

        if(personalInfoDownloadItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("personal_info_download");
            personalInfoDownloadItem.setIconVisible(isShow);
        }

        if(softwareAgreementItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("software_agreement");
            softwareAgreementItem.setIconVisible(isShow);
        }

        if(privacyProtectionItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("privacy_protection_agreement");
            privacyProtectionItem.setIconVisible(isShow);
        }

        if(personalInfoCollectItem != null) {
            boolean isShow = CardData.getInstance().isEnabled("personal_info_collect");
            personalInfoCollectItem.setIconVisible(isShow);
        }
    }

    /**
     * Needs every field set by initViews, because each field is dereferenced directly here; each
     * view id used must therefore exist in privacy_setting_activity.
     */
    private void bindClickListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                // Every handler reports the click to EventCollector after its own action, passing
                // the clicked view.
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        permissionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded before routing, so the next onResume looks up isEnabled
                // for this key after the record is made.
                CardData.getInstance().recordClick("permission_management");
                // This entry routes by an in-app path; other entries pass a full web address to
                // the same Router.route call.
                Router.route(PrivacySettingActivity.this, "/setting/permission")
                        .start();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardData.getInstance().recordClick("personal_info_management");
                Router.route(PrivacySettingActivity.this, "/setting/person_info")
                        .start();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        childProtectionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("child_protection_agreement");
                Router.route(PrivacySettingActivity.this, "https://policy.example/mb/policy/kids-privacypolicy")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        thirdShareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("third_share_info");
                Router.route(PrivacySettingActivity.this, "https://policy.example/document/preview/9a19fbe587cc4117b273985f10d19d98")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        sdkThirdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("sdk_third_info");
                Router.route(PrivacySettingActivity.this, "https://policy.example/document/priview/940098bbc219436da0c296c2661875bf")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        personalInfoDownloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("personal_info_download");
                Router.route(PrivacySettingActivity.this, "/setting/person_info_download")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        softwareAgreementItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("software_agreement");
                Router.route(PrivacySettingActivity.this, "http://rules.example/rule/preview/8651dcdd-07cc-4e57-ace5-d0e2b521dff5")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        privacyProtectionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("privacy_protection_agreement");
                Router.route(PrivacySettingActivity.this, "https://policy.example/document/priview/a0621af5e4bb452b983a276586b6b70b")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        logoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, logout records nothing with CardData, and it routes
                // from the application context rather than from this activity.
                Router.route(AppGlobals.getApplication(), "https://cdn.example/act/dist/account_logout/index.html?_wv=1")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        personalInfoCollectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardData.getInstance().recordClick("personal_info_collect");
                // Like logout, this entry routes from the application context; every other entry
                // passes this activity.
                Router.route(AppGlobals.getApplication(), "https://policy.example/document/preview/8d9dbb7c68374ac7a68c87e9a2b2d4f3")
                        .start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void adjustLogout() {
    }

    /**
     * Reports each touch to EventCollector twice: once before dispatch with a placeholder false
     * result, and once after with the value super returned. That value is also returned unchanged,
     * so touch handling itself is not altered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super has handled the new configuration, and passes the same object on to
        // EventCollector.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before initViews, because findViewById returns null until the layout
        // is inflated.
        setContentView(R.layout.privacy_setting_activity);

        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so this single call covers both the
        // first display and every later return to the screen.
        refreshSwitches();
    }
}
