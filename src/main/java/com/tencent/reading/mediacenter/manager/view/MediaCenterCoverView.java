/*
 * Builds the header of a media account page. It binds an RssCatListItem into the icon, title,
 * region line, description, VIP note and three count boxes. It can also place a
 * PersonMediaRecommendCardView inside rootLayout, either for a plain recommendation list or for a
 * second-level media list. bindData is the entry point, and refreshView fans out to setExtraInfo,
 * setCounts, setDescText and bindSecondLevelMedias. rssCatListItem, secondLevelMediaList and
 * hasSecondLevelMedia are state shared across these calls. One card instance is reused:
 * setDataList expands it and onDetachView collapses and removes it.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.MediaCenterDescTipsDialog;
import com.tencent.reading.mediacenter.activity.MediaDetailActivity;
import com.tencent.reading.mediacenter.manager.CountUnits;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.mrcard.recommend.RssSubItemPresenter;
import com.tencent.reading.mrcard.view.PersonMediaRecommendCardView;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.event.EventDispatcher;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class MediaCenterCoverView extends BasePersonCenterCoverView {
    private static String TAG = "MediaCenterCoverView";
    /**
     * Read once, when the class loads, from application resources. Outside a transparent immersive
     * context, initViews shortens both values by the status bar height.
     */
    private static final int coverImageHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.media_center_cover_image_height);
    private static final int coverTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.media_center_header_icon_top_margin);
    private AsyncImageView coverImageView;
    private TextView vipDescView;
    /**
     * Current media item. setExtraInfo returns early while it is null, and refreshView skips all
     * binding.
     */
    public RssCatListItem rssCatListItem;
    /**
     * Cached result of hasHeader. refreshView sets it, and bindData also sets it when a
     * SecondLevelMediaList arrives with at least one entry.
     */
    private boolean hasSecondLevelMedia;

    public SecondLevelMediaList secondLevelMediaList;
    /**
     * Created lazily and reused by every showRecommendCard call, so list cards and second-level
     * cards share one view.
     */
    public PersonMediaRecommendCardView recommendCardView;

    public MediaCenterCoverView(Context context) {
        super(context);
    }

    public MediaCenterCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaCenterCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the single card with the given type and list and makes it the only child of
     * rootLayout. rootLayout is left GONE, so callers must make it visible after setting the card
     * up. Each call creates a new presenter, installs new click listeners and adds another
     * media-change subscription.
     */
    private PersonMediaRecommendCardView showRecommendCard(int type, List<RssCatListItem> list) {
        if (recommendCardView == null) {
            recommendCardView = new PersonMediaRecommendCardView(context);
        }

        PersonMediaRecommendCardView view = recommendCardView;
        view.setType(type);
        view.setData(list);
        rootLayout.setVisibility(View.GONE);
        rootLayout.removeAllViews();
        rootLayout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RssSubItemPresenter presenter = new RssSubItemPresenter(view);

        // Subscribe taps on a null item are ignored; otherwise the presenter toggles the
        // subscription for that item.
        view.setOnCardScribeClickListener((rootView, v, index, item) -> {
            if (item != null) {
                presenter.toggleSubscribeWithCount(item, v, 30);
            }
        });

        view.setOnCardItemClickListener((rootView, v, index, item) -> {
            if (item == null) {
                return;
            }
            // The card position is passed as a string inside the element info, together with the
            // media id from getRealMediaId.
            SubscriptionJumper.openWithElement(
                    rootView.getContext(),
                    item, "media_center", "cell", ElementInfoFactory.mediaElement(item.getRealMediaId(), "", String.valueOf(index)));
        });

        subscribeMediaChange();

        return view;
    }

    /**
     * Listens for RssMediaChangeEvent on the app event bus. bindView disposes the subscription
     * when this view detaches from the window.
     */
    private Disposable subscribeMediaChange() {
        return EventDispatcher.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(MediaCenterCoverView.this))
                .subscribe(new Consumer<RssMediaChangeEvent>() {
                    @Override
                    public void accept(RssMediaChangeEvent event) throws Exception {
                        handleMediaChange(event);
                    }

                    public void handleMediaChange(RssMediaChangeEvent event) {
                        // Events without an item, or arriving before any card exists, are ignored;
                        // otherwise the card is told its data changed.
                        if (event != null && event.item != null) {
                            if (recommendCardView != null) {
                                recommendCardView.notifyDataChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public int getHeaderCoverHeight() {
        // Mirrors initViews, where the info view's top margin loses the status bar height outside
        // a transparent immersive context. For example, a measured height of 400, a margin of 100
        // and a status bar of 60 give 500 when immersive and 440 otherwise. Before the first
        // measure pass the measured height is 0.
        if (ImmersiveHelper.isTransparentImmersiveContext(context)) {
            return getInfoView().getMeasuredHeight() + coverTopMargin;
        }
        return getInfoView().getMeasuredHeight() + coverTopMargin - ImmersiveHelper.statusBarHeight;
    }

    @Override
    public GalleryPhotoPositon getIconGalleryPosition() {
        // Position used for the icon's gallery transition. Both offsets come from header
        // dimensions, the status bar height is always added to y, and the box is square with the
        // logo size on each side.
        GalleryPhotoPositon gallery = new GalleryPhotoPositon();
        gallery.posX = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.media_center_header_icon_left_margin);
        gallery.posY = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.media_center_header_icon_top_margin) + ImmersiveHelper.statusBarHeight;
        gallery.width = (int) AppGlobals.getApplication().getResources().getDimension(R.dimen.news_tencent_logo_size);
        gallery.height = gallery.width;
        return gallery;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.media_cover_header;
    }

    @Override
    public void setExtraInfo(boolean refresh) {
        // When either the container or the item is missing, nothing is drawn and dataLoaded is
        // cleared.
        if (extraContainer == null || rssCatListItem == null) {
            dataLoaded = false;
            return;
        }
        // Missing or non-numeric counts parse to 0. The height listener is attached on a refresh,
        // or whenever the fan count is at most 1, so null, "0" and "1" all attach it.
        long subCount = StringUtil.parseLong(rssCatListItem.getSubCount(), 0);
        if (subCount <= 1 || refresh) {
            setHeightChangeListener();
        }
        long readCount = StringUtil.parseLong(rssCatListItem.getReadCount(), 0);
        long likeCount = rssCatListItem.getLikeCount();
        long heart = rssCatListItem.getHeart();
        setCounts(subCount, likeCount, readCount, heart, refresh);
    }

    @Override
    protected void setIntroduceTransparentRate(float transparentRate) {
        if (subtitleView != null) {
            subtitleView.setAlpha(transparentRate);
        }
    }

    @Override
    public void setCounts(long fansCount, long likeCount, long readCount, long heat, boolean refresh) {
        long fans;
        // With fake counts on and outside a refresh, a media the user already subscribes to shows
        // one extra fan, so 99 becomes 100. A refresh always shows the raw count.
        if (fakeSubcountEnabled && !refresh
                && AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(rssMediaId)) {
            fans = fansCount + 1;
        } else {
            fans = fansCount;
        }

        // Going by the code, fansExtra shows fans, followExtra shows the read count and
        // browseExtra shows the like count. splitCount turns each number into a display string and
        // a unit index, and CountUnits maps that index to a unit glyph.
        fansExtra.setTitle("粉丝");
        Pair<String, Integer> fansData = StringUtils2.splitCount(String.valueOf(fans));
        fansExtra.setCount(fansData.first);
        fansExtra.setUnit(CountUnits.getUnitIcon(fansData.second));

        followExtra.setTitle("浏览");
        Pair<String, Integer> followData = StringUtils2.splitCount(String.valueOf(readCount));
        followExtra.setCount(followData.first);
        followExtra.setUnit(CountUnits.getUnitIcon(followData.second));

        browseExtra.setTitle("获赞");
        Pair<String, Integer> countData = StringUtils2.splitCount(String.valueOf(likeCount));
        browseExtra.setCount(countData.first);
        browseExtra.setUnit(CountUnits.getUnitIcon(countData.second));
    }

    @Override
    public void setCatItem(RssCatListItem item) {
        // The image request is built only for a non-empty icon URL, with the flex icon as
        // placeholder and the VIP level as the radius input. An empty icon leaves the previous
        // image in place.
        String icon = StringUtil.nullToEmpty(item.getIcon());
        if (icon != null && icon.length() > 0) {
            headIconView.setUrlInfo(ImageRequestBuilder
                    .create(icon)
                    .setWidth(2131231002)
                    .setPlaceholderUrl(item.getFlex_icon())
                    .setRadius(item.getVipLevel())
                    .build());
        }

        titleView.setText(StringUtil.nullToEmpty(item.getChlname()));
        // The item is stored before setExtraInfo because setExtraInfo reads it. Passing true
        // always attaches the height listener and skips the fake fan count.
        rssCatListItem = item;
        setExtraInfo(true);

        // The follow button shows only for another user's media that can be followed.
        canShowButton = !isSelf && item.haveFollowAbility();
        focusContainer.setVisibility(canShowButton ? VISIBLE : GONE);
    }

    @Override
    public void setData(Object data) {
        bindData(data, true);
    }

    /**
     * A RssCatListItem replaces the item and redraws the header, with firstTime passed on as
     * refresh. A SecondLevelMediaList is only stored, so its card first appears at the next
     * refreshView. Binding the list before the item therefore shows both in one pass.
     */
    public void bindData(Object data, boolean firstTime) {
        if (data instanceof RssCatListItem) {
            rssCatListItem = (RssCatListItem) data;
            refreshView(firstTime);
        } else if (data instanceof SecondLevelMediaList) {
            secondLevelMediaList = (SecondLevelMediaList) data;
            hasSecondLevelMedia = secondLevelMediaList.getSecondLevelMedias().length > 0;
        }
    }

    public void setDescText(String desc) {
        if (StringUtil.isEmpty((CharSequence) desc)) {
            // With no description, the subtitle keeps its space (INVISIBLE) only when the item has
            // child type one and the count boxes are GONE. In every other case it collapses.
            boolean isMediaSelectionSwitchOn = ItemTypes.hasChildTypeOne(rssCatListItem);
            if (isMediaSelectionSwitchOn && extraContainer != null && extraContainer.getVisibility() == View.GONE) {
                subtitleView.setVisibility(INVISIBLE);
            } else {
                subtitleView.setVisibility(GONE);
            }
        } else {
            subtitleView.setText(desc);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setDataList(List<RssCatListItem> list, boolean refresh) {
        // Type 0 is a plain recommendation list. Its dismiss view is hidden, and the card starts
        // GONE so expand can animate it in once rootLayout is visible. When the animation ends,
        // false is reported to introExpandListener.
        PersonMediaRecommendCardView cardView = showRecommendCard(0, list);
        cardView.getUnInterestView().setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        cardView.expand(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (introExpandListener != null) {
                    introExpandListener.onExpandStateChanged(false);
                }
            }
        });
    }

    @Override
    public boolean hasHeader() {
        // A header needs either a list already known to have entries or a matrix item, and in both
        // cases a bound list with a non-null medialist. So a matrix item with no list bound
        // returns false.
        if (hasSecondLevelMedia || (this.rssCatListItem != null && this.rssCatListItem.isMartix))
            return secondLevelMediaList != null && null != secondLevelMediaList.medialist;
        return false;
    }

    @Override
    protected void onInit() {
        super.onInit();
        final OnClickListener mClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // extra_box_0, extra_box_1 and extra_box_2 open the tips dialog with index 1, 2
                // and 3. The icon, the related view and the subtitle all fall through to 0.
                int index = 0;
                if (v.getId() == R.id.extra_box_0) {
                    index = 1;
                } else if (v.getId() == R.id.extra_box_1) {
                    index = 2;
                } else if (v.getId() == R.id.extra_box_2) {
                    index = 3;
                }
                MediaCenterDescTipsDialog.show(context, rssCatListItem, index);
                EventCollector.getInstance().onViewClicked(v);
            }
        };

        fansExtra.setOnClickListener(mClickListener);
        followExtra.setOnClickListener(mClickListener);
        browseExtra.setOnClickListener(mClickListener);
        headIconView.setOnClickListener(mClickListener);
        relatedView.setOnClickListener(mClickListener);
        subtitleView.setOnClickListener(mClickListener);
    }

    public void refreshView(boolean refresh) {
        if (rssCatListItem != null) {
            String icon = StringUtil.nullToEmpty(rssCatListItem.getIcon());
            if (icon != null && icon.length() > 0) {
                headIconView.setUrlInfo(ImageRequestBuilder
                        .create(icon)
                        .setWidth(2131231033)
                        .setPlaceholderUrl(rssCatListItem.getFlex_icon())
                        .setRadius(rssCatListItem.getVipLevel())
                        .build());
            }

            // Recomputed on each refresh, so a list bound after an earlier refresh is picked up
            // here.
            hasSecondLevelMedia = hasHeader();

            if (hasSecondLevelMedia) {
                bindSecondLevelMedias();
            }

            titleView.setText(StringUtil.nullToEmpty(rssCatListItem.getChlname()));

            // The region line is shown only when the item carries region info.
            if (!TextUtils.isEmpty(rssCatListItem.getRegionInfo())) {
                descriptionView.setText(rssCatListItem.getRegionInfo());
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }
            // A TextView must be selected for a marquee to run, if its layout asks for one.
            titleView.setSelected(true);

            setExtraInfo(refresh);
            setDescText(rssCatListItem.getDesc());

            ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            String vipDesc = rssCatListItem.getVip_desc();
            // bottomToBottom -1 is ConstraintLayout's UNSET, which frees the title's bottom so the
            // VIP note can sit below it. 0 is PARENT_ID, which pins the title to the parent's
            // bottom when there is no note. The params are changed in place and take effect at the
            // next layout pass.
            if (!StringUtil.isEmpty((CharSequence) vipDesc)) {
                vipDescView.setVisibility(VISIBLE);
                vipDescView.setText(vipDesc);
                titleLayoutParams.bottomToBottom = -1;
            } else {
                vipDescView.setVisibility(GONE);
                titleLayoutParams.bottomToBottom = 0;
            }

            canShowButton = !isSelf && rssCatListItem.haveFollowAbility();
            focusContainer.setVisibility(canShowButton ? VISIBLE : GONE);

            if (coverImage != null) {
                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                // The cover badge needs both the remote config switch and an allowed account. A
                // missing config hides it.
                if (remoteConfig != null && remoteConfig.isShowQiEIcon() && ItemTypes.isQeAccountAllowed(rssCatListItem)) {
                    coverImage.setVisibility(VISIBLE);
                } else {
                    coverImage.setVisibility(GONE);
                }
            }

            invalidate();
        }
    }

    @Override
    public void applyImmersivePadding() {

    }

    @Override
    public void initViews() {
        super.initViews();
        vipDescView = findViewById(R.id.vip_desc_view);
        coverImageView = findViewById(R.id.cover_image);

        // Elevation shadows exist from Lollipop on; older versions get a flat background drawable
        // instead.
        if (SdkVersion.isAtLeastLollipop()) {
            infoView.setBackgroundResource(R.drawable.media_center_cover_background_shadow);
            ViewCompat.setElevation(infoView, getResources().getDimension(R.dimen.f13));
        } else {
            infoView.setBackgroundResource(R.drawable.media_center_cover_background);
        }

        if (coverImageView != null) {
            coverImageView.resourceId(Integer.valueOf(R.drawable.media_cover_placeholder)).recycle();
            boolean isImmersiveContext = ImmersiveHelper.isTransparentImmersiveContext(context);
            RelativeLayout.LayoutParams coverImageLayoutParams = (RelativeLayout.LayoutParams) coverImageView.getLayoutParams();
            RelativeLayout.LayoutParams infoViewLayoutParams = (RelativeLayout.LayoutParams) infoView.getLayoutParams();

            // Outside a transparent immersive context, both the cover height and the info view
            // margin lose the status bar height. For example, 300 and 100 with a 60 status bar
            // become 240 and 40.
            if (isImmersiveContext) {
                coverImageLayoutParams.height = coverImageHeight;
                infoViewLayoutParams.topMargin = coverTopMargin;
            } else {
                coverImageLayoutParams.height = coverImageHeight - ImmersiveHelper.statusBarHeight;
                infoViewLayoutParams.topMargin = coverTopMargin - ImmersiveHelper.statusBarHeight;
            }
        }
    }

    @Override
    public void onHide() {
        // Hiding redraws the header with refresh set to true, which drops any fake fan count.
        refreshView(true);
    }

    @Override
    protected void onPageSetup() {
        super.onPageSetup();
        if (channelBar != null) {
            // Colors are ARGB hex strings; setTextColor ignores any string that is not valid hex.
            String normalColor = "#ff707076";
            String selectColor = "#ff030303";
            channelBar.setTextColor(normalColor, selectColor);
        }
    }

    @Override
    public void onDetachView() {
        // Only a card at index 0 that reports the default type is collapsed. An empty root, any
        // other child, or a card of another type is left in place.
        if (rootLayout.getChildCount() == 0) {
            return;
        }
        View child = rootLayout.getChildAt(0);
        if (!(child instanceof PersonMediaRecommendCardView)) {
            return;
        }
        final PersonMediaRecommendCardView cardView = (PersonMediaRecommendCardView) child;
        if (cardView.isDefaultType()) {
            cardView.collapse(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the collapse the card is removed, and for child-type-one items any top
                    // padding on rootLayout is cleared.
                    rootLayout.removeView(child);

                    if (ItemTypes.hasChildTypeOne(rssCatListItem) && rootLayout.getPaddingTop() > 0) {
                        rootLayout.setPadding(
                                rootLayout.getPaddingLeft(),
                                0,
                                rootLayout.getPaddingRight(),
                                rootLayout.getPaddingBottom());
                    }

                    if (introExpandListener != null) {
                        introExpandListener.onExpandStateChanged(false);
                    }
                }
            });
        }
    }

    public void bindSecondLevelMedias() {
        // Needs both the list and its medialist; otherwise nothing changes. This is a type 1 card,
        // and when the server title is empty the title falls back to one of two built-in labels,
        // chosen by whether the list type is 0.
        if (secondLevelMediaList != null && secondLevelMediaList.medialist != null) {
            PersonMediaRecommendCardView cardView = showRecommendCard(1, Arrays.asList(secondLevelMediaList.medialist));
            rootLayout.setVisibility(View.VISIBLE);
            cardView.setRecomTitle(!TextUtils.isEmpty(secondLevelMediaList.title) ? secondLevelMediaList.title : (secondLevelMediaList.type == 0 ? "矩阵" : "相关媒体"));

            // Only a non-empty list shows the extra action, which opens the media detail page with
            // the item and the whole list.
            if (secondLevelMediaList.medialist.length > 0) {
                cardView.getUnInterestView().setVisibility(View.VISIBLE);
                cardView.setDislikeListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaDetailActivity.openActivity(context, rssCatListItem, secondLevelMediaList);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                cardView.getUnInterestView().setVisibility(View.GONE);
            }
        }
    }
}
