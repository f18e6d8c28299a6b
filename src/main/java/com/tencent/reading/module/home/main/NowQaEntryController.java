/*
 * Drives a home-screen entry inside a caller-supplied FrameLayout, picking one of three layouts by
 * the remote config's type: an envelope with a count (type 2), a pendant image with a close
 * control (type 5), or a plain entry image (any other type). canShow2 gates the display paths by
 * combining the enabled flag, the config's own check and the red-dot state. bindEntry inflates the
 * layout for the type, then hands off to showEnvelope, showPendant or showEntryImage. Taps route
 * to the config's entry URL and send analytics events. The pendant also reports exposure, click
 * and close, and can be hidden until the next local midnight.
 */
package com.tencent.reading.module.home.main;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.NowQaConifg;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.EmptyLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NowQaEntryController {

    /**
     * Single shared instance, so enabled and lastType are shared by every layout bound through it.
     */
    private static final NowQaEntryController instance = new NowQaEntryController();

    /**
     * Stays false until setEnabled(true), so canShow2 hides the entry by default.
     */
    private boolean enabled = false;

    /**
     * Type of the layout bindEntry last inflated. Starts at -1 because nothing has been inflated
     * yet. Since it is shared, a second layout of the same type that already has children is not
     * rebuilt.
     */
    private int lastType = -1;

    public static NowQaEntryController getInstance() {
        return instance;
    }

    private NowQaEntryController() {
    }

    /**
     * Re-reads the remote config on every call, so values can differ between two calls in the same
     * method. When no remote config is loaded, a freshly constructed default NowQaConifg is
     * returned.
     */
    private NowQaConifg getConfig() {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

        if (remoteConfigV2 != null) {
            return remoteConfigV2.getNowQaConifg();
        } else {
            return new NowQaConifg();
        }
    }

    /**
     * True only when enabled is set, the config allows showing, and
     * RedDotManager.updateRedDotState(false) returns false. All three are re-evaluated on each
     * call.
     */
    public boolean canShow2() {
        return enabled && getConfig().canShow() && !RedDotManager.updateRedDotState(false);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null layout is ignored. Children are rebuilt only when the type changes or the layout is
     * empty, so repeated binds with the same type reuse the inflated views.
     */
    public void bindEntry(final FrameLayout qaEntryLayout) {
        if (qaEntryLayout == null) {
            return;
        }

        // The config is captured once here for the type decisions, while canShow2 and the show
        // methods fetch their own copy.
        final NowQaConifg config = getConfig();

        if (canShow2()) {
            qaEntryLayout.setVisibility(View.VISIBLE);
            // Rebuilds when the type differs from the last inflated one or the layout has no
            // children yet. For example, a type change from 2 to 5 clears the envelope views and
            // inflates the pendant layout.
            if (lastType != config.type || qaEntryLayout.getChildCount() == 0) {
                qaEntryLayout.removeAllViews();
                inflateLayout(qaEntryLayout, config.type);
                lastType = config.type;
            }
            // Type 2 starts with a zero count, which shows the empty-count drawable and blank
            // text.
            if (config.type == 2) {//lingHongBao
                setLayoutSize(qaEntryLayout);
                showEnvelope(qaEntryLayout, 0);
            } else if (config.type == 5) {
                // The pendant sizes itself from the loaded image, so setLayoutSize is not applied
                // on this branch.
                showPendant(qaEntryLayout, config);
            } else {
                setLayoutSize(qaEntryLayout);

                final AsyncImageView entryAsyncImageView = (AsyncImageView) qaEntryLayout.findViewById(
                        R.id.now_entry_aiv);
                qaEntryLayout.setVisibility(View.VISIBLE);
                // Resets any horizontal offset so the plain entry image sits at its laid-out
                // position.
                qaEntryLayout.setTranslationX(0);
                showEntryImage(entryAsyncImageView);
            }
        } else {
            qaEntryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the container square, with both sides taken from the same dimension resource. The
     * layout must already have LayoutParams, because they are written without a null check.
     */
    private void setLayoutSize(FrameLayout qaEntryLayout) {
        ViewGroup.LayoutParams layoutParams = qaEntryLayout.getLayoutParams();
        layoutParams.width = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.to);
        layoutParams.height = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.to);
        qaEntryLayout.setLayoutParams(layoutParams);
    }

    /**
     * A positive count selects one drawable and shows the number as text; a zero or negative count
     * selects the other drawable and clears the text. It can be called again to update the count,
     * and it hides the layout when canShow2 is false. Views that are not found are skipped.
     */
    public void showEnvelope(final FrameLayout qaEntryLayout, int becount) {
        if (!canShow2()) {
            qaEntryLayout.setVisibility(View.GONE);
            return;
        }
        qaEntryLayout.setVisibility(View.VISIBLE);
        // Each call replaces any earlier click listener on the layout.
        bindLayoutClick(qaEntryLayout);

        ImageView entryImageView = (ImageView) qaEntryLayout.findViewById(R.id.linghongbao_img);
        if (entryImageView != null) {
            if (becount > 0) {
                entryImageView.setImageResource(R.drawable.agn);
            } else {
                entryImageView.setImageResource(R.drawable.agp);
            }
        }
        TextView golds_count = (TextView) qaEntryLayout.findViewById(R.id.golds_Tv);
        if (golds_count != null) {
            if (becount > 0) {
                golds_count.setText(String.valueOf(becount));
            } else {
                golds_count.setText("");
            }
        }
    }


    /**
     * Shows the pendant only after its image has loaded. It stays hidden if canShow2 fails or the
     * current time in seconds is still before the stored pendant show time, which the close
     * handler sets to the next local midnight.
     */
    public void showPendant(final FrameLayout qaEntryLayout, final NowQaConifg nowQaConifg) {
        if (!canShow2()) {
            qaEntryLayout.setVisibility(View.GONE);
            return;
        } else if (System.currentTimeMillis() / 1000L < AppSharedPrefs.getPendantShowTime()) {
            qaEntryLayout.setVisibility(View.GONE);
            return;
        }

        final ImageLoaderView deleteImage = (ImageLoaderView) qaEntryLayout.findViewById(R.id.close);
        final ImageLoaderView contentImage = (ImageLoaderView) qaEntryLayout.findViewById(R.id.image);
        // The layout stays hidden until the image load succeeds, so an image that never loads
        // leaves nothing on screen.
        qaEntryLayout.setVisibility(View.GONE);

        if (contentImage != null && deleteImage != null) {
            // The requested size comes from the config in dp; the final size is whatever the
            // loader reports on success.
            final int w = MobileUtil.dp2px(nowQaConifg.imgWidth);
            final int h = MobileUtil.dp2px(nowQaConifg.imgHeight);
            contentImage.setUrl2(nowQaConifg.entryImgUrl).setPreload(true).setSize(w, h).setSkipMemoryCache(false).addListener(new EmptyLoadListener() {
                @Override
                public void onLoadSuccess(Object obj, final int imgWidth, final int imgHeight, String des) {
                    super.onLoadSuccess(obj, imgWidth, imgHeight, des);
                    // 保证加载完成后才展示
                    qaEntryLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
                    layoutParams.width = imgWidth;
                    layoutParams.height = imgHeight;
                    contentImage.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams1 = qaEntryLayout.getLayoutParams();
                    // The container is as wide as the image plus 14 dp converted by
                    // MobileUtil.dp2px, and exactly as tall as the image.
                    layoutParams1.width = imgWidth + MobileUtil.dp2px(14);
                    layoutParams1.height = imgHeight;
                    qaEntryLayout.setLayoutParams(layoutParams1);
                }
            }).release();
            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The URL is read from the current config at tap time rather than from
                    // nowQaConifg. An empty URL means the tap does nothing, not even a report.
                    String url = getConfig().getEntryUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Router.routeUrl(v.getContext(), url).start();
                        final ElementActionReport reportBuilder = ElementActionReport.create().setArea("popup_bottom").setActionInfo(ElementParamFactory.create100202()).setElementInfo(ElementInfoFactory.specialLinkInfo("pendant", ""));
                        if (nowQaConifg.getExtra_info() != null) {
                            PendantExtraInfo pendantExtraInfo = nowQaConifg.getExtra_info();
                            reportBuilder.addParam("source", pendantExtraInfo.getSource());
                            reportBuilder.addParam("sourceType", pendantExtraInfo.getSourceType());
                            reportBuilder.addParam("sAdName", pendantExtraInfo.getsAdName());
                            reportBuilder.addParam("mStatUrl_click", pendantExtraInfo.getClickReportUrl());
                        }
                        reportBuilder.sendDefault();
                        // The extra info's click URL is also requested directly, in addition to
                        // being sent as a report parameter.
                        if (nowQaConifg.getExtra_info() != null) {
                            ReportHelper.reportUrl(nowQaConifg.getExtra_info().getClickReportUrl());
                        }
                    }
                }
            });
            deleteImage.setUrl2(nowQaConifg.closeImg).setPlaceholderDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.a3r)).release();
            final View rightHelper = qaEntryLayout.findViewById(R.id.left_helper);
            final View bottomHelper = qaEntryLayout.findViewById(R.id.bottom_helper);
            // Enlarges the close image's touch area by 10 dp on each side.
            MobileUtil.expandTouchAreasUniform(MobileUtil.dp2px(10), deleteImage);
            // Shared by the close image and both helper views, so tapping any of them hides the
            // pendant, stores the next show time and sends one close report.
            final View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Releases the content image before the layout is hidden.
                    contentImage.recycle();
                    qaEntryLayout.setVisibility(View.GONE);

                    // Rounds down to the start of the local day, using the zone offset at the
                    // current time, and adds a day. Example at UTC+8 (28800 s) with current = 100000: 100000 - 42400
                    // + 86400 = 144000, local midnight after 11:46:40.
                    long current = System.currentTimeMillis() / 1000L;
                    long startTime = current - current % 86400;
                    TimeZone timeZone = new GregorianCalendar().getTimeZone();
                    int zoneOffset = timeZone.getOffset(current * 1000L) / 1000; // get zone time offset (second)
                    startTime = current - (current + zoneOffset) % 86400 + 86400;

                    // 时间戳 减去 时间戳对应的本地时间 加24小时
                    AppSharedPrefs.setPendantShowTime(startTime);

                    // The close report mirrors the click report, but carries its own action info,
                    // the pendant_close element and the close report URL.
                    final ElementActionReport reportBuilder = ElementActionReport.create().setArea("popup_bottom").setActionInfo(ElementParamFactory.create100201()).setElementInfo(ElementInfoFactory.specialLinkInfo("pendant_close", ""));
                    if (nowQaConifg.getExtra_info() != null) {
                        PendantExtraInfo pendantExtraInfo = nowQaConifg.getExtra_info();
                        reportBuilder.addParam("source", pendantExtraInfo.getSource());
                        reportBuilder.addParam("sourceType", pendantExtraInfo.getSourceType());
                        reportBuilder.addParam("sAdName", pendantExtraInfo.getsAdName());
                        reportBuilder.addParam("mStatUrl_close", pendantExtraInfo.getCloseReportUrl());
                    }
                    reportBuilder.sendDefault();
                    if (nowQaConifg.getExtra_info() != null) {
                        ReportHelper.reportUrl(nowQaConifg.getExtra_info().getCloseReportUrl());
                    }
                }
            };
            deleteImage.setOnClickListener(cancelListener);
            // Moves each close target to the top of its parent, so it draws over and receives taps
            // before its siblings.
            deleteImage.bringToFront();
            if (rightHelper != null) {
                rightHelper.setOnClickListener(cancelListener);
                rightHelper.bringToFront();
            }
            if (bottomHelper != null) {
                bottomHelper.setOnClickListener(cancelListener);
                bottomHelper.bringToFront();
            }

            // Exposure is reported as soon as the pendant is set up, before the image load
            // finishes and even if it never succeeds.
            AreaElementReport reportBuilder = AreaElementReport.create().setArea("popup_bottom").setElementInfo(ElementInfoFactory.specialLinkInfo("pendant", ""));
            if (nowQaConifg.getExtra_info() != null) {
                PendantExtraInfo pendantExtraInfo = nowQaConifg.getExtra_info();
                reportBuilder.addParam("source", pendantExtraInfo.getSource());
                reportBuilder.addParam("sourceType", pendantExtraInfo.getSourceType());
                reportBuilder.addParam("sAdName", pendantExtraInfo.getsAdName());
                reportBuilder.addParam("mStatUrl_exp", pendantExtraInfo.getExposureReportUrl());
            }
            reportBuilder.sendDefault();
            if (nowQaConifg.getExtra_info() != null) {
                ReportHelper.reportUrl(nowQaConifg.getExtra_info().getExposureReportUrl());
            }
        }
    }

    /**
     * Inflates the type's layout and attaches it to qaEntryLayout. With a non-null root,
     * View.inflate returns that root rather than the inflated child.
     */
    private View inflateLayout(FrameLayout qaEntryLayout, int type) {
        View view;
        if (type == 2) {
            view = View.inflate(qaEntryLayout.getContext(), R.layout.wd, qaEntryLayout);
        } else if (type == 5) {
            view = View.inflate(qaEntryLayout.getContext(), R.layout.ms, qaEntryLayout);
        } else {
            view = View.inflate(qaEntryLayout.getContext(), R.layout.dx, qaEntryLayout);
        }
        return view;
    }

    /**
     * Envelope-style configs are passed to showSizedEntryImage. Otherwise the image is shown
     * centered inside its bounds only when canShow2 holds and the URL is non-empty, and is hidden
     * otherwise. A null view is ignored.
     */
    public void showEntryImage(AsyncImageView entryImage) {
        String entryImgUrl = getConfig().entryImgUrl;
        if (getConfig().isEnvelop()) {
            showSizedEntryImage(entryImage);
            return;
        }
        if (entryImage != null) {
            if (canShow2() && !TextUtils.isEmpty(entryImgUrl)) {
                entryImage.setVisibility(View.VISIBLE);
                entryImage.setScaleType2(ScaleType.CENTER_INSIDE)
                        .setUrl2(entryImgUrl)
                        .setFadeDuration(1)
                        .setCrossFade(true)
                        .release();
                bindImageClick(entryImage);
            } else {
                entryImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用于红包入口
     *
     * @param entryImage
     */
    public void showSizedEntryImage(AsyncImageView entryImage) {
        // Uses the same gating as showEntryImage, but sizes the view from two dimension resources
        // and turns the cache off. If the view has no layout params, its size is left unchanged.
        String entryImgUrl = getConfig().entryImgUrl;
        if (entryImage != null) {
            if (canShow2() && !TextUtils.isEmpty(entryImgUrl)) {
                entryImage.setVisibility(View.VISIBLE);
                Resources resources = entryImage.getContext().getResources();
                ViewGroup.LayoutParams layoutParams = entryImage.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = resources.getDimensionPixelOffset(R.dimen.ti);
                    layoutParams.height = resources.getDimensionPixelOffset(R.dimen.u3);
                    entryImage.setLayoutParams(layoutParams);
                }

                entryImage.setUseCache(false)
                        .setUrl2(entryImgUrl)
                        .setFadeDuration(1)
                        .setCrossFade(true)
                        .release();
                bindImageClick(entryImage);
            } else {
                entryImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a custom analytics event carrying the current config type; callers decide when an
     * exposure counts.
     */
    public void reportExposure() {
        final PropertiesSafeWrapper kv = new PropertiesSafeWrapper();
        kv.put("type", getConfig().type);
        BossReporter.trackCustomEventWithProps(
                AppGlobals.getApplication(), "boss_now_qa_entry_exposure", kv);
    }

    /**
     * Wrapped in DebouncedClickListener with an 800 ms interval. Each handled tap with a non-empty
     * URL reports the click with the config type first, then routes.
     */
    private void bindLayoutClick(final FrameLayout qaEntryLayout) {
        if (qaEntryLayout != null) {
            qaEntryLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    String url = getConfig().getEntryUrl();
                    if (!TextUtils.isEmpty(url)) {
                        final PropertiesSafeWrapper kv = new PropertiesSafeWrapper();
                        kv.put("type", getConfig().type);
                        BossReporter.trackCustomEventWithProps(
                                v.getContext(), "boss_now_qa_entry_click", kv);
                        Router.routeUrl(v.getContext(), url).start();
                    }
                }
            }.withIntervalMs(800));
        }
    }

    /**
     * Same click handling as bindLayoutClick, attached to the image view and using the listener's
     * default interval.
     */
    private void bindImageClick(AsyncImageView entryImage) {
        if (entryImage != null) {
            entryImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    String url = getConfig().getEntryUrl();
                    if (!TextUtils.isEmpty(url)) {
                        final PropertiesSafeWrapper kv = new PropertiesSafeWrapper();
                        kv.put("type", getConfig().type);
                        BossReporter.trackCustomEventWithProps(
                                v.getContext(), "boss_now_qa_entry_click", kv);
                        Router.routeUrl(v.getContext(), url).start();
                    }
                }
            });
        }
    }
}
