/*
 * Holds one lazily created player wrapper per component and translates JSON requests into calls on
 * it. setMediaSource turns a JSON description into a MediaState and loads it. getMediaInfo and
 * getPlaybackStatus read the wrapper's state back as JSON with times cut to whole seconds, and
 * controlPlayback maps action names to wrapper calls. Only onDestroy does lifecycle work: it
 * releases the wrapper and clears the field, so the next call here builds a new one.
 */
package com.tencent.mtt.weapp.audio;

import android.content.Context;

import com.tencent.mtt.weapp.LifecycleDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerComponent implements LifecycleDispatcher.LifecycleListener {
   private MediaPlayerWrapper player;
   private Context context;

   public MediaPlayerComponent(Context context) {
      this.context = context;
   }

   /**
    * Loads only when "src" is present and non-empty and one more condition holds: needPlay is set,
    * the player is in state 2 (the value stop and completion leave), or the URL differs from the
    * loaded one. Otherwise a repeat call with the same URL is ignored.
    */
   public void setMediaSource(JSONObject data, boolean needPlay) {
      this.ensurePlayer();
      if (data.has("src")) {
         String url = data.optString("src");
         if (url != null && !url.equals("")) {
            if (needPlay || this.player.getMediaState().playState == 2 || !url.equals(this.player.getMediaState().src)) {
               MediaState state = new MediaState();
               state.src = url;
               if (data.has("startTime")) {
                  // startTime arrives in seconds and the player works in milliseconds, so 12
                  // becomes 12000.
                  state.seekTarget = data.optInt("startTime") * 1000;
               }

               if (data.has("title")) {
                  state.title = data.optString("title");
               }

               if (data.has("epname")) {
                  state.episodeName = data.optString("epname");
               }

               if (data.has("singer")) {
                  state.singer = data.optString("singer");
               }

               if (data.has("coverImgUrl")) {
                  state.coverUrl = data.optString("coverImgUrl");
               }

               if (data.has("webUrl")) {
                  state.webUrl = data.optString("webUrl");
               }

               if (data.has("protocol")) {
                  state.protocol = data.optString("protocol");
               }

               this.player.loadMedia(state);
            }
         }
      }

   }

   public void setPlayerCallback(MediaPlayerWrapper.PlayerCallback callback) {
      this.ensurePlayer();
      this.player.setCallback(callback);
   }

   public JSONObject getMediaInfo() {
      this.ensurePlayer();
      JSONObject ret = new JSONObject();
      if (this.player != null) {
         try {
            MediaState state = this.player.getMediaState();
            // Integer division truncates, so a duration of 2999 ms is reported as 2.
            ret.put("duration", state.duration / 1000);
            ret.put("currentTime", state.currentTime / 1000);
            ret.put("paused", state.paused);
            ret.put("src", state.src);
            ret.put("buffered", state.bufferedTime / 1000);
            ret.put("title", state.title);
            ret.put("epname", state.episodeName);
            ret.put("singer", state.singer);
            ret.put("coverImgUrl", state.coverUrl);
            ret.put("webUrl", state.webUrl);
            ret.put("protocol", state.protocol);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return ret;
   }

   public JSONObject getPlaybackStatus() {
      this.ensurePlayer();
      JSONObject ret = new JSONObject();
      if (this.player != null) {
         try {
            MediaState state = this.player.getMediaState();
            // States 2, 3 and 4 are the ones the wrapper uses after a stop and while an
            // asynchronous prepare is pending, and they report status 2. Any other state reports 1
            // while the player is actually playing and 0 otherwise.
            if (state.playState != 2 && state.playState != 4 && state.playState != 3) {
               if (!state.paused) {
                  ret.put("status", 1);
               } else {
                  ret.put("status", 0);
               }
            } else {
               ret.put("status", 2);
            }

            ret.put("duration", state.duration / 1000);
            ret.put("currentPosition", state.currentTime / 1000);
            ret.put("downloadPercent", state.downloadPercent);
            ret.put("dataUrl", state.src);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return ret;
   }

   private void ensurePlayer() {
      if (this.player == null) {
         this.player = new MediaPlayerWrapper(this.context);
      }

   }

   /**
    * startTime is in seconds and only "seek" uses it; unrecognized actions are ignored.
    */
   public void controlPlayback(String action, int startTime) {
      this.ensurePlayer();
      if (this.player != null) {
         if ("play".equals(action)) {
            this.player.resume();
         } else if ("pause".equals(action)) {
            this.player.pause();
         } else if ("stop".equals(action)) {
            this.player.stop();
         } else if ("seek".equals(action)) {
            this.player.seek(startTime * 1000);
         }
      }

   }

   @Override
   public void onStop() {
   }

   @Override
   public void onResume2() {
   }

   @Override
   public void onPause2() {
   }

   /**
    * Releasing and nulling the player lets ensurePlayer build a fresh wrapper if the component is
    * used again.
    */
   @Override
   public void onDestroy() {
      if (this.player != null) {
         this.player.release();
      }

      this.player = null;
   }
}
