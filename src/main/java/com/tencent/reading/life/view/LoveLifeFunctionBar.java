/*
 * Life-video variant of the video function bar that supplies its own layout, share views, default
 * like and comment labels, and a left channel tag. findViews collects the extra views that
 * bindListeners then wires to onClick, so findViews has to run first. Clicks are routed by view id
 * to the two share handlers, to an optional listener for the right x icon, or to the base class.
 * bindVideoTag and refreshTagLayout both use the same wide and compact mode check to decide
 * whether the tag's text shows.
 */
package com.tencent.reading.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.util.ResourceHelper;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeManager;

import rx.functions.Action1;

/**
 * 生活视频的功能条
 */
public class LoveLifeFunctionBar extends VideoFunctionBar {

    private IconFont xIconRight;
    private IconFont shareIcon;
    private TextView shareTextView;
    private LifeVideoTagView lifeLeftTag;
    private OnClickListener xIconClickListener;

    public LoveLifeFunctionBar(Context context) {
        super(context);
    }

    public LoveLifeFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveLifeFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.love_life_function_bar;
    }

    @Override
    protected void findViews() {
        super.findViews();
        this.xIconRight = (IconFont) findViewById(R.id.bar_x_icon_right);
        this.shareIcon = (IconFont) findViewById(R.id.bar_share_icon);
        this.shareTextView = (TextView) findViewById(R.id.bar_share_tv);
        lifeLeftTag = (LifeVideoTagView) findViewById(R.id.life_left_tag);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.shareIcon.setOnClickListener(this);
        this.shareTextView.setOnClickListener(this);
        this.exShareLayout.setOnClickListener(this);
        this.xIconRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share clicks pass a fixed source string to shareHandler and return without reaching the
        // base class. The ex-share layout and the left icon do the same with exShareHandler.
        if (id == R.id.bar_share_icon || id == R.id.bar_share_tv) {
            if (this.shareHandler != null) {
                this.shareHandler.handleShareClick(v, "function_bar_lovelife");
            }
            return;
        } else if (id == R.id.bar_ex_share_layout || id == R.id.bar_share_icon_left) {
            if (this.exShareHandler != null) {
                this.exShareHandler.handleShareClick(v, "function_bar_lovelife");
            }
            return;
        } else if (id == R.id.bar_x_icon_right) {
            if (this.xIconClickListener != null) {
                this.xIconClickListener.onClick(v);
            }
        }
        super.onClick(v);
    }

    @Override
    protected void findShareViews() {
        this.exShareLayout = (LinearLayout) findViewById(R.id.bar_ex_share_layout);
        this.shareIconLeft = (IconFont) findViewById(R.id.bar_share_icon_left);
    }

    @Override
    protected void updateShareIcon() {
        // The extended share layout is always hidden here, and only the left icon is reconfigured.
        // Expose type 16 selects the QQ icon with tag 5, and 17 selects the WeChat icon with tag
        // 3; any other type leaves the icon as it was. The brand color is used unless remote
        // config disables share icon colors, in which case the default bar color applies.
        this.exShareLayout.setVisibility(8);
        boolean disableShareIconColor = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().disableShareIconColor();
        int defaultColor = ResourceHelper.getColor(R.color.function_bar_icon_color_default);
        if (ShareExposeManager.getInstance().getExposeShareType() == 16) {
            String icon = ResourceHelper.getString(R.string.icon_qq);
            this.shareIconLeft.setIconCode(icon, icon);
            this.shareIconLeft.setIconColor(!disableShareIconColor ? ResourceHelper.getColor(R.color.share_icon_qq) : defaultColor);
            // The same tag goes on the icon and on its layout, so whichever of the two reaches
            // exShareHandler carries it.
            this.shareIconLeft.setTag(Integer.valueOf(5));
            this.exShareLayout.setTag(Integer.valueOf(5));
        } else if (ShareExposeManager.getInstance().getExposeShareType() == 17) {
            String icon = ResourceHelper.getString(R.string.icon_wechat);
            this.shareIconLeft.setIconCode(icon, icon);
            this.shareIconLeft.setIconColor(!disableShareIconColor ? ResourceHelper.getColor(R.color.share_icon_wechat) : defaultColor);
            this.shareIconLeft.setTag(Integer.valueOf(3));
            this.exShareLayout.setTag(Integer.valueOf(3));
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns off the x icon's extra
     * action.
     */
    public void setxIconClickListener(OnClickListener listener) {

        xIconClickListener = listener;
    }

    @Override
    protected void setDefaultLikeAction() {
        // The default like action sets the fixed "点赞" (like) label on the like view's text.
        likeView.setDefaultAction(new Action1<TextView>() {
            @Override
            public void call(TextView textView) {
                textView.setText("点赞");
            }
        });
    }

    @Override
    protected void setDefaultCommentText() {
        commentNumView.setDefaultCommentNumText("评论");
    }


    @Override
    public void bindVideoTag(boolean isVideoSubItem, Item videoItem, String specalTag, final OnClickListener clickListener) {
        // The tag is hidden unless the item is a video sub-item, and in that case videoItem must
        // be non-null. The text is shown only when the left tag is not. forceShowTag is true, so
        // the icon still appears when the channel has no icon URL.
        if (!isVideoSubItem) {
            lifeLeftTag.setVisibility(8);
        } else {
            lifeLeftTag.setVisibility(0);
            if (isLeftTagShown()) {
                lifeLeftTag.setTextShown(false);
            } else {
                lifeLeftTag.setTextShown(true);
            }
            lifeLeftTag.setData(videoItem.getChlname(), videoItem.chlicon, specalTag, videoItem.vip_type, true);
            // Every bind sets a new wrapper listener that replaces the previous one; the wrapper
            // checks clickListener for null at click time.
            lifeLeftTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onClick(v);
                }
            });
        }
    }

    @Override
    protected boolean isLeftTagShown() {
        // True only in wide mode that is not also compact; for example, wide and compact together
        // give false.
        return isWideMode() && !isCompactMode();
    }

    @Override
    protected void refreshTagLayout() {
        // Repeats bindVideoTag's text rule, so a mode change updates the tag without rebinding its
        // data.
        if (isLeftTagShown()) {
            lifeLeftTag.setTextShown(false);
        } else {
            lifeLeftTag.setTextShown(true);
        }
    }
}
