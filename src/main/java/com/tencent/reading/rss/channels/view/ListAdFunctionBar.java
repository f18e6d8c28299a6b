/*
 * Function bar shown below a feed ad. It holds a tag row (TAG1) with its own icon and text, a
 * channel-name row, two dislike icons and two AdActionBar styles. The constructors call
 * getLayoutResId() and findViews(), so subclasses can swap the layout or the lookups. setTag1 and
 * setChannelName decide row visibility together through adVisible. bindItem picks which action bar
 * binds the ad, and hides the other, from the source and the "AdsStyle" field in the ad's SDK info
 * JSON. Several IFunctionBar methods here do nothing.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.vas.adsdk.feeds.DownloadOrderCardType;

import org.json.JSONObject;

/**
 * 信息流广告底部功能条，带不感兴趣入口
 */
public class ListAdFunctionBar extends RelativeLayout implements IFunctionBar {
    /**
     * Dimension used as the right margin of the tag row.
     */
    public static final int RIGHT_MARGIN_RES = R.dimen.l4;

    private Context context;
    /**
     * TAG1
     */
    private LinearLayout topAdLayout;
    private IconFont topDislikeIcon;
    private TextView titleText;

    /**
     * 频道信息
     */
    private LinearLayout channelLayout;
    private TextView channelNameText;

    private IconFont dislikeIcon;

    /**
     * 默认样式的广告操作条
     */
    private AdActionBar topActionBar;
    /**
     * 纯文字样式的广告操作条
     */
    private AdActionBar bottomActionBar;
    /**
     * 标记上面TAG1是否显示出来了
     */
    private boolean adVisible;
    private IconFont bottomDislikeIcon;

    /**
     * Returns "" when the SDK info is empty, is not valid JSON, or has no AdsStyle, because
     * optString gives "" for a missing key. For example, {"AdsStyle":"A"} gives "A".
     */
    private String getAdsStyle(Item item) {
        String sdkInfo = RadAdHelper.getSdkInfo(item);
        if (StringUtils2.isEmpty(sdkInfo)) {
            return "";
        }

        try {
            return new JSONObject(sdkInfo).optString("AdsStyle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public ListAdFunctionBar(Context context) {
        super(context);
        initView(context);
    }

    public ListAdFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public ListAdFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ListAdFunctionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        // This runs from the constructor, so an override of getLayoutResId in a subclass runs
        // before that subclass's own fields are initialized.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        findViews();
    }

    /**
     * 设置右边margin
     */
    private void setRightMargin(View view) {
        if (view == null) {
            return;
        }
        // The cast requires the view to sit in a LinearLayout. The margin is changed on the
        // existing params object and shows up at the next layout pass.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.rightMargin = getResources().getDimensionPixelSize(RIGHT_MARGIN_RES);
    }

    /**
     * 隐藏tag1和频道
     */
    private void hideAdLayouts() {
        // The null checks let a subclass layout leave these rows out.
        if (topAdLayout != null) topAdLayout.setVisibility(GONE);
        if (channelLayout != null) channelLayout.setVisibility(GONE);
    }

    /**
     * 更新不喜欢按钮字体大小
     */
    private void updateIconSizes() {
        // Both dislike icons take the shared side-padding size, which is applied again whenever
        // the icons are shown.
        if(dislikeIcon != null) dislikeIcon.setIconSize(ChannelDimens.sidePaddingSize);
        if(bottomDislikeIcon != null) bottomDislikeIcon.setIconSize(ChannelDimens.sidePaddingSize);
    }

    public String getChannelName() {
        // Returns "" when the row is missing or has no text.
        if (channelNameText != null && channelNameText.getText() != null) {
            return channelNameText.getText().toString();
        }
        return "";
    }

    @Override
    public View getDislikeView() {
        return dislikeIcon;
    }

    /**
     * 获取资源id，子类如果想用不同的样式，可以重写
     */
    protected int getLayoutResId() {
        return R.layout.pn;
    }

    @Override
    public TextView getTimeTextView() {
        // This bar has no time view, so callers get null.
        return null;
    }

    @Override
    public void setChannelName(String channelName) {
        if (channelLayout == null) {
            return;
        }
        // The default title style is applied before either branch, so both filled and empty names
        // get it.
        ChannelItemUtils.setTitleStyleDefault(channelNameText);

        // A non-empty name shows the channel row. An empty or null name clears and hides it, and
        // if the last setTag1 hid the tag row (adVisible false), both rows are hidden. setTag1
        // should therefore run first, so this check sees the current tag state.
        if (!StringUtils2.isEmpty(channelName)) {
            channelLayout.setVisibility(View.VISIBLE);
            setRightMargin(topAdLayout);
            channelNameText.setText(channelName);
        } else {
            channelNameText.setText("");
            channelLayout.setVisibility(GONE);
            setRightMargin(topAdLayout);
            if (!adVisible) {
                hideAdLayouts();
            }
        }
    }

    @Override
    public void setCommentOrLiveCount(String commentCount, String playCount) {
    }

    @Override
    public void setTag1(ExpressionView expression) {
        if (topAdLayout == null) {
            return;
        }
        // bind() fills the tag icon and text and returns whether a tag should be shown. That
        // result sets adVisible, which setChannelName reads.
        boolean showTag = expression.bind(topDislikeIcon, titleText);
        ChannelItemUtils.setTitleStyle(titleText, false);
        if (showTag) {
            adVisible = true;
            topAdLayout.setVisibility(View.VISIBLE);
            setRightMargin(topAdLayout);
        } else {
            adVisible = false;
            // The text is cleared as well as hidden, so no text from an earlier bind remains.
            titleText.setText("");
            topAdLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setTag2(ExpressionView expression) {

    }

    @Override
    public void setTime(String timeText) {

    }

    /**
     * 子类可重写，在此查找子View
     */
    protected void findViews() {
        // Views missing from a subclass layout leave these fields null. The rows and icons are
        // null-checked elsewhere, but bindItem uses topActionBar and bottomActionBar directly, so
        // the layout must contain both.
        topAdLayout = (LinearLayout) findViewById(R.id.bdm);
        topDislikeIcon = (IconFont) findViewById(R.id.bdp);
        titleText = (TextView) findViewById(R.id.bdq);

        channelLayout = (LinearLayout) findViewById(R.id.bdr);
        channelNameText = (TextView) findViewById(R.id.bdt);

        dislikeIcon = (IconFont) findViewById(R.id.avt);
        bottomDislikeIcon = (IconFont) findViewById(R.id.avu);

        updateIconSizes();
        topActionBar = (AdActionBar) findViewById(R.id.bfx);
        bottomActionBar = (AdActionBar) findViewById(R.id.bfw);
    }

    public void bindItem(final Item item,
                         final int position, final String source, LastEventProvider lastClickArea, int initPosition,
                         VisibilityScheduler scheduler, View parent) {
        // Only the "daily_timeline" source can choose the text-only bar; every other source binds
        // the default top bar. For example, AdsStyle "a" or "A" (case-insensitive) binds the
        // bottom bar as TYPE_TEXT_ONLY and hides the top one, while "B" or "" binds the top bar.
        if ("daily_timeline".equals(source)) {
            String adsStyle = getAdsStyle(item);
            boolean onlyDownloadAd = false;
            if (!StringUtils2.isEmpty(adsStyle)) {
                if ("A".equalsIgnoreCase(adsStyle)) {
                    onlyDownloadAd = true;
                }
            }
            if (onlyDownloadAd) {
                bottomActionBar.bindAd(item, position, source, lastClickArea,
                        initPosition, scheduler, parent, DownloadOrderCardType.TYPE_TEXT_ONLY);
                // Only the visibility of the unused bar is set here.
                topActionBar.setVisibility(View.GONE);
            } else {
                topActionBar.bindAd(item, position,
                        source, lastClickArea, initPosition, scheduler, parent);
                bottomActionBar.setVisibility(View.GONE);
            }
        } else {
            topActionBar.bindAd(item, position,
                    source, lastClickArea, initPosition, scheduler, parent);
            bottomActionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldHide(RssCatListItem item, int position, int initPosition) {
        // shouldHide returns false, so this bar is not hidden through it.
        return false;
    }

    @Override
    public void hideAll() {
        // Hides only the tag and channel rows; the dislike icons and action bars keep their state.
        hideAdLayouts();
    }

    @Override
    public void hideChannelLayout() {
        if (channelLayout != null) channelLayout.setVisibility(GONE);
    }

    @Override
    public void showDislikeIcons() {
        if (dislikeIcon != null) dislikeIcon.setVisibility(View.VISIBLE);
        if (bottomDislikeIcon != null) bottomDislikeIcon.setVisibility(View.VISIBLE);
        // The icon sizes are applied again each time the icons are shown.
        updateIconSizes();
    }

    @Override
    public void hideDislikeIcons() {
        if (dislikeIcon != null) dislikeIcon.setVisibility(GONE);
        if (bottomDislikeIcon != null) bottomDislikeIcon.setVisibility(GONE);
    }
}
