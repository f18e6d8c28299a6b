/*
 * Lays out an image recommendation view that pairs a grid of recommended items with an ad banner.
 * The data setter first decides whether the grid or the centered banner is shown, then
 * setOrientation picks the top banner in portrait or the left banner in landscape when both an ad
 * and items exist, and loadImage puts the ad image into whichever banner image view was chosen.
 * That choice is shared through currentImageView, so the steps must run in this order.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.ad.AdManager;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.tad.data.AdOrder;
import com.tencent.reading.ui.adapter.ImageRecommendAdapter;
import com.tencent.reading.utils.BitmapUtils;

import java.util.List;

public class ImageRecommendView extends FrameLayout {
	Context context;

	private ImageRecommendHSABanner leftBanner, centerBanner,topBanner;
	private GridView recommendGridView;
	private LinearLayout verticalBannerLayout;
	private FrameLayout photoFrameLayout;
	private LinearLayout horizontalBannerLayout;
	private ImageRecommendGridView gridViewLayout;
	
	private ImageRecommendAdapter adapter;
	private boolean hasData;
	
	/**
	 * Banner image view picked by setdata and setOrientation; it receives the click listener and
	 * the ad image.
	 */
	private AsyncImageViewEx currentImageView;
	AdOrder adOrder;
	private String imageUrl;
	String extraInfo;

	public ImageRecommendView(Context context) {
		super(context);
		init(context);
	}

	public ImageRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.image_recommend_view_layout, this, true);
		photoFrameLayout = (FrameLayout) findViewById(R.id.photo_recommend_framelayout);
		verticalBannerLayout = (LinearLayout) findViewById(R.id.hsa_banner_layout_vertical);
		horizontalBannerLayout = (LinearLayout) findViewById(R.id.hsa_banner_layout_horizontal);
		centerBanner = (ImageRecommendHSABanner) findViewById(R.id.hsa_banner_center);
		leftBanner = (ImageRecommendHSABanner) findViewById(R.id.hsa_banner_left);
		topBanner = (ImageRecommendHSABanner) findViewById(R.id.hsa_banner_top);
		gridViewLayout = (ImageRecommendGridView)findViewById(R.id.hsa_gridview);
		recommendGridView = gridViewLayout.getGridView();
		adapter = new ImageRecommendAdapter(context, recommendGridView);
	}

	/**
	 * A non-empty list shows the grid layout and binds the adapter; a null or empty list shows the
	 * centered banner and makes its image the current view.
	 */
	public void setdata(List<Item> data) {
		if (data != null && data.size()>0) {
			hasData = true;
			centerBanner.setVisibility(View.GONE);
			verticalBannerLayout.setVisibility(View.VISIBLE);
			adapter.setDataList(data);
			recommendGridView.setAdapter(adapter);
		} else {
			hasData = false;
			centerBanner.setVisibility(View.VISIBLE);
			verticalBannerLayout.setVisibility(View.GONE);
			currentImageView = centerBanner.getBannerCenter();
		}
	}

	public void setdata(List<Item> dataList, AdOrder order, String extraInfo) {
		adOrder = order;
		// This call sets hasData, which setOrientation reads, and imageUrl must be set before
		// setOrientation reaches loadImage.
		setdata(dataList);
		imageUrl = adOrder != null ? adOrder.getResourceUrl0() : null;
		this.extraInfo = extraInfo;
		setOrientation();
		// Without an ad order every banner gets an empty tag text and type 0.
		String icon = adOrder != null ? adOrder.getIcon() : "";
		centerBanner.setTagText(icon);
		leftBanner.setTagText(icon);
		topBanner.setTagText(icon);
		
		int type = adOrder != null ? adOrder.getOpenUrlType() : 0;
		centerBanner.setType(type);
		leftBanner.setType(type);
		topBanner.setType(type);
	}

	public GridView getGridView()
	{
		return recommendGridView;
	}

	public FrameLayout getFrameLayout()
	{
		return photoFrameLayout;
	}

	public void openAd(){
		if (adOrder != null) {
			AdManager.getInstance().onAdClick(context, adOrder);
		}
	}

	private void setOrientation(boolean portrait) {
		// Only the side banners are hidden here; currentImageView keeps whatever setdata chose.
		if(adOrder == null){ //没有广告
			leftBanner.setVisibility(View.GONE);	
			topBanner.setVisibility(View.GONE);
		
		}else{
			 if(hasData){ //有推荐列表
				 if(portrait){
					 leftBanner.setVisibility(View.GONE);
					 topBanner.setVisibility(View.VISIBLE);
					 topBanner.setMode(true, portrait);
					 currentImageView = topBanner.getBannerNormal();
				 }else{
					 leftBanner.setVisibility(View.VISIBLE);
					 leftBanner.setMode(true, portrait);
					 topBanner.setVisibility(View.GONE);
					 currentImageView = leftBanner.getBannerNormal();
				 }
			 }else{
				 // With an ad but no items, the centered banner is used in non-grid mode.
				 centerBanner.setMode(false, portrait);
				 currentImageView = centerBanner.getBannerCenter();
			 }
			adapter.setPortrait(portrait);
		}
		// Runs in every case so the grid redraws after a data or orientation change.
		adapter.notifyDataSetChanged();
		
	}
	public void setOrientation() {
		// Reads the current configuration on each call, so calling it again after a rotation
		// re-picks the banner, re-attaches the click listener and reloads the image.
		boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		setOrientation(portrait);
		if (currentImageView != null) {
			currentImageView.setOnClickListener(new ImageRecommendClickListener(this));
		}

		loadImage();
	}

	private void loadImage() {
		if (currentImageView != null) {
			// The URL comes from the ad order and is null without one; the night default logo is
			// passed as the fallback bitmap.
			currentImageView.setUrl(imageUrl, ImageType.SMALL_IMAGE, BitmapUtils.getNightDefaultLogoBitmap());
			// The ad order is tagged on the view only while its image has not yet loaded
			// successfully.
			if (adOrder != null && !adOrder.isImgLoadSuc) {
				currentImageView.setTag(R.id.ad_order_asyncIimg, adOrder);
			}
		}
	}
}
