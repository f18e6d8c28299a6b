/*
 * Shows a live event's comment list with two sort tabs, newest (tabIndex 0) and hot (tabIndex 1),
 * on top of the list and pull-refresh plumbing of RoseContentView. For the "rose_ch_comments"
 * channel, onCloseTabTypeChanged inflates a header holding the tabs and a count line, plus a
 * separate empty-state footer. Tab clicks store tabIndex, pass it to the CommentContentPresenter
 * as the sort type, restyle both tabs by themeMode and report a click event. onVisibilityChanged,
 * updateFooter and updateEmptyState then choose among the list's load-more footer, the hot-tab
 * footer, the empty footer and the full empty layout, using tabIndex and themeMode.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.presenter.CommentContentPresenter;
import com.tencent.reading.rose.data.CommentLayoutHelper;
import com.tencent.reading.rose.data.CommentListAdapter;
import com.tencent.reading.ui.componment.CommonEmptyAndErrorView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtil;

import java.util.Properties;

/**
 * The adapter is created in initHeaderViews, and bindFormatter builds the presenter from that
 * adapter's data manager, so the adapter must exist before the presenter.
 */
public class RoseCommentContentView extends RoseContentView<CommentContentPresenter> {
    /**
     * Clickable area inside emptyFooterView. Its click handler switches back to the newest tab,
     * and applyTheme restyles it in theme 1.
     */
    private View emptyButton;
    private ImageView emptyIcon;
    /**
     * Footer added to the list when the hot tab has no comments. It is null unless the channel is
     * "rose_ch_comments".
     */
    private View emptyFooterView;
    private TextView emptyText;
    /**
     * Part of the header whose visibility tracks whether data loaded (onDataLoaded). onResume
     * hides it and the newest-tab click reads it.
     */
    public View headerView;
    /**
     * Whole inflated header added to the list as a header view. It stays null for other channels,
     * which leaves the tabs and count fields null too.
     */
    private View headerLayout;
    public TextView hotTab;
    private LinearLayout footerLayout;
    private TextView footerText;
    /**
     * Footer shown under the hot list while more comments remain. It is inflated once and reused
     * by setupFooter.
     */
    private View footerView;
    public TextView newTab;
    // 0 = newest comments tab, 1 = hot comments tab
    public byte tabIndex;

    /**
     * Count line filled by updateCountText. It is null unless the header was inflated.
     */
    private TextView countText;

    private RelativeLayout countLayout;

    /**
     * Built in onInit and passed to showEmptyState, so tapping the empty layout opens the publish
     * dialog.
     */
    private View.OnClickListener writeClickListener;

    /**
     * Puts the list into the given status, hides the list's own load-more footer and styles the
     * pull-refresh empty layout. The icon size and text are set only when that layout is a
     * CommonEmptyAndErrorView. The listener, background color and bring-to-front apply to any
     * empty layout. Every caller in this class passes 1 as the status and 0 as the color.
     */
    private void showEmptyState(int stateType, int iconId, int tipsId, View.OnClickListener listener, int emptyTextColor) {
        this.pullRefreshLayout.setListStatus(stateType);
        // Hidden so the load-more footer is not drawn under the empty layout.
        this.listView.getFootView().setVisibility(View.GONE);
        View mEmptyView = this.pullRefreshLayout.getEmptyLayout();
        if (mEmptyView instanceof CommonEmptyAndErrorView) {
            ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = this.activity.getResources().getDimensionPixelSize(2131165807);
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(2131165641);
            imageView.setImageResource(iconId);
            ((CommonEmptyAndErrorView) mEmptyView).setTips("来都来了，说几句吧！");
        }
        mEmptyView.setOnClickListener(listener);
        mEmptyView.setBackgroundColor(emptyTextColor);
        // Raised so it draws above the list and other siblings and receives the click.
        mEmptyView.bringToFront();
    }

    /**
     * Inflates the tab header only for the "rose_ch_comments" channel and keeps references to its
     * count and tab views. Other channels leave all of these null, which is why later methods
     * check for null first.
     */
    private void inflateHeader() {
        if ("rose_ch_comments".equals(this.liveChannel.getChlid())) {
            this.headerLayout = LayoutInflater.from(this.activity).inflate(2131559381, (ViewGroup) null);
            if (this.headerLayout != null) {
                this.headerLayout.setVisibility(View.VISIBLE);
                this.countLayout = (RelativeLayout) this.headerLayout.findViewById(2131364135);
                this.countText = (TextView) this.headerLayout.findViewById(2131364134);
                this.hotTab = (TextView) this.headerLayout.findViewById(2131364160);
                this.newTab = (TextView) this.headerLayout.findViewById(2131364169);
                this.headerView = this.headerLayout.findViewById(2131364049);
            }
        }
    }

    /**
     * Inflates the hot-tab empty footer for the same channel only. It looks up emptyText inside
     * emptyButton and emptyIcon inside the footer itself.
     */
    private void inflateEmptyView() {
        if ("rose_ch_comments".equals(this.liveChannel.getChlid())) {
            this.emptyFooterView = LayoutInflater.from(this.activity).inflate(2131559127, (ViewGroup) null);
            if (this.emptyFooterView != null) {
                this.emptyButton = this.emptyFooterView.findViewById(2131362644);
                this.emptyText = (TextView) this.emptyButton.findViewById(2131362820);
                this.emptyIcon = (ImageView) this.emptyFooterView.findViewById(2131362638);
                // Tapping the empty footer switches to the newest tab, using the same restyle as a
                // newest-tab click. It reports the hot-tab click event with "from" set to
                // "hot_btn".
                this.emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoseCommentContentView.this.tabIndex = (byte) 0;
                        // The presenter receives the new sort type before the tabs are restyled.
                        // Any reload the presenter starts then uses the newest order.
                        RoseCommentContentView.this.formatter.setSortType(RoseCommentContentView.this.tabIndex);
                        RoseCommentContentView.this.newTab.setBackgroundResource(2131231783);
                        RoseCommentContentView.this.newTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100275));
                        if (RoseCommentContentView.this.themeMode == 0) {
                            RoseCommentContentView.this.hotTab.setBackgroundResource(2131231784);
                            RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100288));
                        } else {
                            RoseCommentContentView.this.hotTab.setBackgroundResource(2131231785);
                            RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100294));
                        }
                        // Missing item fields are reported as empty strings rather than skipped.
                        Properties properties = new PropertiesSafeWrapper();
                        properties.put("from", "hot_btn");
                        properties.put("roseId", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getRoseLiveID() : "");
                        properties.put("idStr", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getId() : "");
                        BossReporter.reportEvent(RoseCommentContentView.this.activity, "boss_rose_hot_tab_click", properties);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                if (this.themeMode == 1) {
                }
            }
        }
    }

    /**
     * Inflates the hot-tab footer once and attaches its click handler once, guarded by the null
     * checks. Repeated calls from updateFooter only re-find footerLayout and reapply the theme-1
     * styling.
     */
    private void setupFooter() {
        if (this.footerView == null) {
            this.footerView = LayoutInflater.from(this.activity).inflate(2131559380, (ViewGroup) null);
        }
        if (this.footerView != null) {
            this.footerLayout = (LinearLayout) this.footerView.findViewById(2131364138);
            if (this.footerText == null) {
                this.footerText = (TextView) this.footerView.findViewById(2131364161);
                // Tapping the footer switches to the newest tab like a newest-tab click, then
                // calls onPause instead of reporting a tab event.
                this.footerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoseCommentContentView.this.tabIndex = (byte) 0;
                        RoseCommentContentView.this.formatter.setSortType(RoseCommentContentView.this.tabIndex);
                        RoseCommentContentView.this.newTab.setBackgroundResource(2131231783);
                        RoseCommentContentView.this.newTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100275));
                        if (RoseCommentContentView.this.themeMode == 0) {
                            RoseCommentContentView.this.hotTab.setBackgroundResource(2131231784);
                            RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100288));
                        } else {
                            RoseCommentContentView.this.hotTab.setBackgroundResource(2131231785);
                            RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100294));
                        }
                        RoseCommentContentView.this.onPause();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }
            // Only theme 1 changes the footer look. In theme 0 the inflated layout keeps its own
            // styling.
            if (this.themeMode == 1) {
                this.footerLayout.setBackgroundResource(2131231789);
                this.footerText.setTextColor(this.activity.getResources().getColor(2131100303));
                Drawable drawable = this.activity.getResources().getDrawable(2131231043);
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set
                // to the drawable's intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                this.footerText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Cast of the base adapter field. It holds because initHeaderViews always creates a
     * CommentListAdapter.
     */
    public CommentListAdapter getAdapter() {
        return (CommentListAdapter) this.dataAdapter;
    }

    public RoseCommentContentView(Context context) {
        super(context);
    }

    public RoseCommentContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseCommentContentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The tab listeners are attached only if the header views already exist. With a null tab,
        // no listener is set.
        if (this.hotTab != null) {
            this.hotTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hot tab: it becomes the selected style and the newest tab takes the
                    // unselected style for the current themeMode.
                    RoseCommentContentView.this.tabIndex = (byte) 1;
                    RoseCommentContentView.this.formatter.setSortType(RoseCommentContentView.this.tabIndex);
                    if (RoseCommentContentView.this.themeMode == 0) {
                        RoseCommentContentView.this.newTab.setBackgroundResource(2131231784);
                        RoseCommentContentView.this.newTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100288));
                    } else {
                        RoseCommentContentView.this.newTab.setBackgroundResource(2131231785);
                        RoseCommentContentView.this.newTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100294));
                    }
                    RoseCommentContentView.this.hotTab.setBackgroundResource(2131231783);
                    RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100275));
                    Properties properties = new PropertiesSafeWrapper();
                    properties.put("from", "hot_tab");
                    properties.put("roseId", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getRoseLiveID() : "");
                    properties.put("idStr", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getId() : "");
                    BossReporter.reportEvent(RoseCommentContentView.this.activity, "boss_rose_hot_tab_click", properties);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        if (this.newTab != null) {
            this.newTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoseCommentContentView.this.tabIndex = (byte) 0;
                    // Visibility is read before the sort type is sent, because VISIBLE is 0 in
                    // Android. If the header was showing, loading is turned off after the restyle.
                    boolean headVisible = RoseCommentContentView.this.headerView != null && 0 == RoseCommentContentView.this.headerView.getVisibility();
                    RoseCommentContentView.this.formatter.setSortType(RoseCommentContentView.this.tabIndex);
                    RoseCommentContentView.this.newTab.setBackgroundResource(2131231783);
                    RoseCommentContentView.this.newTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100275));
                    if (RoseCommentContentView.this.themeMode == 0) {
                        RoseCommentContentView.this.hotTab.setBackgroundResource(2131231784);
                        RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100288));
                    } else {
                        RoseCommentContentView.this.hotTab.setBackgroundResource(2131231785);
                        RoseCommentContentView.this.hotTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100294));
                    }
                    if (headVisible) {
                        RoseCommentContentView.this.setLoading(false);
                    }
                    Properties properties = new PropertiesSafeWrapper();
                    properties.put("from", "new_tab");
                    properties.put("roseId", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getRoseLiveID() : "");
                    properties.put("idStr", RoseCommentContentView.this.item != null ? RoseCommentContentView.this.item.getId() : "");
                    BossReporter.reportEvent(RoseCommentContentView.this.activity, "boss_rose_new_tab_click", properties);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        // Packs the channel id, the item (as a Parcelable) and a rose-detail flag into an Intent
        // only to get a Bundle for PublishDialogFragment.open.
        this.writeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("com.tencent.reading.write.channel", RoseCommentContentView.this.chlId);
                intent.putExtra("com.tencent.reading.write", (Parcelable) RoseCommentContentView.this.item);
                intent.putExtra("com.tencent.reading.write.isRoseDetail", true);
                PublishDialogFragment.open(RoseCommentContentView.this.activity, intent.getExtras());
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        // Hands the presenter to the adapter as its deleteListener. The formatter field must
        // already be set by this point.
        getAdapter().deleteListener = this.formatter;
    }

    /**
     * Reapplies the base theme, then restyles the tabs from tabIndex, with the same styles the
     * click handlers use. Example: tabIndex 1 with themeMode 0 gives hotTab the selected style and
     * newTab the theme-0 unselected style.
     */
    @Override
    public void applyTheme(int newThemeMode) {
        super.applyTheme(newThemeMode);
        if (this.newTab != null && this.hotTab != null) {
            TextView selectedTab = this.tabIndex == 1 ? this.hotTab : this.newTab;
            TextView otherTab = this.tabIndex == 1 ? this.newTab : this.hotTab;
            selectedTab.setBackgroundResource(2131231783);
            selectedTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100275));
            if (this.themeMode == 0) {
                otherTab.setBackgroundResource(2131231784);
                otherTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100288));
            } else {
                otherTab.setBackgroundResource(2131231785);
                otherTab.setTextColor(AppGlobals.getApplication().getResources().getColor(2131100294));
            }
        }
        // Only theme 1 restyles the empty footer and empty-tips color. Other themes return after
        // the tabs.
        if (this.themeMode != 1) {
            return;
        }
        this.emptyButton.setBackgroundResource(2131231803);
        this.emptyText.setTextColor(this.activity.getResources().getColor(2131099867));
        this.emptyIcon.setImageResource(2131231030);
        this.pullRefreshLayout.setEmptyTipsColor(this.activity.getResources().getColor(2131100284));
    }

    /**
     * For state 0, the tab decides how to show emptiness. The newest tab gets the full empty
     * layout with the write listener. The hot tab gets a normal list status with the empty footer
     * appended. State 1 only resets the list status. For state 3, the newest tab sets up load-more
     * from endFlag and the hot tab hides the footer. The base class runs last in every case.
     */
    @Override
    public void onVisibilityChanged(int state, boolean endFlag) {
        if (state == 0) {
            switch (this.tabIndex) {
                case 0:
                    // The empty footer is removed first, so an earlier hot-tab empty footer does
                    // not remain under the empty layout.
                    this.listView.removeFooterView(this.emptyFooterView);
                    if (1 == this.themeMode) {
                        showEmptyState(1, 2131231030, 2131756052, this.writeClickListener, 0);
                    } else {
                        showEmptyState(1, 2131231029, 2131756052, this.writeClickListener, 0);
                    }
                    break;
                case 1:
                    this.pullRefreshLayout.setListStatus(0);
                    this.listView.getFootView().setVisibility(View.GONE);
                    // The hot-tab footer and the empty footer are removed before the empty footer
                    // is added again. A ListView footer added twice would show twice.
                    if (this.footerView != null) {
                        this.listView.removeFooterView(this.footerView);
                    }
                    this.listView.removeFooterView(this.emptyFooterView);
                    this.listView.addFooterView(this.emptyFooterView);
                    break;
            }
        } else if (state == 1) {
            this.pullRefreshLayout.setListStatus(0);
        } else if (state == 3) {
            this.pullRefreshLayout.setListStatus(0);
            switch (this.tabIndex) {
                case 0:
                    this.listView.removeFooterView(this.emptyFooterView);
                    // With endFlag true the second argument becomes true. It is otherwise the same
                    // call as the false branch.
                    if (endFlag) {
                        this.listView.setFootViewAddMore(true, true, false);
                    } else {
                        this.listView.setFootViewAddMore(true, false, false);
                    }
                    break;
                case 1:
                    this.listView.removeFooterView(this.emptyFooterView);
                    this.listView.setFootVisibility(false);
                    break;
            }
        }
        // Called after the subclass changes, so base-class handling of the state runs on top of
        // them.
        super.onVisibilityChanged(state, endFlag);
    }

    /**
     * Rebuilds the bottom of the list after a load. Both custom footers are removed first. When
     * noMoreData is true, only the load-more footer is configured. On the hot tab with more data,
     * the custom footer replaces the load-more footer and shows the hot count. On the newest tab
     * with more data, load-more is configured as normal.
     */
    public void updateFooter(boolean noMoreData, int hotCmtSize) {
        // Made visible up front. The hot-tab branch hides it again after adding its own footer.
        this.listView.getFootView().setVisibility(View.VISIBLE);
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
        }
        if (this.emptyFooterView != null) {
            this.listView.removeFooterView(this.emptyFooterView);
        }
        if (noMoreData) {
            this.listView.setFootViewAddMore(true, true, false);
        } else if (1 == this.tabIndex) {
            this.listView.setFootViewAddMore(true, false, false);
            setupFooter();
            if (this.footerText != null) {
                // Counts above 100 get a highlighted number. Exactly 100 or fewer get the plain
                // text.
                if (hotCmtSize > 100) {
                    String ret = StringUtil.formatCount(hotCmtSize);
                    String ret2 = String.format(AppGlobals.getApplication().getResources().getString(2131756055), ret);
                    SpannableStringBuilder builder = new SpannableStringBuilder(ret2);
                    // Colors ret.length() characters starting at index 8, on the assumption that
                    // the template places the count at index 8. If formatCount returned "150",
                    // indexes 8 to 11 are colored. Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                    builder.setSpan(new ForegroundColorSpan(AppGlobals.getApplication().getResources().getColor(2131099935)), 8, ret.length() + 8, 34);
                    this.footerText.setText(builder);
                } else {
                    this.footerText.setText(AppGlobals.getApplication().getResources().getString(2131756050));
                }
            }
            // The load-more footer is hidden so that only footerView appears below the hot list.
            this.listView.getFootView().setVisibility(View.GONE);
            this.listView.addFooterView(this.footerView);
        } else {
            this.listView.setFootViewAddMore(true, false, false);
        }
    }

    /**
     * Readiness is defined as being on the newest tab. On the hot tab this returns false.
     */
    @Override
    public boolean isReady() {
        return isNewTab();
    }

    @Override
    public boolean isTimeout(long interval) {
        // Ticks only when the list is scrolled to the top. With first visible position 3, this
        // returns false and onTimerTick is not called.
        if (this.listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        return this.formatter.onTimerTick(interval);
    }

    @Override
    protected void bindFormatter() {
        // The presenter reads dataAdapter.roseDataManager, so initHeaderViews must already have
        // created the adapter. It is built before super.bindFormatter so the base class sees this
        // instance.
        this.formatter = new CommentContentPresenter(this.activity, this.liveChannel, this.item, this.chlId, this.role, this.menu, this.dataAdapter.roseDataManager);
        super.bindFormatter();
    }

    /**
     * Runs after the base handles the new type. The header and empty footer are inflated on each
     * call, and the header is added when one was inflated.
     */
    @Override
    protected void onCloseTabTypeChanged(int type) {
        super.onCloseTabTypeChanged(type);
        inflateHeader();
        inflateEmptyView();
        if (this.headerLayout != null) {
            this.listView.addHeaderView(this.headerLayout);
        }
        // emptyView comes from the base class and may be null, so the text is set only when it
        // exists.
        if (this.emptyView != null) {
            this.emptyView.setText("暂不支持发言");
        }
    }

    /**
     * Shows headerView only when items arrived. It does nothing when the header was never
     * inflated.
     */
    @Override
    public void onDataLoaded(boolean hasItems) {
        if (this.headerView != null) {
            this.headerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isNewTab() {
        return this.tabIndex == 0;
    }

    /**
     * Sets up load-more from hasMoreData and clears both custom footers. Then it picks an empty
     * treatment: a non-empty adapter gets a normal status, an empty hot tab gets the empty footer,
     * and an empty newest tab gets the full empty layout with an icon chosen by themeMode.
     */
    public void updateEmptyState(boolean hasMoreData) {
        if (hasMoreData) {
            this.listView.setFootViewAddMore(true, true, false);
        } else {
            this.listView.setFootViewAddMore(true, false, false);
        }
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
        }
        if (this.emptyFooterView != null) {
            this.listView.removeFooterView(this.emptyFooterView);
        }
        // getCount is checked after the footers are removed, so a non-empty list ends with no
        // custom footer.
        if (this.dataAdapter.getCount() > 0) {
            this.pullRefreshLayout.setListStatus(0);
        } else if (1 == this.tabIndex) {
            this.pullRefreshLayout.setListStatus(0);
            this.listView.getFootView().setVisibility(View.GONE);
            this.listView.addFooterView(this.emptyFooterView);
        } else if (1 == this.themeMode) {
            showEmptyState(1, 2131231030, 2131756052, this.writeClickListener, 0);
        } else {
            showEmptyState(1, 2131231029, 2131756052, this.writeClickListener, 0);
        }
    }

    /**
     * Hides headerView on the newest tab. On the hot tab its visibility is unchanged.
     */
    @Override
    public void onResume() {
        if (this.headerView != null) {
            byte b2 = this.tabIndex;
            if (b2 == 0) {
                this.headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless the header was inflated. On the newest tab, counts of 100 or more fill a
     * template with formatCount output, and lower counts use a fixed string. So 100 gets the
     * template here, while updateFooter needs more than 100. The hot tab always shows one fixed
     * string.
     */
    public void updateCountText(int commentCount) {
        if (this.countLayout != null && this.countText != null) {
            this.countLayout.setVisibility(View.VISIBLE);
            if (this.tabIndex == 0) {
                if (commentCount >= 100) {
                    String retFormat = StringUtil.formatCount(commentCount);
                    this.countText.setText(String.format(AppGlobals.getApplication().getResources().getString(2131756049), retFormat));
                    return;
                }
                this.countText.setText(AppGlobals.getApplication().getResources().getString(2131756056));
                return;
            }
            this.countText.setText(AppGlobals.getApplication().getResources().getString(2131756054));
        }
    }

    /**
     * Relays out both the original and the current comment lists with mode 1. The flag is true
     * when the item has a non-empty zhibo_vid. notifyDataSetChanged then redraws the rows.
     */
    @Override
    public void releaseFormatter() {
        if (this.dataAdapter != null) {
            CommentLayoutHelper.getInstance().layoutMessages(getAdapter().getOriginalDataList(), 1, !StringUtil.isEmpty((CharSequence) this.item.getZhibo_vid()));
            CommentLayoutHelper.getInstance().layoutMessages(getAdapter().commentList, 1, !StringUtil.isEmpty((CharSequence) this.item.getZhibo_vid()));
            this.dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the CommentListAdapter that bindFormatter and getAdapter rely on.
     * forbid_common_comment_good from detailData is passed straight in.
     */
    @Override
    protected void initHeaderViews() {
        this.dataAdapter = new CommentListAdapter(this.activity, this.listView, this.detailData.forbid_common_comment_good);
    }

    /**
     * Keeps headerLayout visible only while the adapter has data. It switches only between VISIBLE
     * and GONE, so a header set to INVISIBLE is left alone.
     */
    public void subscribeReportedComments() {
        if (this.headerLayout != null) {
            if (((CommentListAdapter) this.dataAdapter).isDataEmpty() && this.headerLayout.getVisibility() == View.VISIBLE) {
                this.headerLayout.setVisibility(View.GONE);
            } else if (!((CommentListAdapter) this.dataAdapter).isDataEmpty() && this.headerLayout.getVisibility() == View.GONE) {
                this.headerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
