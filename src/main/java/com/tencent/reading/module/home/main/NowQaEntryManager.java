/*
 * Shows and refreshes the home screen's QA entry inside a given FrameLayout, as a badge, a pendant
 * image or a plain icon, depending on the remotely configured type. updateQaEntry is the entry
 * point: it checks isEntryVisible, inflates the layout for the type when needed, and hands off to
 * updateBadgeCount, showPendant or updateEntryImage. The configuration is read again from the
 * remote config on every call rather than cached, and click handlers read it once more at click
 * time. The single shared instance keeps the enabled switch and the last inflated type, and every
 * layout passed in shares both.
 */
package com.tencent.reading.module.home.main;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.NowQaConifg;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.GregorianCalendar;

public class NowQaEntryManager {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final NowQaEntryManager instance = new NowQaEntryManager();

    private NowQaEntryManager() {
    }

    public static NowQaEntryManager getInstance() {
        return instance;
    }

    /**
     * Set from outside; while it is false, isEntryVisible is false and every entry is hidden.
     */
    public boolean enabled;

    /**
     * Type of the last inflated layout; the starting value of -1 makes the first visible update
     * inflate. Because it is instance-wide, a second layout that already has children and the same
     * type is not re-inflated.
     */
    private int lastType = -1;

    /**
     * A null layout is ignored. When the entry is hidden, the layout only gets GONE and its
     * children stay in place.
     */
    public void updateQaEntry(FrameLayout layout) {
        if (layout == null) return;

        NowQaConifg nowQaConifg = getNowQaConfig();
        if (isEntryVisible()) {
            layout.setVisibility(View.VISIBLE);
            // Re-inflates when the configured type changes or the layout has no children. The old
            // children are removed first so layouts do not stack.
            if(lastType != nowQaConifg.type || layout.getChildCount() == 0){
                layout.removeAllViews();
                inflateLayout(layout, nowQaConifg.type);
                lastType = nowQaConifg.type;
            }

            // Type 2 uses the badge layout with count 0, so it shows the default badge icon and no
            // number.
            if (nowQaConifg.type == 2) {
                setLayoutSize(layout);
                updateBadgeCount(layout, 0);
            } else if (nowQaConifg.type == 5) {
                // Type 5 sizes itself from the loaded image, so setLayoutSize is skipped.
                showPendant(layout, nowQaConifg);
            } else {
                setLayoutSize(layout);
                AsyncImageView entryIcon = (AsyncImageView) layout.findViewById(R.id.entry_icon);
                layout.setVisibility(View.VISIBLE);
                // Resets any horizontal offset left on the layout.
                layout.setTranslationX(0);
                updateEntryImage(entryIcon);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with layout as the parent, so the children are attached to it; every type other
     * than 2 and 5 shares the default layout.
     */
    private View inflateLayout(FrameLayout layout, int type) {
        if (type == 2) {
            return View.inflate(layout.getContext(), R.layout.now_qa_layout_entry_tab_badge, layout);
        } else if (type == 5) {
            return View.inflate(layout.getContext(), R.layout.now_qa_layout_entry_tab_pendant, layout);
        } else {
            return View.inflate(layout.getContext(), R.layout.now_qa_layout_entry_tab, layout);
        }
    }

    /**
     * Width and height both use entry_width, which gives a square. The layout must already have
     * layout params, so it has to be attached to a parent.
     */
    private void setLayoutSize(FrameLayout layout) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.width = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.entry_width);
        lp.height = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.entry_width);
        layout.setLayoutParams(lp);
    }

    private void bindClickListener(FrameLayout entry) {
        if (entry != null) {
            // Clicks within 800 ms of the last one are dropped. The URL and type are read at click
            // time, so config changes after binding take effect; with an empty URL nothing is
            // reported or opened.
            entry.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    String url = getNowQaConfig().getEntryUrl();
                    if (!TextUtils.isEmpty(url)) {
                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                        properties.put("type", getNowQaConfig().type);
                        BossReporter.trackEventWithProperties(v.getContext(), "boss_now_qa_entry_click", properties);

                        Router.route(v.getContext(), url).navigate();
                    }
                }
            }.withIntervalMs(800));
        }
    }

    private void bindClickListener(AsyncImageView entry) {
        if (entry != null) {
            // Same as the FrameLayout version, but without a custom interval, so
            // ThrottledClickListener's default throttling applies.
            entry.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    String url = getNowQaConfig().getEntryUrl();
                    if (!TextUtils.isEmpty(url)) {
                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                        properties.put("type", getNowQaConfig().type);
                        BossReporter.trackEventWithProperties(v.getContext(), "boss_now_qa_entry_click", properties);

                        Router.route(v.getContext(), url).navigate();
                    }
                }
            });
        }
    }
    /**
     * 获取Now直播和即问即答入口配置
     */
    public NowQaConifg getNowQaConfig() {
        // Without a remote config, a fresh default NowQaConifg is returned, so this path never
        // hands back null.
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (config != null) {
            return config.getNowQaConifg();
        } else {
            return new NowQaConifg();
        }
    }

    public void reportExposure() {
        PropertiesSafeWrapper properties1 = new PropertiesSafeWrapper();
        // The exposure event is tagged with the current config type and sent against the
        // application context.
        properties1.put("type", getNowQaConfig().type);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_now_qa_entry_exposure", properties1);
    }

    /**
     * Checks visibility again itself, so it can also be called outside updateQaEntry, and it
     * rebinds the click listener on each call. Example: count 3 shows bg_badge with "3"; count 0
     * or below shows ic_badge_qa with empty text.
     */
    public void updateBadgeCount(FrameLayout entry, int count) {
        if (!isEntryVisible()) {
            entry.setVisibility(View.GONE);
        } else {
            entry.setVisibility(View.VISIBLE);
            bindClickListener(entry);
            ImageView badge = (ImageView) entry.findViewById(R.id.badge);
            if (badge != null) {
                badge.setImageResource(count > 0 ? R.drawable.bg_badge : R.drawable.ic_badge_qa);
            }

            TextView badgeCount = (TextView) entry.findViewById(R.id.badge_count);
            if (badgeCount != null) {
                badgeCount.setText(count > 0 ? String.valueOf(count) : "");
            }


        }
    }


    public void showPendant(final FrameLayout layout, final NowQaConifg nowQaConifg) {
        if (!isEntryVisible()) {
            layout.setVisibility(View.GONE);
        } else {
            // Times are in epoch seconds. Until the stored show time passes the pendant stays
            // hidden; a close tap stores the next local midnight there.
            long now = System.currentTimeMillis() / 1000L;
            if (now < ConfigPrefs.getPendantShowTime()) {
                layout.setVisibility(View.GONE);
                return;
            }
            final ImageLoaderView pendantClose = layout.findViewById(R.id.close);
            // The image view uses appcompat's image id, so the pendant layout must declare it
            // under that id.
            final ImageLoaderView imageView = layout.findViewById(androidx.appcompat.R.id.image);
            // Hidden until the image loads and onLoadSuccess makes it visible; if either view is
            // missing, the pendant stays hidden.
            layout.setVisibility(View.GONE);

            if (imageView != null && pendantClose != null) {
                // The configured size in dp is converted to pixels for override.
                int imgWidth = DeviceUtils2.dipToPx(nowQaConifg.imgWidth);
                int imgHeight = DeviceUtils2.dipToPx(nowQaConifg.imgHeight);
                imageView.url(nowQaConifg.entryImgUrl)
                        .skipMemoryCache(true)
                        .override(imgWidth, imgHeight)
                        .grayscale(false)
                        .listener(new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Object entity, int width, int height, String url) {
                                super.onLoadSuccess(entity, width, height, url);
                                layout.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                lp.width = width;
                                lp.height = height;
                                imageView.setLayoutParams(lp);

                                lp = layout.getLayoutParams();
                                // The layout is 14 dp wider than the image and as tall as it; for
                                // example, a 120 px image at 2x density gives a 148 px wide
                                // layout.
                                lp.width = width + DeviceUtils2.dipToPx(14);
                                lp.height = height;
                                layout.setLayoutParams(lp);
                            }
                        }).recycle();

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click with an empty URL reports nothing and opens nothing, but the
                        // click is still passed to EventCollector below.
                        String url = getNowQaConfig().getEntryUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Router.route(v.getContext(), url).navigate();

                            UserActionReporter userActionReporter = UserActionReporter.create()
                                    .setArea("popup_bottom")
                                    .setRef(ParamsFactory.createParams100202())
                                    .setElementInfo(ElementInfoFactory.specialLinkElement("pendant", ""));
                            // Without extra info, the event goes out without the source fields and
                            // no click URL is requested.
                            if (nowQaConifg.getExtra_info() != null) {
                                PendantExtraInfo extraInfo = nowQaConifg.getExtra_info();
                                userActionReporter.addParam("source", extraInfo.getSource())
                                        .addParam("sourceType", extraInfo.getSourceType())
                                        .addParam("sAdName", extraInfo.getsAdName())
                                        .addParam("mStatUrl_click", extraInfo.getClickReportUrl());
                            }
                            userActionReporter.send();
                            if (nowQaConifg.getExtra_info() != null) {
                                ReportUtil.sendReport(nowQaConifg.getExtra_info().getClickReportUrl());
                            }

                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });

                pendantClose.url(nowQaConifg.closeImg).error(AppGlobals.getApplication().getResources()
                        .getDrawable(R.drawable.icon_close)).recycle();
                final View titleTv = layout.findViewById(R.id.close_title);
                final View descTv = layout.findViewById(R.id.close_desc);

                // Grows the close icon's touch area by 10 dp.
                DeviceUtils2.expandTouchAreas(DeviceUtils2.dipToPx(10), pendantClose);
                // One listener closes the pendant from the icon, the title and the description
                // alike.
                View.OnClickListener closeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Releases the image and hides the layout before storing the next show
                        // time.
                        imageView.release();
                        layout.setVisibility(View.GONE);
                        long now = System.currentTimeMillis() / 1000L;
                        // 关闭后到下一个本地零点前不再显示
                        long today = (now - (now + new GregorianCalendar().getTimeZone().getOffset(now * 1000L) / 1000) % 86400) + 86400;
                        ConfigPrefs.setPendantShowTime(today);

                        UserActionReporter userActionReporter = UserActionReporter.create()
                                .setArea("popup_bottom")
                                .setRef(ParamsFactory.createParams100201())
                                .setElementInfo(ElementInfoFactory.specialLinkElement("pendant_close", ""));
                        if (nowQaConifg.getExtra_info() != null) {
                            PendantExtraInfo extraInfo = nowQaConifg.getExtra_info();
                            userActionReporter.addParam("source", extraInfo.getSource())
                                    .addParam("sourceType", extraInfo.getSourceType())
                                    .addParam("sAdName", extraInfo.getsAdName())
                                    .addParam("mStatUrl_close", extraInfo.getCloseReportUrl());
                        }
                        userActionReporter.send();
                        if (nowQaConifg.getExtra_info() != null) {
                            ReportUtil.sendReport(nowQaConifg.getExtra_info().getCloseReportUrl());
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                };

                pendantClose.setOnClickListener(closeListener);
                // Puts the close controls above the image, so they draw on top and receive touches
                // first.
                pendantClose.bringToFront();

                if (titleTv != null) {
                    titleTv.setOnClickListener(closeListener);
                    titleTv.bringToFront();
                }
                if (descTv != null) {
                    descTv.setOnClickListener(closeListener);
                    descTv.bringToFront();
                }

                // The exposure event and URL report go out whenever this point is reached, while
                // the layout is still hidden and regardless of the image load result.
                ElementExposureReporter elementExposureReporter = ElementExposureReporter.create()
                        .setArea("popup_bottom")
                        .setElementInfo(ElementInfoFactory.specialLinkElement("pendant", ""));
                if (nowQaConifg.getExtra_info() != null) {
                    PendantExtraInfo extraInfo = nowQaConifg.getExtra_info();
                    elementExposureReporter.addParam("source", extraInfo.getSource())
                            .addParam("sourceType", extraInfo.getSourceType())
                            .addParam("sAdName", extraInfo.getsAdName())
                            .addParam("mStatUrl_exp", extraInfo.getExposureReportUrl());
                }
                elementExposureReporter.send();
                if (nowQaConifg.getExtra_info() != null) {
                    ReportUtil.sendReport(nowQaConifg.getExtra_info().getExposureReportUrl());
                }

            }
        }
    }

    /**
     * 更新Entry的图片
     *
     * @param entry
     */
    public void updateEntryImage(AsyncImageView entry) {
        String entrImageUrl = getNowQaConfig().entryImgUrl;

        // When isEnvelop() is true the icon goes to showEntryImage and skips the CENTER_INSIDE
        // path below.
        if(getNowQaConfig().isEnvelop()){
            showEntryImage(entry);
            return;
        }

        if (entry != null) {
            // A hidden entry or an empty URL hides only the icon view, not the surrounding layout.
            if (!isEntryVisible()|| TextUtils.isEmpty(entrImageUrl)) {
                entry.setVisibility(View.GONE);
            } else {
                entry.setVisibility(View.VISIBLE);
                entry.scaleType(ScaleType.CENTER_INSIDE).url(entrImageUrl).maxSize(1)
                        .dontAnimate(true)
                        .recycle();
                bindClickListener(entry);
            }
        }
    }

    /**
     * 是否显示即问即答入口
     */
    public boolean isEntryVisible() {
        // All three must hold: enabled is set, the config allows showing, and
        // RedDotHelper.isRedDotCleanEnabled(false) is false.
        return enabled && getNowQaConfig().canShow()
                && !RedDotHelper.isRedDotCleanEnabled(false);
    }

    public void showEntryImage(AsyncImageView entry) {
        String entrImageUrl = getNowQaConfig().entryImgUrl;

        if (entry != null) {
            if (!isEntryVisible() || TextUtils.isEmpty(entrImageUrl)) {
                entry.setVisibility(View.GONE);
            } else {
                entry.setVisibility(View.VISIBLE);
                Resources resources = entry.getContext().getResources();
                ViewGroup.LayoutParams lp = entry.getLayoutParams();
                // The size is set only when the view already has layout params; otherwise it keeps
                // its current size.
                if (lp != null) {
                    lp.width = resources.getDimensionPixelOffset(R.dimen.main_head_icon_width);
                    lp.height = resources.getDimensionPixelOffset(R.dimen.main_head_icon_height);
                    entry.setLayoutParams(lp);
                }

                entry.asCircle(false).url(entrImageUrl).maxSize(1)
                        .dontAnimate(true)
                        .recycle();
                bindClickListener(entry);
            }
        }

    }
}
