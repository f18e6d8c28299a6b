/*
 * Shows a video cover at a fixed 16:9 size with a play button, and opens a detail page for the
 * bound PinsVideo. setData stores the video, its data, the item and the channel, then loads the
 * cover. Tapping play reports a click, then shows a toast when no network is available, the
 * network tips dialog when NetStatusChecker reports not connected, or else calls playVideo.
 * playVideo packs videoData into a Bundle, routes to one of two paths chosen by playmode, and
 * reports a click event whose origin comes from the hosting activity. applyTheme only chooses the
 * placeholder used by the next cover load.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.view.VideoNetworkTipsDialog;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;

import java.util.Properties;

public class RoseVideoView extends FrameLayout implements VideoPlayer, RoseStateManager.RecyclableView {
  public PinsVideo video;
  public Item item;
  private String channelId;
  public Context context;
  private AsyncImageView imageView;
  private PinsVideoData videoData;
  private ImageButton playButton;
  /**
   * Null until applyTheme runs; getImageData passes it into the image request, so the theme must
   * be applied before setData for the placeholder to take effect.
   */
  private Bitmap placeholderBitmap;

  public RoseVideoView(Context context) {
    super(context);
    init(context);
  }

  public RoseVideoView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(context);
  }

  public RoseVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.layout_rose_video, this, true);
    this.playButton = (ImageButton) findViewById(R.id.play_btn);
    this.imageView = (AsyncImageView) findViewById(R.id.video_view);
    this.imageView.setDisableRequestLayout(true);
    // The size is computed once here from screen metrics and is not recomputed later.
    setRoseVideoImage(this.imageView);
    initListener();
  }

  private void setRoseVideoImage(ImageView imageView) {
    // Width is the short side minus 77 dp and height is 9/16 of that. Example: 1080 px at 3x
    // density gives 1080 - 231 = 849 px wide and 849 * 9 / 16 = 477 px high.
    int screenShortSide = DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(77);
    int height = screenShortSide * 9 / 16;
    // Relies on the inflated layout giving the image FrameLayout params.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
    layoutParams.width = screenShortSide;
    layoutParams.height = height;
    imageView.setLayoutParams(layoutParams);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setBackgroundColor(-1776412);
  }

  private void initListener() {
    this.playButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Rapid repeat taps skip the report and playback, but the event collector still records
        // the click.
        if (!DeviceUtils2.isRapidClick()) {
          PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
          if (RoseVideoView.this.video != null) {
            // The video id is added only when a video is bound; the click event is sent either
            // way.
            propertiesSafeWrapper.put("key_rose_video_id", RoseVideoView.this.video.id);
          }
          BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_rose_video_click", propertiesSafeWrapper);
          if (!NetStatusReceiver.isNetworkAvailable()) {
            // Without a network connection a toast shows the network error string and nothing
            // plays.
            ToastHelper.getInstance().showSuccess(RoseVideoView.this.context.getResources().getString(R.string.network_error1));
          } else if (!NetStatusChecker.isConnected()) {
            // Passes this view as the VideoPlayer; its startPlay simply calls playVideo.
            VideoNetworkTipsDialog.showNetworkTips(RoseVideoView.this.context, RoseVideoView.this.item, RoseVideoView.this);
          } else {
            RoseVideoView.this.playVideo();
          }
        }
        EventCollector.getInstance().onViewClicked(view);
      }
    });
  }

  public void setData(PinsVideo pinsVideo, Item item, String channelId) {
    this.video = pinsVideo;
    // pinsVideo must be non-null. Its data may be null, and then the cover gets no image URL and
    // playVideo does nothing.
    this.videoData = this.video.getData();
    this.item = item;
    this.channelId = channelId;
    getImageData();
  }

  private void getImageData() {
    String imageUrl = "";
    // A null or empty img both leave imageUrl as its initial value.
    if (this.videoData != null && this.videoData.img != null && !"".equals(this.videoData.img)) {
      imageUrl = this.videoData.img;
    }
    this.imageView.setUrl(ImageRequest.of(imageUrl, null, this.placeholderBitmap, -1).build());
  }

  @Override
  public void startPlay(String vid, boolean isAuto) {
    playVideo();
  }

  @Override
  public void stopPlay() {
  }

  public void playVideo() {
    // Without video data nothing is opened and nothing is reported.
    if (this.videoData != null) {
      // Only a playmode of exactly "1" selects the live preview route; any other value, including
      // null, which TextUtils.equals accepts, goes to the web video route.
      String route = TextUtils.equals("1", this.videoData.playmode) ? "/detail/video/old/live/preview" : "/detail/web/video";
      Bundle bundle = new Bundle();
      bundle.putBoolean("is_play_live", false);
      bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
      bundle.putParcelable("com.tencent.reading.detail", this.item);
      bundle.putString("com.tencent_news_detail_chlid", this.channelId);
      bundle.putString("com.tencent.play_video_url", this.videoData.playurl);
      bundle.putString("com.tencent.reading.play_video", this.videoData.vid);
      Router.build(this.context, route).with(bundle).navigate();
      Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
      // Appending "" turns the id into a String, as setProperty requires.
      propertiesSafeWrapper.setProperty("clickVideoId", this.video.id + "");
      // "from" is set only for these two host activities; any other context sends the event
      // without it.
      if (this.context instanceof RoseLiveDetailActivity) {
        propertiesSafeWrapper.setProperty("from", "rose_live");
      } else if (this.context instanceof UserCenterActivity) {
        propertiesSafeWrapper.setProperty("from", "record");
      }
      BossReporter.trackEventWithProperties(this.context, "boss_pins_video_click", propertiesSafeWrapper);
    }
  }

  @Override
  public void applyTheme(int mode) {
    // Mode 0 uses the empty bitmap and every other mode uses the error bitmap; the image already
    // loaded is not reloaded.
    this.placeholderBitmap = mode == 0 ? BitmapUtils2.getEmptyBitmap() : BitmapUtils2.getErrorBitmap();
  }
}
