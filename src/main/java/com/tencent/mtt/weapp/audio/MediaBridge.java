/*
 * Static entry points that route audio requests to the context's API dispatcher and video requests
 * to its native API registry. Every call first checks that the context has a client plus the
 * needed target. When that check fails, commands do nothing and queries return null. Audio
 * playback starts with playAudio, which hands back an id that later per-id calls use, while the
 * video calls all act on the registry's single player.
 */
package com.tencent.mtt.weapp.audio;

import com.tencent.mtt.weapp.WeAppContext;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaBridge {
   /**
    * Allocates a fresh audio id, binds the listener to it, then reports {"audioId": id} through
    * the callback. With a null callback the id is still allocated and the listener still attached,
    * and a failure to build the JSON is reported through onFail.
    */
   public static void playAudio(AudioPlayerManager.StateListener listener, WeAppContext context, MediaBridge.MediaCallback callback) {
      if (hasAudioSession(context)) {
         int audioId = context.getApiDispatcher().allocateAudioId();
         context.getApiDispatcher().attachListener(listener, audioId);
         JSONObject result = new JSONObject();

         try {
            result.put("audioId", audioId);
            if (callback != null) {
               callback.onSuccess(result);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
               callback.onFail(e.getMessage());
            }
         }
      }

   }

   public static void setAudioSrc(String url, WeAppContext context) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().setSource(url);
      }

   }

   public static void pauseAudio(WeAppContext context) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().pause();
      }

   }

   public static void stopAudio(WeAppContext context) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().stop();
      }

   }

   public static void seekAudio(WeAppContext context, int target) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().seek(target);
      }

   }

   public static void setAudioOptions(WeAppContext context, JSONObject options) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().setOptions(options);
      }

   }

   public static void setAudioProperty(WeAppContext context, String key, int audioId, int value) {
      if (hasAudioSession(context)) {
         context.getApiDispatcher().setProperty(audioId, key, value);
      }

   }

   public static JSONObject getAudioInfo(WeAppContext context, int audioId) {
      return hasAudioSession(context) ? context.getApiDispatcher().getInfo(audioId) : null;
   }

   /**
    * Both the client and the dispatcher must be non-null; every audio method here is gated on this
    * check.
    */
   public static boolean hasAudioSession(WeAppContext context) {
      return context.getWeAppClient() != null && context.getApiDispatcher() != null;
   }

   public static boolean hasVideoSession(WeAppContext context) {
      return context.getWeAppClient() != null && context.getNativeApiRegistry() != null;
   }

   public static void setVideoCallback(MediaPlayerWrapper.PlayerCallback callback, WeAppContext context, JSONObject options) {
      setVideoCallbackWithFlag(callback, context, options, true);
   }

   /**
    * Installs the callback before loading the source, so events raised while loading already reach
    * it; needPlay is passed straight through to setMediaSource.
    */
   public static void setVideoCallbackWithFlag(MediaPlayerWrapper.PlayerCallback callback, WeAppContext context, JSONObject options, boolean needPlay) {
      if (hasVideoSession(context)) {
         context.getNativeApiRegistry().setPlayerCallback(callback);
         context.getNativeApiRegistry().setMediaSource(options, needPlay);
      }

   }

   public static JSONObject getVideoInfo(WeAppContext context) {
      return hasVideoSession(context) ? context.getNativeApiRegistry().getMediaInfo() : null;
   }

   public static JSONObject getVideoState(WeAppContext context) {
      return hasVideoSession(context) ? context.getNativeApiRegistry().getPlaybackStatus() : null;
   }

   public static void setVideoProperty(WeAppContext context, String action, int value) {
      if (hasVideoSession(context)) {
         context.getNativeApiRegistry().controlPlayback(action, value);
      }

   }

   /**
    * Converts milliseconds to seconds, rounded half-up to three decimals; for example 61234.6
    * becomes 61.2346 and then 61.235.
    */
   public static Double toSeconds(float number) {
      return (new BigDecimal(number / 1000.0F)).setScale(3, 4).doubleValue();
   }

   public interface MediaCallback {
      void onSuccess(JSONObject result);

      void onFail(String message);
   }
}
