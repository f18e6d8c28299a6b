/*
 * Draws a horizontally scrolling bar of channel tabs from the list a subclass returns, with a
 * background view that slides under the selected tab. buildChannels creates one framed text view
 * per channel, sizes it from the measured name plus padding, tags it with its index and makes the
 * bar its click listener. onLayout then decides, once per rebuild, whether to show an overflow
 * arrow or centre the row. Clicks, setActive and the reset methods go through setSelectedState to
 * recolour tabs and through the indicator methods to move the background, while listeners are told
 * of clicks and rebuilds. The laidOut, needsEdgeUpdate and isFirstLoad flags tie these steps to
 * the order of layout.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.StyleableAttrs;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.player.ClickThrottle;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.List;

public abstract class ChannelBarBase extends FrameLayout implements View.OnClickListener {

    /**
     * Left edge, in pixels within the channel row, of the selection background. indicatorWidth is
     * its width.
     */
    protected float indicatorLeft;

    protected int indicatorWidth;

    /**
     * Frame of the selected tab, whose Integer tag is its index. buildChannels sets it only for
     * the tab at initialIndex, and setSelectedState sets it on each selection.
     */
    private View selectedView;

    ImageView leftLine;

    protected LinearLayout channelListLayout;

    public HorizontalScrollViewEx scrollView;

    private ChannelBarClickListener clickListener;

    private ChannelBarRefreshListener refreshListener;

    protected ThemeHelper themeHelper;

    protected List<Channel> channels;

    /**
     * Becomes true after the first onLayout that passes the width check, and is cleared by both
     * reset methods. While it is false, setActive leaves the indicator where buildChannels placed
     * it.
     */
    private boolean laidOut;

    private float textSize;

    protected int currentIndex;

    private View channelBg;

    ImageView rightLine;

    protected int channelCount;

    /**
     * Channel count before the latest reset. updateEdgeLines compares it with channelCount so the
     * right arrow is set again when channels were added.
     */
    protected int lastChannelCount;

    protected int scrollViewWidth;

    /**
     * Sum of all tab widths. It is compared with the scroll view width to choose between scrolling
     * and centring.
     */
    protected int totalChannelWidth;

    protected int textColorDay;

    protected int textColorNight;

    protected int textColorSelected;

    protected int leftLineRes;

    protected int rightLineRes;

    /**
     * Set in init from channelPaddingDp minus paddingOffsetDp; with the defaults that is 24 - 18 =
     * 6 dp, converted to pixels.
     */
    private int offsetChannelPadding;

    /**
     * Pixels added above and below the text height to get the height of the selection background.
     */
    private int selectedBgPadding;

    private int channelPadding;

    private String logTag = "ChannelBarBase";

    protected Boolean followScroll = true;

    protected Boolean isFirstLoad = true;

    /**
     * Horizontal padding, in dp, added to each tab's measured text width. The first styled
     * attribute can override it.
     */
    private int channelPaddingDp = 24;

    private int paddingOffsetDp = 18;

    /**
     * Asks the next accepted onLayout to rerun updateEdgeLines. Set on every build and reset.
     */
    private boolean needsEdgeUpdate = true;

    /**
     * Bounds of the first character of the last channel built. Its height sets the height of the
     * selection background.
     */
    private Rect textBounds = new Rect();

    private int tipMarginOffset = -DisplayUtils.dpToPx(5);

    private int tipTextColor = Color.parseColor("#f0f4f8");

    private int tipPadding = DisplayUtils.dpToPx(6);

    private int tipTextSize = 12;

    private int channelPaddingTop = DisplayUtils.dpToPx(2);

    private int channelPaddingBottom = DisplayUtils.dpToPx(3);

    /**
     * Passed to StringUtils2.limitLength for the name shown on a tab. resetChannels compares names
     * shortened with the same limit.
     */
    private int nameLengthLimit = 4;

    ScrollChangedListener scrollChangedListener = new ChannelBarScrollChangedListener(this);

    protected Context context;

    /**
     * Index to select when tabs are built, read from the second styled attribute. buildChannels
     * resets it to 0 when it is out of range.
     */
    private int initialIndex;

    // Ignores the system font scale so the channel names keep their size.
    @Override
    public Resources getResources() {
        // init reads every dimension and colour through this method, so the fixed scale is in
        // effect before any text size is read. The configuration is changed in place and pushed
        // back with updateConfiguration on each call.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public ChannelBarBase(Context context) {
        super(context);
        this.context = context;
        this.isFirstLoad = true;
        init();
    }

    public ChannelBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.isFirstLoad = true;
        // Both attributes must be read before init, because init converts channelPaddingDp and
        // buildChannels selects initialIndex.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ChannelBar);
        this.channelPaddingDp = a.getInt(0, this.channelPaddingDp);
        this.initialIndex = a.getInt(1, 0);
        init();
        a.recycle();
    }

    private void init() {
        // Kept in pixels, and later applied with unit 0, which is pixels.
        this.textSize = getResources().getDimensionPixelSize(R.dimen.channel_bar_new_layout_text_size);
        this.selectedBgPadding = getResources().getDimensionPixelSize(R.dimen.channel_bar_selected_bg_padding);
        this.textColorDay = getResources().getColor(R.color.channel_bar_text_color_day);
        this.textColorNight = getResources().getColor(R.color.channel_bar_text_color_night);
        this.textColorSelected = getResources().getColor(R.color.channel_bar_text_color_selected);
        this.channelPadding = DisplayUtils.dpToPx(this.channelPaddingDp);
        this.offsetChannelPadding = DisplayUtils.dpToPx(this.channelPaddingDp - this.paddingOffsetDp);
        this.themeHelper = ThemeHelper.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.channel_bar_new_layout, this, true);
        this.channelBg = findViewById(R.id.channel_bg);
        this.scrollView = (HorizontalScrollViewEx) findViewById(R.id.hsv_channel_view);
        this.channelListLayout = (LinearLayout) findViewById(R.id.channel_list_layout);
        this.leftLine = (ImageView) findViewById(R.id.channel_left_line);
        this.rightLine = (ImageView) findViewById(R.id.channel_right_line);
        // Calls the abstract getChannelList from inside the base constructor, so it runs before
        // the subclass constructor body and field initializers.
        buildChannels();
        this.scrollView.setOnScrollChangedListener(this.scrollChangedListener);
    }

    protected void loadChannelList() {
        this.channels = getChannelList();
    }

    // Fits the selection background vertically around the channel text.
    private void updateChannelBgHeight() {
        View rootChild = this.channelListLayout.getChildAt(0);
        // Skipped until the first tab has a height and some text bounds exist. It is posted from
        // buildChannels so that layout has already run.
        if (rootChild != null && rootChild.getHeight() != 0 && this.textBounds.height() != 0) {
            int textH = this.textBounds.height();
            // Centres the background on the text. For example, a row height of 60, text height of
            // 20 and padding of 4 give (60 - 20) / 2 + 0.5 = 20.5, truncated to 20, minus 4 = a
            // bottom margin of 16, and a height of 20 + 8 = 28. Adding 0.5 rounds halves up.
            int bottomMargin = ((int) ((((double) (rootChild.getHeight() - textH)) / 2.0d) + 0.5d)) - this.selectedBgPadding;
            int newBgHeight = textH + (this.selectedBgPadding * 2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.channelBg.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
            lp.height = newBgHeight;
            this.channelBg.setLayoutParams(lp);
        }
    }

    private void buildChannels() {
        loadChannelList();
        this.totalChannelWidth = 0;
        if (this.channels != null) {
            this.channelCount = this.channels.size();
            // An index from the attribute or setActive that is outside the list falls back to the
            // first channel.
            if (this.initialIndex < 0 || this.initialIndex >= this.channelCount) {
                this.initialIndex = 0;
            }
            if (this.channels != null && this.channelCount > 0) {
                for (int i = 0; i < this.channelCount; i++) {
                    Channel channel = this.channels.get(i);
                    FrameLayout channelView = createChannelView();
                    TextView textView = (TextView) channelView.getChildAt(0);
                    String channelName = channel.getChannelName();
                    textView.setTextSize(0, this.textSize);
                    // Only the first character is measured, and every iteration overwrites the
                    // shared bounds, so the last channel decides the background height.
                    textView.getPaint().getTextBounds(channelName, 0, 1, this.textBounds);
                    // The width comes from the full name even though the text shown may be
                    // shortened. For example, a name measuring 55.7 px plus 24 dp of padding gives
                    // 55 + channelPadding.
                    int channelWidth = ((int) textView.getPaint().measureText(channelName)) + this.channelPadding;
                    textView.setWidth(channelWidth);
                    textView.setText(StringUtils2.limitLength(channelName, this.nameLengthLimit));
                    // The index tag is what onClick and updateIndicatorToSelected read back to
                    // find a tab's position.
                    channelView.setTag(Integer.valueOf(i));
                    channelView.setOnClickListener(this);
                    if (this.themeHelper.isNightMode()) {
                        textView.setTextColor(this.textColorNight);
                    } else {
                        textView.setTextColor(this.textColorDay);
                    }
                    if (i == this.initialIndex) {
                        // Before layout, the running sum of earlier widths stands in for this
                        // tab's left edge.
                        setIndicator(this.totalChannelWidth, channelWidth);
                        this.currentIndex = this.initialIndex;
                        this.selectedView = channelView;
                        this.selectedView.setSelected(true);
                    }
                    this.channelListLayout.addView(channelView);
                    this.totalChannelWidth += channelWidth;
                }
            }
        }
        // The left line image is set only on the first build. Resets set isFirstLoad to false and
        // leave it as it was.
        if (this.isFirstLoad.booleanValue()) {
            this.leftLineRes = R.drawable.channel_scroll_bar_bg;
            if (this.themeHelper.isDefaultTheme()) {
                this.leftLine.setImageResource(R.drawable.channel_scroll_bar_bg);
            } else {
                this.leftLine.setImageResource(R.drawable.channel_scroll_bar_bg);
            }
        }
        // Posted so that it runs after the new tabs have been measured and laid out.
        post(new Runnable() {
            @Override
            public void run() {
                updateChannelBgHeight();
            }
        });
        this.needsEdgeUpdate = true;
    }

    /**
     * The child order is fixed: 0 is the name text, 1 the hidden number tip and 2 the hidden
     * new-version image. getTipView and every text lookup depend on these indices. The numbers
     * used are the platform constants for match-parent (-1), wrap-content (-2), centre gravity
     * (17), top-right gravity (53) and GONE (8).
     */
    public FrameLayout createChannelView() {
        FrameLayout fl = new FrameLayout(this.context);
        fl.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        fl.setPadding(0, this.channelPaddingTop, 0, this.channelPaddingBottom);
        TextView tv = new TextView(this.context);
        tv.setId(R.id.channelbar_text);
        tv.setTextAppearance(this.context, R.style.ChannelBar_Text);
        tv.setGravity(17);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        fl.addView(tv);
        TextView tvNewNum = new TextView(this.context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
        flp.gravity = 53;
        tvNewNum.setLayoutParams(flp);
        tvNewNum.setTextColor(this.tipTextColor);
        tvNewNum.setPadding(this.tipPadding, 0, this.tipPadding, 0);
        tvNewNum.setTextSize(this.tipTextSize);
        tvNewNum.setGravity(17);
        tvNewNum.getPaint().setFakeBoldText(true);
        tvNewNum.setVisibility(8);
        tvNewNum.setBackgroundResource(R.drawable.message_remind_bg);
        fl.addView(tvNewNum);
        ImageView ivNewver = new ImageView(this.context);
        ivNewver.setBackgroundResource(R.drawable.show_new_version_tips);
        ivNewver.setVisibility(8);
        FrameLayout.LayoutParams ivflp = new FrameLayout.LayoutParams(-2, -2);
        ivflp.gravity = 53;
        ivflp.setMargins(0, this.tipPadding, this.tipPadding, 0);
        fl.addView(ivNewver, ivflp);
        return fl;
    }

    public abstract Object getChannelData();

    public abstract List<Channel> getChannelList();

    public void setSelectedState(View child) {
        // The previous tab goes back to the day or night colour before the new tab takes the
        // selected colour.
        if (this.selectedView != null) {
            if (this.themeHelper.isNightMode()) {
                ((TextView) ((FrameLayout) this.selectedView).getChildAt(0)).setTextColor(this.textColorNight);
            } else {
                ((TextView) ((FrameLayout) this.selectedView).getChildAt(0)).setTextColor(this.textColorDay);
            }
            this.selectedView.setSelected(false);
        }
        child.setSelected(true);
        this.selectedView = child;
        ((TextView) ((FrameLayout) child).getChildAt(0)).setTextColor(this.textColorSelected);
    }

    public void setSelectedState(int index) {
        // A negative or out-of-range index is ignored, leaving the selection unchanged.
        if (index >= 0) {
            View child = this.channelListLayout.getChildAt(index);
            if (child != null) {
                setSelectedState(child);
            }
        }
    }

    public void setFocusByImageViewBg(int index) {
        // Only sets focus on an existing tab. requestChildFocus makes the scroll view bring that
        // tab's text into view.
        if (index >= 0 && this.channelListLayout != null && this.channelListLayout.getChildCount() > index) {
            FrameLayout channel = (FrameLayout) this.channelListLayout.getChildAt(index);
            if (channel != null) {
                TextView textView = (TextView) channel.getChildAt(0);
                textView.setTextSize(0, this.textSize);
                this.currentIndex = index;
                this.followScroll = false;
                this.scrollView.requestChildFocus(textView, textView);
            }
        }
    }

    // Moves and resizes the selection background between a channel and the next one.
    public void updateIndicatorOffset(int position, float positionOffset) {
        // Blends the selected tab and the next one by positionOffset. For example, with a left of
        // 100, width 60, next width 80 and offset 0.25, the left becomes 100 + 15 = 115 and the
        // width 20 + 45 = 65. At offset 1 it matches the next tab exactly.
        View selected = this.channelListLayout.getChildAt(position);
        if (selected != null) {
            int selectedLeft = selected.getLeft();
            int selectedWidth = selected.getWidth();
            int nextWidth = 0;
            // For the last tab the next width is 0, so the background narrows toward zero as the
            // offset grows.
            if (position + 1 < this.channelCount) {
                nextWidth = this.channelListLayout.getChildAt(position + 1).getWidth();
            }
            // Both widths are 0 before layout, and then the background is left where it was.
            if (selectedWidth != 0 || nextWidth != 0) {
                this.indicatorLeft = (int) (selectedLeft + selectedWidth * positionOffset);
                this.indicatorWidth = (int) (nextWidth * positionOffset + selectedWidth * (1.0f - positionOffset));
                this.channelBg.getLayoutParams().width = this.indicatorWidth;
                setImageViewChannelBgPosition((int) this.indicatorLeft);
            }
        }
    }

    private void setImageViewChannelBgPosition(int leftMargin) {
        ((FrameLayout.LayoutParams) this.channelBg.getLayoutParams()).leftMargin = leftMargin;
        this.channelBg.requestLayout();
    }

    private void updateIndicatorToSelected() {
        // Needs selectedView to be set and its tab laid out, otherwise the width and left read as
        // 0.
        int lastIndex = ((Integer) this.selectedView.getTag()).intValue();
        View selected = this.channelListLayout.getChildAt(lastIndex);
        this.indicatorWidth = selected.getWidth();
        this.indicatorLeft = selected.getLeft();
        this.channelBg.getLayoutParams().width = this.indicatorWidth;
        setImageViewChannelBgPosition((int) this.indicatorLeft);
        this.channelBg.setFocusable(true);
        forceLayout();
    }

    public void updateIndicator() {
        updateIndicatorToSelected();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle reports as too frequent are dropped completely.
        if (!ClickThrottle.isTooFrequent()) {
            // Clicking the tab that is already selected only fires onSelectedChannelClick. It does
            // not reselect or move the indicator.
            if (this.selectedView.equals(v)) {
                if (this.clickListener != null) {
                    this.clickListener.onSelectedChannelClick();
                }
                return;
            }
            setSelectedState(v);
            if (this.clickListener != null) {
                // currentIndex and the indicator are updated only when a click listener is set,
                // although the recolouring has already happened.
                this.currentIndex = ((Integer) this.selectedView.getTag()).intValue();
                updateIndicatorToSelected();
                this.clickListener.onChannelClick(this.currentIndex);
            }
        }
    }

    public void setActive(int index) {
        this.currentIndex = index;
        // Before the first accepted layout there are no real tab positions, so the index only
        // becomes initialIndex for a build and the tab is recoloured. The indicator is left to
        // buildChannels.
        if (!this.laidOut) {
            this.initialIndex = index;
            if (this.channelListLayout.getChildCount() == 0) {
                // Builds with the initialIndex just assigned, so the new row starts with this
                // index selected. The reset methods reach this point after clearing the row.
                buildChannels();
            }
            View child = this.channelListLayout.getChildAt(index);
            if (child != null) {
                setSelectedState(child);
                return;
            }
            return;
        }
        // After layout, the tab is recoloured and the background jumps to its measured position.
        View child2 = this.channelListLayout.getChildAt(index);
        if (child2 != null) {
            setSelectedState(child2);
        }
        updateIndicatorToSelected();
    }

    // Rebuilds the channel views and keeps the channel that was selected by name.
    public void resetChannels() {
        this.needsEdgeUpdate = true;
        this.laidOut = false;
        this.initialIndex = 0;
        onReset();
        this.lastChannelCount = this.channelCount;
        // The name is taken from the shortened tab text, so it can only match names shortened with
        // the same limit.
        String selectedName = this.selectedView == null ? null : ((TextView) ((FrameLayout) this.selectedView).getChildAt(0)).getText().toString();
        // channels is still the list from the previous build unless onReset changed it.
        // loadChannelList runs only later, inside buildChannels.
        if (this.channels != null) {
            this.channelCount = this.channels.size();
            if (this.channels != null && this.channelCount > 0) {
                for (int i = 0; i < this.channelCount; i++) {
                    if (StringUtils2.limitLength(this.channels.get(i).getChannelName(), this.nameLengthLimit).toString().equals(selectedName)) {
                        this.initialIndex = i;
                        // Setting i to the count ends the loop at the first match, so duplicate
                        // names resolve to the earliest one.
                        i = this.channelCount;
                    }
                }
            }
        }
        // Clearing the row makes the following setActive call rebuild every tab through
        // buildChannels.
        this.channelListLayout.removeAllViews();
        this.isFirstLoad = false;
        setActive(this.initialIndex);
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh(this.initialIndex);
        }
    }

    public void resetToIndex(int index) {
        this.needsEdgeUpdate = true;
        this.laidOut = false;
        this.initialIndex = 0;
        onReset();
        this.lastChannelCount = this.channelCount;
        this.channelListLayout.removeAllViews();
        this.isFirstLoad = false;
        // An index past the end, or a missing list, falls back to 0. A negative index passes
        // through here and is clamped to 0 only when buildChannels selects a tab.
        if (this.channels == null || index >= this.channels.size()) {
            setActive(this.initialIndex);
            if (this.refreshListener != null) {
                this.refreshListener.onRefresh(this.initialIndex);
                return;
            }
            return;
        }
        setActive(index);
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh(index);
        }
    }

    /**
     * Hook for subclasses. Both reset methods call it before counts and names are read.
     */
    public void onReset() {
    }

    public void setOnChannelBarClickListener(ChannelBarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnChannelBarRefreshListener(ChannelBarRefreshListener listener) {
        this.refreshListener = listener;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void reapplySelection(Context context) {
        // The context argument is not used; the current index is simply reselected.
        setActive(this.currentIndex);
    }

    protected void setIndicator(int startPos, int width) {
        this.indicatorLeft = startPos;
        this.indicatorWidth = width;
        this.channelBg.getLayoutParams().width = this.indicatorWidth;
        setImageViewChannelBgPosition((int) this.indicatorLeft);
    }

    // Returns the number tip of a channel when forNumber is set, else its new-version tip.
    public View getTipView(int pos, boolean forNumber) {
        // Returns null for an out-of-range position or a child that is not a frame with at least
        // three children.
        if (pos < 0 || this.channelListLayout.getChildCount() <= pos) {
            return null;
        }
        View child = this.channelListLayout.getChildAt(pos);
        if (child == null || !(child instanceof FrameLayout)) {
            return null;
        }
        FrameLayout fl = (FrameLayout) child;
        if (fl.getChildCount() <= 2) {
            return null;
        }
        if (forNumber) {
            return fl.getChildAt(1);
        }
        return fl.getChildAt(2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Lays out only while the bar is not wider than the shorter screen side.
        if (r <= Math.min(dm.heightPixels, dm.widthPixels)) {
            if (this.needsEdgeUpdate) {
                updateEdgeLines();
                this.needsEdgeUpdate = false;
            }
            super.onLayout(changed, l, t, r, b);
            this.laidOut = true;
        }
    }

    // Shows the right arrow when the channels overflow, else centres them.
    private void updateEdgeLines() {
        this.scrollViewWidth = this.scrollView.getMeasuredWidth();
        if (this.scrollViewWidth < this.totalChannelWidth) {
            // The arrow image is set only on the first load or when the channel count has grown
            // since the last reset.
            if (this.isFirstLoad.booleanValue() || this.lastChannelCount < this.channelCount) {
                this.rightLineRes = R.drawable.nav_rightarrow;
                if (this.themeHelper.isDefaultTheme()) {
                    this.rightLine.setImageResource(R.drawable.nav_rightarrow);
                } else {
                    this.rightLine.setImageResource(R.drawable.nav_rightarrow);
                }
            }
            // When the row overflows it has no horizontal padding, so scrolling starts at the
            // edge.
            this.scrollView.setPadding(0, this.scrollView.getPaddingTop(), 0, this.scrollView.getPaddingBottom());
            return;
        }
        this.rightLineRes = R.drawable.channel_scroll_bar_bg;
        this.leftLineRes = R.drawable.channel_scroll_bar_bg;
        if (this.themeHelper.isDefaultTheme()) {
            this.rightLine.setImageResource(R.drawable.channel_scroll_bar_bg);
            this.leftLine.setImageResource(R.drawable.channel_scroll_bar_bg);
        } else {
            this.rightLine.setImageResource(R.drawable.channel_scroll_bar_bg);
            this.leftLine.setImageResource(R.drawable.channel_scroll_bar_bg);
        }
        // Centres a row that fits. For example, a width of 720 and a total of 600 give a left
        // padding of 60, while the right padding stays as it was.
        int padding = (this.scrollViewWidth - this.totalChannelWidth) / 2;
        this.scrollView.setPadding(padding, this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), this.scrollView.getPaddingBottom());
    }
}
