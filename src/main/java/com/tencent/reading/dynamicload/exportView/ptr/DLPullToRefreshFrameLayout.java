/*
 * Wraps a pull-to-refresh list in a frame and switches between the list and loading, error and
 * empty overlays, picked by an integer passed to showState. The list's header, footer and divider
 * flags come from styled attributes, constructor arguments or setAttribute, and are only applied
 * when Init runs: inflateLayout first creates the list, then each flag is pushed into it. Only the
 * flags constructor calls Init itself, so a frame built through the other constructors has no
 * children until Init is called. Each overlay is inflated from a ViewStub the first time it is
 * shown and then reused by toggling its visibility. The frame registers itself as the list's
 * scroll-position listener and shows or hides the top and bottom shadow images from onScroll.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.AppResourceIds;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnScrollPositionListener;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.utils.StringUtils;

/**
 * Pull-to-refresh list frame with loading, error and empty layouts.
 */
public class DLPullToRefreshFrameLayout extends FrameLayout implements DLOnScrollPositionListener {
	
	protected Context mContext;
	
	protected DLPullRefreshListView pullToRefreshListView;
	protected ImageView mLoadingImg;
	
	private View.OnClickListener retryClickListener;
	
	private FrameLayout pullToRefreshLayout;
	private ImageView topShadow;
	private ImageView bottomShadow;
	private ViewGroup emptyLayout;
	private ViewGroup errorLayout;
	private ImageView emptyImg;
	private RelativeLayout loadingLayout;
	private DLStatefulLoadingView statefulLoadingView;
	private TextView emptyTextNotice;
	/**
	 * Raw constructor context, used only to load the custom empty image and text in showState(int,
	 * int, int); every other lookup goes through mContext, the DLContextHelper-wrapped one.
	 */
	private Context context; 
	/**
	 * Last value passed to showState, recorded even when it matches no case there.
	 */
	private int stateType;
	
	private boolean hasHeader = true;
	private boolean hasFooter = true;
	private boolean hasSearchHeader = true;
	private boolean hasTopShadow = true;
	private boolean showDivider = false;
	private int  footerType = -1;
	
	private String tipsText = "";

	public DLPullToRefreshFrameLayout(Context context) {
		this(context, null);
		// Repeats the assignment the three-argument constructor has already made.
		this.context = context;
	}

	public DLPullToRefreshFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public DLPullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mContext = DLContextHelper.wrapContext(context);

		TypedArray a = null;
		try {
			// Indexes 0 to 4 are positions within the styleable array. A missing boolean attribute
			// reads as false here, so the true field initializers only survive through the flags
			// constructor.
			a = context.obtainStyledAttributes(attrs, AppResourceIds.PullStyleables.PullToRefreshFrameLayout);
			hasHeader = a.getBoolean(3, false);
			hasSearchHeader = a.getBoolean(4, false);
			hasFooter = a.getBoolean(2, false);
			showDivider = a.getBoolean(1, false);
			footerType = a.getInt(0, -1);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
	}
	
	public DLPullToRefreshFrameLayout(Context context, boolean hasHeader, boolean hasFooter, boolean hasSearchHeader, boolean showDivider, int footerType) {
		super(context);
		this.context = context;
		mContext = DLContextHelper.wrapContext(context);
		this.hasHeader = hasHeader;
		this.hasFooter = hasFooter;
		this.showDivider = showDivider;
		this.hasSearchHeader = hasSearchHeader;
		this.footerType = footerType;
		Init();
	}

	/**
	 * Only stores the flags; they reach the list the next time Init runs.
	 */
	public void setAttribute(boolean hasHeader, boolean hasFooter, boolean hasSearchHeader, boolean showDivider, int footerType) {
		this.hasHeader = hasHeader;
		this.hasFooter = hasFooter;
		this.showDivider = showDivider;
		this.hasSearchHeader = hasSearchHeader;
		this.footerType = footerType;
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children belong to this frame and the findViewById
		// calls on this frame below can reach them.
		inflater.inflate(R.layout.dl_pull_to_refresh_layout, this, true);

		pullToRefreshListView = (DLPullRefreshListView) findViewById(R.id.timeline_list);
	}

	public void Init() {
		inflateLayout();
		pullToRefreshListView.setHasHeader(hasHeader);
		pullToRefreshListView.setHasSearchHeader(hasSearchHeader);
		pullToRefreshListView.setHasFooter(hasFooter);
		pullToRefreshListView.setFooterType(footerType);
		// Re-selecting the current first visible position after the divider changes keeps the same
		// item at the top of the list.
		if (showDivider) {
			pullToRefreshListView.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_line));
			int firstItemIndex = pullToRefreshListView.getFirstVisiblePosition(); 
			pullToRefreshListView.setSelection(firstItemIndex);
		} else {
			// Clearing the drawable alone would leave the list's divider height in place, so the
			// height is also zeroed to remove the gap between rows.
			pullToRefreshListView.setDivider(null);
			pullToRefreshListView.setDividerHeight(0);
		}
		pullToRefreshListView.initView();
		// Registers for scroll callbacks; onScroll below uses them to toggle the shadows.
		pullToRefreshListView.setOnScrollPositionListener(this);

		pullToRefreshLayout = (FrameLayout) findViewById(R.id.pull_to_refresh_layout);
		topShadow = (ImageView) findViewById(R.id.list_top_shadow);
		bottomShadow = (ImageView) findViewById(R.id.list_bottom_shadow);
		
		// Starting state matches a list resting at its top: no top shadow, bottom shadow shown.
		bottomShadow.setVisibility(View.VISIBLE);
		topShadow.setVisibility(View.GONE);
	}
	
	/**
	 * First call inflates the stub and keeps the loading layout and status view. If the stub is
	 * already gone, it looks up loading_layout directly and returns before the status step. Later
	 * calls just make the kept layout visible.
	 */
	private void showLoadingLayout() {
		if (null == loadingLayout) {
			ViewStub loadingStub = (ViewStub) findViewById(R.id.viewStubLoadingLayout);
			if (null == loadingStub) {
				loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
				return;
			} else {
				View loadingView = loadingStub.inflate();
				if (null != loadingView) {
					loadingLayout = (RelativeLayout) loadingView.findViewById(R.id.loading_layout);
					statefulLoadingView = (DLStatefulLoadingView) loadingLayout.findViewById(R.id.statefulLoadingView);
				}
			}
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (statefulLoadingView != null) {
			// Status 3 here is paired with status 7 in hideLoadingLayout.
			statefulLoadingView.setStatus(3);
		}
	}

	private void hideLoadingLayout() {
		if (statefulLoadingView != null) {
			statefulLoadingView.setStatus(7);
		}
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);
		
	}

	@SuppressWarnings("deprecation")
	private void applyLoadingTheme() {
		Resources resource = mContext.getResources();
		if (null != loadingLayout) {
			loadingLayout.setBackgroundColor(resource.getColor(R.color.loading_bg_color));
		}
		if (null != mLoadingImg) {
			mLoadingImg.setImageResource(R.drawable.default_big_logo);
		}
	}
	
	/**
	 * The retry listener is attached again on every show, so a listener set after the first show
	 * still takes effect. A null listener clears the click handler.
	 */
	private void showErrorLayout() {
		if (null == errorLayout) {
			ViewStub errorStub = (ViewStub) findViewById(R.id.viewStubErrorLayout);
			if (null == errorStub) {
				errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
			} else {
				View errorView = errorStub.inflate();
				if (null != errorView) {
					errorLayout = (ViewGroup) errorView.findViewById(R.id.error_layout);
				}
			}
		} 
		if (null != errorLayout) {
			errorLayout.setVisibility(View.VISIBLE);
			errorLayout.setOnClickListener(retryClickListener);
		}
		applyErrorTheme();
	}
	
	private void hideErrorLayout() {
		if (null != errorLayout) {
			errorLayout.setVisibility(View.GONE);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void applyErrorTheme() {
		Resources resource = mContext.getResources();
		if (null != errorLayout) {
			errorLayout.setBackgroundColor(resource.getColor(R.color.loading_bg_color));
		}
	}
	
	private void showEmptyLayout() {
		if (null == emptyLayout) {
			ViewStub emptyStub = (ViewStub) findViewById(R.id.viewStubEmptyLayout);
			if (null == emptyStub) {
				emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
			} else {
				View emptyView = emptyStub.inflate();
				if (null != emptyView) {
					emptyLayout = (ViewGroup) emptyView.findViewById(R.id.empty_layout);
					emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
					emptyTextNotice = (TextView) emptyView.findViewById(R.id.empty_text_notice);
				}
			}
		} 
		if (null != emptyLayout) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if (null != emptyTextNotice) {
			// An empty tipsText leaves whatever text the notice already has.
			if (StringUtils.isEmpty((CharSequence) tipsText)) {
				// Do nothing
			} else {
				emptyTextNotice.setText(tipsText);
			}
		}
		applyEmptyTheme();
	}
	
	@SuppressWarnings("deprecation")
	private void applyEmptyTheme() {
		Resources resource = mContext.getResources();
		if (null != emptyLayout) {
			emptyLayout.setBackgroundColor(resource.getColor(R.color.loading_bg_color));
		}
	}
	
	private void hideEmptyLayout() {
		if (null != emptyLayout) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Views that have not been inflated yet are skipped. Error and empty overlays inflated later
	 * receive their theme from their own show methods.
	 */
	@SuppressWarnings("deprecation")
	public void applyFrameLayoutTheme() {
		applyLoadingTheme();
		applyErrorTheme();
		applyEmptyTheme();
		Resources resource = mContext.getResources();
		if (null != pullToRefreshLayout) {
			pullToRefreshLayout.setBackgroundColor(resource.getColor(R.color.pull_to_refresh_bg_color));
		}
		
		if (null != topShadow) {
			topShadow.setBackgroundResource(R.drawable.top_shadow_bg);
		}
		if (null != bottomShadow) {
			bottomShadow.setBackgroundResource(R.drawable.bottom_shadow_bg);
		}

		if (showDivider) {
			if (null != pullToRefreshListView) {
				pullToRefreshListView.setDivider(resource.getDrawable(R.drawable.list_divider_line));
				int firstItemIndex = pullToRefreshListView.getFirstVisiblePosition(); 
				pullToRefreshListView.setSelection(firstItemIndex);
			}
		}
		if (null != pullToRefreshListView) {
			pullToRefreshListView.applyPullRefreshViewTheme();
		}
	}

	/**
	 * Needs Init to have run, because pullToRefreshLayout is only assigned there.
	 */
	public void setTransparentBg() {
		pullToRefreshLayout.setBackgroundColor(0);
		pullToRefreshListView.setTransparentBg();
	}

	public DLPullRefreshListView getPullToRefreshListView() {
		return pullToRefreshListView;
	}

	/**
	 * Only swaps the reference: the new list is not added to the frame and does not get this frame
	 * as its scroll listener.
	 */
	public void setPullToRefreshListView(DLPullRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
	}
	
	/**
	 * 0 shows only the list. 1, 2 and 3 hide the list and show the empty, error or loading
	 * overlay. 4 keeps the list visible with its footer hidden and lays the empty overlay over it.
	 * 5 shows the list with a user-defined footer text. Any other value changes nothing but is
	 * still stored.
	 */
	public void showState(int state) {
		switch (state) {
		case 0:
			pullToRefreshListView.setFootVisibility(true);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			hideLoadingLayout();
			hideEmptyLayout();
			hideErrorLayout();
			break;
		case 1:
			pullToRefreshListView.setVisibility(View.GONE);
			showEmptyLayout();
			hideLoadingLayout();
			hideErrorLayout();
			break;
		case 2:
			pullToRefreshListView.setVisibility(View.GONE);
			showErrorLayout();
			hideEmptyLayout();
			hideLoadingLayout();
			break;
		case 3:
			pullToRefreshListView.setVisibility(View.GONE);
			showLoadingLayout();
			hideEmptyLayout();
			hideErrorLayout();
			break;
		case 4:
			pullToRefreshListView.setVisibility(View.VISIBLE);
			pullToRefreshListView.setFootVisibility(false);
			hideLoadingLayout();
			showEmptyLayout();
			hideErrorLayout();
			break;
		case 5:
			pullToRefreshListView.setUserDefinedFootView(mContext.getResources().getString(R.string.i_am_longly), true);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			hideLoadingLayout();
			hideEmptyLayout();
			hideErrorLayout();
			break;
		}
		stateType = state;
	}
	
	/**
	 * The custom image and text apply only to state 4. For example, showState(4, 0, textId) hides
	 * the image and sets the notice from textId. showEmptyLayout runs again here, so tipsText is
	 * written first and a positive emptyTextResId then replaces it.
	 */
	public void showState(int state, int emptyImgResId, int emptyTextResId) {
		showState(state);
		if (state == 4) {
			showEmptyLayout();
			if (null != emptyImg) {
				if (emptyImgResId > 0) {
					emptyImg.setImageDrawable(context.getResources().getDrawable(emptyImgResId));
					emptyImg.setVisibility(View.VISIBLE);
				} else {
					emptyImg.setVisibility(View.GONE);
				}
			}
			if (emptyTextResId > 0 && null != emptyTextNotice) {
				String emptyNoticeContent = context.getResources().getString(emptyTextResId);
				emptyTextNotice.setText(emptyNoticeContent);
			}
		}
	}
	
	public void setRetryButtonClickedListener(View.OnClickListener listener) {
		this.retryClickListener = listener;
	}
	
	public int getStateType() {
		return stateType;
	}
	
	public void setPullListViewTimeTag(String str){
		pullToRefreshListView.setPullTimeTag(str);
	}
	
	public void setTipsText(String str) {
		tipsText = str;
	} 
	
	/**
	 * Edits the shadow's existing layout params in place, so Init must already have found
	 * topShadow.
	 */
	public void setTopShadowHeight(int height) {
		ViewGroup.LayoutParams layoutParams = topShadow.getLayoutParams();
		layoutParams.height = height;
		topShadow.setLayoutParams(layoutParams);
	}
	
	public void setHasTopShadow(boolean state) {
		hasTopShadow = state;
	}
	
	/**
	 * When setHasTopShadow(false) has been called, the shadow stays hidden whatever isVisible asks
	 * for.
	 */
	public void showTopShadow(boolean isVisible) {
		if (!hasTopShadow) {
			topShadow.setVisibility(View.GONE);
		} else {
			topShadow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void showBottomShadow(boolean isVisible) {
		bottomShadow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 判断顶部
		View firstView = view.getChildAt(0);
		// The list counts as scrolled when an item past the first is on top, or the first item is
		// partly above the list. For example, a first child with top -12 at position 0 shows the
		// top shadow.
		if ((firstVisibleItem == 0 && firstView != null && firstView.getTop() < 0) || firstVisibleItem > 0) {
			showTopShadow(true);
		} else {
			showTopShadow(false);
		}
		
		// 判断底部
		View lastView = view.getChildAt(view.getChildCount() - 1);
		// The bottom shadow is hidden only when the last adapter item is on screen and its bottom
		// edge lines up with the list's bottom.
		if ((firstVisibleItem + visibleItemCount == totalItemCount
				&& lastView != null
				&& lastView.getBottom() == view.getBottom())) {
			showBottomShadow(false);
		} else {
			showBottomShadow(true);
		}
	}

}
