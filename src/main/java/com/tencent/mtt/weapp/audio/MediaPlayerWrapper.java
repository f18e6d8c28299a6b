/*
 * Drives an Android MediaPlayer through its own play-state number kept in a MediaState, and
 * reports progress as named events to a weakly held callback. loadMedia sets a source and starts
 * prepareAsync. onPrepared then either starts playback or seeks to a queued target and lets
 * onSeekComplete play or pause. resume, pause and seek act or only rewrite the state number,
 * depending on the current state, so requests made mid-prepare or mid-seek take effect when that
 * step finishes.
 */
package com.tencent.mtt.weapp.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaPlayerWrapper implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
      MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
   private MediaPlayer mediaPlayer;
   private volatile MediaState state;
   private AudioManager audioManager;
   private boolean released = false;
   /**
    * Held weakly so the player does not keep the callback alive; once it is collected, events are
    * silently dropped.
    */
   private WeakReference<PlayerCallback> callback;
   private Context context;
   /**
    * Both transient (-2) and permanent (-1) focus loss pause playback; regaining focus does not
    * resume it.
    */
   private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
      @Override
      public void onAudioFocusChange(int focusState) {
         if (focusState == -2) {
            MediaPlayerWrapper.this.pause();
         } else if (focusState == -1) {
            MediaPlayerWrapper.this.pause();
         }

      }
   };

   public MediaPlayerWrapper(Context context) {
      this.context = context;
      this.state = new MediaState();
   }

   public void setCallback(PlayerCallback callback) {
      this.callback = new WeakReference<>(callback);
   }

   /**
    * Current playback is stopped first unless the state is already 2, and each stop frees the
    * MediaPlayer, so it is rebuilt here with this object as every listener. The caller's
    * MediaState becomes the live state, and state 4 tells onPrepared to start playing.
    */
   public void loadMedia(MediaState state) {
      if (!this.released) {
         if (state != null && state.src != null && !state.src.equals("")) {
            if (this.state.playState != 2) {
               this.stopPlayback();
            }

            if (this.mediaPlayer == null) {
               this.mediaPlayer = new MediaPlayer();
               this.mediaPlayer.setOnErrorListener(this);
               this.mediaPlayer.setOnSeekCompleteListener(this);
               this.mediaPlayer.setOnBufferingUpdateListener(this);
               this.mediaPlayer.setOnPreparedListener(this);
               this.mediaPlayer.setOnCompletionListener(this);
            }

            this.state = state;
            this.state.playState = 4;
            this.prepare(this.state.src);
         }
      }
   }

   /**
    * From state 0 playback starts at once. In 3 or 6 only the state flips, to 4 or 5, so the
    * pending onPrepared or onSeekComplete starts playback instead of pausing.
    */
   public void resume() {
      if (!this.released) {
         switch(this.state.playState) {
         case 0:
            this.startPlayback();
            break;
         case 1:
         case 2:
         case 4:
         default:
            break;
         case 3:
            this.state.playState = 4;
            break;
         case 5:
            break;
         case 6:
            this.state.playState = 5;
         }

      }
   }

   /**
    * Mirror of resume: state 1 pauses now, while 4 and 5 become 3 and 6 so the pending step ends
    * paused.
    */
   public void pause() {
      if (!this.released) {
         switch(this.state.playState) {
         case 0:
         case 2:
         case 3:
         default:
            break;
         case 1:
            this.pausePlayback();
            break;
         case 4:
            this.state.playState = 3;
            break;
         case 5:
            this.state.playState = 6;
         }

      }
   }

   public void stop() {
      if (!this.released) {
         if (this.state.playState != 2) {
            this.stopPlayback();
         }

      }
   }

   /**
    * From 0 the state becomes 6 so onSeekComplete pauses again, and from 1 it becomes 5 so
    * playback restarts. A new seek during 5 or 6 keeps the outcome already chosen.
    */
   public void seek(int target) {
      if (!this.released) {
         switch(this.state.playState) {
         case 0:
            this.state.playState = 6;
            this.mediaPlayer.seekTo(target);
            break;
         case 1:
            this.state.playState = 5;
            this.mediaPlayer.seekTo(target);
            break;
         case 3:
         case 4:
            // still preparing: remember the target until onPrepared
            this.state.seekTarget = target;
            break;
         case 5:
         case 6:
            this.mediaPlayer.seekTo(target);
         }

      }
   }

   @Override
   public void onPrepared(MediaPlayer mp) {
      this.notifyCallback("canplay");
      this.state.duration = this.mediaPlayer.getDuration();
      if (this.state.playState == 4) {
         // A queued target, from startTime or from a seek made while preparing, is applied through
         // seek in state 5 or 6, so onSeekComplete then plays or pauses. The target is cleared
         // afterwards.
         if (this.state.seekTarget != 0) {
            this.state.playState = 5;
            this.seek(this.state.seekTarget);
            this.state.seekTarget = 0;
         } else {
            this.startPlayback();
         }
      } else if (this.state.playState == 3) {
         if (this.state.seekTarget != 0) {
            this.state.playState = 6;
            this.seek(this.state.seekTarget);
            this.state.seekTarget = 0;
         } else {
            // Started and immediately paused without startPlayback, so the only event is "pause",
            // no audio focus is requested, and the state ends at 0.
            this.mediaPlayer.start();
            this.pausePlayback();
         }
      }

   }

   @Override
   public void onSeekComplete(MediaPlayer mp) {
      if (this.state.playState == 6) {
         this.mediaPlayer.start();
         this.pausePlayback();
      } else if (this.state.playState == 5) {
         this.startPlayback();
      }

   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      // The MediaPlayer is freed and state 2 is set, so a later loadMedia skips its stop step and
      // builds a new player.
      this.notifyCallback("ended");
      this.state.playState = 2;
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.abandonAudioFocus();
   }

   @Override
   public boolean onError(MediaPlayer mp, int what, int extra) {
      // what 100 (server died) takes precedence over extra. For example, what 1 with extra -1004
      // gives 10002, and combinations that are not listed give -1.
      int errorCode = -1;
      if (what == 100) {
         errorCode = 10001;
      } else if (extra == -1004) {
         errorCode = 10002;
      } else if (extra == -1010 || extra == -1007) {
         errorCode = 10004;
      }

      if (this.callback != null && this.callback.get() != null) {
         ((PlayerCallback)this.callback.get()).onEvent("error", errorCode);
      }

      // Returning false makes MediaPlayer call onCompletion afterwards, so an error also ends
      // playback with an "ended" event.
      return false;
   }

   private void startPlayback() {
      this.requestAudioFocus();
      this.notifyCallback("play");
      this.state.playState = 1;
      this.mediaPlayer.start();
   }

   private void pausePlayback() {
      this.state.playState = 0;
      this.notifyCallback("pause");
      this.mediaPlayer.pause();
   }

   private void stopPlayback() {
      this.state.playState = 2;
      this.notifyCallback("stop");
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      this.abandonAudioFocus();
   }

   private void prepare(String dataSource) {
      try {
         this.mediaPlayer.setDataSource(dataSource);
         this.notifyCallback("waiting");
         this.mediaPlayer.prepareAsync();
      } catch (IOException e) {
         e.printStackTrace();
         // Reports an unknown error with an I/O extra, which onError maps to 10002, then stops and
         // frees the player.
         this.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
         this.stopPlayback();
      }

   }

   private void notifyCallback(String state) {
      if (this.callback != null && this.callback.get() != null) {
         ((PlayerCallback)this.callback.get()).onEvent(state, -1);
      }

   }

   @Override
   public void onBufferingUpdate(MediaPlayer mp, int percent) {
      this.state.downloadPercent = percent;
      // Buffered time in milliseconds from the percentage; 50 percent of a 200000 ms duration
      // gives 100000.
      this.state.bufferedTime = percent * this.state.duration / 100;
   }

   public int getCurrentPosition() {
      // With no player, or in states 2, 3 and 4, the last cached position is returned instead of
      // querying MediaPlayer.
      if (this.mediaPlayer == null || this.state.playState == 2 || this.state.playState == 3 || this.state.playState == 4) {
         return this.state.currentTime;
      }

      return this.mediaPlayer.getCurrentPosition();
   }

   /**
    * Refreshes currentTime and paused, then returns the live MediaState itself rather than a copy,
    * so callers see later changes.
    */
   public MediaState getMediaState() {
      this.state.currentTime = this.getCurrentPosition();
      if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
         this.state.paused = false;
      } else {
         this.state.paused = true;
      }

      return this.state;
   }

   /**
    * Setting released turns every public control method into a no-op; state and callback are
    * cleared only when a MediaPlayer existed.
    */
   public void release() {
      if (this.mediaPlayer != null) {
         this.mediaPlayer.stop();
         this.mediaPlayer.reset();
         this.mediaPlayer.release();
         this.mediaPlayer = null;
         this.state = null;
         this.callback = null;
      }

      if (this.audioManager != null) {
         this.audioManager.abandonAudioFocus(this.focusListener);
      }
      this.audioManager = null;
      this.released = true;
   }

   private void abandonAudioFocus() {
      if (this.audioManager != null) {
         this.audioManager.abandonAudioFocus(this.focusListener);
         this.audioManager = null;
      }

   }

   private void requestAudioFocus() {
      if (this.audioManager == null) {
         this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
      }

      if (this.audioManager != null) {
         this.audioManager.requestAudioFocus(this.focusListener, 3, 1);
      }

   }

   public interface PlayerCallback {
      void onEvent(String event, int code);
   }
}
