/*
 * A row in the video detail recommendation list showing a cover image, a title scaled by the
 * user's font setting, a channel or tag label and a play count. setData takes a VideoRecommendData
 * and copies its entity and index into this view. It then fills the child views, sets a click
 * listener that forwards action 257 with the entity and position to the action listener, and tags
 * the row for exposure reporting. initView, run from the base constructor, inflates the layout,
 * prepares the cover's error image and sets the background selector.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.data.VideoRecommendData;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class VideoDetailRecommendItem extends VideoDetailListBaseView{

	/**
	 * Assigned in initView during the base constructor. It has no initializer, so that assignment
	 * is not overwritten afterward.
	 */
	private Context context;
	
	private ImageLoaderView coverView;
	private TextView titleView;
	private TextView channelView;
	private TextView playCountView;
	private View dividerView;
	/**
	 * Replaced on every setData with valid data. The click listener reads this field when clicked
	 * rather than keeping its own copy.
	 */
	public VideosEntity videoEntity;

	public VideoDetailRecommendItem(Context context) {
		super(context);
	}

	public VideoDetailRecommendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoDetailRecommendItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setVideoImagView(String url) {
		// A null or empty URL returns early, so a reused row keeps showing its previous cover.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		coverView.scaleType(ScaleType.GOLDEN_SELECTION).url(url).recycle();
	}
	
	private void updateChannelLabel() {
		// The channel name shows only if the id is non-empty and not "-1" and both name and icon
		// are non-empty. For example, an id of "-1" with tags present shows the first tag's name;
		// with no tags, the label is hidden.
		if (!TextUtils.isEmpty(videoEntity.getChlid()) && !TextUtils.equals(videoEntity.getChlid(), "-1")
			&& !TextUtils.isEmpty(videoEntity.getChlname()) && !TextUtils.isEmpty(videoEntity.getChlicon())) {
			channelView.setVisibility(View.VISIBLE);
			channelView.setText(videoEntity.getChlname());
		} else if (videoEntity.getTags() != null && videoEntity.getTags().size() > 0) {
			channelView.setVisibility(View.VISIBLE);
			// The first element of the tag list must be a KkTag, or this cast throws
			// ClassCastException.
			channelView.setText(((KkTag) videoEntity.getTags().get(0)).getName());
		} else {
			channelView.setVisibility(View.GONE);
		}
	}

	private void reportExposure(View view, Item item) {
		VideoReporter.setElementId(view, "card");
		// The reuse identifier is "channel_list_" plus the item's hashCode; a hash of 12345 gives
		// channel_list_12345.
		VideoReporter.setElementReuseIdentifier(view, "channel_list_" + item.hashCode());
		VideoReporter.setElementParams(view, ItemReportHelper.buildReportParams(item));
	};

	private void initCover() {
		// Built once per row during initView and set below as the cover's error image.
		Bitmap defaultBitmap = BitmapUtils2.getBitmap(R.drawable.default_video_cover,
				-1,
				DeviceUtils2.dipToPx(context.getResources().getDimension(R.dimen.item_video_default_bg_w)),
				DeviceUtils2.dipToPx(context.getResources().getDimension(R.dimen.item_video_default_bg_h)),
				0.25f);
		Drawable defaultDrawable = new BitmapDrawable(getContext().getResources(), defaultBitmap);
		int cornerSize = DeviceUtils2.dipToPx(2);
		// 2 dp converted to pixels is passed as a float to scale.
		coverView.error(defaultDrawable)
				.scale((float) cornerSize);
	}

	@Override
	public void setData(Object... objs) {
		// Invalid input removes the click listener, so a tap no longer forwards the earlier video,
		// but the displayed content stays.
		if (objs == null || objs.length <= 0 || !(objs[0] instanceof VideoRecommendData)) {
			setOnClickListener(null);
			return;
		}
		VideoRecommendData data = (VideoRecommendData) objs[0];
		if (data == null) {
			return;
		}
		videoEntity = data.entity;
		// The position is updated even when the entity turns out to be null below.
		position = data.index;
		if (videoEntity == null) {
			return;
		}
		setVideoImagView(videoEntity.getImageurl());
		titleView.setText(videoEntity.getTitle());
		int defaultSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_item_title_default);
		float titleScale = FontSizeSetting.getInstance().getTitleTextScale();
		// The size is in pixels, so it is not scaled by density again. A default of 48 px with a
		// scale of 1.25 gives 60 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * titleScale);
		updateChannelLabel();
		// A play count of zero or less hides the view instead of showing 0.
		if (videoEntity.getPlaycount() > 0) {
			playCountView.setVisibility(View.VISIBLE);
			playCountView.setText(StringUtils2.formatNumber(videoEntity.getPlaycount()));
		} else {
			playCountView.setVisibility(View.GONE);
		}
		if (dividerView != null) {
			// Only the last item of the list hides its divider.
			if (data.last) {
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
			}
		}
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rapid clicks and a missing listener skip the report and the action, but the
				// click still reaches EventCollector below.
				if (!DeviceUtils2.isRapidClick() && actionListener != null) {
					VideoReportHelper.reportBossEvent("videoRecommend","commonView");
					actionListener.onViewActionClick(257, null, videoEntity, position);
				}
				EventCollector.getInstance().onViewClicked(v);
			}
		});
		// Exposure uses data.item, which is separate from the entity shown, so each needs its own
		// data.
		reportExposure(this, data.item);
	}

	@Override
	public void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.video_detail_recommend_item, this);
		coverView = (ImageLoaderView) view.findViewById(R.id.item_cover);
		titleView = (TextView) view.findViewById(R.id.item_title);
		channelView = view.findViewById(R.id.item_channel_label);
		playCountView = view.findViewById(R.id.item_play_count);
		dividerView = view.findViewById(R.id.divider_view);

		initCover();

		// Set after inflation on this row itself, so the row's pressed and normal states come from
		// this selector.
		setBackgroundResource(R.drawable.selector_list_item_bg);
	}
}
