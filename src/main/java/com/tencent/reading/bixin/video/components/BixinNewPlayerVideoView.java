/*
 * A video player view made to sit inside a BixinVideoContainer: when that container is the parent,
 * loading, cover and stop calls also go to it. playVideo decides whether to play by checking
 * network state and whether the item's video is preloaded, and otherwise shows a tip or a cover
 * with a title. stopCloneVideo hides the inner video view while a clone handler holds playback,
 * and resumeCloneVideo or resumeFromClone shows it again; an optional PlayStateSource gates these
 * calls. In detail-jump mode the cover can be a frame grabbed from the texture. PlayListener is
 * told when the video is released and when playback fails.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.bixin.video.support.TimingCache;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CoverView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.CloneVideoHandler;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BixinNewPlayerVideoView extends NewPlayerVideoView
{
  /** Told when this view releases its video or fails to play it. */
  public interface PlayListener
  {
    void onVideoRelease();

    void onPlayError();
  }

  /**
   * Called by releaseVideo and notifyPlayError; while it is null, neither call tells anyone.
   */
  protected PlayListener playListener;
  /**
   * The pending frame capture started by captureCoverAfterDelay. It is disposed before a new
   * capture starts and when resumeCloneVideo restores the video in detail-jump mode, so a late
   * frame cannot cover a video that is playing again.
   */
  private Disposable frameDisposable;
  /**
   * An optional gate for the clone calls; while it is null, stopCloneVideo and resumeCloneVideo
   * skip the play-state check.
   */
  private PlayStateSource playStateSource;

  public BixinNewPlayerVideoView(Context context)
  {
    super(context);
  }

  public BixinNewPlayerVideoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BixinNewPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void resumeCloneVideo(CloneVideoHandler handler)
  {
    // A resume from any handler other than the one stopCloneVideo stored is logged and ignored.
    if (this.cloneHandler != handler)
    {
      LogUploader.logInfo("NewPlayerVideoView", "cloneVideo: handler changed! ignore resume");
      return;
    }
    // With a state source set, resume goes on only when it reports state 1 and playing ready;
    // otherwise the video view is left as it is.
    if ((this.playStateSource != null) && ((this.playStateSource.getPlayState() != 1) || (!this.playStateSource.isPlayingReady())))
      return;
    // In detail-jump mode the pending capture is cancelled, list mode is turned off and the stored
    // handler is cleared, so a later resumeFromClone returns false.
    if (this.videoDetailJumpOpt)
    {
      if (this.frameDisposable != null)
        this.frameDisposable.dispose();
      if (this.videoView != null)
        this.videoView.disableListMode();
      ViewDetachHelper.setVisibilitySafely(this.videoView, View.VISIBLE);
      this.cloneHandler = null;
      return;
    }
    ViewDetachHelper.setVisibilitySafely(this.videoView, View.VISIBLE);
  }

  @Override
  public void setCover(CoverView coverView)
  {
    // The old cover is detached and its click listeners cleared only while it is still a child of
    // this view.
    if ((this.cover != null) && (this == this.cover.getParent()))
    {
      removeView(this.cover);
      this.cover.setOnPlayClickListener(null);
      this.cover.setOnFloatClickListener(null);
    }
    this.cover = coverView;
    if (this.cover != null)
      addView(coverView, new FrameLayout.LayoutParams(0, 0));
  }

  @Override
  public void setCoverContent(String coverImageUrl, String coverDuration, boolean showCover)
  {
    // The showCover argument is ignored; only the URL is stored and the cover data set.
    this.coverImageUrl = coverImageUrl;
    setCoverData(coverImageUrl, coverDuration);
  }

  @Override
  public void setLoading()
  {
    // Loading is shown through the container only when a cover and a player host both exist and
    // the parent is a BixinVideoContainer.
    if ((this.cover != null) && (this.playerHost != null) && ((getParent() instanceof BixinVideoContainer)))
      ((BixinVideoContainer)getParent()).setVideoLoading(true);
  }

  @Override
  protected void setTempBitmap(Bitmap bitmap)
  {
    // A non-null bitmap is also given to the container as its cover, before the parent class
    // handles it.
    if (((getParent() instanceof BixinVideoContainer)) && (bitmap != null))
      ((BixinVideoContainer)getParent()).setCoverBitmap(bitmap);
    super.setTempBitmap(bitmap);
  }

  @Override
  public boolean stopCloneVideo(CloneVideoHandler handler)
  {
    // The handler is stored even when the method then returns false, so resumeCloneVideo still
    // accepts a resume from the same handler.
    this.cloneHandler = handler;
    if ((this.playStateSource != null) && ((this.playStateSource.getPlayState() != 1) || (!this.playStateSource.isPlayingReady())))
      return false;
    if (this.videoDetailJumpOpt)
    {
      // On supported devices the video view stays visible until a grabbed frame replaces it; on
      // other devices it is hidden at once and the cover shown.
      if (ImmersiveVideoHelper.isSupportedDevice())
        captureCoverAfterDelay();
      else
      {
        ViewDetachHelper.setVisibilitySafely(this.videoView, View.GONE);
        showCover();
      }
      if (this.videoView != null)
        this.videoView.enableListMode();
    }
    else
    {
      ViewDetachHelper.setVisibilitySafely(this.videoView, View.GONE);
      showCover();
    }
    return true;
  }

  @Override
  public void stopPlay()
  {
    // stopVideo is called only when the host is playing, paused or prepared; the container is
    // hidden in every case.
    if ((this.playerHost != null) && ((this.playerHost.isPlaying()) || (this.playerHost.isPaused()) || (this.playerHost.isPrepared())))
      this.playerHost.stopVideo();
    if ((getParent() instanceof BixinVideoContainer))
      ((BixinVideoContainer)getParent()).setVisibility(View.GONE);
  }

  public Bitmap getTextureBitmap(View view)
  {
    Bitmap bitmap = null;
    if ((view instanceof TextureView))
    {
      // The bitmap is a quarter of the view's size in RGB_565, so a 1080x1920 view gives 270x480;
      // a side under 4 px gives 0, and Bitmap.createBitmap throws on a zero size.
      bitmap = Bitmap.createBitmap(view.getWidth() / 4, view.getHeight() / 4, Bitmap.Config.RGB_565);
      bitmap = ((TextureView)view).getBitmap(bitmap);
    }
    return bitmap;
  }

  public BixinNewPlayerVideoView setPlayStateSource(PlayStateSource source)
  {
    this.playStateSource = source;
    return this;
  }

  @Override
  public void showCover()
  {
    if ((getParent() instanceof BixinVideoContainer))
      ((BixinVideoContainer)getParent()).setCoverImageState(true);
    super.showCover();
  }

  public void showCoverBitmap(Bitmap bitmap)
  {
    // A null bitmap is ignored and the video view keeps its visibility.
    if (bitmap != null)
    {
      setTempBitmap(bitmap);
      showCover();
      ViewDetachHelper.setVisibilitySafely(this.videoView, View.GONE);
    }
  }

  public void showCoverOnly()
  {
  }

  @Override
  public void playVideo(String url)
  {
    if (this.playerHost == null)
      return;
    Item item = this.playerHost.getPlayingItem();
    String vid = null;
    // Without an item, vid stays null, so the preload checks below can never pass.
    if (item != null)
      vid = com.tencent.thinker.framework.core.video.util.VideoItemUtils.getVid3(item);
    VideoPreloadManager preloadManager = VideoPreloadManager.getInstance();
    // a preloaded video may still play without network or on mobile data
    if ((!NetStatusReceiver.isNetworkAvailable()) && ((vid == null) || (!preloadManager.isPreloaded(VideoItemUtils.getItemKey(item), vid))))
    {
      // With no network and no preloaded copy, the user sees a toast, the listener hears of the
      // error and the host is stopped.
      ToastHelper.getInstance().showTipText(this.context.getResources().getString(2131756235));
      notifyPlayError();
      if (this.playerHost != null)
        this.playerHost.stopVideo();
      return;
    }
    // On mobile data with no cached copy, the cover with the net tips is shown unless a pending
    // tip was just dismissed, and playback does not start.
    if ((!NetStatusReceiver.isWifi()) && ((vid == null) || (!preloadManager.isPreloaded(VideoItemUtils.getItemKey(item), vid))))
    {
      if (!NetTipHelper.dismissPendingTip(this.context))
        showCoverWithTitle(url);
      return;
    }
    // Getting here means Wi-Fi is on or the video is preloaded.
    NetTipHelper.maybeShowTip(this.context);
    this.cover.resetCover();
    if (this.playerHost != null)
    {
      // Playback is opened only when the host is neither playing nor preparing, but startPlaying
      // is asked every time.
      if ((!this.playerHost.isPlaying()) && (!this.playerHost.isPreparing()))
      {
        refreshPlayerHost();
        if (TextUtils.isEmpty(url))
        {
          TimingCache.getInstance().markPairStart("open_method", VideoItemUtils.getItemKey(this.playerHost.getPlayingItem()));
          // An empty URL opens the host's current item from position 0, and the open is timed
          // under the key open_method.
          this.playerHost.openAt(0);
          TimingCache.getInstance().markPairEnd("open_method", VideoItemUtils.getItemKey(this.playerHost.getPlayingItem()));
        }
        else
          this.playerHost.playUrl(url, 0L);
      }
      this.playerHost.startPlaying();
    }
  }

  public void releaseVideo(boolean keepLoading)
  {
    // With keepLoading true the loading state stays shown; the listener is told last, after the
    // host and controller are cleared.
    if (this.playerHost != null)
      this.playerHost.release();
    if (!keepLoading)
      hideLoading();
    if (this.controller != null)
      this.controller.clearMessages();
    if (this.playListener != null)
      this.playListener.onVideoRelease();
  }

  public boolean resumeFromClone()
  {
    // Always false outside detail-jump mode.
    if (!this.videoDetailJumpOpt)
      return false;
    boolean bool = false;
    // Needs a pending clone handler, and a missing state source counts as ready; unlike
    // resumeCloneVideo, the play state itself is not checked.
    if ((this.cloneHandler != null) && ((this.playStateSource == null) || (this.playStateSource.isPlayingReady())))
    {
      if (this.videoView != null)
        this.videoView.disableListMode();
      ViewDetachHelper.setVisibilitySafely(this.videoView, View.VISIBLE);
      this.cloneHandler = null;
      bool = true;
    }
    return bool;
  }

  @Override
  public void hideLoading()
  {
    // The hide runs 100 ms later. The runnable checks getParent again when it runs.
    if ((this.cover != null) && ((getParent() instanceof BixinVideoContainer)))
      postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          if ((BixinNewPlayerVideoView.this.getParent() instanceof BixinVideoContainer))
            ((BixinVideoContainer)BixinNewPlayerVideoView.this.getParent()).setVideoLoading(false);
        }
      }
      , 100L);
  }

  public void notifyPlayError()
  {
    if (this.playListener != null)
      this.playListener.onPlayError();
  }

  protected void captureCoverAfterDelay()
  {
    if (this.videoView == null)
      return;
    // The frame is read from the view that ImmersiveVideoHelper extracts, not from videoView
    // itself.
    final View frameView = ImmersiveVideoHelper.extractView(this.videoView);
    if (this.frameDisposable != null)
      this.frameDisposable.dispose();
    int delayMs = getResources().getInteger(2131427330);
    // The frame is grabbed at once on an io thread; delay holds back only the result, which is
    // then shown on the main thread. If getTextureBitmap returns null, RxJava treats the null as
    // an error, which goes to the empty error handler, so no cover is shown and the video stays
    // visible.
    this.frameDisposable = Observable.just(frameView).subscribeOn(Schedulers.io()).map(new Function()
    {
      @Override
      public Object apply(Object value)
        throws Exception
      {
        return getTextureBitmap((View)value);
      }

      public Bitmap getTextureBitmap(View view)
        throws Exception
      {
        return BixinNewPlayerVideoView.this.getTextureBitmap(view);
      }
    }).delay(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        showCoverBitmap((Bitmap)value);
      }

      public void showCoverBitmap(Bitmap bitmap)
        throws Exception
      {
        BixinNewPlayerVideoView.this.showCoverBitmap(bitmap);
      }
    }
    , new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        onError((Throwable)value);
      }

      public void onError(Throwable throwable)
        throws Exception
      {
      }
    });
  }

  @Override
  public void setController(AbsPlayerController controller)
  {
    // A null controller is ignored; a non-null one is added at 0 by 0 size, hidden and bound to
    // the current player host.
    if (controller != null)
    {
      addView(controller, new FrameLayout.LayoutParams(0, 0));
      this.controller = controller;
      this.controller.setVisibility(View.GONE);
      this.controller.setVideoPlayer(this.playerHost);
    }
  }

  /**
   * Consulted by the clone stop and resume calls.
   */
  public interface PlayStateSource
  {
    int getPlayState();

    boolean isPlayingReady();
  }
}
