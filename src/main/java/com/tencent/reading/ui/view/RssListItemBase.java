/*
 * Base row view for RSS list groups: after inflation, init caches the child views and shared
 * helpers, and each setData call binds one Item to the row. setData decides whether the source
 * header shows from the hideItemHead mode and the row's place in its group. It then colours the
 * title by read state and theme, scales its font, formats the time, picks a flag icon, and ends by
 * calling applyTheme. applyTheme, which subclasses extend, sets the top and bottom spacers, the
 * background selector for the group position, and text colours. Rows are reused, so setData clears
 * the flag state before deciding it again.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView$IRssContentProvider$HideItemHead;
import com.tencent.reading.shareprefrence.ReadStatePrefs;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FlagResourceUtils;
import com.tencent.reading.utils.ListTextUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

/**
 * Rss列表的Item的基类
 */
public class RssListItemBase extends FrameLayout {

    /**
     * Set only by init, not by the constructors, so init must run before setData or applyTheme,
     * which read resources through it.
     */
    protected Context context;
    protected LinearLayout itemRootLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout headBarLayout;
    /* 媒体icon */
    protected AsyncImageView mediaIcon;
    /* 媒体名 */
    protected TextView authorName;
    /* 显示右边的箭头 */
    protected ImageView rssArrow;
    /* 评论数 */
    protected TextView commentsText;
    /* 发布时间 */
    protected TextView publishTime;
    /* 标题 */
    protected TextView listTitleText;


    /* 显示Flag的地方 */
    protected ImageView flagIcon;


    /* 根据不同header类型显示不同的占位效果 */
    protected View placeholderTop;
    protected View placeholderBottom;
    /* 字号 */
    float titleTextSize;

    /* 数据传递 */
    protected String itemId;  //新闻id
    protected String articleType; //新闻类型
    /**
     * The last item bound; a setData call with a null item or a null id returns before this
     * changes, so the previous content stays shown.
     */
    Item item;

    /* rss的标题是否展示：FIRST_SHOW：第一个显示 */
    protected RssContentView$IRssContentProvider$HideItemHead hideItemHead;

    /* 主题观察类 */
    private ThemeHelper themeManager;

    /**
     * Created in init with rounded corners of radius 8 and passed to mediaIcon before each icon
     * load.
     */
    private DecodeOptions decodeOption;

    /**
     * Set false in setData whenever the incoming item's channel icon URL differs from the previous
     * item's.
     */
    private boolean iconChanged = false;


    public RssListItemBase(Context context) {
        super(context);
    }

    public RssListItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssListItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the layout is inflated, since every lookup below finds children of this view;
     * listTitleText and headBarLayout are used right here without null checks.
     */
    public void init(Context context, RssContentView$IRssContentProvider$HideItemHead hideItemHead) {
        this.context = context;
        this.hideItemHead = hideItemHead;
        themeManager = ThemeHelper.getInstance();
        decodeOption = new DecodeOptions();
        decodeOption.roundCorner = true;
        decodeOption.cornerRadius = 8;

        itemRootLayout = (LinearLayout) this.findViewById(R.id.item_root_layout);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        headBarLayout = (LinearLayout) this.findViewById(R.id.head_bar_layout);
        mediaIcon = (AsyncImageView) this.findViewById(R.id.media_icon);
        authorName = (TextView) this.findViewById(R.id.author_name);
        rssArrow = (ImageView) this.findViewById(R.id.rss_arrow);
        commentsText = (TextView) this.findViewById(R.id.comments_text);
        publishTime = (TextView) this.findViewById(R.id.publish_time);
        listTitleText = (TextView) this.findViewById(R.id.list_title_text);
        // Stores the layout's base title size once, so setData scales from it each time; scaling
        // the current size would compound, e.g. 40px at scale 1.2 would become 48 and then 57.6
        // over two binds.
        titleTextSize = listTitleText.getTextSize();

        flagIcon = (ImageView) this.findViewById(R.id.flag_icon);

        placeholderTop = (View) this.findViewById(R.id.placeholder_top);
        placeholderBottom = (View) this.findViewById(R.id.placeholder_bottom);


        // headBarLayout的点击事件
        headBarLayout.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * Shows the header bar and author name. The arrow is made visible only when isAllHide is false
     * and otherwise keeps its prior visibility, so ALL_SHOW rows (which pass true) leave it as it
     * was. With noMedia the channel icon is hidden; otherwise it loads item.getChlicon(), so item
     * must already be assigned.
     */
    private void updateHeader(boolean noMedia, boolean isAllHide) {
        headBarLayout.setVisibility(View.VISIBLE);
        authorName.setVisibility(View.VISIBLE);
        if (!isAllHide) {
            rssArrow.setVisibility(View.VISIBLE);
        }

        if (noMedia) {
            mediaIcon.setVisibility(View.GONE);
        } else {
            mediaIcon.setVisibility(View.VISIBLE);
            loadImage(item.getChlicon(), item.getChlid());
        }

    }

    public void setData(RssListItemBase$POSITION_IN_GROUP position, boolean sub, Item newItem, boolean noMedia, ThemeHelper themeManager) {
        // Nothing changes for a null item or id; the row keeps showing whatever was bound before.
        if (newItem == null || newItem.getId() == null) {
            return;
        }
        // Compares against the previous item before it is replaced below; on the first bind item
        // is null and the check is skipped.
        if (item != null && (!item.getChlicon().equals(newItem.getChlicon()))) {
            iconChanged = false;
        }
        item = newItem;
        itemId = item.getId();
        articleType = item.getArticletype();


        // ALL_SHOW shows the header on every row, FIRST_SHOW only on the TOP or SINGLE row of a
        // group, and any other mode hides both the header bar and the media icon. For example,
        // FIRST_SHOW with MIDDLE takes the last branch.
        if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.ALL_SHOW) {
            updateHeader(noMedia, true);
        } else if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.FIRST_SHOW
                && (position == RssListItemBase$POSITION_IN_GROUP.TOP || position == RssListItemBase$POSITION_IN_GROUP.SINGLE)) {
            updateHeader(noMedia, false);
        } else {
            headBarLayout.setVisibility(View.GONE);
            mediaIcon.setVisibility(View.GONE);
        }

        // 设置是否已读
        if (ReadStatePrefs.isRead(newItem.getId())) {
            // The title takes one of four colours: read or unread, each with a night and a day
            // variant, with read state looked up by the item's id.
            if (themeManager.isNightTheme()) {
                listTitleText.setTextColor(context.getResources().getColor(R.color.night_readed_news_title_color));
            } else {
                listTitleText.setTextColor(context.getResources().getColor(R.color.readed_news_title_color));
            }
        } else {
            if (themeManager.isNightTheme()) {
                listTitleText.setTextColor(context.getResources().getColor(
                        R.color.night_list_title_color));
            } else {
                listTitleText.setTextColor(context.getResources().getColor(
                        R.color.list_title_color));
            }
        }
        
        authorName.setText(newItem.getChlname());
        //设置标题、字号
        if (newItem.getTitle() != null) {
            listTitleText.setText(newItem.getTitle());
        }
        // Scales from the size cached in init, e.g. base 42px with font scale 1.25 gives 52.5px;
        // COMPLEX_UNIT_PX stops the value from being converted again.
        listTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * AppObservable.getInstance().getFontScale());
        //评论数
        ListTextUtils.setTextOrHide(commentsText, newItem.getNotecount(), View.GONE);
        //设置时间戳
        try {
            // The timestamp is in seconds and is multiplied by 1000 to get milliseconds, e.g.
            // "1500000000" becomes 1500000000000. A null or non-numeric value makes Long.valueOf
            // throw, and the catch blanks the field.
            publishTime.setText(StringUtils2.formatTime(Long.valueOf(newItem.getTimestamp()) * 1000));
        } catch (Exception e) {
            publishTime.setText("");
        }
        // 设置flag图标
        String flag = newItem.getFlag();
        // Reset first so a reused row never keeps the previous item's flag; it becomes visible
        // again only if a resource is found below.
        flagIcon.setVisibility(View.INVISIBLE);
        flagIcon.setImageResource(0);

        // Flags accepted by isSpecialFlag ("100" or "101") skip the resource lookup.
        if (flag != null && !isSpecialFlag(flag)) {
            int resId = 0;
            if (themeManager.isNightTheme()) {
                // 特例处理
                if ("6".equals(flag) && "0".equals(newItem.getArticletype())) {
                    // Flag "6" on an item whose article type is "0" looks up the live video icon
                    // key instead of the flag itself; the day branch below makes the same choice.
                    resId = FlagResourceUtils.getNightFlagResId("list_icon_video_live_flag");
                } else {
                    resId = FlagResourceUtils.getNightFlagResId(flag);
                }
            } else {
                // 特例处理
                if ("6".equals(flag) && "0".equals(newItem.getArticletype())) {
                    resId = FlagResourceUtils.getFlagResId("list_icon_video_live_flag");
                } else {
                    resId = FlagResourceUtils.getFlagResId(flag);
                }
            }

            // A zero id means no icon was found for this flag, so the icon stays hidden.
            if (resId != 0) {
                flagIcon.setVisibility(View.VISIBLE);
                flagIcon.setImageResource(resId);
            }
        }

        // 调整flag与时间戳间的间距
        ViewGroup.LayoutParams flagLayoutParams = flagIcon.getLayoutParams();
        // Applies only when the icon sits in a RelativeLayout. A visible icon gets a 24x14dp box
        // with a 9dp left and 2dp right margin. A hidden one is zeroed, because an INVISIBLE view
        // still takes space and would otherwise leave a gap before the timestamp.
        if (flagLayoutParams instanceof RelativeLayout.LayoutParams) {
            boolean isFlag = flagIcon.getVisibility() == View.VISIBLE;
            if (isFlag) {
                ((RelativeLayout.LayoutParams) flagLayoutParams).width = DisplayUtils.dpToPx(24);
                ((RelativeLayout.LayoutParams) flagLayoutParams).height = DisplayUtils.dpToPx(14);
                ((RelativeLayout.LayoutParams) flagLayoutParams).rightMargin = DisplayUtils.dpToPx(2);
                ((RelativeLayout.LayoutParams) flagLayoutParams).leftMargin = DisplayUtils.dpToPx(9);
                flagIcon.setLayoutParams(flagLayoutParams);

            } else {
                ((RelativeLayout.LayoutParams) flagLayoutParams).width = DisplayUtils.dpToPx(0);
                ((RelativeLayout.LayoutParams) flagLayoutParams).height = DisplayUtils.dpToPx(0);
                ((RelativeLayout.LayoutParams) flagLayoutParams).rightMargin = DisplayUtils.dpToPx(0);
                ((RelativeLayout.LayoutParams) flagLayoutParams).leftMargin = DisplayUtils.dpToPx(0);
                flagIcon.setLayoutParams(flagLayoutParams);
            }
        }

        // 设置主题
        applyTheme(position, sub, themeManager);
    }

    /**
     * Flags "100" and "101" never get an icon; setData leaves the flag hidden for them.
     */
    private boolean isSpecialFlag(String flag) {
        return flag.equals("100") || flag.equals("101");
    }


    /**
     * Returns the bound item, or null before any successful setData.
     */
    public Item getItem() {
        return item != null ? item : null;
    }

    /**
     * Returns an empty string instead of null before any item is bound.
     */
    public String getItemID() {
        return itemId != null ? itemId : "";
    }
    
    /**
     * The fallback bitmap is rss_placeholder_header rounded with radius 8, decoded on each call
     * and shown until the icon at url loads.
     */
    private void loadImage(String url, String tag) {
        Bitmap defaultBitmap = themeManager.isNightTheme() ? BitmapUtils2.roundCorners(
                BitmapUtils2.decodeResource(context, R.drawable.rss_placeholder_header), 8.0F) : 
                BitmapUtils2.roundCorners(BitmapUtils2.decodeResource(context, R.drawable.rss_placeholder_header), 8.0F);

        // 加载图片
        mediaIcon.setDecodeOption(decodeOption);
        // decodeOption is applied before setUrl so the icon decode uses the rounded-corner
        // settings from init.
        mediaIcon.setUrl(url, ImageType.SMALL_IMAGE, defaultBitmap);
    }


    /**
     * Empty hook; RssListItemView overrides it to load one thumbnail.
     */
    public void setSingleImage(Item bean, int position, ThemeHelper themeManager) {
        // 重写
    }

    /**
     * Empty hook; RssPhotoItemView overrides it to size and load three thumbnails.
     */
    public void setThreeSmallImage(Item bean, int position, ThemeHelper themeManager) {
        // 重写
    }


    /**
     * Returns the night or day default logo from BitmapUtils, depending on the current theme.
     */
    protected Bitmap getDefaultLogo(int style, ThemeHelper themeManager) {
        if (style == 2) {
            return themeManager.isNightTheme() ? BitmapUtils.getNightDefaultLogo() : BitmapUtils.getDefaultLogo();
        } else {
            return themeManager.isNightTheme() ? BitmapUtils.getNightDefaultLogo() : BitmapUtils.getDefaultLogo();
        }
    }

    /**
     * Maps a group position to the content background selector. MIDDLE and FOOT have fixed
     * selectors. ALL_HIDE gives TOP the long top selector and SINGLE the plain selector; ALL_SHOW
     * gives SINGLE the long foot selector; any other mode gives SINGLE the foot selector. The
     * result stays 0 if no case matches.
     */
    private int getBackgroundRes(RssListItemBase$POSITION_IN_GROUP position, boolean isNight) {
        int resId = 0;
        switch (position) {
            case TOP:
                if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.ALL_HIDE) {
                    resId = R.drawable.rss_btn_top_long_selector;
                } else {
                    resId = isNight ? R.drawable.rss_btn_top_selector : R.drawable.rss_btn_top_selector;
                }
                break;
            case MIDDLE:
                resId = R.drawable.rss_btn_mid_selector;
                break;
            case FOOT:
                resId = R.drawable.rss_btn_foot_selector;
                break;
            case SINGLE:
                if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.ALL_HIDE) {
                    resId = R.drawable.rss_btn_selector;
                } else if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.ALL_SHOW) {
                    resId = R.drawable.rss_btn_foot_long_selector;
                } else {
                    resId = R.drawable.rss_btn_foot_selector;
                }
                break;
            default:
                break;
        }
        return resId;
    }


    /**
     * Called at the end of setData; subclass overrides call this first and then colour their own
     * views. Both theme branches give the header bar the long top selector and differ in text
     * colours and in the isNight value passed to getBackgroundRes.
     */
    protected void applyTheme(RssListItemBase$POSITION_IN_GROUP position, boolean sub, ThemeHelper themeManager) {

        // 获取头部占位view
        if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.FIRST_SHOW && position == RssListItemBase$POSITION_IN_GROUP.TOP
                || position == RssListItemBase$POSITION_IN_GROUP.SINGLE) {
            // Since && binds tighter than ||, the top spacer shows for a TOP row in FIRST_SHOW
            // mode, or for any SINGLE row whatever the mode.
            placeholderTop.setVisibility(View.VISIBLE);
        } else {
            placeholderTop.setVisibility(View.GONE);
        }

        // 获取底部占位view
        if (hideItemHead == RssContentView$IRssContentProvider$HideItemHead.FIRST_SHOW && position == RssListItemBase$POSITION_IN_GROUP.FOOT) {
            // The bottom spacer shows only on the FOOT row of a FIRST_SHOW group.
            placeholderBottom.setVisibility(View.VISIBLE);
        } else {
            placeholderBottom.setVisibility(View.GONE);
        }


        // 设置主题
        if (themeManager.isNightTheme()) {
            // headBarLayout
            if (headBarLayout != null) {
                headBarLayout.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.rss_btn_top_long_selector));
            }

            // contentLayout
            if (sub && position == RssListItemBase$POSITION_IN_GROUP.MIDDLE) {
                // A MIDDLE row with sub set gets a middle selector with a bottom line instead of
                // the entry from the position table.
                contentLayout.setBackgroundResource(R.drawable.rss_btn_mid_bg_foot_line_selector);
            } else {
                contentLayout.setBackgroundResource(getBackgroundRes(position, true));
            }

            // 媒体名称
            if (authorName != null) {
                authorName.setTextColor(context.getResources().getColor(R.color.night_rss_media_name_color));
            }

            // 评论数
            if (commentsText != null) {
                commentsText.setTextColor(context.getResources().getColor(R.color.night_list_comment_color));
            }


            // 发布时间
            if (publishTime != null) {
                publishTime.setTextColor(context.getResources().getColor(R.color.night_list_comment_color));
            }

        } else {
            // headBarLayout
            if (headBarLayout != null) {
                headBarLayout.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.rss_btn_top_long_selector));
            }

            // contentLayout
            if (sub && position == RssListItemBase$POSITION_IN_GROUP.MIDDLE) {
                contentLayout.setBackgroundResource(R.drawable.rss_btn_mid_bg_foot_line_selector);
            } else {
                contentLayout.setBackgroundResource(getBackgroundRes(position, false));
            }

            // 媒体名称
            if (authorName != null) {
                authorName.setTextColor(context.getResources().getColor(R.color.rss_media_name_color));
            }

            // 评论数
            if (commentsText != null) {
                commentsText.setTextColor(context.getResources().getColor(R.color.list_comment_color));
            }


            // 发布时间
            if (publishTime != null) {
                publishTime.setTextColor(context.getResources().getColor(R.color.list_comment_color));
            }
        }
    }

    /**
     * Updates only the comment count after binding, hiding the view with GONE through
     * ListTextUtils.setTextOrHide, the same way setData does.
     */
    public void setCommentsText(String num) {
        ListTextUtils.setTextOrHide(commentsText, num, View.GONE);
    }
    
}
