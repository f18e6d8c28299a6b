/*
 * Drives a single entry row in a RecyclerView list. It finds the row's child views, creates a
 * MineTabItemPresenter with itself as the view and asks it to refresh, and the presenter then
 * pushes text and image data back through setTitle, setPhoneNumber, setCode and the other view
 * methods. For the "手机加速" and "垃圾清理" titles it builds a red-highlighted hint from memory usage or
 * a stored scan size. It hides those hints for five minutes after a recorded boost or clean, and
 * sends exposure reports either way. A click maps the row's adapter position to its MineTabItem
 * and picks a presenter method and click report by itemName, and a CleanStat event subscription
 * lives only while the row is attached to a window.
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

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabEntryContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.gcboost.CleanStat;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;
import com.tencent.reading.minetab.presenter.MineTabItemPresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [MVP/V]
 */
public class MineTabEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabEntryContract.MineTabEntryView {
    /**
     * Log tag for the UploadLogManager.debug calls in updateEntryInfo.
     */
    private static final String TAG = MineTabEntryHolder.class.getSimpleName();
    public TextView entryName;
    public TextView recommendInfo;
    /**
     * 推荐信息的根布局
     */
    public LinearLayout recommRoot;
    /**
     * 小红点
     */
    public View redDot;
    /**
     * 文字旁的小红点
     */
    public View textRedDot;
    /**
     * 图片旁的小红点
     */
    public View imageRedDot;
    /**
     * 推荐图片
     */
    public AsyncImageView recommendImage;
    /**
     * [Presenter]
     */
    private MineTabEntryContract.MineTabEntryPresenter presenter;
    /**
     * 点击时根据位置获取条目
     */
    private MineTabAdapter adapter;
    /**
     * 所在的列表，用于获取点击位置
     */
    private RecyclerView recyclerView;
    private View recommendImageWrapper;
    /**
     * Last value passed to setTitle. Every title-specific branch in updateEntryInfo,
     * hideIfRecentlyCleaned, setPhoneNumber and setCode compares against it, so the special
     * handling applies only after setTitle has run.
     */
    private String title;
    
    /**
     * Set to info + link by the last setCombinedInfo call in which both parts were non-empty. It
     * is returned by getPhoneNumber and stays null until such a call.
     */
    private String combinedInfo;
    /**
     * Last link given to setCombinedInfo, even an empty one. It is returned by getCode and used as
     * the element id of the fallback click report in onClick.
     */
    private String subText;
    /**
     * Last code given to setCode, kept so clearInput can reload the same image.
     */
    private String imageUrl;
    private final Context context;
    /**
     * Non-null only while subscribed to CleanStat events: it is set on attach, and disposed and
     * cleared on detach.
     */
    private Disposable gcBoostDisposable;


    public MineTabEntryHolder(View view, MineTabAdapter adapter, MineTabContract.MineTabPresenter parentPresenter) {
        super(view);
        this.context = view.getContext();
        this.adapter = adapter;
        // The list hosting this row is taken from the parent presenter's pull-zoom wrapper view,
        // and the cast assumes that view is this RecyclerView type. onClick needs it to find the
        // row's position.
        recyclerView = (RecyclerView) (parentPresenter.getPullZoomView().getWrapperView());
        // Views are bound before the presenter is created and refreshed, because the presenter
        // gets this holder as its view and setters such as setTitle dereference the bound fields.
        bindViews(view);
        bindPresenter(new MineTabItemPresenter(this, adapter, parentPresenter));
        getPresenter().refresh();
        bindClickListener(view);
        // Subscribing on attach and disposing on detach means a removed row holds no event
        // subscription. The null checks stop a second attach from subscribing twice, and let a
        // re-attach subscribe again after detach cleared the field.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (gcBoostDisposable == null) {
                    initGcBoostObserver();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (gcBoostDisposable != null) {
                    gcBoostDisposable.dispose();
                    gcBoostDisposable = null;
                }
            }
        });
    }

    /**
     * 订阅清理结果事件
     */
    private void initGcBoostObserver() {
        // Events are observed on the main thread so the consumer may touch views. The returned
        // subscription is held only while the item view is attached.
        gcBoostDisposable = EventBus.getInstance().toObservable(CleanStat.class).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Consumer<CleanStat>() {
            @Override
            public void accept(CleanStat stat) throws Exception {
                ignoreGcBoost(stat);
            }


            public void ignoreGcBoost(CleanStat stat) throws Exception {
            }
        });
    }
    
    /**
     * Looks up each child view by id from the row layout; ViolaEntryHolder uses the same ids.
     */
    private void bindViews(View view) {
        entryName = view.findViewById(R.id.mine_tab_better_normal_entry_name);
        recommRoot = view.findViewById(R.id.recomm_root);
        recommendInfo = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_info);
        recommendImageWrapper = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_image_wrapper);
        recommendImage = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_image);
        redDot = view.findViewById(R.id.mine_tab_better_red_dot);
        textRedDot = view.findViewById(R.id.mine_tab_better_normal_text_red_dot);
        imageRedDot = view.findViewById(R.id.mine_tab_better_normal_image_red_dot);
    }
    
    private void bindClickListener(View view) {
        view.setOnClickListener(MineTabEntryHolder.this);
    }
    
    public MineTabEntryContract.MineTabEntryPresenter getPresenter() {
        return presenter;
    }
    
    public void bindPresenter(MineTabEntryContract.MineTabEntryPresenter presenter) {
        this.presenter = presenter;
    }
    
    /**
     * Contract entry point; the cast throws ClassCastException for any object that is not a
     * MineTabEntryPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((MineTabEntryContract.MineTabEntryPresenter) presenter);
    }
    
    public void setTitle(String title) {
        this.title = title;
        entryName.setText(title);
    }

    /**
     * Re-applies the title-specific hint with no CleanStat, so only stored preferences decide what
     * is shown.
     */
    @Override
    public void showEntries() {
        updateEntryInfo(title, null);
    }

    /**
     * 手机加速、垃圾清理条目：显示推荐信息并上报曝光
     */

    private void updateEntryInfo(String modelName, CleanStat cleanStat) {
        if ("手机加速".equals(modelName)) {
            Map<String, String> params = new HashMap<>();
            // A missing key yields 0, so a device that was never boosted is far outside the
            // 300,000 ms window and the hint is shown.
            long lastBoostTime = PublicSettings.getPreferences()
                    .getLongExtended("key_last_mem_clean_time", 0);
            // 5 分钟内加速过则不显示
            if (System.currentTimeMillis() - lastBoostTime <= 5 * 60 * 1000) {
                UploadLogManager.debug(TAG, "上次加速在5min内");
                recommendInfo.setVisibility(View.GONE);
                recommRoot.setVisibility(View.GONE);
                // has_num -1 marks an exposure with the hint hidden. The shown branches below use
                // 1 for a numeric hint and 0 for the plain prompt.
                params.put("has_num", "-1");

                AreaElementReport.create()
                        .setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_ac_entry", ""))
                        .addParams(params)
                        .sendDefault();
                // Returns early so the exposure is reported once and the hint stays hidden.
                return;
            }

            // The ratio is scaled to a percentage: 0.634 becomes 63.4, which is formatted below as
            // "63%".
            float memUsage = FileCleanUtils.getMemoryUsageRatio(AppGlobals.getApplication()) * 100;
            // Float.compare returns 1 when memUsage orders above 0, so a zero reading falls back
            // to the plain "去加速" prompt.
            if (Float.compare(memUsage, 0) == 1) {
                String memUsageStr = String.format("%.0f", memUsage) + "%";
                SpannableStringBuilder builder = new SpannableStringBuilder(memUsageStr + "内存占用");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // Only the percentage prefix turns red: for "63%" the span covers indexes 0 to 3,
                // leaving "内存占用" in the default color.
                builder.setSpan(redSpan, 0, memUsageStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                recommendInfo.setText(builder); // 设置 清理推动的内容
                params.put("has_num", "1");
            } else {
                recommendInfo.setText("去加速");
                params.put("has_num", "0");
            }

            // The exposure uses the same area and element id as the hidden case and differs only
            // in has_num.
            AreaElementReport.create()
                    .setArea("my_misc")
                    .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_ac_entry", ""))
                    .addParams(params)
                    .sendDefault();
            // Both the hint and its root are made visible, undoing any earlier GONE from the
            // recent-boost branch or from setPhoneNumber.
            recommendInfo.setVisibility(View.VISIBLE);
            recommRoot.setVisibility(View.VISIBLE);
        } else if ("垃圾清理".equals(modelName)) {
            Map<String, String> params = new HashMap<>();
            long lastCleanGcTime = PublicSettings.getPreferences()
                    .getLongExtended("key_last_clean_done_time", 0);
            // 5 分钟内清理过则不显示
            if (System.currentTimeMillis() - lastCleanGcTime <= 5 * 60 * 1000) {
                UploadLogManager.debug(TAG, "上次垃圾清理在5min内");
                recommendInfo.setVisibility(View.GONE);
                recommRoot.setVisibility(View.GONE);
                params.put("has_num", "-1");

                AreaElementReport.create()
                        .setArea("my_misc")
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_junk_entry", ""))
                        .addParams(params)
                        .sendDefault();
                return;
            }

            // 当前 缓存所占空间
            long rTrash = PublicSettings.getPreferences().getLongExtended("key_last_scan_done_size", 0);
            // Falls back to the event's size when nothing is stored. updateEntryInfo is private
            // and both of its callers pass null, so here only the stored scan size is used.
            if (rTrash == 0 && cleanStat != null) {
                rTrash = cleanStat.size;
            }
            // A size is shown only above 1024 * 1024 = 1,048,576 bytes. A stored value of exactly
            // 1,048,576 or less shows "去清理" with has_num 0.
            if (rTrash != 0 && rTrash > 1024 * 1024) { // 当前缓存大小一定要大于 1M 才提示用户 需要清理
                // The formatted number and unit are joined so the red span covers both, ahead of
                // "待清理".
                String memUsageStr = FileCleanUtils.formatSize(rTrash) + FileCleanUtils.getSizeUnit(rTrash);
                SpannableStringBuilder builder = new SpannableStringBuilder(memUsageStr + "待清理");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, 0, memUsageStr.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                recommendInfo.setText(builder);
                params.put("has_num", "1");
            } else {
                recommendInfo.setText("去清理");
                params.put("has_num", "0");
            }

            AreaElementReport.create()
                    .setArea("my_misc")
                    .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_junk_entry", ""))
                    .addParams(params)
                    .sendDefault();

            recommendInfo.setVisibility(View.VISIBLE);
            recommRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the entry's boost or clean happened within the last 300,000 ms, this hides the image;
     * it never shows it. TextUtils.equals tolerates a null title.
     */
    private void hideIfRecentlyCleaned() {
        if (TextUtils.equals("手机加速", title)) {
            long lastBoostTime = PublicSettings.getPreferences()
                    .getLongExtended("key_last_mem_clean_time", 0);
            if (System.currentTimeMillis() - lastBoostTime <= 5 * 60 * 1000) {
                recommendImage.setVisibility(View.GONE);
                recommendImageWrapper.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("垃圾清理", title)) {
            long lastCleanGcTime = PublicSettings.getPreferences()
                    .getLongExtended("key_last_clean_done_time", 0);
            if (System.currentTimeMillis() - lastCleanGcTime <= 5 * 60 * 1000) {
                recommendImage.setVisibility(View.GONE);
                recommendImageWrapper.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * subText is overwritten on every call, but combinedInfo changes only when both parts are
     * non-empty, so an empty call keeps the previous combination.
     */
    public void setCombinedInfo(String info, String link) {
        subText = link;
        if (!StringFormatUtils.isEmpty(info) && !StringFormatUtils.isEmpty(link)) {
            combinedInfo = info + link;
        }
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // For an empty value, "设置" shows "发现新版本" while hiding its root, and other titles hide the
        // text. updateEntryInfo then runs and, for the two cleaning titles, overrides both
        // visibilities.
        if (StringFormatUtils.isEmpty(phoneNumber)) {
            if ("设置".equals(title)) {
                recommendInfo.setText("发现新版本");
                recommendInfo.setVisibility(View.VISIBLE);
                recommRoot.setVisibility(View.GONE);
            } else {
                recommendInfo.setVisibility(View.GONE);
            }

            updateEntryInfo(title, null);
        } else {
            // A non-empty value is shown as given and forces the root visible.
            recommendInfo.setText(phoneNumber);

            recommRoot.setVisibility(View.VISIBLE);
            recommendInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCode(String code) {
        // Stored before the empty check, so an empty code also makes clearInput a no-op.
        imageUrl = code;
        if (StringFormatUtils.isEmpty(code)) {
            if ("设置".equals(title)) {
                // "设置" gets the local resource image with an empty URL; its root is hidden while
                // the image wrapper is shown.
                recommendImage.setUrl(ImageRequestBuilder.create("", null, null, R.drawable.ahb)
                        .build());
                recommendImage.setVisibility(View.VISIBLE);
                recommendImageWrapper.setVisibility(View.VISIBLE);

                recommRoot.setVisibility(View.GONE);
            } else {
                recommendImage.setVisibility(View.GONE);
                recommendImageWrapper.setVisibility(View.GONE);
            }
        } else {
            // A remote image is requested with an empty BitmapDrawable as the second builder
            // argument.
            recommendImage.setUrl(ImageRequestBuilder.create(code, new BitmapDrawable(), null, -1)
                    .build());

            recommRoot.setVisibility(View.VISIBLE);
            recommendImage.setVisibility(View.VISIBLE);
            recommendImageWrapper.setVisibility(View.VISIBLE);

            // 手机加速 垃圾清理，可能存在刚刚清理完的情况
            hideIfRecentlyCleaned();
        }
    }
    
    /**
     * Reloads and re-shows the image from the last non-empty setCode value, and does nothing after
     * an empty one.
     */
    @Override
    public void clearInput() {
        if (StringFormatUtils.isEmpty(imageUrl)) {
            return;
        }
        recommendImage.setUrl(
                ImageRequestBuilder.create(imageUrl, new BitmapDrawable(), null, -1).build());
        recommendImage.setVisibility(View.VISIBLE);
        recommendImageWrapper.setVisibility(View.VISIBLE);
    }
    
    @Override
    public String getPhoneNumber() {
        return combinedInfo;
    }
    
    @Override
    public String getCode() {
        return subText;
    }
    
    @Override
    public void onClick(View v) {
        // Drops taps that MobileUtil reports as rapid repeats, so a double tap does not dispatch
        // or report twice.
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        
        if (recyclerView != null && adapter != null) {
            // Position of the clicked row in the adapter; a negative result is ignored below.
            int index = recyclerView.getChildAdapterPosition(v);
            List<MineTabItem> list = adapter.getItems();
            if (list != null && index >= 0) {
                // A null item ends the click with no presenter call and no report.
                if (list.get(index) == null) {
                    return;
                }
                String itemName = list.get(index).itemName;
                
                // Dispatch goes by the itemName of the adapter's item, not by the holder's title
                // field.
                if ("主题切换".equals(itemName)) {
                    getPresenter().onEntryRefresh();
                } else if ("游戏".equals(itemName)) {
                    getPresenter().onEntryStart();
                    
                    ElementActionReport.create()
                            .setArea("my_other")
                            .setActionInfo(ElementParamFactory.create100202())
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("my_youxi", ""))
                            .sendDefault();
                } else if ("设置".equals(itemName)) {
                    getPresenter().onEntryStop();
                } else if ("意见反馈".equals(itemName)) {
                    getPresenter().onEntryDestroy();
                } else if ("应用宝".equals(itemName)) {
                    getPresenter().onEntryAction(list.get(index).cloudUrl, list.get(index).itemName);
                    
                    ElementActionReport.create()
                            .setArea("my_other")
                            .setActionInfo(ElementParamFactory.create100202())
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("my_yingyongbao", ""))
                            .sendDefault();
                } else if ("小游戏".equals(itemName)) {
                    getPresenter().onEntryLink(list.get(index).cloudUrl, list.get(index).itemName);
                    
                    ElementActionReport.create()
                            .setArea("my_other")
                            .setActionInfo(ElementParamFactory.create100202())
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("my_xiaoyouxi", ""))
                            .sendDefault();
                } else if ("手机加速".equals(itemName)) {
                    Map<String, String> params = new HashMap<>();
                    // has_num comes from the hint on screen: "63%内存占用" contains a digit and yields
                    // 1, "去加速" yields 0, and empty text yields -1.
                    String infoMark = recommendInfo.getText().toString();
                    if (TextUtils.isEmpty(infoMark)) {
                        // 未知...
                        params.put("has_num", "-1");
                    } else {
                        boolean hasNum = infoMark.matches(".*\\d.*");
                        params.put("has_num", hasNum ? "1" : "0");
                    }
                    
                    ElementActionReport.create().setActionInfo(ElementParamFactory.create100202())
                            .setArea("my_misc")
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_ac_entry", "")).addParams(params)
                            .sendDefault();
                    
                    // The presenter is called only after the click report has been sent.
                    getPresenter().onEntryTitle(list.get(index).itemName);
                } else if ("垃圾清理".equals(itemName)) {
                    Map<String, String> params = new HashMap<>();
                    String infoMark = recommendInfo.getText().toString();
                    if (TextUtils.isEmpty(infoMark)) {
                        // 未知...
                        params.put("has_num", "-1");
                    } else {
                        boolean hasNum = infoMark.matches(".*\\d.*");
                        params.put("has_num", hasNum ? "1" : "0");
                    }
                    ElementActionReport.create().setActionInfo(ElementParamFactory.create100202())
                            .setArea("my_misc")
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("profile_junk_entry", "")).addParams(params)
                            .sendDefault();
                    
                    getPresenter().onEntryTitle(list.get(index).itemName);
                } else {
                    // Any other name reports with subText as the element id, then passes the
                    // item's cloudUrl, cloudId and cloudVersion to onEntryReport.
                    ElementActionReport.create()
                            .setArea("my_misc")
                            .setActionInfo(ElementParamFactory.create100202())
                            .setElementInfo(ElementInfoFactory.specialLinkInfo(subText, ""))
                            .sendDefault();
                    
                    getPresenter().onEntryReport(list.get(index).cloudUrl, list.get(index).cloudId,
                            list.get(index).cloudVersion);
                }
            }
        }
    }
}
