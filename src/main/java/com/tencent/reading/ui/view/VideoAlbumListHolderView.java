/*
 * Binds one list item that shows a video album: a large main cover from the base class plus two
 * smaller covers, each with a duration badge. getVideoInfo takes the first three entries of the
 * item's video list, and onBindContent fills the two extra slots after the base class binds the
 * main one. Expanding gives the main holder all the layout weight. Collapsing and the collapsed
 * size of the animation restore a 65/35 split, which matches the cover width computed in
 * updateSizes.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.fresco.drawee.a.a.c_2;
import com.tencent.reading.job.fresco.drawee.a.a.d;
import com.tencent.reading.job.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.job.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.reading.job.fresco.drawee.view.GenericDraweeView;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoInfo;
import com.tencent.reading.utils.BitmapLoader;

public class VideoAlbumListHolderView extends ListVideoHolderView {
	private GenericDraweeView coverView2,coverView3;
	VideoInfo videoInfo2,videoInfo3;
	TextView albumDetailView;
	FrameLayout videoHolder;
	LinearLayout smallHolder;
	private Button durationButton2,durationButton3;
	String channelId;
	
	public VideoAlbumListHolderView(Context context,
			ListVideoHolderListener l,
			ListVideoHolderConfig c, int pos, int fromScene, boolean doReport) {
		super(context, l, c, pos, fromScene, doReport);
	}
	
	public VideoAlbumListHolderView(Context context) {
		super(context);
	}

	@Override
	protected void inflateLayout() {
		LayoutInflater.from(context).inflate(
				R.layout.view_video_album_list_item_layout, this, true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		coverView2 = (GenericDraweeView) findViewById(R.id.video_cover2);
		coverView3 = (GenericDraweeView) findViewById(R.id.video_cover3);
		durationButton2 = (Button) findViewById(R.id.video_duration2);
		durationButton3 = (Button) findViewById(R.id.video_duration3);
		videoHolder = (FrameLayout) findViewById(R.id.video_holder);
		smallHolder = (LinearLayout) findViewById(R.id.video_holder_small);
		albumDetailView = (TextView) findViewById(R.id.to_video_album_detail);
		// Both small covers use defaultBitmap, decoded in loadDefaultCover, as a center-cropped
		// placeholder until their image loads.
		coverView2.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
				.a(new BitmapDrawable(context.getResources(), defaultBitmap))
				.a(ScalingUtils.ScaleType.CENTER_CROP).build());
		coverView3.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
				.a(new BitmapDrawable(context.getResources(), defaultBitmap))
				.a(ScalingUtils.ScaleType.CENTER_CROP).build());
	}

	@Override
	protected void loadDefaultCover() {
		// Decoded at the current cover size, so updateSizes' coverWidth and coverHeight set the
		// placeholder's pixel size.
		defaultBitmap = BitmapLoader.decodeBitmap(R.drawable.default_big_logo,
				coverWidth, coverHeight);
		mainCoverView.setHierarchy(new GenericDraweeHierarchyBuilder(context
				.getResources()).a(
				new BitmapDrawable(context.getResources(), defaultBitmap))
				.a(ScalingUtils.ScaleType.CENTER_CROP).build());
	}

	@Override
	protected void updateSizes() {
		super.updateSizes();
		coverHeight = context.getResources().getDimensionPixelSize(
				R.dimen.video_album_list_item_holder_height);
		// Main cover width is 65% of the item width, for example 1000px becomes 650px, with the
		// height taken from a dimension resource.
		coverWidth = (int) (itemWidth * 0.65f);
	}

	@Override
	protected void getVideoInfo() {
		// With fewer than three entries, mainVideoInfo, videoInfo2 and videoInfo3 are all cleared.
		if(item.getVideolist()==null || item.getVideolist().length<3){
			mainVideoInfo=null;
			videoInfo2=null;
			videoInfo3=null;
			return;
		}
		// Entries past the third are ignored. A null entry gives null info, which bindVideoInfo
		// skips, leaving that slot's previous content in place.
		mainVideoInfo = item.getVideolist()[0] == null ? null : item.getVideolist()[0].getVideo();
		videoInfo2 = item.getVideolist()[1] == null ? null : item.getVideolist()[1]
				.getVideo();
		videoInfo3 = item.getVideolist()[2] == null ? null : item.getVideolist()[2]
				.getVideo();
	}

	@Override
	public void setCoverContent(Item item, String channel,
			int position, boolean viewTag) {
		super.setCoverContent(item, channel, position, viewTag);
		// Listeners are created after the base bind so they capture the current videoInfo2 and
		// videoInfo3.
		bindClickListeners();
	}

	@Override
	protected void onBindContent(String videoSrc, String videoImg, boolean viewTag) {
		super.onBindContent(videoSrc, videoImg, viewTag);
		bindVideoInfo(videoInfo2, coverView2, durationButton2);
		bindVideoInfo(videoInfo3, coverView3, durationButton3);
	}

	private void bindVideoInfo(final VideoInfo videoInfo, GenericDraweeView coverView, Button durationButton) {
		if(videoInfo==null){
			return;
		}
		
		String imgUrl = videoInfo.getImg();
		if (coverView != null) {
			prepareCoverView(coverView, item, imgUrl);
			// A null image URL becomes an empty URI rather than failing in Uri.parse. The new
			// controller is built with the view's existing controller passed in.
			coverView.setController(((c_2) new d(context).a().a((Object) null).b(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl == null ? "" : imgUrl)).build())).a(coverView.getController()).b_5());
		}
		String duration = videoInfo.getDuration();
		if (durationButton != null) {
			durationButton.setText(duration);
			// Null or empty duration hides the badge; any other text shows it.
			if (TextUtils.isEmpty(duration)) {
				durationButton.setVisibility(View.GONE);
			} else {
				durationButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setExpandedVideoViewHeight() {
		super.setExpandedVideoViewHeight();
		if(videoHolder!=null && smallHolder!=null){
			((LinearLayout.LayoutParams)videoHolder.getLayoutParams()).weight = 1;
			((LinearLayout.LayoutParams)smallHolder.getLayoutParams()).weight =0;
			videoHolder.requestLayout();
			smallHolder.requestLayout();
		}
	}

	@Override
	public void setCollapseVideoViewHeight() {
		super.setCollapseVideoViewHeight();
		if(videoHolder!=null && smallHolder!=null){
			((LinearLayout.LayoutParams)videoHolder.getLayoutParams()).weight = 0.65f;
			((LinearLayout.LayoutParams)smallHolder.getLayoutParams()).weight =0.35000002f;
			videoHolder.requestLayout();
			smallHolder.requestLayout();
		}
	}
	
	@Override
	protected Animation createExpandAnimation(View holder,
			int targetHeight) {
		float weight = 1;
		// A target equal to coverHeight means collapsing, so the animation ends at weight 0.65;
		// any other target ends at full weight 1.
		if(targetHeight == coverHeight){
			weight = 0.65f;
		}
		return new VideoAlbumAnimation(expandTarget,holder, targetHeight, videoHolder,smallHolder,weight);
	}
	
	private void bindClickListeners() {
		if(albumDetailView!=null){
			// The album-detail link gets a listener with no video info. Each small cover's
			// listener carries its own video.
			View.OnClickListener mediaClickListener = createClickListener(null);
			albumDetailView.setOnClickListener(mediaClickListener);
		}
		if(coverView2!=null){
			View.OnClickListener mediaClickListener = createClickListener(videoInfo2);
			coverView2.setOnClickListener(mediaClickListener);
		}
		if(coverView3!=null){
			View.OnClickListener mediaClickListener = createClickListener(videoInfo3);
			coverView3.setOnClickListener(mediaClickListener);
		}
	}

	private View.OnClickListener createClickListener(VideoInfo sourceData) {
		return new VideoAlbumClickListener(this, sourceData);
	}
	
	public void setChannelId(String channelId){
		this.channelId = channelId;
	}
}
