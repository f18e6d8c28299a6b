/*
 * A channel list item that shows a pinned special block: an optional header, a container of item
 * rows, and a footer. Views are recycled through viewPool, keyed by view type, and each one is put
 * back into scrap as soon as it is bound. The header and footer get their full heights only when
 * the adapter holds more than one entry; otherwise their height is 0, but they stay in the layout.
 * refresh reloads the adapter from ChannelDataManager before the superclass refresh runs.
 * setIfShowHeaderFooter expands or collapses the header and footer between 1 px and their full
 * heights over 600 ms.
 */
package com.tencent.reading.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelItemAdapter;
import com.tencent.reading.rss.channels.util.ChannelDataManager;
import com.tencent.reading.rss.channels.util.ChannelViewAnimator;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;

public class ManualStickHeaderView extends ChannelSpecialListItemView {

	private RelativeLayout itemContainer;
    /**
     * Left and right inset of the one-pixel divider added in addFooterView, read from app
     * resources once per instance.
     */
    private int dividerMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.cy_list_item_padding_left);

    public ManualStickHeaderView(Context context) {
		super(context);
	}

	public ManualStickHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManualStickHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Recycler view types used here: 99 header, 97 footer, 101 item container. Each obtained view
     * is handed back to viewPool right after it is bound.
     */
    @Override
	protected void addTitleView() {
		if (adapter != null) {
			// A header is bound only when the special item has a non-empty zhuanti title.
			if (!StringUtils2.isEmpty((CharSequence) specialItem.getZhuantiTitle())) {
				titleView = viewPool.obtain(99);
				titleView = adapter.bindTitleView(titleView, this, specialItem);
				dislikeWrapper = (FrameLayout) titleView.findViewById(R.id.list_dislike);
                viewPool.addToScrap(titleView, 99);
                // The background choice counts entries with getDataList().size(), while the height
                // below uses getDataCount().
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 1) {
                    titleView.setBackgroundResource(R.drawable.cy_yue_item_bg_selector);
                } else {
                    titleView.setBackgroundResource(R.color.cy_pi_item_bg);
                }
                addView(titleView);
            }
        }
        // This also applies to a titleView kept from an earlier call, even when no new header was
        // bound now.
        if (titleView != null) {
            // With more than one entry, the header gets HEADER_HEIGHT. Otherwise its height is 0,
            // and it stays attached so setIfShowHeaderFooter can later grow it from its collapsed
            // size.
            if (adapter != null && ((ChannelItemAdapter) adapter).getDataCount() > 1) {
                LinearLayout.LayoutParams headerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ChannelViewAnimator.HEADER_HEIGHT);
                titleView.setLayoutParams(headerLayoutParam);
            } else {
                LinearLayout.LayoutParams headerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                titleView.setLayoutParams(headerLayoutParam);
            }
        }
    }

    @Override
	protected void addFooterView() {
		if (adapter != null && context != null) {
			footerView = viewPool.obtain(97);
			footerView = adapter.bindItemView(footerView, this, specialItem, position, channelId, true);
            viewPool.addToScrap(footerView, 97);
            View divider = new View(context);
            // The divider is added only when there is exactly one entry. It is a 1 px line inset
            // by dividerMargin on both sides and placed above the footer.
            if (adapter instanceof ChannelItemAdapter && ((ChannelItemAdapter) adapter).getDataCount() == 1) {
                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 1);
                lineParam.setMargins(dividerMargin, 0, dividerMargin, 0);
                divider.setBackgroundResource(R.color.rss_head_divider_color);
                divider.setLayoutParams(lineParam);
                addView(divider);
            }
            addView(footerView);
            if (footerView != null) {
                // With more than one entry, the footer gets FOOTER_HEIGHT and is made visible.
                // Otherwise its height is set to 0 and its visibility is left as it was.
                if (((ChannelItemAdapter) adapter).getDataCount() > 1) {
                    LinearLayout.LayoutParams footerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ChannelViewAnimator.FOOTER_HEIGHT);
                    footerView.setLayoutParams(footerLayoutParam);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout.LayoutParams footerLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    footerView.setLayoutParams(footerLayoutParam);
                }
            }
        }
	}

	@Override
	protected void fillItemViews(Item headerItem, boolean needAnim, int offset) {
		if (adapter != null && context != null) {

			// A pooled container is cleared because all rows are added again below. When the pool
			// has none, a new container is built with full width and wrap-content height.
			itemContainer = (RelativeLayout) viewPool.obtain(101);
			if (itemContainer == null) {
				itemContainer = new RelativeLayout(context);
				ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				itemContainer.setLayoutParams(layoutParam);
			} else {
				itemContainer.removeAllViews();
			}
			viewPool.addToScrap(itemContainer, 101);
			addView(itemContainer);

			for (int i = 0; i < adapter.getCount(); i ++) {

				// Each row offers the adapter a recycled view of the row's own type, and the
				// result goes back to scrap under that same type.
				View convertView = viewPool.obtain(adapter.getItemViewType(i));
				View item = adapter.getView(i, convertView, this);

				viewPool.addToScrap(item, adapter.getItemViewType(i));

				// When needAnim is false, clearAnimation removes any fade a recycled row may still
				// hold from an earlier refresh.
				if (needAnim) {
					Animation anim = AnimationUtils.loadAnimation(AppGlobals.getApplication(), R.anim.fade_in);
					item.setAnimation(anim);
				} else {
					item.clearAnimation();
				}
				itemContainer.addView(item);
                // A final copy of the loop index lets each click listener report its own row
                // position.
                final int position = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view, position);
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            }
        }
	}


	@Override
	public void refresh(boolean needAnim) {
		// Delegates with an offset of 0.
		refresh(needAnim, 0);
	}

	@Override
	public void refresh(boolean needAnim, int offset) {
		if (DisplayUtils.isDebugMode()) {
			AppLog.d("stick", "ManualStickHeaderView refresh");
		}

        // The adapter's data is replaced wholesale by the channel's list from ChannelDataManager,
        // keyed by its server id, before super.refresh runs. Nothing is reloaded when the channel
        // or adapter is null.
        if (channel != null && adapter != null) {
            adapter.clearDataList();
            adapter.addDataList(ChannelDataManager.getInstance().getDataList(channel.getServerId()));
        }

        super.refresh(needAnim, offset);
	}

    /**
     * A measured height of 1 px or less counts as collapsed. Expanding acts only on collapsed
     * views, and collapsing acts only on views taller than 1 px, so a repeated call in the same
     * state starts no height animation.
     */
    public void setIfShowHeaderFooter(boolean isShow) {
        if (isShow) {
            if (titleView != null && titleView.getMeasuredHeight() <= 1) {
                // Alpha is reset to 1 because the hide path fades the header to 0.
                titleView.setAlpha(1);
                ChannelViewAnimator.getInstance().animate(titleView, 1, ChannelViewAnimator.HEADER_HEIGHT, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            if (titleView != null) {
                                // Once expanded, the view refreshes without a fade, and
                                // addTitleView sets the header height again from the data count.
                                refresh(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }, 600);
            }
            if (footerView != null && footerView.getMeasuredHeight() <= 1) {
                ChannelViewAnimator.getInstance().animate(footerView, 1, ChannelViewAnimator.FOOTER_HEIGHT, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (footerView != null) {
                            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ChannelViewAnimator.FOOTER_HEIGHT);
                            // When the animation ends, the footer height is fixed at
                            // FOOTER_HEIGHT.
                            footerView.setLayoutParams(layParams);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }, 600);
            }
        } else {
            if (titleView != null && titleView.getMeasuredHeight() > 1) {
                ChannelViewAnimator.getInstance().animate(titleView, ChannelViewAnimator.HEADER_HEIGHT, 1, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (titleView != null) {
                            // When the animation ends, the header height is set to 0.
                            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            titleView.setLayoutParams(layParams);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }, 600);
                // Sets the same zero height 650 ms from now, 50 ms after the 600 ms animation is
                // due to end, regardless of whether the end callback has run.
                titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView != null) {
                            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            titleView.setLayoutParams(layParams);
                        }
                    }
                }, 650);
            }
            // This fade runs on every hide call, even when the header is already collapsed.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f);
            alphaAnim.setDuration(600);
            alphaAnim.setInterpolator(new DecelerateInterpolator());
            alphaAnim.start();
            if (footerView != null && footerView.getMeasuredHeight() > 1) {
                ChannelViewAnimator.getInstance().animate(footerView, ChannelViewAnimator.FOOTER_HEIGHT, 1, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The footer is hidden as soon as collapse starts. addFooterView makes it
                        // visible again when there is more than one entry.
                        footerView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (footerView != null) {
                            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            footerView.setLayoutParams(layParams);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }, 600);
                // Same as for the header: 650 ms from now the footer height is set to 0,
                // regardless of the end callback.
                footerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (footerView != null) {
                            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            footerView.setLayoutParams(layParams);
                        }
                    }
                }, 650);
            }
        }
    }

}
