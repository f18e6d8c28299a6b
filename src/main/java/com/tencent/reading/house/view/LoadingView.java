/*
 * Shows one of three panels (loading, empty, error), or none of them, inside a layout inflated
 * from view_loading. initViews inflates the layout and caches its children. showState toggles
 * their visibility, and applyTheme recolours the loading parts through the shared ThemeHelper
 * instance.
 */
package com.tencent.reading.house.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class LoadingView extends LinearLayout {
	private View loadingView;
	private ViewGroup loadingContainer;
	private ImageView loadingImage;

	private ViewGroup errorView;
	private ViewGroup emptyView;
	private ProgressBar progressBar;
	private ThemeHelper themeUtils = null;
	private Context context;
	
	/**
	 * Exposes the progress bar found in the inflated layout.
	 */
	public ProgressBar getmProgressBar() {
		return progressBar;
	}

	public LoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

	}

	private void initViews(Context context) {
		// The layout must be inflated before the findViewById lookups below, or they return null.
		inflate(context, R.layout.view_loading, this);

		this.context = context;
		loadingView = findViewById(R.id.loading_view);
		loadingContainer = (ViewGroup) findViewById(R.id.view_loading);
		loadingImage = (ImageView) findViewById(R.id.loading_img);

		errorView = (ViewGroup) findViewById(R.id.view_error);
		emptyView = (ViewGroup) findViewById(R.id.view_empty);

		progressBar = (ProgressBar) findViewById(R.id.pb_refresh);

		themeUtils = ThemeHelper.getInstance();
	}

	/**
	 * Replaces the group that showState toggles; the new group is not added to this layout here.
	 */
	public void setEmptyView(ViewGroup emptyView) {
		this.emptyView = emptyView;
	}

	/**
	 * @param state 0 normal, 1 empty, 2 error, 3 loading
	 */
	public void showState(int state) {
		// Any value other than 0 to 3 leaves visibility unchanged.
		switch (state) {
		case 1:
			loadingContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			break;

		case 3:
			loadingContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			break;

		case 2:
			loadingContainer.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;

		case 0:
			loadingContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			break;
		}
	}

	public void setRetryButtonClickedListener(OnClickListener listener) {
		// The whole error panel acts as the retry target.
		errorView.setOnClickListener(listener);
	}

	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		// Uses the context saved in initViews.
		themeUtils.applyBackgroundColor(context, loadingView,
				R.color.pull_to_refresh_bg_color);
		themeUtils.applyBackgroundColor(context, loadingContainer,
				R.color.loading_bg_color);
		themeUtils.applyDrawable(context, loadingImage,
				R.drawable.news_loading_icon);
	}
}
