/*
 * A one-line text button that shows an ad download task as a numbered state, with a label and a
 * matching icon drawn on its left. Clicks and window attach and detach are forwarded to a
 * DownloadButtonPresenter created in the constructor. The presenter drives the view back through
 * setState, setProgress and refreshView. applyState renders every state: it records the new state,
 * tells the optional progress animation, and takes texts from a DownloadTextProvider that
 * ensureTextProvider keeps pointed at the current task. setData wires the item, task, channel,
 * touch source and a fresh text provider, and hides the button when there is no task.
 */
package com.tencent.reading.module.rad.download.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.download.presenter.DownloadButtonContract;
import com.tencent.reading.module.rad.download.presenter.DownloadButtonPresenter;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;

import java.util.Locale;

public class DownloadButton extends TextView implements DownloadButtonContract.View2 {

    /**
     * Resolved from the application's resources when the class loads, so the application must be
     * available before this class is first used.
     */
    public static final String DOWNLOAD_LABEL = AppGlobals.getApplication().getString(2131755474);
    public static final String INSTALL_LABEL = AppGlobals.getApplication().getString(2131755674);

    /**
     * When true, showProgressText drives a DownloadLottieHelper instead of setting the install tag
     * icon.
     */
    public boolean supportProgressAnim;

    /**
     * 任务信息
     */
    private  volatile DownloadInfo taskInfo;

    private DownloadTextProvider textProvider;

    private DownloadLottieHelper progressAnimator;


    private Item itemInfo;
    private LastEventProvider touchOperation;
    private boolean outerCard;
    private boolean inDetailPage;

    /**
     * -1 means no state rendered yet. The click listener passes this value to the presenter, so
     * any outside write changes what a click reports.
     */
    public int state = -1;

    /**
     * These three fields and lastText form the cache key for iconDrawable. The icon is rebuilt
     * only when the color, the size or the text changes.
     */
    private int lastTextColor = -1;
    private int lastTextSize = -1;
    private Drawable iconDrawable;
    private String lastText = "";
    private String channelId;
    public final DownloadButtonContract.Presenter presenter;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // The presenter is created after initView. Because state already starts at -1, the
        // non-forced setState(-1) in resetState returns without redrawing, and the text set by
        // initView stays.
        presenter = new DownloadButtonPresenter(this);
        resetState();
        // Clicks are throttled, and each one passes the current state so the presenter can choose
        // the action.
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                presenter.setState(state);
            }
        });
    }

    private String getDownloadTxt() {
        ensureTextProvider();
        return textProvider.getDownloadText();
    }

    private String getInstallReadyTxt() {
        ensureTextProvider();
        return textProvider.getInstallText();
    }

    private String getInstalledTxt() {
        ensureTextProvider();
        return textProvider.getOpenText();
    }

    private String getProgressHtmlTemplate() {
        ensureTextProvider();
        return textProvider.getPausedText();
    }

    private String getProgressTemplate() {
        ensureTextProvider();
        return textProvider.getProgressFormat();
    }

    private void updateAnimationProgress(int oldState, int newState) {
        if (progressAnimator != null) {
            progressAnimator.onStateChanged(oldState, newState);
        }
    }

    private void initView(Context context) {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(2131165906));
        setIncludeFontPadding(false);
        setText("立即下载");
        applyDefaultStyle();
    }

    /**
     * Puts an icon built from the text, the current color and the size on the left, or removes the
     * left icon for empty text. lastText is stored in either case so the color and size setters
     * can redraw the icon. Texts that differ only in letter case reuse the cached icon.
     */
    private void applyTextWithIcon(String text){
        if(!TextUtils.isEmpty(text)){
         int textColor = getCurrentTextColor();
         int textSize  = (int) getTextSize();
            if(iconDrawable == null||lastTextColor != textColor||lastTextSize != textSize||!lastText.equalsIgnoreCase(text)){
                lastTextColor = textColor;
                lastTextSize = textSize;
               iconDrawable =  RadAdHelper.getIconDrawable(getContext(),text,textColor,textSize);
            }


            setCompoundDrawablesWithIntrinsicBounds(iconDrawable,null,null,null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        lastText = text;
    }

    /**
     * Two null tasks count as unchanged and exactly one null counts as changed. Otherwise tasks
     * are compared by id.
     */
    private boolean isTaskChanged(RadTaskInfo taskInfo) {
        if (taskInfo == null && (this.taskInfo == null)) {
            return false;
        }

        if (taskInfo == null || (this.taskInfo == null)) {
            return true;
        }

        return !taskInfo.getId().equals(this.taskInfo.getId());
    }

    private void resetState() {
        setState(-1);
    }

    /**
     * Forces state 0 even when it is already 0, so a new task always starts from the
     * not-downloaded look.
     */
    private void refreshState() {
       applyState(0, true);
    }

    private void showDownloadText() {
        ensureTextProvider();
        applyTextWithIcon(textProvider.getDownloadTag());
    }

    private void showInstallReadyText() {
        ensureTextProvider();
        applyTextWithIcon(textProvider.getInstallTag());
    }

    private void showInstalledText() {
        ensureTextProvider();
        applyTextWithIcon(textProvider.getRetryText());
    }

    private void showProgressText() {
        if (supportProgressAnim) {
            if (progressAnimator == null) {
                progressAnimator = new DownloadLottieHelper(this);
            }
            progressAnimator.loadAnimation();
        } else {
            ensureTextProvider();
            applyTextWithIcon(textProvider.getInstallTag());
        }
    }

    private void clearText(){
        applyTextWithIcon("");
    }

    /**
     * Creates a server text provider bound to the current task on first use. A provider named
     * server-provider is pointed at the current task again, and any other provider is left alone.
     */
    private void ensureTextProvider() {
        if (textProvider == null) {
            textProvider = new ServerDownloadTextProvider(taskInfo);
        } else if (textProvider.getProviderName().equals("server-provider")) {
            ((ServerDownloadTextProvider) textProvider).downloadInfo = taskInfo;
        }
    }

    @Override
    public ClickArea getClickArea() {
        return ReportManager.buildTouchInfo(touchOperation, this);
    }

    @Override
    public Item getItemInfo() {
        return itemInfo;
    }

    /**
     * Never returns null. A missing task is replaced by an empty DownloadInfo that stays stored,
     * so later isTaskChanged calls see a non-null task.
     */
    @Override
    public DownloadInfo getTaskInfo() {
        if (taskInfo == null) {
            taskInfo = new DownloadInfo();
        }
        return taskInfo;
    }

    /**
     * The animation and the presenter follow window attachment: both start on attach, then pause
     * and destroy on detach. Temporary detaches only pause and resume the animation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
        presenter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.pause();
        }

        presenter.destroy();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        presenter.setPageId(channelId);
    }

    /**
     * Order matters: setDownloadInfo may re-render to state 0 with the old provider, and
     * setDownloadTextProvider then forces the current state again with the new one. The presenter
     * is initialised only when a task is present.
     */
    public void setData(Item item, String channelId, DownloadInfo taskInfo, LastEventProvider touchOperation) {
        setItem(item);
        setDownloadInfo(taskInfo);
        setChannelId(channelId);
        setTouchOperation(touchOperation);
        setDownloadTextProvider(new ServerDownloadTextProvider(taskInfo));
        if (this.taskInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            applyDefaultStyle();
            presenter.initState();
        }
    }

    public void setDownloadInfo(DownloadInfo taskInfo) {
        // The change check must run before the field is overwritten.
        final boolean isTaskChanged = isTaskChanged(taskInfo);
        this.taskInfo = taskInfo;
        if(isTaskChanged) {
            refreshState();
        }
    }

    public void setDownloadTextProvider(DownloadTextProvider provider) {
        this.textProvider = provider;
        applyState(state, true);
    }

    public void setIsInDetailPage(boolean isInDetailPage) {
        this.inDetailPage = isInDetailPage;
    }

    public void setIsOuterCard(boolean isOuterCard) {
        this.outerCard = isOuterCard;
    }

    public void setItem(Item item) {
        this.itemInfo = item;
    }

    public void setSupportProgressAnim(boolean support) {
        this.supportProgressAnim = support;
    }

    /**
     * Every color or size change rebuilds the left icon so that it matches the new look.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        applyTextWithIcon(lastText);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        applyTextWithIcon(lastText);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        applyTextWithIcon(lastText);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        applyTextWithIcon(lastText);
    }

    public void setTouchOperation(LastEventProvider touchOperation) {
        this.touchOperation = touchOperation;
    }

    /**
     * Also used for the initial look in initView. The setTextSize and setTextColor calls here each
     * rebuild the icon.
     */
    public void applyDefaultStyle() {
        showDownloadText();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131165286));
        setTextColor(Color.WHITE);
        setBackgroundResource(2131231957);
        setClickable(true);
    }

    /**
     * A non-empty paused template is treated as HTML; otherwise the plain progress format is used.
     * Both receive progress as a float, under the Chinese locale. The stored state is not changed.
     */
    @Override
    public void setProgress(float progress) {
        String htmlTemplate = getProgressHtmlTemplate();
        String template = getProgressTemplate();

        showProgressText();
        setText(!TextUtils.isEmpty(htmlTemplate)
                ? Html.fromHtml(String.format(Locale.CHINA, htmlTemplate, progress))
                : String.format(Locale.CHINA, template, progress));
    }

    @Override
    public void setState(int state) {
        // Skips redrawing when the state is unchanged; refreshView and setDownloadTextProvider
        // force a redraw instead.
        applyState(state, false);
    }

    /**
     * Re-renders the current state, as setting a text provider does.
     */
    @Override
    public void refreshView() {
        applyState(state, true);
    }

    protected void applyState(int newState, boolean forceUpdate) {
        final int prevState = this.state;
        if (!forceUpdate && prevState == newState) {
            return;
        }

        this.state = newState;
        updateAnimationProgress(prevState, newState);

        // Resets the left icon to the download tag first; the cases for 4, 5 and 8 then replace or
        // clear it.
        showDownloadText();

        // -1 and 0 both show the download text. State 1 keeps whatever text is already shown,
        // because progress text comes from setProgress. Any unlisted value is stored and shows
        // only the download tag icon.
        switch (newState) {
            case -1:
            case 0://未下载
                showDownloadText();
                setText(getDownloadTxt());
                break;
            case 1://下载中
                showDownloadText();
                break;
            case 2://暂停
                showDownloadText();
                setText("继续下载");
                break;
            case 3:
                showDownloadText();
                setText("等待");
                break;
            case 4://下载完成
                showInstallReadyText();
                setText(getInstallReadyTxt());
                break;
            case 5://安装完成
                showInstalledText();
                setText(getInstalledTxt());
                break;
            // State 6 is never kept. After a toast, shown only when coming from 1 or 3, it
            // re-enters as 2, so this.state ends at 2 and the animation sees 6 and then 2.
            case 6:
                if (prevState == 1
                        || prevState == 3) {
                    ToastHelper.getInstance().showDefault("下载出错，请稍后重试");
                }
                setState(2);
                break;

            // State 7 resolves to 0 in the same way.
            case 7:
                setState(0);
                break;
            case 8:
                // State 8 shows its text without any icon.
                clearText();
                setText("等待WiFi");
                break;
        }
    }

    @Override
    public boolean isOuterCard() {
        return outerCard;
    }

    @Override
    public boolean isInDetailPage() {
        return inDetailPage;
    }
}
