/*
 * Renders the strip under a compilation video in one of two modes: a collection or topic row
 * (backgroundLayout, iconImage, titleText, subtitleText), or, when the video config enables
 * column-entry subscribe, a column card inside expandedLayout that later turns into a lazily
 * inflated subscribe card. Callers bind data through setData, setIsCompiation or setTopicData, and
 * setTopicData routes the column case to bindColumnTopic. expand() then showSubscribeEntry() move
 * the topic's localAnimState from 0 to 1 to 2. Because that state lives on the KdTopicInfo object,
 * rebinding a topic that already reached 2 shows the subscribe card at once with no animation.
 * setThemeColor writes its color back to the collection and topic so later binds reuse it.
 */
package com.tencent.reading.bixin.video.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.XspCollection;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.thinker.imagelib.RoundingParams;

public class CompiationVideoBottomLyt extends RelativeLayout {
    /**
     * These constants are dimension resource IDs, not pixels; every use turns them into pixels
     * through getDimensionPixelOffset.
     */
    private static final int DEFAULT_HEIGHT_COLLAPSED = 2131165921;
    private static final int DEFAULT_HEIGHT_EXPANDED = 2131165897;
    private static final int DEFAULT_HEIGHT_SUBSCRIBE = 2131165916;
    private static final int DEFAULT_HEIGHT_SUBSCRIBE_ENTRY = 2131165845;
    private static final int DEFAULT_MARGIN_ICON = 2131165622;
    private static final int DEFAULT_MARGIN_ICON_COLLAPSED = 2131165951;
    private static final int DEFAULT_MARGIN_TITLE = 2131165894;
    private static final int DEFAULT_MARGIN_TITLE_COLLAPSED = 2131165600;
    private RelativeLayout backgroundLayout;
    /**
     * Its height is written by setContentHeight, by bindColumnTopic and by each frame of
     * heightAnimator.
     */
    public RelativeLayout contentLayout;
    private AsyncImageView contentIcon;
    private Item currentItem;
    private View dividerView;
    private RelativeLayout expandedLayout;
    private Context context;
    /**
     * At most one height animation runs at a time; expand() cancels a running one before it
     * creates the next.
     */
    private ValueAnimator heightAnimator;
    /**
     * Holds the topic that the running heightAnimator belongs to. If expand() interrupts that
     * animation, this topic is forced to state 2, because its end listener is removed and would
     * otherwise never set it.
     */
    private KdTopicInfo animTopic;
    /**
     * Kept so showSubscribeEntry can remove the listener from its previous call before adding a
     * new one, so listeners do not pile up on the Lottie view.
     */
    private Animator.AnimatorListener subscribeAnimListener;
    private TextView titleText;
    private TextView subtitleText;
    private AsyncImageView iconImage;
    private View bottomView;
    private boolean isCompiation;
    private View rootView;
    private RelativeLayout collapsedLayout;
    private KdTopicInfo topicInfo;
    private TextView descriptionText;
    private TextView collapsedTitle;
    private XspCollection collection;
    public BixinVideoSubscribeView subscribeView;
    /**
     * These equal the literals 1 and 2 that expand() and showSubscribeEntry() write into
     * localAnimState.
     */
    private final int animStateExpanding = 1;
    private final int animStateExpanded = 2;
    /**
     * Holds a dimension resource ID, which setContentHeight resolves. It is not a pixel height.
     */
    private int defaultHeight = DEFAULT_HEIGHT_EXPANDED;
    /**
     * Holds a color resource ID. setThemeColor compares against it to skip repeated updates.
     */
    private int currentColor;
    private TextView tagText;
    private TextView topicTitleText;
    private TextView countText;
    private TextView subscribeCountText;
    private ImageView subscribeHint;
    private RelativeLayout subscribeLayout;
    private AsyncImageView topicIcon;
    private ImageView expandIcon;
    /**
     * True only after setData runs under the subscribe-entry config. While it is true,
     * setThemeColor changes the background drawable instead of the title text color.
     */
    private boolean isSubscribeEntry;
    public LottieAnimationView subscribeAnimView;
    public TextView compilationTitle;
    /**
     * These are ready ARGB ints passed straight to setTextColor, unlike currentColor, which is a
     * resource ID that still has to be resolved.
     */
    private int highlightColor = Color.parseColor("#FD4B2E");
    private int normalColor = Color.parseColor("#4E525E");

    public CompiationVideoBottomLyt(Context context) {
        super(context);
        // Every constructor goes through init, so all looked-up views exist before any setter
        // runs. The setters use many of these views without null checks.
        init(context);
    }

    public CompiationVideoBottomLyt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompiationVideoBottomLyt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shows the column card: it hides the collection row and bottom view and shows expandedLayout.
     * If the topic already reached state 2, it inflates and shows the subscribe card at the
     * DEFAULT_HEIGHT_SUBSCRIBE height. Otherwise it restores the expanded height so expand() has a
     * start point. Example: a fresh topic with localAnimState 0 leaves collapsedLayout visible and
     * subscribeLayout gone, if an earlier topic had already inflated it.
     */
    private void bindColumnTopic(Item item, KdTopicInfo kdTopicInfo){
        topicInfo = kdTopicInfo;
        currentItem = item;
        RelativeLayout relativeLayout = backgroundLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        View view = bottomView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout2 = expandedLayout;
        if (relativeLayout2 != null) {
            relativeLayout2.setVisibility(View.VISIBLE);
        }
        // State 2 is written only by showSubscribeEntry and by expand() when it interrupts a
        // previous topic.
        boolean isEnter2Column = kdTopicInfo != null && kdTopicInfo.localAnimState == 2;
        if (isEnter2Column){
            inflateSubscribeLayout();
        }else {
            // The height is reset because an earlier heightAnimator run may have left
            // contentLayout at the collapsed height when this view is reused.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(DEFAULT_HEIGHT_EXPANDED);
            contentLayout.setLayoutParams(layoutParams);
        }
        RelativeLayout relativeLayout3 = collapsedLayout;
        if (relativeLayout3 != null) {
            relativeLayout3.setVisibility(isEnter2Column ? View.GONE : View.VISIBLE);
        }
        // subscribeLayout is still null until some topic has needed the subscribe card, so this
        // check covers the first bind.
        RelativeLayout relativeLayout4 = subscribeLayout;
        if (relativeLayout4 != null) {
            relativeLayout4.setVisibility(isEnter2Column ? View.VISIBLE : View.GONE);
        }
        String iconUrl = kdTopicInfo.icon_img_small;
        // An empty URL skips the request, so the icon keeps whatever image it last had.
        if (contentIcon != null && !TextUtils.isEmpty(iconUrl)) {
            contentIcon.setUrl(ImageRequest.of(iconUrl, null, null, -1).build());
        }

        tagText.setText("栏目");
        String title = "";
        if (!TextUtils.isEmpty(kdTopicInfo.title)) {
            title = kdTopicInfo.title;
        }
        topicTitleText.setText(title);
        if (isEnter2Column){
            setContentHeight(isEnter2Column ? DEFAULT_HEIGHT_SUBSCRIBE : defaultHeight);
        }
        dividerView.setVisibility(View.GONE);
        // Both calls null-check the subscribe views, so they only affect the card once it has been
        // inflated.
        loadCardIcon();
        updateTopicViews();
        // The Lottie highlight is shown only from showSubscribeEntry. Every other bind path hides
        // it.
        subscribeAnimView.setVisibility(View.GONE);
    }

    /**
     * A positive resource ID is stored and applied. Zero or a negative value falls back to the
     * same default color resource that inflateViews uses. Example: a collection whose localColor
     * is 0 gets the default title color.
     */
    private void applyTitleColor(int colorRes) {
        if (colorRes > 0 && titleText != null) {
            currentColor = colorRes;
            titleText.setTextColor(getResources().getColor(colorRes));
            return;
        }
        currentColor = 2131100680;
        titleText.setTextColor(getResources().getColor(currentColor));
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    /**
     * The layout is attached to this view, so rootView is this layout and every ID must exist in
     * the layout that getLayoutId returns. The last five lookups search only inside contentLayout.
     */
    private void inflateViews() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        subtitleText = (TextView) rootView.findViewById(R.id.subtitle_text);
        descriptionText = (TextView) rootView.findViewById(R.id.desc_text);
        collapsedTitle = (TextView) rootView.findViewById(R.id.collapsed_title);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.content_background_lyt);
        bottomView = rootView.findViewById(R.id.float_ad_content);
        iconImage = (AsyncImageView) rootView.findViewById(R.id.title_icon);
        // The title starts with the default color ID so that setThemeColor has a baseline to
        // compare against.
        currentColor = 2131100680;
        titleText.setTextColor(getResources().getColor(currentColor));
        expandedLayout = (RelativeLayout) rootView.findViewById(R.id.expanded_state_lyt);
        collapsedLayout = (RelativeLayout) rootView.findViewById(R.id.collapsed_state_lyt);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        dividerView = rootView.findViewById(R.id.title_divider);
        contentIcon = (AsyncImageView) contentLayout.findViewById(R.id.content_icon);
        tagText = (TextView) contentLayout.findViewById(R.id.tag_text);
        topicTitleText = (TextView) contentLayout.findViewById(R.id.topic_title);
        subscribeAnimView = (LottieAnimationView) contentLayout.findViewById(R.id.video_subscribe_anim);
        expandIcon = (ImageView) contentLayout.findViewById(R.id.expand_icon);
    }

    /**
     * Takes a dimension resource ID and converts it to pixels before applying it.
     */
    private void setContentHeight(int dimenRes) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelOffset(dimenRes);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Undoes the card styling that setData applies in subscribe-entry mode: margins, height,
     * background and the icon and title offsets. This is needed because views are reused across
     * binds. It also clears isSubscribeEntry, so setThemeColor goes back to recoloring the title.
     */
    private void resetSubscribeLayout() {
        isSubscribeEntry = false;
        dividerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = getResources().getDimensionPixelOffset(DEFAULT_HEIGHT_EXPANDED);
        backgroundLayout.setLayoutParams(layoutParams);
        backgroundLayout.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
        layoutParams2.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_ICON);
        iconImage.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
        layoutParams3.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_TITLE);
        subtitleText.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) expandIcon.getLayoutParams();
        layoutParams4.rightMargin = getResources().getDimensionPixelOffset(2131165712);
        expandIcon.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams5.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_TITLE);
        titleText.setLayoutParams(layoutParams5);
    }

    /**
     * Inflates the subscribe card into expandedLayout once. Later calls do nothing because
     * subscribeLayout is already set. Until this runs, subscribeView, compilationTitle, the count
     * texts and the hint are all null, which is why the other methods null-check them.
     */
    private void inflateSubscribeLayout(){
        if (subscribeLayout == null) {
            LayoutInflater.from(context).inflate(2131559215, expandedLayout);
            subscribeLayout = (RelativeLayout) expandedLayout.findViewById(R.id.column_subscribe_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subscribeLayout.getLayoutParams();
            int offset = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_ICON);
            layoutParams.setMargins(offset, 0, offset, offset);
            subscribeLayout.setLayoutParams(layoutParams);
            subscribeLayout.setBackgroundDrawable(getResources().getDrawable(2131230878));
            subscribeCountText = (TextView) expandedLayout.findViewById(R.id.column_desc);
            countText = (TextView) expandedLayout.findViewById(R.id.entry_text);
            compilationTitle = (TextView) expandedLayout.findViewById(R.id.topic_title_sub);
            subscribeView = (BixinVideoSubscribeView) expandedLayout.findViewById(R.id.video_subscribe_btn);
            subscribeHint = (ImageView) expandedLayout.findViewById(R.id.bitint_subcribe_hint);
        }
    }

    /**
     * Runs only after the card is inflated and only when the item has a card. The icon gets
     * rounded corners from a dimension resource and an empty BitmapDrawable as its placeholder.
     */
    private void loadCardIcon() {
        RssCatListItem card;
        if (currentItem != null && subscribeLayout != null && (card = currentItem.getCard()) != null) {
            topicIcon = (AsyncImageView) subscribeLayout.findViewById(R.id.column_icon);
            new RoundingParams();
            RoundingParams roundingParams = RoundingParams.of(getResources().getDimensionPixelOffset(2131165918));
            topicIcon.setShapeParam(roundingParams);
            topicIcon.setUrl(ImageRequest.from(card.getIcon(), new BitmapDrawable(), null, -1).build());
        }
    }

    /**
     * Runs two 200 ms animations. The subscribe button grows from 0.1 to full scale, but only when
     * the topic is unsubscribed (subscribe_state 0). compilationTitle slides in by animating its
     * left margin from a negative offset up to 0; for example, if that offset resolves to 30 px,
     * the margin goes from -30 to 0.
     */
    private void playEntryAnimation() {
        KdTopicInfo kdTopicInfo = topicInfo;
        if (kdTopicInfo != null && kdTopicInfo.subscribe_state == 0) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.1f, 1.0f);
            // The scale is set before start so the first drawn frame is not full size.
            subscribeView.setScaleX(0.1f);
            subscribeView.setScaleY(0.1f);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    subscribeView.setScaleX(floatValue);
                    subscribeView.setScaleY(floatValue);
                }
            });
            ofFloat.setDuration(200L);
            ofFloat.start();
        }
        if (compilationTitle != null) {
            // This must run after updateTopicViews, which sets the margin to 0; the animation then
            // starts from the negative offset instead.
            ValueAnimator ofInt = ValueAnimator.ofInt(-getResources().getDimensionPixelOffset(2131165712), 0);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compilationTitle.getLayoutParams();
                    layoutParams.leftMargin = intValue;
                    compilationTitle.setLayoutParams(layoutParams);
                }
            });
            ofInt.setDuration(200L);
            ofInt.start();
        }
    }

    /**
     * Refreshes the counts, the title with its fixed prefix, and which of button or hint is
     * visible: subscribed shows the hint, while subscribe_state 0 shows the button. It also resets
     * the scale to 1 and the margin to 0, so a bind without animation shows the final layout.
     */
    private void updateTopicViews() {
        updateCountText();
        String title = "";
        if (!TextUtils.isEmpty(topicInfo.title)) {
            title = topicInfo.title;
        }
        if (compilationTitle != null) {
            compilationTitle.setText("栏目·" + title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compilationTitle.getLayoutParams();
            layoutParams.leftMargin = 0;
            compilationTitle.setLayoutParams(layoutParams);
        }
        if (subscribeView != null && subscribeHint != null) {
            subscribeView.setData(currentItem, topicInfo);
            subscribeView.setPageId("8");
            // Runs on every call, so each bind and each showSubscribeEntry reports exposure again.
            subscribeView.reportSubscribeExposure();
            subscribeView.setScaleX(1.0f);
            subscribeView.setScaleY(1.0f);
            if (topicInfo == null || topicInfo.subscribe_state != 0) {
                subscribeView.setVisibility(View.GONE);
                subscribeHint.setVisibility(View.VISIBLE);
                return;
            }
            subscribeView.setVisibility(View.VISIBLE);
            subscribeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Covers three cases. Unsubscribed shows the formatted content_count and subscribe_num in the
     * normal color. Subscribed with a non-empty update_num shows the subscribed label and
     * update_num, both highlighted. Subscribed with an empty update_num puts content_count in
     * subscribeCountText in the normal color. It does nothing until the card is inflated.
     */
    private void updateCountText() {
        if (countText != null && subscribeCountText != null && topicInfo != null) {
            if (topicInfo.subscribe_state == 0) {
                countText.setText(StringUtils2.formatNumber(topicInfo.content_count) + "个视频");
                TextView textView = subscribeCountText;
                textView.setText(StringUtils2.formatNumber(topicInfo.subscribe_num) + "人订阅");
                countText.setTextColor(normalColor);
                subscribeCountText.setTextColor(normalColor);
                return;
            }
            countText.setText("已订阅");
            countText.setTextColor(highlightColor);
            if (!TextUtils.isEmpty(topicInfo.update_num)) {
                subscribeCountText.setText(topicInfo.update_num);
                subscribeCountText.setTextColor(highlightColor);
                return;
            }
            TextView textView2 = subscribeCountText;
            textView2.setText(StringUtils2.formatNumber(topicInfo.content_count) + "个视频");
            subscribeCountText.setTextColor(normalColor);
        }
    }

    /**
     * This is a layout resource ID. A subclass may return another layout only if it holds every ID
     * that inflateViews looks up.
     */
    protected int getLayoutId() {
        return 2131558565;
    }

    /**
     * cancel() keeps the listeners, so onAnimationEnd still calls showSubscribeEntry() and the
     * topic reaches localAnimState 2 even when detached mid-animation.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (heightAnimator != null && heightAnimator.isRunning()) {
            this.heightAnimator.cancel();
        }
    }

    /**
     * A null collection is ignored. Title and desc overwrite the text only when non-empty, so
     * empty fields leave the previous text. Under the subscribe-entry config the row becomes an
     * inset card whose background comes from localBG, or a default drawable when localBG is not
     * positive. Otherwise resetSubscribeLayout restores the plain row.
     */
    public void setData(XspCollection xspCollection) {
        if (xspCollection == null) {
            return;
        }
        this.collection = xspCollection;
        if (!TextUtils.isEmpty(this.collection.title)) {
            this.subtitleText.setText(this.collection.title);
            this.collapsedTitle.setText(this.collection.title);
        }
        if (!TextUtils.isEmpty(this.collection.desc)) {
            // The collection color is applied only together with a non-empty desc.
            applyTitleColor(this.collection.localColor);
            this.titleText.setText(this.collection.desc);
            this.descriptionText.setText(this.collection.desc);
        }
        this.iconImage.setImageDrawable(getResources().getDrawable(2131231333));
        if (VideoConfigHolder.getVideoConfig().isVideoColumnEntrySubscribe()) {
            this.isSubscribeEntry = true;
            this.dividerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.backgroundLayout.getLayoutParams();
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_ICON);
            layoutParams.height = getResources().getDimensionPixelOffset(DEFAULT_HEIGHT_SUBSCRIBE_ENTRY);
            layoutParams.setMargins(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
            this.backgroundLayout.setLayoutParams(layoutParams);
            // setThemeColor writes localBG in this mode, so a later rebind of the same collection
            // keeps the themed background.
            if (xspCollection.localBG > 0) {
                this.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(xspCollection.localBG));
            } else {
                this.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(2131230874));
            }
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.iconImage.getLayoutParams();
            layoutParams2.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_ICON_COLLAPSED);
            this.iconImage.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.subtitleText.getLayoutParams();
            layoutParams3.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_TITLE_COLLAPSED);
            this.subtitleText.setLayoutParams(layoutParams3);
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.expandIcon.getLayoutParams();
            layoutParams4.rightMargin = getResources().getDimensionPixelOffset(2131165700);
            this.expandIcon.setLayoutParams(layoutParams4);
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
            layoutParams5.leftMargin = getResources().getDimensionPixelOffset(DEFAULT_MARGIN_TITLE_COLLAPSED);
            this.titleText.setLayoutParams(layoutParams5);
            return;
        }
        resetSubscribeLayout();
    }

    /**
     * true shows bottomView and hides the collection row; false does the opposite. Either way it
     * hides expandedLayout, shows the divider, restores the default content height and hides the
     * Lottie view. The collection color is reapplied only if it is positive.
     */
    public void setIsCompiation(boolean compilation) {
        this.isCompiation = compilation;
        XspCollection xspCollection = this.collection;
        if (xspCollection != null && xspCollection.localColor > 0 && this.titleText != null) {
            this.titleText.setTextColor(getResources().getColor(this.collection.localColor));
        }
        if (!(this.backgroundLayout == null || this.bottomView == null)) {
            this.backgroundLayout.setVisibility(compilation ? View.GONE : View.VISIBLE);
            this.bottomView.setVisibility(!compilation ? View.GONE : View.VISIBLE);
        }
        if (this.expandedLayout != null) {
            this.expandedLayout.setVisibility(View.GONE);
        }
        this.dividerView.setVisibility(View.VISIBLE);
        setContentHeight(this.defaultHeight);
        this.subscribeAnimView.setVisibility(View.GONE);
    }

    /**
     * A null topic is ignored. With the config on, the column card path runs and the ad layout is
     * told that the topic animation is showing. With the config off, a plain topic row is shown:
     * the icon hides when there is no URL, the subtitle falls back to a fixed label, and the title
     * color comes from the topic's localColor.
     */
    public void setTopicData(Item item, KdTopicInfo kdTopicInfo, VideoFloatAdLayout videoFloatAdLayout) {
        if (kdTopicInfo == null) {
            return;
        }
        // Topic binds never use the collection card styling, so setThemeColor must recolor the
        // title here.
        this.isSubscribeEntry = false;
        if (VideoConfigHolder.getVideoConfig().isVideoColumnEntrySubscribe())
        {
            bindColumnTopic(item,kdTopicInfo);
            if (videoFloatAdLayout != null) {
                videoFloatAdLayout.setTopicAnimShow(true);
            }
            return;
        }
        this.topicInfo = kdTopicInfo;
        setContentHeight(this.defaultHeight);
        this.dividerView.setVisibility(View.VISIBLE);
        if (!(this.backgroundLayout == null || this.bottomView == null)) {
            this.backgroundLayout.setVisibility(View.VISIBLE);
            this.bottomView.setVisibility(View.GONE);
        }
        RelativeLayout relativeLayout = this.expandedLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        String iconUrl = kdTopicInfo.icon_img_small;
        if (TextUtils.isEmpty(iconUrl)) {
            this.iconImage.setVisibility(View.GONE);
        } else {
            this.iconImage.setVisibility(View.VISIBLE);
            this.iconImage.setUrl(ImageRequest.of(iconUrl, null, null, -1).build());
        }
        String subtitle = kdTopicInfo.topic_discover_words;
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = "来自栏目";
        }
        this.subtitleText.setText(subtitle);
        applyTitleColor(this.topicInfo.localColor);
        this.titleText.setText(StringUtils2.nullToEmpty(kdTopicInfo.title));
        this.subscribeAnimView.setVisibility(View.GONE);
    }

    /**
     * Acts only in column mode (expandedLayout visible) and only for a topic in state 0. Calls
     * made while the topic is animating (state 1) or done (state 2) return early. It marks the
     * topic as state 1 and runs a 300 ms animation of contentLayout from the
     * DEFAULT_HEIGHT_EXPANDED dimension to the DEFAULT_HEIGHT_COLLAPSED dimension, then calls
     * showSubscribeEntry when it ends.
     */
    public void expand() {
        if (this.expandedLayout != null && this.expandedLayout.getVisibility() == View.VISIBLE) {
            if (this.topicInfo != null && this.topicInfo.localAnimState > 0) {
                return;
            }
            this.topicInfo.localAnimState = 1;
            if (this.heightAnimator != null && this.heightAnimator.isRunning()) {
                if (this.animTopic != null) {
                    this.animTopic.localAnimState = 2;
                }
                // The listeners are removed before cancel because cancel fires onAnimationEnd,
                // which would otherwise run showSubscribeEntry for the current binding partway
                // through the new expand.
                this.heightAnimator.removeAllListeners();
                this.heightAnimator.cancel();
            }
            this.animTopic = this.topicInfo;
            int[] iArr = new int[2];
            iArr[0] = getResources().getDimensionPixelOffset(DEFAULT_HEIGHT_EXPANDED);
            iArr[1] = getResources().getDimensionPixelOffset(DEFAULT_HEIGHT_COLLAPSED);

            heightAnimator = ValueAnimator.ofInt(iArr);
            this.heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the animated pixel height back through the layout params,
                    // which makes contentLayout lay out again.
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CompiationVideoBottomLyt.this.contentLayout.getLayoutParams();
                    layoutParams.height = intValue;
                    CompiationVideoBottomLyt.this.contentLayout.setLayoutParams(layoutParams);
                }
            });
            this.heightAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                }

                // A cancel is followed by onAnimationEnd, so the subscribe card shows even when the
                // animation is interrupted.
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Reads this.topicInfo when the animation ends, so it acts on whichever topic
                    // is bound at that moment.
                    CompiationVideoBottomLyt.this.showSubscribeEntry();
                }
            });
            this.heightAnimator.setDuration(300L);
            this.heightAnimator.start();
        }
    }

    /**
     * Takes a color resource ID and does nothing if it equals currentColor. Outside
     * subscribe-entry mode, or with no collection, it recolors the title. In subscribe-entry mode
     * it sets a fixed background instead and stores that ID in localBG for setData to reapply. The
     * topic's localColor is updated in both cases.
     */
    public void setThemeColor(int colorRes) {
        if (colorRes != this.currentColor) {
            this.currentColor = colorRes;
            if (!this.isSubscribeEntry || this.collection == null) {
                this.titleText.setTextColor(getResources().getColor(colorRes));
            } else {
                this.collection.localBG = 2131230873;
                this.backgroundLayout.setBackgroundDrawable(getResources().getDrawable(2131230873));
            }
            // The collection's color is stored only outside subscribe-entry mode, where it is used
            // as the title color.
            if (!(this.collection == null || this.isSubscribeEntry)) {
                this.collection.localColor = colorRes;
            }
            if (this.topicInfo != null) {
                this.topicInfo.localColor = colorRes;
            }
        }
    }

    /**
     * The order matters: inflate the card, mark state 2, swap collapsedLayout for subscribeLayout,
     * load the icon, refresh the text (which resets scale and margin), then start the entry
     * animation so it runs from its start values. Last, the Lottie highlight plays once.
     */
    public void showSubscribeEntry() {
        inflateSubscribeLayout();
        this.topicInfo.localAnimState = 2;
        if (this.topicInfo != null) {
            this.topicInfo.localAnimState = 2;
        }
        this.collapsedLayout.setVisibility(View.GONE);
        this.subscribeLayout.setVisibility(View.VISIBLE);
        loadCardIcon();
        updateTopicViews();
        playEntryAnimation();
        this.subscribeAnimView.setVisibility(View.VISIBLE);
        // The image folder is set before the animation JSON so Lottie can find the images that
        // file refers to.
        this.subscribeAnimView.setImageAssetsFolder("images/video_subscribe");
        this.subscribeAnimView.setAnimation("lottie/video/subscribeEntry_liuguang.json");
        this.subscribeAnimView.loop(false);
        this.subscribeAnimView.playAnimation();
        // Drops the listener added by the previous call so that a single listener hides the view.
        this.subscribeAnimView.removeAnimatorListener(this.subscribeAnimListener);
        this.subscribeAnimView.addAnimatorListener(this.subscribeAnimListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // The view hides on cancel as well as on end, so it never stays stuck on a frame
                // after playback stops.
                subscribeAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                subscribeAnimView.setVisibility(View.GONE);
            }
        });
    }
}
