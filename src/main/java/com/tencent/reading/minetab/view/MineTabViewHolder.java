/*
 * Binds one row of the mine tab list. It holds the row's views and fills them from values pushed
 * in through the MineTabListView methods, and it turns a tap into presenter calls, navigation and
 * reports. The title stored by setTitle drives most choices. Rows titled "手机加速" and "垃圾清理" show a
 * red figure or a prompt unless the matching clean-up time is within the last five minutes, and
 * each such render sends an exposure report. Privacy-setting rows keep a dot in step with CardData
 * through a listener that is dropped on detach and put back on reattach.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.CardData;
import com.tencent.reading.file.FileSizeInfo;
import com.tencent.reading.file.IJunkProxyService;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabListContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.presenter2.MineTabPresenter2;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabListContract.MineTabListView {

    private static final String TAG = MineTabViewHolder.class.getSimpleName();

    /**
     * Created in the constructor and replaceable through setPresenter; onClick always dispatches
     * to whichever presenter is current.
     */
    public MineTabListContract.MineTabListPresenter presenter;
    private MineTabAdapter adapter;
    private final Context context;
    private View imageContainer;
    /**
     * Used only to turn a clicked view into its adapter position, so it must be the list that
     * actually hosts this holder.
     */
    private RecyclerView recyclerView;

    public TextView nameView;
    public TextView hintView;
    public View arrowView;
    public View dividerView;
    public View badgeView;
    public AsyncImageView iconImage;
    public LinearLayout cacheInfoLayout;

    public View settingDot;

    /**
     * Stored by setCloudKey even when empty, unlike combinedKey.
     */
    private String cloudId;
    private String imageUrl;
    private String title;
    /**
     * Stays null until setCloudKey receives a non-empty type and id.
     */
    private String combinedKey;

    public MineTabViewHolder(View itemView, MineTabAdapter adapter, PhoneLoginContract.PhoneLoginPresenter loginPresenter) {
        super(itemView);
        this.context = itemView.getContext();
        this.adapter = adapter;
        // The list comes from the login presenter's wrapper rather than from itemView's parent.
        this.recyclerView = (RecyclerView) loginPresenter.getWrapperRecyclerView2().getWrapperView();
        initViews(itemView);
        // The presenter is given this holder as its view, so its callbacks land in the setters
        // below.
        MineTabPresenter2 mineTabPresenter = new MineTabPresenter2(this, adapter, loginPresenter);
        this.presenter = mineTabPresenter;
        mineTabPresenter.onDestroy();
        bindClick(itemView);
        // Subscribed before the attach listener is added; the subscription's lifetime is tied to
        // itemView.
        subscribeCacheEvent();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only a listener that a detach removed is put back; rows that never registered
                // through updateSettingDot stay unregistered.
                if (settingListenerReleased) {
                    settingListenerReleased = false;
                    CardData.getInstance().listener = settingListener;
                    // Pushes the current flag because any change made while detached reached no
                    // listener.
                    settingListener.onChanged(isPrivacyEnabled());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check leaves alone a listener that another holder installed later,
                // so only our own registration is cleared.
                if (CardData.getInstance().listener == settingListener) {
                    CardData.getInstance().listener = null;
                    settingListenerReleased = true;
                }
            }
        });
    }

    /**
     * False by default, set true only on detach, and reset to false by updateSettingDot.
     */
    private boolean settingListenerReleased;

    private void initViews(View itemView) {
        // private dot
        settingDot = itemView.findViewById(R.id.privacy_setting_dot);
        nameView = (TextView) itemView.findViewById(R.id.name);
        cacheInfoLayout = itemView.findViewById(R.id.cache_Info_layout);
        hintView = (TextView) itemView.findViewById(R.id.hint);
        imageContainer = itemView.findViewById(R.id.icon_container);
        iconImage = (AsyncImageView) itemView.findViewById(R.id.icon);
        arrowView = itemView.findViewById(R.id.arrow);
        dividerView = itemView.findViewById(R.id.divider);
        badgeView = itemView.findViewById(R.id.badge);
    }

    /**
     * Renders the hint for the two clean-up rows and sends one exposure report per call, with
     * has_num "1" for a number shown, "0" for a plain prompt, "-1" when hidden. Other titles are
     * left untouched. Both callers here pass null for fileSizeInfo.
     */
    private void updateCacheInfo(String title, FileSizeInfo fileSizeInfo) {
        Map<String, String> itemParams = null;
        if (TextUtils.equals("手机加速", title)) {
            itemParams = new HashMap<>();
            long lastMemClearTime = SettingsStore.getInstance().getLong("key_last_mem_clean_time", 0);
            // The window is 300000 ms. A stored time of 0, meaning never cleaned, always counts as
            // expired, so the hint is shown.
            if (System.currentTimeMillis() - lastMemClearTime > 5 * 60 * 1000) {
                // Example: a usage ratio of 0.634 becomes 63.4, is formatted to "63", and the hint
                // reads "63%内存占用". Only a ratio above zero shows a number.
                float ratio = FileScanUtils.getMemoryUsageRatio(AppGlobals.getApplication()) * 100f;
                if (Float.compare(ratio, 0) == 1) {
                    String memory = String.format("%.0f", ratio) + "%";
                    SpannableStringBuilder builder = new SpannableStringBuilder(memory + "内存占用");
                    // The span covers only the figure and the percent sign, three characters in
                    // the example, so the suffix keeps its normal colour.
                    builder.setSpan(new ForegroundColorSpan(Color.RED), 0, memory.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    hintView.setText(builder);
                    itemParams.put("has_num", "1");
                } else {
                    hintView.setText("去加速");
                    itemParams.put("has_num", "0");
                }

                ElementExposureReporter.create().setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("profile_ac_entry", ""))
                        .addParams(itemParams)
                        .send();
                hintView.setVisibility(View.VISIBLE);
                cacheInfoLayout.setVisibility(View.VISIBLE);
            } else {
                // Inside the window both the hint and its layout are hidden, and the report still
                // goes out with "-1".
                LogUploader.logDebug(TAG, "上次加速在5min内");
                hintView.setVisibility(View.GONE);
                cacheInfoLayout.setVisibility(View.GONE);
                itemParams.put("has_num", "-1");
                ElementExposureReporter.create().setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("profile_ac_entry", ""))
                        .addParams(itemParams)
                        .send();
            }
        } else if (TextUtils.equals("垃圾清理", title)) {
            itemParams = new HashMap<>();
            long lastCleanTime = SettingsStore.getInstance().getLong("key_last_clean_done_time", 0);
            //已经大于5分钟
            if (System.currentTimeMillis() - lastCleanTime > 5 * 60 * 1000) {
                // The stored scan size wins; the passed-in size is used only when nothing non-zero
                // was stored.
                long cacheSize = SettingsStore.getInstance().getLong("key_last_scan_done_size", 0);
                if (cacheSize == 0 && fileSizeInfo != null) {
                    cacheSize = fileSizeInfo.size;
                }

                // At least one MiB (1048576 bytes) is needed to show a size. For example, 3 MiB
                // shows the formatted size and unit in red followed by "待清理", while 500 KiB falls
                // back to "去清理".
                if (0 != cacheSize && (float) cacheSize > 1024 * 1024) {
                    String memory = FileScanUtils.formatSize(cacheSize) + FileScanUtils.getSizeUnit(cacheSize);
                    SpannableStringBuilder builder = new SpannableStringBuilder(memory + "待清理");
                    builder.setSpan(new ForegroundColorSpan(Color.RED), 0, memory.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    hintView.setText(builder);
                    itemParams.put("has_num", "1");

                    // From 10485760 bytes upward the clean-up animation resources are loaded ahead
                    // of the tap.
                    if ((float) cacheSize >= 10 * 1024 * 1024) {  //大于10M预加载清理动效资源
                        AppManifest.getInstance().queryService(IJunkProxyService.class).preLoadJunkLottieRes();
                    }
                } else {
                    hintView.setText("去清理");
                    itemParams.put("has_num", "0");
                }

                ElementExposureReporter.create().setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("profile_junk_entry", ""))
                        .addParams(itemParams)
                        .send();
                hintView.setVisibility(View.VISIBLE);
                cacheInfoLayout.setVisibility(View.VISIBLE);
            } else {
                LogUploader.logDebug(TAG, "上次垃圾清理在5min内");
                hintView.setVisibility(View.GONE);
                cacheInfoLayout.setVisibility(View.GONE);
                itemParams.put("has_num", "-1");
                ElementExposureReporter.create().setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("profile_junk_entry", ""))
                        .addParams(itemParams)
                        .send();
            }
        }
    }

    /**
     * Reads CardData's current flag; used both for the first dot state and when the listener is
     * reinstalled.
     */
    private boolean isPrivacyEnabled() {
        return CardData.getInstance().isEnabled();
    }

    private void bindClick(View itemView) {
        itemView.setOnClickListener(this);
    }

    private void subscribeCacheEvent() {
        // RxLifecycleAndroid.bindView ends the subscription when itemView detaches, and delivery
        // is moved to the main thread first.
        EventBus.getInstance().toObservable(FileSizeInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(itemView))
                .subscribe(new Consumer<FileSizeInfo>() {
                    @Override
                    public void accept(FileSizeInfo fileSizeInfo) throws Exception {
                        // events are received but not handled
                    }
                });
    }

    /**
     * Inside the five-minute window the icon and its container are hidden for the two clean-up
     * rows. Outside it, nothing changes, so the visibility set by setImageUrl stays.
     */
    private void hideExpiredHints() {
        if (TextUtils.equals("手机加速", title)) {
            long lastMemClearTime = SettingsStore.getInstance().getLong("key_last_mem_clean_time", 0);
            if (System.currentTimeMillis() - lastMemClearTime > 5 * 60 * 1000) {
                // ignored
            } else {
                iconImage.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("垃圾清理", title)) {
            long lastCleanTime = SettingsStore.getInstance().getLong("key_last_clean_done_time", 0);
            if (System.currentTimeMillis() - lastCleanTime > 5 * 60 * 1000) {
                //已经大于5分钟
            } else {
                iconImage.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // A rapid repeat tap skips all item handling, yet still reaches EventCollector at the end.
        if ((!DeviceUtils2.isRapidClick()) && (recyclerView != null) && (adapter != null)) {
            int position = recyclerView.getChildAdapterPosition(view);
            List<MineTabItem> items = adapter.items;
            // A view no longer in the adapter yields a negative position and is ignored.
            if ((position >= 0) && (items != null) && (items.get(position) != null)) {
                String itemName = items.get(position).itemName;
                String cloudType = items.get(position).cloudType;
                String cloudId = items.get(position).cloudId;

                // The report ids are built from the item's own cloudId, for example "abc" gives
                // "abc_button" and "click_abc".
                ItemReportHelper.report(view, cloudId + "_button", "click_" + cloudId);

                // Items are matched by display name first; cloudType is consulted only when no
                // name matches.
                if ("主题切换".equals(itemName)) {
                    presenter.onStart();
                } else if ("游戏".equals(itemName)) {
                    presenter.onItemClicked(cloudId);
                    UserActionReporter.create().setArea("my_other")
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.specialLinkElement("my_youxi", ""))
                            .send();
                } else if ("设置".equals(itemName)) {
                    presenter.onStop();
                } else if ("意见反馈".equals(itemName)) {
                    presenter.refreshList();
                } else if ("停运公告".equals(itemName)) {
                    Router.route(context, "https://share.example/v2/news/5407789854373208517").start();
                } else if ("应用宝".equals(itemName)) {
                    presenter.openUrl(items.get(position).cloudUrl, items.get(position).itemName);
                    UserActionReporter.create().setArea("my_other")
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.specialLinkElement("my_yingyongbao", ""))
                            .send();
                } else if ("小游戏".equals(itemName)) {
                    presenter.reportEvent(items.get(position).cloudUrl, items.get(position).itemName);
                    UserActionReporter.create().setArea("my_other")
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.specialLinkElement("my_xiaoyouxi", ""))
                            .send();
                } else if ("手机加速".equals(itemName)) {
                    Map<String, String> items1 = new HashMap<>();
                    // has_num is read back from what the hint currently shows: empty gives "-1",
                    // text with any digit gives "1" (such as "63%内存占用"), and text without a digit
                    // gives "0" (such as "去加速").
                    String hasNum = hintView.getText().toString();
                    if (TextUtils.isEmpty(hasNum)) {
                        items1.put("has_num", "-1");
                    } else {
                        items1.put("has_num", hasNum.matches(".*\\d.*") ? "1" : "0");
                    }

                    UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("my_misc")
                            .setElementInfo(ElementInfoFactory.specialLinkElement("profile_ac_entry", ""))
                            .addParams(items1)
                            .send();
                    presenter.reportItem(items.get(position).itemName);
                } else if ("垃圾清理".equals(itemName)) {
                    Map<String, String> items2 = new HashMap<>();
                    String hasNum = hintView.getText().toString();
                    if (TextUtils.isEmpty(hasNum)) {
                        items2.put("has_num", "-1");
                    } else {
                        items2.put("has_num", hasNum.matches(".*\\d.*") ? "1" : "0");
                    }

                    UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("my_misc")
                            .setElementInfo(ElementInfoFactory.specialLinkElement("profile_junk_entry", ""))
                            .addParams(items2)
                            .send();
                    presenter.reportItem(items.get(position).itemName);
                } else {
                    // Unnamed items branch on cloudType: "present" requests RMP info and opens the
                    // detail, "private_setting" goes to the privacy page, and anything else opens
                    // a deep link.
                    if ("present".equals(cloudType)) {
                        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfoForPb(SceneInfo.createDefault(), 1, null, null, "");
                        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setArea("my_misc")
                                .setRef(ParamsFactory.createParams100202())
                                .setElementInfo(ElementInfoFactory.specialLinkElement(this.cloudId, ""))
                                .send();
                        presenter.reportEventDetail(items.get(position).cloudUrl, items.get(position).cloudId, items.get(position).cloudVersion);
                    } else if ("private_setting".equals(cloudType)) {  //隐私设置
                        Router.route(context, "/setting/privacy").start();
                    } else {
                        UserActionReporter.create().setArea("my_misc")
                                .setRef(ParamsFactory.createParams100202())
                                .setElementInfo(ElementInfoFactory.specialLinkElement(this.cloudId, ""))
                                .send();
                        presenter.openDeepLink(items.get(position).cloudUrl, items.get(position).cloudId, items.get(position).cloudVersion);
                    }
                }
            }
        }

        // Runs for every click, including rapid ones and those with no matching item.
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override
    public void setPresenter(MineTabListContract.MineTabListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getCombinedKey() {
        return combinedKey;
    }

    @Override
    public void loadImage() {
        // Reloads the last URL stored by setImageUrl; with none stored, the icon is left as it is.
        if (StringUtils2.isEmpty(imageUrl)) return;
        iconImage.setUrl(ImageRequest.from(imageUrl, new BitmapDrawable(), null, -1).build());
        iconImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Call while binding a position. It registers the shared listener only for privacy-setting
     * rows and sets the dot from the current flag first, so the dot is right before any change
     * arrives.
     */
    public void updateSettingDot(int position) {
        // Cleared for every row bound, so a later reattach will not reinstall a listener this row
        // released earlier.
        settingListenerReleased = false;
        if ((recyclerView != null) && (adapter != null)) {
            List<MineTabItem> items = adapter.items;
            if ((items != null) && (position >= 0) && (items.get(position) != null)) {
                String cloudType = items.get(position).cloudType;
                if ("private_setting".equals(cloudType)) {  //隐私设置，显示红点
                    if (settingDot != null) {
                        settingDot.setVisibility(isPrivacyEnabled() ? View.VISIBLE : View.GONE);
                    }
                    // CardData holds a single listener field, so this replaces any earlier
                    // one. The last privacy row bound here is the one that gets updates.
                    CardData.getInstance().listener = settingListener;
                }
            }
        }
    }

    @Override
    public void setHint(String text) {
        // An empty hint shows a fixed text only for the "设置" row and hides it elsewhere. The call
        // that follows can then override this for the two clean-up rows, because it runs last.
        if (StringUtils2.isEmpty(text)) {
            if ("设置".equals(title)) {
                hintView.setText("发现新版本");
                hintView.setVisibility(View.VISIBLE);
                cacheInfoLayout.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.GONE);
            }
            updateCacheInfo(title, null);
        } else {
            // A non-empty hint is shown as given and also reveals the cache info layout.
            hintView.setText(text);
            cacheInfoLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void setCloudKey(String type, String id) {
        this.cloudId = id;
        // When either part is empty, combinedKey keeps whatever value it held before.
        if ((!StringUtils2.isEmpty(type)) && (!StringUtils2.isEmpty(id))) {
            this.combinedKey = type + id;
        }
    }

    @Override
    public String getCloudId() {
        return this.cloudId;
    }

    @Override
    public void showEmptyState() {
        // Only the two clean-up rows react; any other title leaves the row unchanged.
        updateCacheInfo(title, null);
    }

    @Override
    public void setImageUrl(String url) {
        imageUrl = url;

        // With no URL, only the "设置" row shows a built-in image; other rows hide the icon and its
        // container.
        if (StringUtils2.isEmpty(url)) {
            if ("设置".equals(title)) {
                iconImage.setUrl(ImageRequest.from("", null, null, 2131232200).build());
                iconImage.setVisibility(View.VISIBLE);
                imageContainer.setVisibility(View.VISIBLE);
                cacheInfoLayout.setVisibility(View.GONE);
            } else {
                iconImage.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
            }
        } else {
            iconImage.setUrl(ImageRequest.from(url, new BitmapDrawable(), null, -1).build());
            cacheInfoLayout.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);

            // Runs after the icon is made visible, so a recent clean-up hides it again for the
            // clean-up rows.
            hideExpiredHints();
        }
    }

    /**
     * Must be called before setHint, setImageUrl and showEmptyState, since each of them branches
     * on this title.
     */
    public void setTitle(String title) {
        this.title = title;
        nameView.setText(title);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * attach callbacks use it.
     */
    private CardData.ConfigChangeListener settingListener = new CardData.ConfigChangeListener() {
        @Override
        public void onChanged(boolean isEnabled) {
            if (settingDot != null) {
                settingDot.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
            }
        }
    };
}
