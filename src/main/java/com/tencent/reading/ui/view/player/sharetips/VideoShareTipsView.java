/*
 * Builds a share prompt view with a background image, a title, a replay button, two quick-share
 * icons and a general share button, and routes their clicks to listeners the owner sets.
 * Construction runs init, which inflates the layout, looks up the child views, loads a fallback
 * background bitmap and sets up the two quick-share icons from the current share mode. Only after
 * that does init register this view as the click listener for itself and its buttons. onClick
 * dispatches by view id to two ViewActionListener callbacks or a plain OnClickListener, and
 * reports every click to EventCollector.
 */
package com.tencent.reading.ui.view.player.sharetips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.view.ViewActionListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class VideoShareTipsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Decoded once per instance in initView, then wrapped in the drawable that is handed to
     * bgImage as its error drawable.
     */
    protected Bitmap defaultBitmap;
    protected View.OnClickListener replayClickListener;
    protected IconFont replayIcon;
    protected ImageLoaderView bgImage;
    protected TextView title;
    protected ViewActionListener shareClickListener;
    /**
     * Receives clicks on both quick-share icons; the handler gets the clicked view, whose tag
     * setExShareLayoutState may have set.
     */
    protected ViewActionListener exShareClickListener;
    protected Item item;
    protected Context context;
    protected IconFont friendIcon;
    protected IconFont circleIcon;
    protected IconFont shareIcon;
    protected TextView friendLabel;
    protected TextView circleLabel;
    private LinearLayout cornerLayout;

    public VideoShareTipsView(Context context) {
        this(context, null);
    }

    public VideoShareTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoShareTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init is overridable and runs inside the constructor, so an override executes before any
        // subclass field initializers have run.
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        // Views must be looked up before listeners are bound, otherwise bindClickListeners would
        // dereference null icon fields.
        initView();
        bindClickListeners();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_share_tips, this);

        bgImage = (ImageLoaderView) findViewById(R.id.view_video_share_tips_bg_img);
        title = (TextView) findViewById(R.id.view_video_share_tips_title);
        replayIcon = (IconFont) findViewById(R.id.view_video_share_tips_replay);
        friendIcon = (IconFont) findViewById(R.id.view_video_share_tips_friend);
        circleIcon = (IconFont) findViewById(R.id.view_video_share_tips_friend_circle);
        shareIcon = (IconFont) findViewById(R.id.view_video_share_tips_share_btn);
        friendLabel = (TextView) findViewById(R.id.view_video_share_tips_friend_label);
        circleLabel = (TextView) findViewById(R.id.view_video_share_tips_friend_circle_label);

        defaultBitmap = BitmapUtils2.getBitmap(R.drawable.share_tips_bg, 0, 0);
        BitmapDrawable defaultDrawable = new BitmapDrawable(context.getResources(), defaultBitmap);

        // The drawable is built with this context's resources and combined with CENTER_CROP
        // scaling on the same chained call.
        bgImage.error(defaultDrawable).scaleType(ScaleType.CENTER_CROP);

        // Both quick-share icons get this string tag first; setExShareLayoutState, called right
        // after, replaces it with an integer tag in share modes 16 and 17, so in any other mode
        // the string remains.
        friendIcon.setTag("VideoShareTipsView");
        circleIcon.setTag("VideoShareTipsView");

        // Must run after the icon and label lookups above, because it writes to friendIcon,
        // circleIcon and both labels.
        setExShareLayoutState();

        cornerLayout = (LinearLayout) findViewById(R.id.video_share_tips_view_layout_container);
    }

    /**
     * 设置圆角大小
     */
    public void setCornerRadius(float radius) {
        // Only a GradientDrawable background is rounded; any other background type, or none, is
        // left untouched, and an exception is printed rather than passed to the caller.
        try {
            if (this.cornerLayout != null) {
                Drawable drawable = cornerLayout.getBackground();
                if (drawable != null && (drawable instanceof GradientDrawable)) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                    // mutate gives this background its own state, so changing the radius does not
                    // also change other views built from the same drawable resource.
                    gradientDrawable.mutate();
                    gradientDrawable.setCornerRadius(radius);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindClickListeners() {
        // The root itself is registered too, so taps outside the buttons reach onClick; they match
        // no id branch and are only reported to EventCollector.
        setOnClickListener(this);
        replayIcon.setOnClickListener(this);
        friendIcon.setOnClickListener(this);
        circleIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    public void setOnReplayClickListener(View.OnClickListener onReplayClickListener) {
        this.replayClickListener = onReplayClickListener;
    }

    public void setOnShareClickListener(ViewActionListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnExShareClickListener(ViewActionListener exShareClickListener) {
        this.exShareClickListener = exShareClickListener;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setSize(int width, int height) {
        // Existing params are reused and only their width and height change, so their other fields
        // are kept; with no params yet, new LinearLayout params are created. setLayoutParams runs
        // in both cases so the new size takes effect.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(width, height);
        } else {
            lp.height = height;
            lp.width = width;
        }
        this.setLayoutParams(lp);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageLoaderView getBgImage() {
        return bgImage;
    }

    @Override
    public void onClick(View v) {
        // A null view skips dispatch but still falls through to the EventCollector report below.
        if (v != null) {
            int id = v.getId();

            // Each branch does nothing while its listener is unset; both ViewActionListener
            // callbacks receive the clicked view and the fixed source string tips_view.
            if (id == R.id.view_video_share_tips_share_btn) {
                if (shareClickListener != null) {
                    shareClickListener.onViewAction(v, "tips_view");
                }
            } else if (id == R.id.view_video_share_tips_replay) {
                if (replayClickListener != null) {
                    replayClickListener.onClick(v);
                }
            } else if (id == R.id.view_video_share_tips_friend || id == R.id.view_video_share_tips_friend_circle) {
                if (exShareClickListener != null) {
                    exShareClickListener.onViewAction(v, "tips_view");
                }
            }
        }

        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Public so the icons can be refreshed after the share mode changes. It queries IShareService
     * on each call and, for mode 16 or 17, rewrites both icons' glyph or image, colour and tag,
     * plus both label texts. Any other mode leaves icons and labels as the layout and earlier
     * calls left them.
     */
    public void setExShareLayoutState() {
        IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);

        if (ShareExposeManager.getInstance().getShareMode() == 16) {
            String fontUnicode = shareService.getIconFontStr(R.string.pub_iconfont_qq);
            friendIcon.setIconCode(fontUnicode, fontUnicode);
            friendIcon.setIconColor(shareService.getIconFontColor(R.color.icon_font_color_qq));
            // This integer tag replaces the string tag from initView and travels with the view
            // passed to exShareClickListener.
            friendIcon.setTag(5);

            fontUnicode = shareService.getIconFontStr(R.string.pub_iconfont_qzone);
            circleIcon.setIconCode(fontUnicode, fontUnicode);
            circleIcon.setIconColor(shareService.getIconFontColor(R.color.icon_font_color_qzone));
            circleIcon.setTag(1);

            friendLabel.setText("QQ好友");
            circleLabel.setText("QQ空间");
        } else if (ShareExposeManager.getInstance().getShareMode() == 17) {
            String fontUnicode = shareService.getIconFontStr(R.string.pub_iconfont_weixin);
            friendIcon.setIconCode(fontUnicode, fontUnicode);
            friendIcon.setIconColor(shareService.getIconFontColor(R.color.icon_font_color_weixin));
            friendIcon.setTag(3);

            // In mode 17 the second icon shows a drawable image instead of an icon-font glyph,
            // loaded through the application resources rather than this view's context.
            circleIcon.setImageDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.icon_moments_white));
            circleIcon.setTag(4);

            friendLabel.setText("微信好友");
            circleLabel.setText("微信朋友圈");
        }
    }
}
