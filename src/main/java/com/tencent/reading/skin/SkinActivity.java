/*
 * Shows the skins listed by SkinConfigManager and lets the user preview one or return to the
 * default theme. onCreate builds the title bar, a RecyclerView with SkinAdapter and a divider
 * decoration. It then gives the adapter the skin list, reordered so that the skin in use comes
 * first. Adapter position 0 is the default-theme row and position n holds skins[n-1]. A skin's
 * button opens SkinPreviewDialog, while the default row's reset button restores the default skin,
 * reports it and quits. notifyDataChange marks a skin as used and refreshes only the affected rows
 * through payload binds.
 */
package com.tencent.reading.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

public class SkinActivity extends BaseActivity {

    /**
     * Horizontal inset in pixels, used both for the divider's side padding and for sizing each
     * preview image. It is read once from the application resources when the class loads.
     */
    public static final int DEFAULT_MARGIN = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.ide_ads2_lateral_offsets);
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private String fromChannel = "";
    /**
     * Captured when the activity object is created and checked for null wherever it is used.
     * preProcessDataList and the divider's includeFirst flag both depend on it.
     */
    private SkinInfo currentSkin = SkinConfigManager.getInstance().getCurrentSkinInfo();

    /**
     * Sets isUse on every entry and moves the entry matching the current skin to the front; the
     * others keep their order. Example: ids 3, 5, 7 with current id 5 give 5, 3, 7, with only 5
     * marked in use. Each match is inserted at index 0, so if two entries match, the later one
     * ends up first. The SkinInfo objects passed in are changed in place.
     */
    public List<SkinInfo> preProcessDataList(List<SkinInfo> response) {
        List<SkinInfo> resultList = new ArrayList(response.size());

        for (SkinInfo skinInfo : response) {
            if (this.currentSkin != null && skinInfo.id == this.currentSkin.id) {
                skinInfo.isUse = true;
                resultList.add(0, skinInfo);
            } else {
                skinInfo.isUse = false;
                resultList.add(skinInfo);
            }
        }

        return resultList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_list);
        initViews();
        // Lists the usable skins, the one in use first; with none, shows the toast and quits right
        // after the views are built. The exposure report below still runs.
        List<SkinInfo> skins = SkinConfigManager.getInstance().getSkinList();
        // Only a null list brings up the toast; an empty list still opens the page with just the
        // default row.
        if (skins == null) {
            showComingSoon();
        } else {
            ((SkinAdapter) recyclerView.getAdapter()).skins = preProcessDataList(skins);
        }
        BossReporter2.reportSkinPageExposure();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to EventCollector before dispatch, then again after it with the
        // handled result, so each event is collected together with its outcome.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean handled = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitleText("主题切换");
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter2.reportSkinPageQuit(SkinActivity.this);
                SkinActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.skin_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A local alias for the field; both refer to the same view.
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(new SkinAdapter(this));
        // includeFirst is true only when a skin is in use, so in that case the default row at
        // position 0 also gets a divider below it.
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getColor(this, R.color.skin_activity_divider_color), DEFAULT_MARGIN, DEFAULT_MARGIN, this.currentSkin != null));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void showComingSoon() {
        ToastHelper.getInstance().showDefault("敬请等待皮肤上线哟~");
        quitActivity();
    }

    /**
     * Passes both the channel held in fromChannel and the target channel to the feeds service
     * looked up through AppManifest. The reset button calls this with an empty target.
     */
    public void gotoSpecialChannel(String channel) {
        AppManifest.getInstance().queryService(IFeedsChannelService.class).recommendFromSkin(this.fromChannel, channel);
    }

    /**
     * defaultPos is an index into the skin list, not an adapter position. The skin row is
     * refreshed with the "btn" payload and the default row with "backToDefault", which shows its
     * reset button.
     */
    public void notifyDataChange(int defaultPos) {
        ((SkinAdapter) this.recyclerView.getAdapter()).markSkinUsed(defaultPos);
        ((SkinAdapter) this.recyclerView.getAdapter()).notifyDefaultChanged();
    }

    private static class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public String defaultLabel = "默认";
        /**
         * Set directly by SkinActivity.onCreate; it starts empty, so the item count is 1 until
         * then.
         */
        private List<SkinInfo> skins = new ArrayList();

        SkinAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The extra item is the default-theme row at position 0.
            return this.skins.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks the default row, and onCreateViewHolder inflates the skin layout
            // for any other type.
            if (position == 0) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            boolean enabled = false;
            if (holder instanceof DefaultViewHolder) {
                DefaultViewHolder temHolder = (DefaultViewHolder) holder;
                // The reset button is visible only while SkinManager reports a changed skin.
                if (SkinManager.getInstance().isSkinChanged()) {
                    temHolder.resetButton.setVisibility(View.VISIBLE);
                } else {
                    temHolder.resetButton.setVisibility(View.GONE);
                }
                temHolder.titleView.setText(this.defaultLabel);
            } else if (holder instanceof SkinViewHolder) {
                // The index is shifted by one because position 0 is the default row.
                final SkinInfo skin = this.skins.get(position - 1);
                SkinViewHolder temHolder2 = (SkinViewHolder) holder;
                temHolder2.titleView.setText(skin.title);
                if (StringUtils2.isEmpty((CharSequence) skin.themeDesc)) {
                    temHolder2.descView.setVisibility(View.GONE);
                } else {
                    temHolder2.descView.setVisibility(View.VISIBLE);
                    temHolder2.descView.setText(skin.themeDesc);
                }
                temHolder2.previewImage.url(skin.themePicUrl).recycle();
                Button button = temHolder2.actionButton;
                // Label and background follow isUse, and the button of the skin in use is disabled
                // so it cannot be chosen again.
                String string2 = skin.isUse ? AppGlobals.getApplication().getResources().getString(R.string.item_header_follow_ok) : AppGlobals.getApplication().getResources().getString(R.string.item_header_follow);
                button.setText(string2);
                Button temcur = temHolder2.actionButton;
                if (!skin.isUse) {
                    enabled = true;
                }
                temcur.setEnabled(enabled);
                temHolder2.actionButton.setBackgroundResource(skin.isUse ? R.drawable.selector_feed_follow_ok : R.drawable.selector_feed_follow);
                temHolder2.actionButton.setOnClickListener(new ThrottledClickListener() {

                    @Override
                    public void onSingleClick(View v) {

                        // A second guard on top of ThrottledClickListener: taps that DeviceUtils2
                        // counts as rapid do not open the dialog.
                        if (!DeviceUtils2.isRapidClick()) {
                            SkinPreviewDialog.show(SkinAdapter.this.context, skin);
                        }
                    }
                });
                // Starts loading themePreviewUrl with no target view; the row itself shows only
                // themePicUrl.
                ThreadPoolManager.getInstance().createImageLoader(this.context).url(skin.themePreviewUrl).start();
            }
        }

        public void notifyDefaultChanged() {
            notifyItemChanged(0, "backToDefault");
        }

        public void markSkinUsed(int usedId) {
            if (!this.skins.isEmpty() || usedId > 0 && usedId < skins.size()) {
                this.skins.get(usedId).isUse = true;
                // Adding 1 turns the list index into the adapter position that follows the default
                // row.
                notifyItemChanged(usedId + 1, "btn");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // With no payload the row is fully rebound. With payloads only the named parts change,
            // so the preview image is not reloaded.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            for (Object cur : payloads) {
                // "btn" updates only the button's label and enabled state from isUse.
                if ("btn".equals(cur.toString()) && (holder instanceof SkinViewHolder)) {
                    SkinViewHolder temHolder = (SkinViewHolder) holder;
                    SkinInfo skin = this.skins.get(position - 1);
                    temHolder.actionButton.setText(skin.isUse ? AppGlobals.getApplication().getResources().getString(R.string.item_header_follow_ok) : AppGlobals.getApplication().getResources().getString(R.string.item_header_follow));
                    temHolder.actionButton.setEnabled(!skin.isUse);
                }
                // "backToDefault" only makes the reset button visible; this path never hides it.
                if ("backToDefault".equals(cur.toString()) && (holder instanceof DefaultViewHolder)) {
                    ((DefaultViewHolder) holder).showResetButton();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            if (viewType == 1) {
                return new DefaultViewHolder(layoutInflater.inflate(R.layout.item_view_default_skin, parent, false));
            }
            return new SkinViewHolder(layoutInflater.inflate(R.layout.item_view_skin, parent, false));
        }
    }

    private static class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View resetButton;

        DefaultViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.skin_default_title);
            this.resetButton = itemView.findViewById(R.id.skin_list_item_button);
            // Hidden until onBindViewHolder or the "backToDefault" payload shows it.
            this.resetButton.setVisibility(View.GONE);
            this.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset sequence: report with a null skin, restore the default skin, show a
                    // toast, then send the skin report request and the state report, both with id
                    // 1 and the default label.
                    BossReporter2.reportSkinTransform((SkinInfo) null);
                    SkinManager.getInstance().resetToDefault();
                    ToastHelper.getInstance().showPlain("已恢复默认主题");
                    ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportSkin(1L, "默认"), null);
                    BossReporter2.reportSkinState(AppGlobals.getApplication(), 1L, "默认", "0");
                    // Notifying the feeds service and closing the page happen only when the view's
                    // context is a SkinActivity.
                    if (v.getContext() != null && (v.getContext() instanceof SkinActivity)) {
                        ((SkinActivity) v.getContext()).gotoSpecialChannel("");
                        ((SkinActivity) v.getContext()).quitActivity();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }

        public void showResetButton() {
            this.resetButton.setVisibility(View.VISIBLE);
        }
    }

    private static class SkinViewHolder extends RecyclerView.ViewHolder {
        Button actionButton;
        TextView descView;
        ImageLoaderView previewImage;
        TextView titleView;

        SkinViewHolder(View itemView) {
            super(itemView);
            Resources res = itemView.getContext().getResources();
            this.titleView = itemView.findViewById(R.id.skin_list_item_title);
            this.previewImage = itemView.findViewById(R.id.skin_list_item_preview);
            // Width is the screen's short side minus both margins, and height is 0.56 of that
            // width.
            setLinearViewSizeByScale(this.previewImage, 0.56f, SkinActivity.DEFAULT_MARGIN, SkinActivity.DEFAULT_MARGIN);
            // This drawable is shown when the image fails to load.
            this.previewImage.error(new RoundedBitmapDrawable(BitmapUtils2.getBitmap(R.drawable.placeholder_cell_pic), BitmapUtils2.getDefaultColor())).scaleType(ScaleType.GOLDEN_SELECTION);
            this.descView = itemView.findViewById(R.id.skin_list_item_desc);
            this.actionButton = itemView.findViewById(R.id.skin_list_item_button);
        }
    }

    /**
     * Sets the view's width to the screen's short side minus both margins, and its height to width
     * times scale, truncated. Example: short side 1080, margins 40 and 40, scale 0.56 give 1000 by
     * 560. Returns false only for a null view or a scale of zero or less. It returns true even
     * when the params are not LinearLayout params and nothing is resized.
     */
    public static boolean setLinearViewSizeByScale(View View, float scale, int leftMargin, int rightMargin) {
        if (View == null || scale <= 0.0f) {
            return false;
        }
        int width = DeviceUtils2.getScreenShortSide() - leftMargin - rightMargin;
        int height = (int) (((float) width) * scale);
        if (View.getLayoutParams() != null && (View.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            ((LinearLayout.LayoutParams) View.getLayoutParams()).width = width;
            ((LinearLayout.LayoutParams) View.getLayoutParams()).height = height;
            View.setLayoutParams(View.getLayoutParams());
        }
        return true;
    }

    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * Theme attribute that the one-argument constructor reads a divider drawable from.
         */
        private static final int[] ATTRS = {16843284};
        private Drawable divider;
        private int dividerHeight = 1;
        private Paint dividerPaint;
        private int leftPadding;
        private int rightPadding;
        private boolean includeFirst;


        /**
         * Reads the drawable from the context's theme; it may be null, which onDraw checks.
         */
        public DividerDecoration(Context context) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }

        public DividerDecoration(Context context, int dividerHeight2, int dividerColor, int leftPadding2, int rightPadding2, boolean includeFirst) {
            this(context);
            this.dividerHeight = dividerHeight2;
            this.leftPadding = leftPadding2;
            this.rightPadding = rightPadding2;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint fills a dividerHeight-tall rectangle in
            // dividerColor.
            this.dividerPaint = new Paint(1);
            this.dividerPaint.setColor(dividerColor);
            this.dividerPaint.setStyle(Paint.Style.FILL);
            this.includeFirst = includeFirst;
        }

        /**
         * No divider for a view with no adapter position (-1), when no adapter is set, for the
         * last item, and for the first item unless includeFirst is set. Example: default row plus
         * three skins with includeFirst false gives dividers under positions 1 and 2 only.
         */
        private boolean shouldSkipDivider(View view, RecyclerView parent) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            if (position == -1 || parent.getAdapter() == null) {
                return true;
            }
            int itemCount = parent.getAdapter().getItemCount();
            if ((!this.includeFirst && position == 0) || position == itemCount + -1) {
                return true;
            }
            return false;
        }

        /**
         * Reserves dividerHeight pixels below each item that gets a divider, so onDraw has room to
         * paint it.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (shouldSkipDivider(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, this.dividerHeight);
            }
        }

        /**
         * Paints each divider from the child's bottom edge plus its bottom margin, dividerHeight
         * tall, inset by the side paddings inside the parent's own padding. When both a theme
         * drawable and a paint exist, both are drawn, the paint last.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Uses the same skip rule as getItemOffsets, so drawing matches the reserved
                // space.
                if (!shouldSkipDivider(child, parent)) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top2 = child.getBottom() + layoutParams.bottomMargin;
                    int bottom2 = top2 + this.dividerHeight;
                    if (this.divider != null) {
                        this.divider.setBounds(this.leftPadding + left, top2, right - this.rightPadding, bottom2);
                        this.divider.draw(c);
                    }
                    if (this.dividerPaint != null) {
                        c.drawRect((float) (this.leftPadding + left), (float) top2, (float) (right - this.rightPadding), (float) bottom2, this.dividerPaint);
                    }
                }
            }
        }
    }
}
