/*
 * Renders an ad action button whose text comes from the item's ActionInfo and whose left icon
 * depends on the action's target type. Clicks are routed to a mini program, a deep link or an
 * in-app web page. setData binds the item and hides the button when there is no item, action or
 * button text. It also installs a throttled click listener that calls handleClick. Every text
 * color or size change rebuilds the icon to match, and buildDrawable caches the last icon by
 * label, color and size.
 */
package com.tencent.reading.module.rad.download.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizservice.router.Router;

public class LinkButton extends TextView {
    /**
     * Labels are read from application string resources once, when the class loads, and are
     * matched to target types in setUpDrawable.
     */
    public static final String LABEL_DOWNLOAD = AppGlobals.getApplication().getString(2131755474);
    public static final String LABEL_INSTALL = AppGlobals.getApplication().getString(2131755617);
    public static final String LABEL_OPEN = AppGlobals.getApplication().getString(2131755454);
    /**
     * Built on first use and reused while the label, color and size it was built with stay the
     * same.
     */
    private Drawable cachedDrawable;
    /**
     * Label, text color and integer text size joined by "|"; buildDrawable compares it to decide
     * whether the cached icon can be reused.
     */
    private String cachedDrawableKey;
    public int position;
    public String sourceId;
    public Item item;
    /**
     * Replaced by setData and read at click time and by the text setters.
     */
    public volatile ActionInfo actionInfo;
    private LastEventProvider reportParams;

    // 是否是外层卡片，本组件中自己用不到
    private boolean isOuterCard;

    public LinkButton(Context context) {
        this(context, null);
    }

    public LinkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before setData, so actionInfo is still null and the overridden setter builds no
        // icon here.
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(2131165906));
        setIncludeFontPadding(false);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131165286));
    }

    /**
     * 根据操作类型设置左侧图标
     */
    private void setUpDrawable(int targetType) {
        String text;
        // Only target types 2, 4 and 5 get an icon; any other type clears it.
        switch (targetType) {
            case 2:
                text = LABEL_DOWNLOAD;
                break;
            case 4:
                text = LABEL_INSTALL;
                break;
            case 5:
                text = LABEL_OPEN;
                break;
            default:
                // 不能用text="", 否则setCompoundDrawablesWithIntrinsicBounds会将
                // 上次设置的图标再画出来
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                return;
        }
        setCompoundDrawablesWithIntrinsicBounds(buildDrawable(text), null, null, null);
    }

    /**
     * 创建图标，创建后缓存复用
     */
    private Drawable buildDrawable(String text) {
        // For example, label L, color white (-1) and size 42.7 px give the key "L|-1|42", so size
        // changes under one pixel reuse the icon.
        String key = text + "|" + getCurrentTextColor() + "|" + (int) getTextSize();
        if (cachedDrawable == null || !key.equals(cachedDrawableKey)) {
            cachedDrawable = RadAdHelper.getIconDrawable(getContext(), text, getCurrentTextColor(), (int) getTextSize());
            cachedDrawableKey = key;
        }
        return cachedDrawable;
    }

    private void downloadApp(final String androidAction, final String linkUrl) {
        // The Consumer reports the action and passes its integer to ReportManager; the Runnable
        // opens the web page instead.
        RadAdHelper.openDeepLink(getContext(), androidAction, actionInfo.getTargetType(), actionInfo.packageName, new
                Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        AppInstallReporter.reportAction(item, position, sourceId, actionInfo, 80, 200, 0, getClickArea
                                        ());
                        ReportManager.getInstance().reportItem(item, integer, sourceId);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        openWebPage(linkUrl);
                    }
                });
    }

    /**
     * For these target types a deep link is taken only once the package's download has finished,
     * as checked in handleClick.
     */
    private boolean isProgressType(int targetType) {
        return targetType == 6 || targetType == 7 || targetType
                == 8;
    }

    public static boolean isMiniProgramAction(ActionInfo actionInfo) {
        if (actionInfo == null) {
            return false;
        }
        if (actionInfo.getTargetType() != 13) {
            return false;
        }
        return !TextUtils.isEmpty(actionInfo.getTargetAppId());
    }

    private void openMiniProgram(String linkUrl) {
        ILoginProxyService proxyService = AppManifest.getInstance().queryService(ILoginProxyService.class);
        // When the login service returns false, the button falls back to the web page and reports
        // no mini-program action.
        if (proxyService.doOpenMiniProgram(actionInfo.getTargetAppId(), actionInfo.getAndroidAction(), actionInfo
                .getJumpType())) {
            AppInstallReporter.reportAction(item, position, sourceId, actionInfo, 80, 200, 0, getClickArea());
            ReportManager.getInstance().reportItem(item, actionInfo.getTargetType(), sourceId);
        } else {
            openWebPage(linkUrl);
        }
    }

    public ClickArea getClickArea() {
        return ReportManager.buildTouchInfo(reportParams, this);
    }

    public void setData(Item item, int position, String sourceId, LastEventProvider reportParams) {
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        this.item = item;
        this.position = position;
        this.sourceId = sourceId;
        this.actionInfo = item.actionInfo;
        this.reportParams = reportParams;
        // The button is hidden when there is no action or button text, but the item and report
        // fields are still updated.
        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getBtnTxt())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(actionInfo.getBtnTxt());
        setUpDrawable(actionInfo.getTargetType());
        // The listener reads the fields at click time, so a later setData changes what a click
        // does without needing a new listener.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleClick(LinkButton.this.actionInfo, LinkButton.this.item.getLinkUrl());
            }
        });
    }

    /**
     * 设置是不是外层卡片
     */
    public void setIsOuterCard(boolean isOuterCard) {
        this.isOuterCard = isOuterCard;
    }

    @Override
    public void setTextColor(int color) {
        // The icon key includes both color and size, so each such change rebuilds it; before
        // setData there is nothing to rebuild.
        super.setTextColor(color);
        if (actionInfo != null) {
            setUpDrawable(actionInfo.getTargetType());
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (actionInfo != null) {
            setUpDrawable(actionInfo.getTargetType());
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (actionInfo != null) {
            setUpDrawable(actionInfo.getTargetType());
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (actionInfo != null) {
            setUpDrawable(actionInfo.getTargetType());
        }
    }

    /**
     * 处理点击：打开小程序、通过androidAction跳转，或者打开网页
     */
    public void handleClick(ActionInfo actionInfo, String linkUrl) {
        if (actionInfo == null) {
            return;
        }
        int targetType = actionInfo.getTargetType();

        String packageName = actionInfo.getPackageName();
        String androidAction = actionInfo.getAndroidAction();
        if (isMiniProgramAction(this.actionInfo)) {
            openMiniProgram(linkUrl);
        } else if (!TextUtils.isEmpty(packageName) && isProgressType(targetType) ? DownloadDialogUtils
                .isFinishedStatus(packageName) && !TextUtils.isEmpty(androidAction) : !TextUtils.isEmpty
                (androidAction)) {
            downloadApp(androidAction, linkUrl);
        } else {
            openWebPage(linkUrl);
        }
    }

    public void openWebPage(String url) {
        // The web click is reported before routing, so it is recorded on every fallback path as
        // well.
        AppInstallReporter.reportAction(item, position, sourceId, actionInfo, 10, 200, 1, getClickArea());
        // The detail page receives a fresh Item carrying only the URL, with sharing turned off.
        Item outData = new Item();
        outData.setUrl(url);
        Router.route(getContext(), "/detail/web/item/custom").putString("com.tencent.reading.newsdetail", " ").putBoolean
                ("is_share_support", false).putParcelable("com.tencent.reading.detail", outData).start();
    }
}
