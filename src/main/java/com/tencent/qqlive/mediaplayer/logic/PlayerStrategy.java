/*
 * Decides which player to try and in what order, which hardware decoding modes to attempt, and
 * which streaming format and definition to request. It bases these choices on device capabilities,
 * remote PlayerConfig values and per-video options. getPlayerTryList (or its TV variant when IS_TV
 * is set) and getHarewareAccelerationStrategy return ordered integer lists that callers walk as
 * fallbacks, while the VOD, live and download helpers pick format codes from the same config. The
 * hardware decoder blacklist, MediaCodec and Dolby probes run once per process and cache their
 * answers in static fields, so later calls repeat the first result. Hardware decoding is also
 * gated by crash and error counters kept in the app's SharedPreferences, which isEnabledHWDec
 * advances on each call.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PlayerStrategy
{
  private static final String TAG = "PlayerStrategy";
  private static final String FILE_NAME = "PlayerStrategy.java";
  /**
   * Threshold on the display diagonal measured in pixels; isLargeScreen compares against the same
   * value written as a literal.
   */
  private static final double LARGE_SCREEN_THRESHOLD = 980.0D;
  /**
   * DOWN_TYPE values are the two results getDownloadType can return.
   */
  public static final int DOWN_TYPE_MP4 = 1;
  public static final int DOWN_TYPE_5MIN = 3;
  public static final int MODEL_TYPE_PLAYER = 100;
  public static final int MODEL_TYPE_DOWNLOAD = 200;
  /**
   * Override for the hardware acceleration list; when non-empty, getHarewareAccelerationStrategy
   * hands off to the debug variant and ignores PlayerConfig.ha_test_list.
   */
  private static String ha_test_list = "";
  public static final String QQLIVE_appKey = "YOUR_QQLIVE_APP_KEY";
  public static final String SDK_PLATFORM_QQLIVE = "10303";
  public static final String SDK_PLATFORM_QQLIVE_TV = "10603";
  public static final String SDK_PLATFORM_QQLIVE_TV_TENCENTBOX = "210603";
  public static final String SDK_PLATFROM_TV_KONKA = "210603";
  public static final String SDK_PLATFROM_TV_CHANGHONG = "210603";
  public static final String SDK_PLATFORM_QQNEWS = "20303";
  /**
   * Dotted four-part core version that getPlayerVersion rebuilds its public version string from.
   */
  private static final String PLAYER_CORE_VERSION = "V4.1.000.1777";
  /**
   * Dolby probe caches: each Init flag marks that the paired Sup flag already holds the final
   * answer of isDDPlusSupported or isDolbyDSSupported.
   */
  private static boolean sIsDDPSup = false;
  private static boolean sIsDDPInit = false;
  private static boolean sIsDDSSup = false;
  private static boolean sIsDDSInit = false;
  /**
   * Public MediaCodec probe state; once mIsMediaCodecChecked is true, isMediaCodecSupported
   * returns mIsMediaCodecSupported without probing again.
   */
  public static boolean mIsMediaCodecSupported;
  public static boolean mIsMediaCodecChecked = false;
  /**
   * Set by getPlayerChannelId; while false, getPlayerVersion rebuilds its cached string on every
   * call so a channel id that arrives later is picked up.
   */
  private static boolean sIsGotChannelId = false;
  /**
   * Preference keys for the crash counters that isEnabledHWDec reads and writes back on each call.
   */
  public static final String HA_CRASH_COUNT = "ha_crash_count";
  public static final String HA_TURN_OFF_COUNT = "ha_turn_off_count";
  public static final boolean SDK_VERSION = true;
  public static boolean IS_PLAYAD_WHEN_VINFO_ERROR = false;
  public static boolean IS_USE_OWN_MIDAD_COUNTDOWN = false;
  public static final String HARDWARE_ACCELERATE_STATE = "hardware_accelerate_state";
  public static final String HARDWARE_ACCELERATE_CRASH = "hardware_accelerate_crash";
  private static final String HARDWARE_TOTAL_ERR_COUNT = "hardware_total_err_count";
  /**
   * -1 means the error count has not yet been read from preferences; any value of 0 or more is
   * served from memory by getHATotalErrCount.
   */
  private static int hATotalErr = -1;

  /**
   * Cached result of getPlayerVersion.
   */
  private static String sPlayerVersion = "";
  /**
   * Switches getPlayerTryList to the TV rules, keeps the software-only entry out of hardware
   * acceleration lists, and adds the MediaCodec check to the hardware decoder blacklist.
   */
  public static boolean IS_TV = false;

  // Player ids in the try list: 1 system player, 2 self (ffmpeg) player, 3 self player with software decoding.
  public static ArrayList<Integer> getPlayerTryList(Context context, TVK_PlayerVideoInfo videoInfo, String lastPlaybackDef, int mediaFormat, boolean is_hevc) {
    // TV devices use a separate rule set; the rest of this method is the phone path.
    if (IS_TV) {
      return getPlayerTryListForTV(context, videoInfo, lastPlaybackDef, mediaFormat, is_hevc);
    }
    // Builds an ordered list of player ids for the caller to try in turn: the first entry comes
    // from force type, play type and config, later entries are fallbacks. Example:
    // system_max_retry 2 with no self player gives [1, 1, 1]; app force type 2 gives [2] with no
    // fallback.
    ArrayList tryList = new ArrayList();
    if (videoInfo == null) {
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "videoInfo is null");
      // A default info object lets the checks below run on a null argument instead of throwing.
      videoInfo = new TVK_PlayerVideoInfo();
    }
    String selectPlayerReason = "";
    // Defaults to the self player; every branch below that does not name the system player keeps
    // 2.
    int firstTryFormat = 2;
    // Without a native self player only system entries are added, one first try plus
    // system_max_retry retries, and the fallback rules further down are skipped.
    if (!isSelfPlayerAvailable(context)) {
      tryList.add(Integer.valueOf(1));
      for (int i = 0; i < PlayerConfig.system_max_retry; i++) {
        tryList.add(Integer.valueOf(1));
      }
      selectPlayerReason = "ANDROID, Force SysPlayer, selfpalyer not support";
    }
    else if (1 == videoInfo.getPlayerForceType()) {
      tryList.add(Integer.valueOf(1));
      for (int i = 0; i < PlayerConfig.system_max_retry; i++) {
        tryList.add(Integer.valueOf(1));
      }
      selectPlayerReason = "ANDROID, Force SysPlayer, app force";
    }
    else if (2 == videoInfo.getPlayerForceType()) {
      tryList.add(Integer.valueOf(2));
      selectPlayerReason = "FFMPEG, Force self Player, app force";
    }
    else {
      // HEVC streams skip the play-type rules and follow hevc_player alone.
      if (!is_hevc)
      {
        // Live play type 1 follows live_player; 'auto' and unknown values both end on the self
        // player, and the live_fmt check only changes the logged reason.
        if (1 == videoInfo.getPlayType()) {
          if (PlayerConfig.live_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for live config";
          }
          else if (PlayerConfig.live_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for live config";
          }
          else if (PlayerConfig.live_player.equalsIgnoreCase("auto")) {
            if (PlayerConfig.live_fmt.equalsIgnoreCase("hls")) {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for live hls";
            }
            else {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for live flv";
            }
          }
          else {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG by default";
          }
        }
        else if (8 == videoInfo.getPlayType()) {
          if (PlayerConfig.loop_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for loop config";
          }
          else if (PlayerConfig.loop_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for loop config";
          }
          else if (PlayerConfig.loop_player.equalsIgnoreCase("auto")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for loop default";
          }
          else {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG by default";
          }
        }
        else if ((2 == videoInfo.getPlayType()) || (3 == videoInfo.getPlayType()))
        {
          if (PlayerConfig.vod_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for vod config";
          }
          else if (PlayerConfig.vod_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for vod config";
          }
          else if ((!videoInfo.isScreenShotPage()) && (!"SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode())))
          {
            // isSupportHD is false only for a non-null context whose pixel diagonal is 980 or
            // less; with a last definition of mp4, hd, shd or fhd this branch still picks 2 and
            // only logs the small screen.
            if ((!isSupportHD(context)) && (lastPlaybackDef != null) && (
              (lastPlaybackDef.equalsIgnoreCase("mp4")) || 
              (lastPlaybackDef.equalsIgnoreCase("hd")) || 
              (lastPlaybackDef.equalsIgnoreCase("shd")) || 
              (lastPlaybackDef.equalsIgnoreCase("fhd")))) {
              LogUtil.printTag("PlayerStrategy.java", 0, 20, "PlayerStrategy", "screen too small to use ffmpegplayer");
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for HD with small screen";
            }
            else if (isFormatSupported(2, mediaFormat)) {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for mediaFormat:" + mediaFormat;
            }
            else if (isFormatSupported(1, mediaFormat)) {
              firstTryFormat = 1;
              selectPlayerReason = "ANDROID for mediaFormat:" + mediaFormat;
            }
            else {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for None players support mediaFormat:" + mediaFormat;
            }
          } else
          {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for ScreenShotPage or hot point";
          }
        } else if (4 == videoInfo.getPlayType()) {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for local files";
        }
        else if (5 == videoInfo.getPlayType()) {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for external url";
        }
        else {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
        }
      }
      else if ("system".equalsIgnoreCase(PlayerConfig.hevc_player)) {
        firstTryFormat = 1;
        selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player = " + PlayerConfig.hevc_player;
      }
      else if ("self".equalsIgnoreCase(PlayerConfig.hevc_player)) {
        firstTryFormat = 2;
        selectPlayerReason = "FFMPEG, SelfPlayer for config,hevc_use_player = " + PlayerConfig.hevc_player;
      } else if ("self_soft".equalsIgnoreCase(PlayerConfig.hevc_player)) {
        firstTryFormat = 3;
        selectPlayerReason = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + PlayerConfig.hevc_player;
      } else {
        firstTryFormat = 2;
        selectPlayerReason = "FFMPEG, SelfPlayer for default,hevc_use_player = " + PlayerConfig.hevc_player;
      }

      // The first choice always goes in before any fallback, so callers try it first.
      tryList.add(Integer.valueOf(firstTryFormat));

      if ((IS_TV) && (isFormatSupported(1, mediaFormat))) {
        tryList.add(Integer.valueOf(1));
      }
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "first player id:" + firstTryFormat + ", is_allow_system_2_self:" + PlayerConfig.is_allow_system_2_self + ", is_allow_switch_2_soft_in_ffmpeg:" + PlayerConfig.is_allow_switch_2_soft_in_ffmpeg + ", is_allow_switch_2_soft_in_mgr:" + PlayerConfig.is_allow_switch_2_soft_in_mgr + ", player retry type:" + videoInfo.getPlayerRetryType() + ", isMediaCodecSupported:" + isMediaCodecSupported());

      // After a system first try, the self player follows if allowed; 3 is appended only when the
      // manager, not ffmpeg itself, switches to soft decoding and the retry type is 3 or 0.
      // Example: all flags favourable and retry type 0 give [1, 2, 3].
      if (firstTryFormat == 1) {
        if (PlayerConfig.is_allow_system_2_self) {
          tryList.add(Integer.valueOf(2));
        }
        if ((PlayerConfig.is_allow_switch_2_soft_in_mgr) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg))
        {
          if ((videoInfo != null) && 
            ((3 == videoInfo.getPlayerRetryType()) || (videoInfo.getPlayerRetryType() == 0)))
          {
            tryList.add(Integer.valueOf(3));
          }
        }
      }
      else if (firstTryFormat == 2) {
        if ((PlayerConfig.is_allow_self_2_system) && 
          (isFormatSupported(1, mediaFormat))) {
          tryList.add(Integer.valueOf(1));
        }
        if ((PlayerConfig.is_allow_switch_2_soft_in_mgr) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg))
        {
          if ((videoInfo != null) && 
            ((3 == videoInfo.getPlayerRetryType()) || (videoInfo.getPlayerRetryType() == 0)))
          {
            tryList.add(Integer.valueOf(3));
          }
        }
      }
    }
    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[selectPlayer]:" + selectPlayerReason + ", chip:" + Build.CPU_ABI + ", chip2: " + Build.CPU_ABI2 + ", arch: " + VcSystemInfo.getCpuArchitecture());

    return tryList;
  }

  /**
   * TV variant of the try list: a stored user choice beats config, a self player retry counter can
   * demote the self player, HEVC defaults to the system player, and the system player is appended
   * whenever it can play the format, even after a system first try.
   */
  private static ArrayList<Integer> getPlayerTryListForTV(Context context, TVK_PlayerVideoInfo videoInfo, String lastPlaybackDef, int mediaFormat, boolean is_hevc) {
    ArrayList tryList = new ArrayList();

    String selectPlayerReason = "";
    int firstTryFormat = 2;

    if (videoInfo == null) {
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "videoInfo is null");
      videoInfo = new TVK_PlayerVideoInfo();
    }

    // Without a self player this returns at once with system entries only and logs no reason.
    if (!isSelfPlayerAvailable(context)) {
      tryList.add(Integer.valueOf(1));
      for (int i = 0; i < PlayerConfig.system_max_retry; i++) {
        tryList.add(Integer.valueOf(1));
      }

      return tryList;
    }

    if (1 == videoInfo.getPlayerForceType()) {
      tryList.add(Integer.valueOf(1));
      for (int i = 0; i < PlayerConfig.system_max_retry; i++) {
        tryList.add(Integer.valueOf(1));
      }
      selectPlayerReason = "ANDROID, Force SysPlayer, app force";
    }
    else if (2 == videoInfo.getPlayerForceType()) {
      tryList.add(Integer.valueOf(2));
      selectPlayerReason = "FFMPEG, Force self Player, app force";
    }
    else {
      // The user's stored choice overrides play-type and HEVC rules; 'self' still falls back to
      // the system player when no hardware AVC decoder is found and ffmpeg cannot switch to soft
      // decoding itself.
      String player_user_choice = ConfigStorage.getPlayerChoiceConfig(context, "player_choice");
      if ("system".equalsIgnoreCase(player_user_choice)) {
        firstTryFormat = 1;
        selectPlayerReason = "ANDROID, Force SysPlayer, user choice";
      } else if ("self".equalsIgnoreCase(player_user_choice)) {
        if ((!isMediaCodecSupported()) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)) {
          firstTryFormat = 1;
          selectPlayerReason = "ANDROID,  user chose self, but MediaCodec aren't supported,";
        }
        else {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG, Force self, user choice";
        }
      } else if ("self_soft".equalsIgnoreCase(player_user_choice)) {
        firstTryFormat = 3;
        selectPlayerReason = "FFMPEG, Force self, force solfware dec, user choice";
      }
      else if (!is_hevc)
      {
        if (1 == videoInfo.getPlayType()) {
          if (PlayerConfig.live_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for live config";
          }
          else if (PlayerConfig.live_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for live config";
          }
          else if (PlayerConfig.live_player.equalsIgnoreCase("auto")) {
            if (PlayerConfig.live_fmt.equalsIgnoreCase("hls")) {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for live hls";
            }
            else {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for live flv";
            }
          }
          else {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG by default";
          }
        }
        else if (8 == videoInfo.getPlayType()) {
          if (PlayerConfig.loop_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for loop config";
          }
          else if (PlayerConfig.loop_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for loop config";
          }
          else if (PlayerConfig.loop_player.equalsIgnoreCase("auto")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for loop default";
          }
          else {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG by default";
          }
        }
        else if ((2 == videoInfo.getPlayType()) || (3 == videoInfo.getPlayType()))
        {
          if (PlayerConfig.vod_player.equalsIgnoreCase("system")) {
            firstTryFormat = 1;
            selectPlayerReason = "ANDROID for vod config";
          }
          else if (PlayerConfig.vod_player.equalsIgnoreCase("self")) {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for vod config";
          }
          else if ((!videoInfo.isScreenShotPage()) && (!"SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode())))
          {
            if ((!isSupportHD(context)) && (lastPlaybackDef != null) && (
              (lastPlaybackDef.equalsIgnoreCase("mp4")) || 
              (lastPlaybackDef.equalsIgnoreCase("hd")) || 
              (lastPlaybackDef.equalsIgnoreCase("shd")) || 
              (lastPlaybackDef.equalsIgnoreCase("fhd")))) {
              LogUtil.printTag("PlayerStrategy.java", 0, 20, "PlayerStrategy", "screen too small to use ffmpegplayer");
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for HD with small screen";
            }
            else if (isFormatSupported(2, mediaFormat)) {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for mediaFormat:" + mediaFormat;
            }
            else if (isFormatSupported(1, mediaFormat)) {
              firstTryFormat = 1;
              selectPlayerReason = "ANDROID for mediaFormat:" + mediaFormat;
            }
            else {
              firstTryFormat = 2;
              selectPlayerReason = "FFMPEG for None players support mediaFormat:" + mediaFormat;
            }
          } else
          {
            firstTryFormat = 2;
            selectPlayerReason = "FFMPEG for ScreenShotPage or hot point";
          }
        } else if (4 == videoInfo.getPlayType()) {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for local files";
        }
        else if (5 == videoInfo.getPlayType()) {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for external url";
        }
        else {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG for Unknown playbackType:" + videoInfo.getPlayType();
        }
        // Self player retry counter from general config, read with 0 as the optInt default. When
        // it exceeds use_self_max_retry a self first choice becomes the system player; example:
        // counter 4 with a maximum of 3 gives 1.
        int fc = Utils.optInt(ConfigStorage.getGerenalConfig(TencentVideo.getApplicationContext(), "self_player_retry_times"), 0);
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "selectPlayer(),selfPlayerRetryTimes=" + fc + "use_self_max_retry=" + PlayerConfig.use_self_max_retry);
        if ((2 == firstTryFormat) && (fc > PlayerConfig.use_self_max_retry)) {
          firstTryFormat = 1;
          selectPlayerReason = "ANDROID, FFMPEG beyond max try";
        }
      }
      else
      {
        if ("system".equalsIgnoreCase(PlayerConfig.hevc_player)) {
          firstTryFormat = 1;
          selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player = " + PlayerConfig.hevc_player;
        } else if ("self".equalsIgnoreCase(PlayerConfig.hevc_player)) {
          firstTryFormat = 2;
          selectPlayerReason = "FFMPEG, SelfPlayer for config,hevc_use_player = " + PlayerConfig.hevc_player;
        }
        else if (("self_soft".equalsIgnoreCase(PlayerConfig.hevc_player)) && (!TextUtils.isEmpty(lastPlaybackDef)) && (Utils.compareDefLevel(PlayerConfig.self_soft_hevc_definition, lastPlaybackDef))) {
          firstTryFormat = 3;
          selectPlayerReason = "FFMPEG, SelfPlayer soft dec for config,hevc_use_player = " + PlayerConfig.hevc_player + ", self_soft_hevc_definition = " + PlayerConfig.self_soft_hevc_definition + " mLastPlaybackDef = " + lastPlaybackDef;
        }
        else {
          firstTryFormat = 1;
          selectPlayerReason = "ANDROID, SysPlayer for config,hevc_use_player =  " + PlayerConfig.hevc_player;
        }
      }

      tryList.add(Integer.valueOf(firstTryFormat));

      // Unlike the phone path, the system player is appended right after the first choice whenever
      // it supports the format, so the list can hold 1 more than once.
      if (isFormatSupported(1, mediaFormat)) {
        tryList.add(Integer.valueOf(1));
      }

      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "first player id:" + firstTryFormat + ", is_allow_system_2_self:" + PlayerConfig.is_allow_system_2_self + ", is_allow_switch_2_soft_in_ffmpeg:" + PlayerConfig.is_allow_switch_2_soft_in_ffmpeg + ", is_allow_switch_2_soft_in_mgr:" + PlayerConfig.is_allow_switch_2_soft_in_mgr + ", player retry type:" + videoInfo.getPlayerRetryType() + ", isMediaCodecSupported:" + isMediaCodecSupported());

      // Example: first choice 1, mediaFormat 6, is_allow_system_2_self off: 1 as first choice, 1
      // from the step above and 1 from the else branch here give [1, 1, 1], plus 3 when soft
      // switching belongs to the manager and retry type is 3 or 0.
      if (firstTryFormat == 1) {
        // The self player is offered after a system first try only when ffmpeg does not switch to
        // soft decoding itself and a hardware AVC decoder exists.
        if ((PlayerConfig.is_allow_system_2_self) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg) && (isMediaCodecSupported())) {
          tryList.add(Integer.valueOf(2));
        }
        else if (isFormatSupported(1, mediaFormat)) {
          tryList.add(Integer.valueOf(1));
        }
        if ((PlayerConfig.is_allow_switch_2_soft_in_mgr) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg))
        {
          if ((videoInfo != null) && 
            ((3 == videoInfo.getPlayerRetryType()) || (videoInfo.getPlayerRetryType() == 0)))
          {
            tryList.add(Integer.valueOf(3));
          }
        }
      }
      else if (firstTryFormat == 2) {
        if ((PlayerConfig.is_allow_self_2_system) && 
          (isFormatSupported(1, mediaFormat))) {
          tryList.add(Integer.valueOf(1));
        }
        if ((PlayerConfig.is_allow_switch_2_soft_in_mgr) && (!PlayerConfig.is_allow_switch_2_soft_in_ffmpeg))
        {
          if ((videoInfo != null) && 
            ((3 == videoInfo.getPlayerRetryType()) || (videoInfo.getPlayerRetryType() == 0)))
          {
            tryList.add(Integer.valueOf(3));
          }
        }
      }
    }
    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[selectPlayer]:" + selectPlayerReason + ", chip:" + Build.CPU_ABI + ", chip2: " + Build.CPU_ABI2 + ", arch: " + VcSystemInfo.getCpuArchitecture());

    return tryList;
  }

  /**
   * Cached tri-state: -1 unchecked, 0 not listed, 1 listed. The first call stores 0 and nothing
   * else assigns this private field, so the method returns false on every call.
   */
  private static int isInBlackListForSelfPlayer = -1;
  public static boolean isBlackListForSelfPlayer(Context context) {
    if (isInBlackListForSelfPlayer != -1) {
      return isInBlackListForSelfPlayer != 0;
    }
    isInBlackListForSelfPlayer = 0;
    return false;
  }
  /**
   * Same tri-state cache; the first call stores 0 and returns false, and later calls return false
   * from the cache.
   */
  private static int isInBlackListForMediaCodecGLRenderDec = -1;
  public static boolean isBlackListForMediaCodecGlRenderDec(Context context) {
    if (isInBlackListForMediaCodecGLRenderDec != -1) {
      return isInBlackListForMediaCodecGLRenderDec != 0;
    }
    isInBlackListForMediaCodecGLRenderDec = 0;
    String deviceName = Build.MODEL;
    if (deviceName != null) {
      deviceName.length();
    }
    return false;
  }

  /**
   * Same tri-state cache; 0 is stored before any check, so the first call fixes the answer and a
   * TVK_SDKMgr flag set afterwards is not seen.
   */
  private static int isInBlackListForHardwareDec = -1;
  public static boolean isBlackListForHardwareDec(Context context) {
    if (isInBlackListForHardwareDec != -1) {
      return isInBlackListForHardwareDec != 0;
    }
    isInBlackListForHardwareDec = 0;
    // A device whose IMEI is on this list is forced onto software decoding; an empty IMEI skips
    // the check.
    String deviceIMEI = VcSystemInfo.getDeviceIMEI(context);
    if (!TextUtils.isEmpty(deviceIMEI)) {
      if ((deviceIMEI.equals("862374021679556")) || (deviceIMEI.equals("352107063035304")) || (deviceIMEI.equals("359950061442003")) || (deviceIMEI.equals("352514063538981")) || (deviceIMEI.equals("864052022167536")) || (deviceIMEI.equals("864821021284769")) || (deviceIMEI.equals("863738029867885")) || (deviceIMEI.equals("359950063519113")) || (deviceIMEI.equals("353360060459642")) || (deviceIMEI.equals("354765050577808"))) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "isBlackListForHardwareDec, deviceIMEI: " + deviceIMEI);

        isInBlackListForHardwareDec = 1;
        return isInBlackListForHardwareDec != 0;
      }

    }

    // Model match: the first entry compares case-sensitively, the rest ignore case, and the
    // TVK_SDKMgr flag also marks the device as listed.
    String deviceName = Build.MODEL;
    if (!TextUtils.isEmpty(deviceName)) {
      if ((deviceName.equals("SM-J7008")) || (deviceName.equalsIgnoreCase("SM-J5008")) || (deviceName.equalsIgnoreCase("TCL i806")) || (deviceName.equalsIgnoreCase("NX511J")) || (deviceName.equalsIgnoreCase("vivo Y11i T")) || (deviceName.equalsIgnoreCase("\u957F\u8679\u667A\u80FD\u7535\u89C6")) || (deviceName.equalsIgnoreCase("MI 1S")) || (deviceName.equalsIgnoreCase("VOTO GT17")) || (deviceName.equalsIgnoreCase("SP9830A")) || (deviceName.equalsIgnoreCase("SP9832A")) || (TVK_SDKMgr.sIsInBlackListForHardwareDec)) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "isBlackListForHardwareDec, deviceName: " + deviceName);

        isInBlackListForHardwareDec = 1;
        return isInBlackListForHardwareDec != 0;
      }

    }

    // On TV, a device without a non-Google hardware AVC decoder counts as listed.
    if (IS_TV) {
      if (!isMediaCodecSupported()) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "isBlackListForHardwareDec, MediaCodec is not supported");

        isInBlackListForHardwareDec = 1;
        return isInBlackListForHardwareDec != 0;
      }
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "isBlackListForHardwareDec, MediaCodec is supported");
    }

    return false;
  }

  /**
   * True only when Dolby is on in config, a DD+ codec exists, and the stream goes to the system
   * player rather than the self player.
   */
  public static boolean isNeedPlayDolbyForLive(Context context, boolean is_self_player) {
    if ((PlayerConfig.is_dolby_on) && (isDDPlusSupported(context)) && 
      (!is_self_player)) {
      return true;
    }
    return false;
  }

  /**
   * Returns DOWN_TYPE_MP4 (1) or DOWN_TYPE_5MIN (3). A null context falls back to the application
   * context, and if that is also null the result is 1.
   */
  public static int getDownloadType(Context context)
  {
    if (null == context) {
      context = TencentVideo.getApplicationContext();
    }

    if (null == context) {
      return 1;
    }

    // A blank video info with an empty definition yields this device's default VOD format under
    // the current config.
    TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();

    int reqFmt = getFirstTryFormatForVOD(context, videoInfo, "");

    // Segmented download needs download_type 3 and a self player; VOD formats 1, 3 and 5 still map
    // to MP4 download, while 0 and 4 map to 3. Example: vod_fmt '5min_mp4' gives format 4 and so
    // 3.
    if ((3 == PlayerConfig.download_type) && 
      (isSelfPlayerAvailable(context))) {
      if ((1 == reqFmt) || (3 == reqFmt) || (5 == reqFmt)) {
        return 1;
      }
      return 3;
    }

    return 1;
  }

  /**
   * Requires a native player instance for the context and a device not on the self player
   * blacklist.
   */
  public static boolean isSelfPlayerAvailable(Context context)
  {
    if (null == PlayerNative.GetPlayerInstance(context)) {
      return false;
    }
    if (isBlackListForSelfPlayer(context)) {
      return false;
    }
    return true;
  }

  /**
   * Compares the first four characters ignoring case; null, empty, or shorter than four characters
   * gives false. Example: 'v4.1.x' and 'V4.1.y' match.
   */
  public static boolean isMatchJavaAndPlayerCore(String java, String so) {
    if ((TextUtils.isEmpty(java)) || (TextUtils.isEmpty(so))) {
      return false;
    }

    return java.regionMatches(true, 0, so, 0, 4);
  }

  /**
   * Reason code of the last acceleration query, reset to 0 at its start: 1 exception, 3 empty
   * config, blacklisted device or software-only list, 4 isEnabledHWDec said no, 5 no usable OS
   * path, 8 error limit reached, 9 OS version mismatch.
   */
  private static int s_HaStrategyCode = 0;
  public static int getHaStrategyCode() { return s_HaStrategyCode; }

  /**
   * Ordered decoding modes to try: 1 software, 2 OMX, 3 stagefright, 4 MediaCodec, 5 MediaCodec
   * with OpenGL rendering, as mapped by parseHACloudStrategyList and the local detection below.
   */
  public static ArrayList<Integer> getHarewareAccelerationStrategy(Context context)
  {
    s_HaStrategyCode = 0;
    if (!TextUtils.isEmpty(getHa_test_list())) {
      return getHarewareAccelerationStrategy_debug(context);
    }
    // Phones start with software decoding so each early return still leaves a mode to play; on TV
    // the early returns give an empty list.
    ArrayList list = new ArrayList();
    if (!IS_TV) {
      list.add(Integer.valueOf(1));
    }

    String cloudStrategyListStr = PlayerConfig.ha_test_list;
    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] HA_test_list: " + cloudStrategyListStr);

    if (TextUtils.isEmpty(cloudStrategyListStr)) {
      s_HaStrategyCode = 3;
      return list;
    }

    // isEnabledHWDec advances the persisted crash counters, so each query that reaches here counts
    // as one step; is_force_ha skips both the check and the step.
    if ((!PlayerConfig.is_force_ha) && (!isEnabledHWDec(context))) {
      s_HaStrategyCode = 4;
      return list;
    }

    // When the OS version parsed from the version string differs from the integer API level, only
    // software decoding is offered, with code 9.
    if (VcSystemInfo.getOsVerIntFromVerStr() != VcSystemInfo.getOsVerInt()) {
      s_HaStrategyCode = 9;
      return list;
    }

    if (isBlackListForHardwareDec(context)) {
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] Force S/W decoding for IMEI:" + VcSystemInfo.getDeviceIMEI(context));
      s_HaStrategyCode = 3;
      return list;
    }

    // Hardware decoding stops once the stored total error count reaches ha_max_err.
    if (getHATotalErrCount(context) >= PlayerConfig.ha_max_err) {
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "Has reach HA max error count!!");
      s_HaStrategyCode = 8;
      return list;
    }

    try
    {
      int sys_ha_type = 1;

      ArrayList cloudStrategyList = new ArrayList();
      // An explicit cloud list is returned as parsed, even if empty; only 'ha_auto' leads to the
      // local detection below.
      if (!parseHACloudStrategyList(cloudStrategyList, cloudStrategyListStr)) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] using cloud strategy");
        return cloudStrategyList;
      }

      list.clear();

      // API 16 and later uses MediaCodec unless the model is on the MediaCodec blacklist; the
      // GL-render mode 5 is added first, so it is tried before 4.
      if ((VcSystemInfo.getOsVerInt() >= 16) && (!isInvolvedInBlacklist(4))) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] local mediacodec");
        sys_ha_type = 4;

        if ((PlayerConfig.is_mediacodec_use_opengl) && 
          (!isBlackListForMediaCodecGlRenderDec(context))) {
          list.add(Integer.valueOf(5));
        }
      }
      else if ((VcSystemInfo.getOsVerInt() >= 14) && (PlayerNative.isCanTryHwDec()) && (!isInvolvedInBlacklist(3))) {
        // Reached on API 14 and later when MediaCodec was not chosen, including a
        // MediaCodec-blacklisted model on 16+, if native hardware decoding can be tried and
        // stagefright is not blacklisted; android40_stop_hw keeps software instead.
        if (PlayerConfig.android40_stop_hw) {
          LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] local stagefright,config close");
          sys_ha_type = 1;
        }
        else {
          sys_ha_type = 3;
          LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] local stagefright");
        }
      }
      else {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getHarewareAccelerationStrategy] unsupported OS");
        s_HaStrategyCode = 5;
        sys_ha_type = 1;
      }

      list.add(Integer.valueOf(sys_ha_type));

      // TV lists drop software decoding; remove receives an Integer, so it removes that value
      // rather than an index, and a TV with no hardware path ends up with an empty list.
      if ((IS_TV) && (1 == sys_ha_type)) {
        list.remove(Integer.valueOf(sys_ha_type));
      }

      // Software is appended as a last resort after a hardware mode when ffmpeg may switch to soft
      // decoding. Example: API 21, GL render on and fallback allowed give [5, 4, 1].
      if ((1 != sys_ha_type) && (PlayerConfig.is_allow_switch_2_soft_in_ffmpeg)) {
        list.add(Integer.valueOf(1));
      }
    } catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
      s_HaStrategyCode = 1;
      list.clear();
      list.add(Integer.valueOf(1));
    }

    return list;
  }

  public static String getHa_test_list() {
    return ha_test_list;
  }

  /**
   * A non-empty value routes every later acceleration query to the debug variant.
   */
  public static void setHa_test_list(String ha_test_list)
  {
    PlayerStrategy.ha_test_list = ha_test_list;
  }

  /**
   * Debug variant driven by ha_test_list; it skips the user setting, crash counters, error limit
   * and blacklists. An explicit list is returned as parsed; 'ha_auto' gives [4, 1] on API 16+, [3,
   * 2, 1] where native hardware decoding can be tried, else [1] with code 5.
   */
  public static ArrayList<Integer> getHarewareAccelerationStrategy_debug(Context context)
  {
    ArrayList list = new ArrayList();

    list.add(Integer.valueOf(1));

    if (TextUtils.isEmpty(getHa_test_list())) {
      s_HaStrategyCode = 3;
      return list;
    }

    try
    {
      ArrayList cloudStrategyList = new ArrayList();
      if (!parseHACloudStrategyList(cloudStrategyList, getHa_test_list())) {
        return cloudStrategyList;
      }

      if (VcSystemInfo.getOsVerInt() >= 16) {
        list.clear();
        list.add(Integer.valueOf(4));
        list.add(Integer.valueOf(1));
      }
      else if (PlayerNative.isCanTryHwDec()) {
        list.clear();
        list.add(Integer.valueOf(3));
        list.add(Integer.valueOf(2));
        list.add(Integer.valueOf(1));
      }
      else {
        s_HaStrategyCode = 5;
        list.clear();
        list.add(Integer.valueOf(1));
      }
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
      s_HaStrategyCode = 1;
      list.clear();
      list.add(Integer.valueOf(1));
    }

    return list;
  }

  /**
   * Fills haStrategy from a comma-separated string and returns true only for an exact,
   * case-sensitive 'ha_auto', leaving the list empty then. Tokens match ignoring case but are not
   * trimmed, and unknown ones are skipped. Example: 'ha_mediacodec,ha_software' gives [4, 1];
   * 'ha_mediacodec, ha_omx' gives [4] because of the space.
   */
  private static boolean parseHACloudStrategyList(ArrayList<Integer> haStrategy, String cloudStrategyStr)
  {
    // The caller's list is cleared first so its old contents never mix into the result.
    haStrategy.clear();
    boolean cloudAutoStrategy = false;
    try
    {
      if (TextUtils.isEmpty(cloudStrategyStr)) {
        // An empty string means software only on phones and an empty list on TV.
        if (!IS_TV) {
          haStrategy.add(Integer.valueOf(1));
        }
      }
      else if (TextUtils.equals("ha_auto", cloudStrategyStr))
        cloudAutoStrategy = true;
      else {
        String[] cloudStrategyList = cloudStrategyStr.split(",");
        if (null != cloudStrategyList) {
          for (int j = 0; j < cloudStrategyList.length; j++) {
            if ("ha_omx".equalsIgnoreCase(cloudStrategyList[j])) {
              haStrategy.add(Integer.valueOf(2));
            }
            else if ("ha_stagefright".equalsIgnoreCase(cloudStrategyList[j])) {
              haStrategy.add(Integer.valueOf(3));
            }
            else if ("ha_mediacodec".equalsIgnoreCase(cloudStrategyList[j])) {
              haStrategy.add(Integer.valueOf(4));
            }
            else if ("ha_software".equalsIgnoreCase(cloudStrategyList[j])) {
              haStrategy.add(Integer.valueOf(1));
            }
          }
        }
        else {
          haStrategy.add(Integer.valueOf(1));
        }
      }
    }
    catch (Exception e)
    {
      LogUtil.e("PlayerStrategy", e);
      haStrategy.clear();
      haStrategy.add(Integer.valueOf(1));
    }
    // A result of exactly [1] marks the strategy code as software only (3).
    if ((1 == haStrategy.size()) && (1 == ((Integer)haStrategy.get(0)).intValue())) {
      s_HaStrategyCode = 3;
    }
    return cloudAutoStrategy;
  }

  /**
   * Checks whether Build.MODEL appears, ignoring case, in the comma-separated blacklist for
   * decoder type 2, 3 or 4; any other type has no list and gives false. Entries are not trimmed.
   */
  private static boolean isInvolvedInBlacklist(int deviceType)
  {
    String blacklist = "";
    if (2 == deviceType)
      blacklist = PlayerConfig.ha_omx_blacklist;

    else if (3 == deviceType)
      blacklist = PlayerConfig.ha_stagefright_blacklist;

    else if (4 == deviceType) {
      blacklist = PlayerConfig.ha_mediacodec_blacklist;
    }

    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[isInvolvedInBlacklist] blacklist: " + blacklist);

    if (TextUtils.isEmpty(blacklist)) {
      return false;
    }
    try {
      String[] cloudBlacklist = blacklist.split(",");
      if (null != cloudBlacklist) {
        for (int j = 0; j < cloudBlacklist.length; j++) {
          if (Build.MODEL.equalsIgnoreCase(cloudBlacklist[j])) {
            return true;
          }
        }
      }
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
    }

    return false;
  }

  /**
   * Returns 1 only for live play type 1 with a non-HLS live_fmt, an available self player and
   * live_player other than 'system'; every other case returns 2. Example: live_fmt 'flv' with the
   * self player gives 1, 'hls' gives 2. videoInfo must be non-null.
   */
  public static int getLiveStreamingFormat(Context context, TVK_PlayerVideoInfo videoInfo)
  {
    int liveStreamingFormat = 1;
    if ((1 == videoInfo.getPlayType()) && (!PlayerConfig.live_fmt.equalsIgnoreCase("hls")) && (isSelfPlayerAvailable(context)) && (!PlayerConfig.live_player.equalsIgnoreCase("system")))
    {
      liveStreamingFormat = 1;
    }
    else
    {
      liveStreamingFormat = 2;
    }
    return liveStreamingFormat;
  }

  /**
   * Returns a VOD format code matching the config strings below: 1 mp4, 3 hls, 4 5min_mp4, 5
   * 20min_mp4, and 0 when none applies (logged as auto for local videos).
   */
  public static int getFirstTryFormatForVOD(Context context, TVK_PlayerVideoInfo videoInfo, String definition)
  {
    int vodStreamingFormat = 0;
    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "Phone information: MODEL=" + Build.MODEL + " | " + "MANUFACTURER=" + Build.MANUFACTURER + " | " + "VERSION.RELEASE=" + Build.VERSION.RELEASE);

    String fmt = PlayerConfig.vod_fmt;
    LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "player_config|vod_fmt=" + fmt + ", vod_player=" + PlayerConfig.vod_player + ", isSelfPlayerAvailable=" + isSelfPlayerAvailable(context) + ", hotpoint_fmt: " + PlayerConfig.hot_point_fmt);

    if ((isSelfPlayerAvailable(context)) && (!PlayerConfig.vod_player.equalsIgnoreCase("system")))
    {
      // With the self player, the cache and external-output play modes always ask for mp4 (1)
      // unless is_cache_video_fenpian is set.
      if ((!PlayerConfig.is_cache_video_fenpian) && (videoInfo != null) && (!TextUtils.isEmpty(videoInfo.getPlayMode())) && ((videoInfo.getPlayMode().equals("cache_extend_video")) || (videoInfo.getPlayMode().equals("extern_video_output")) || (videoInfo.getPlayMode().equals("cache_video"))))
        return 1;
      // SHORT_VIDEO uses hot_point_fmt instead of vod_fmt; an unrecognised value returns 0.
      if ((videoInfo != null) && ("SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode())))
      {
        if (PlayerConfig.hot_point_fmt.equalsIgnoreCase("mp4"))
          return 1;
        if (PlayerConfig.hot_point_fmt.equalsIgnoreCase("hls"))
          return 3;
        if (PlayerConfig.hot_point_fmt.equalsIgnoreCase("5min_mp4")) {
          return 4;
        }
        return vodStreamingFormat;
      }

      // An empty or unrecognised vod_fmt leaves 0.
      if (!TextUtils.isEmpty(fmt)) {
        if (fmt.equalsIgnoreCase("hls")) {
          vodStreamingFormat = 3;
        } else if (fmt.equalsIgnoreCase("mp4")) {
          vodStreamingFormat = 1;
        }
        else if (fmt.equalsIgnoreCase("5min_mp4")) {
          vodStreamingFormat = 4;
        }
        else if (fmt.equalsIgnoreCase("20min_mp4")) {
          vodStreamingFormat = 5;
        }
      }

    }
    else
    {
      // System player path: an offline copy of this vid and definition gives 0, HLS is requested
      // only when the config asks and the OS is API 14+, and everything else gets mp4. videoInfo
      // must be non-null here whenever a play manager exists.
      boolean isLocalVideo = false;
      if (FactoryManager.getPlayManager() != null) {
        isLocalVideo = FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), definition);
      }
      if (isLocalVideo) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "is Local video,return auto");
        vodStreamingFormat = 0;
      }
      else if ((!TextUtils.isEmpty(fmt)) && (fmt.equalsIgnoreCase("hls")) && (canAndroidSupportHLS()))
      {
        vodStreamingFormat = 3;
      }
      else {
        vodStreamingFormat = 1;
      }
    }return vodStreamingFormat;
  }

  /**
   * SHORT_VIDEO keeps the given definition or, when it is empty, uses hot_point_def. Otherwise an
   * empty definition gives '', and 'hd' for VOD play types 2 and 3 becomes 'mp4' when the VOD
   * format resolves to 1. Example: vod_fmt 'mp4' with the self player turns 'hd' into 'mp4'.
   */
  public static String getPlayerDef(Context context, TVK_PlayerVideoInfo videoInfo, String definition)
  {
    if ((videoInfo != null) && ("SHORT_VIDEO".equalsIgnoreCase(videoInfo.getPlayMode()))) {
      if (TextUtils.isEmpty(definition))
        return PlayerConfig.hot_point_def;
      return definition;
    }

    if (TextUtils.isEmpty(definition)) {
      return "";
    }

    if ((definition.equalsIgnoreCase("hd")) && 
      (null != videoInfo) && ((videoInfo.getPlayType() == 2) || (videoInfo.getPlayType() == 3))) {
      int firstTryFormat = getFirstTryFormatForVOD(context, videoInfo, definition);
      if (1 == firstTryFormat) {
        return "mp4";
      }
    }

    return definition;
  }

  /**
   * Maps the server's download type to a streaming format code: 3 to 5, 1 to 6, 4 to 7, 5 to 8,
   * anything else to 0. videoInfo must be non-null.
   */
  public static int getServerPreferredFormat(VideoInfo videoInfo)
  {
    int serverStreamingFormat = 0;
    if (3 == videoInfo.getDownloadType()) serverStreamingFormat = 5;
    else if (1 == videoInfo.getDownloadType()) serverStreamingFormat = 6;
    else if (4 == videoInfo.getDownloadType()) serverStreamingFormat = 7;
    else if (5 == videoInfo.getDownloadType()) serverStreamingFormat = 8;
    return serverStreamingFormat;
  }

  /**
   * Falls back to format 6 only when the system player cannot play the server format and the
   * device lacks OpenGL ES 2; otherwise the server choice stands. Example: format 7 on a GLES 1
   * device gives 6.
   */
  public static int getDevicePreferredFormat(Context context, int serverStreamingFormat)
  {
    if ((!isFormatSupported(1, serverStreamingFormat)) && 
      (!canUseFFmpegPlayer(context))) return 6;

    return serverStreamingFormat;
  }

  /**
   * HLS on the system player needs API 14 (Ice Cream Sandwich) or later.
   */
  private static boolean canAndroidSupportHLS() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  private static boolean canUseFFmpegPlayer(Context context) {
    return 2 == getGLVersion(context);
  }

  /**
   * The system player (1) plays formats 5 and 2 on API 14+ and format 6 everywhere; players 2 and
   * 3 accept every format; any other id gets false. Example: (1, 5) on API 10 gives false.
   */
  public static boolean isFormatSupported(int playerId, int streamingFormat) {
    if (1 == playerId) {
      if (canAndroidSupportHLS()) {
        if ((streamingFormat == 5) || (streamingFormat == 2))
        {
          return true;
        }
      }
      if (6 == streamingFormat) {
        return true;
      }
    }
    else if (2 == playerId) {
      return true;
    }
    else if (3 == playerId) {
      return true;
    }
    return false;
  }

  private static boolean isSupportHD(Context context) {
    if (isLargeScreen(context)) {
      return true;
    }
    return false;
  }

  /**
   * Compares the display diagonal in pixels, not inches, with 980; a null context counts as large.
   * Example: 720x1280 gives about 1469, large; 480x800 gives about 933, not large.
   */
  private static boolean isLargeScreen(Context context) {
    if (null == context) {
      return true;
    }
    double x = context.getResources().getDisplayMetrics().widthPixels;
    double y = context.getResources().getDisplayMetrics().heightPixels;
    double screenInches = Math.sqrt(x * x + y * y);
    if (screenInches > 980.0D) {
      return true;
    }
    return false;
  }

  /**
   * reqGlEsVersion holds the major version in its upper 16 bits, so 131072 (2 << 16) means OpenGL
   * ES 2.0; a missing configuration counts as version 1.
   */
  private static int getGLVersion(Context context) {
    ConfigurationInfo info = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();

    if (null == info) {
      return 1;
    }

    if (info.reqGlEsVersion >= 131072) {
      return 2;
    }
    return 1;
  }

  public static String getErrorCode(boolean is_player, int module_id, int error_code)
  {
    String code = "3.";
    code = code + (is_player ? "0" : "1") + '.';
    code = code + module_id + '.';
    code = code + error_code;
    return code;
  }

  /**
   * These getters turn a null or empty AppKeyManager value into ''.
   */
  public static String getPlatform() {
    if (TextUtils.isEmpty(AppKeyManager.getPlatform())) {
      return "";
    }
    return AppKeyManager.getPlatform();
  }
  public static String getSdtfrom() {
    if (TextUtils.isEmpty(AppKeyManager.getSdtfrom())) {
      return "";
    }
    return AppKeyManager.getSdtfrom();
  }
  /**
   * An empty channel id yields '000' and clears sIsGotChannelId so getPlayerVersion keeps
   * rebuilding its string.
   */
  public static String getPlayerChannelId() {
    if (TextUtils.isEmpty(AppKeyManager.getChannelId())) {
      sIsGotChannelId = false;
      LogUtil.printTag("PlayerStrategy.java", 0, 20, "PlayerStrategy", "channel id is empty, return \"000\" instead");
      return "000";
    }
    sIsGotChannelId = true;
    return AppKeyManager.getChannelId();
  }
  public static String getPlayerConfigId() {
    if (TextUtils.isEmpty(AppKeyManager.getConfigId())) {
      return "";
    }
    return AppKeyManager.getConfigId();
  }
  public static String getAdChId() {
    if (TextUtils.isEmpty(AppKeyManager.getAdChid())) {
      return "";
    }
    return AppKeyManager.getAdChid();
  }

  /**
   * Replaces the third dotted part of PLAYER_CORE_VERSION with the channel id, e.g. 'A.B.C.D' with
   * channel '12' becomes 'A.B.12.D'. The result is kept once a real channel id has been seen; any
   * error falls back to the raw core version.
   */
  public static String getPlayerVersion() {
    try {
      if ((TextUtils.isEmpty(sPlayerVersion)) || (!sIsGotChannelId)) {
        String[] ver_str = "V4.1.000.1777".split("\\.");
        if (4 == ver_str.length) {
          sPlayerVersion = ver_str[0] + "." + ver_str[1] + "." + getPlayerChannelId() + "." + ver_str[3];
        }
        else
          sPlayerVersion = PLAYER_CORE_VERSION;
      }
    }
    catch (Throwable localThrowable) {
      sPlayerVersion = PLAYER_CORE_VERSION;
    }
    return sPlayerVersion;
  }

  /**
   * Opens the '<package>_preferences' file in private mode (0) and returns null if the context
   * call throws, which isEnabledHWDec treats as hardware decoding allowed.
   */
  public static SharedPreferences getSharedPreferences(Context context) {
    SharedPreferences sp;
    try {
      sp = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[getSharedPreferences] Failed to get SharedPreferences");

      sp = null;
    }

    return sp;
  }

  /**
   * Decides whether hardware decoding may be used from the user switch and persisted crash
   * counters; a missing preferences file or any read error allows it.
   */
  public static boolean isEnabledHWDec(Context context) {
    SharedPreferences sp = getSharedPreferences(context);
    if (null == sp) {
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[isEnabledHWDec] Failed to get SharedPreferences");

      return true;
    }
    try {
      boolean accel = sp.getBoolean(HARDWARE_ACCELERATE_STATE, true);
      if (!accel) {
        LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[isEnabledHWDec] HA user setting: false");

        return false;
      }

      // The crash flag and both counters are read here and written back below on every call that
      // gets past the user switch.
      boolean isCrash = sp.getBoolean(HARDWARE_ACCELERATE_CRASH, false);

      int crashCount = sp.getInt("ha_crash_count", 0);

      int turnOffCount = sp.getInt("ha_turn_off_count", 0);

      boolean isHAEnabled = false;

      // After a crash, hardware decoding stays off for ha_crash_retry_interval calls; more than
      // ha_crash_retry_count crashes turns the user switch off for good and resets both counters.
      // Example: interval 3, count 2: a first crash sets turnOff 3 and crash 1, disabled.
      if (isCrash) {
        turnOffCount = PlayerConfig.ha_crash_retry_interval;

        crashCount++;

        if (crashCount > PlayerConfig.ha_crash_retry_count)
        {
          // apply exists from API 9 (Gingerbread); older systems use commit.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            sp.edit().putBoolean(HARDWARE_ACCELERATE_STATE, false).apply();
          else {
            sp.edit().putBoolean(HARDWARE_ACCELERATE_STATE, false).commit();
          }
          crashCount = 0;
          isHAEnabled = false;
          turnOffCount = 0;
        }
        else if (turnOffCount <= 0)
        {
          isHAEnabled = true;
        }
        else {
          isHAEnabled = false;
        }

        // The crash flag is cleared so each crash is counted only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
          sp.edit().putBoolean(HARDWARE_ACCELERATE_CRASH, false).apply();
        else
          sp.edit().putBoolean(HARDWARE_ACCELERATE_CRASH, false).commit();
      }
      else
      {
        // Each crash-free call counts down and hardware decoding returns at 0. Continuing the
        // example with reset interval 10: the next calls give 2 and 1, disabled, then 0, enabled,
        // and on reaching -11 both counters reset to 0, forgetting past crashes.
        turnOffCount--;

        if (turnOffCount < -PlayerConfig.ha_crash_reset_interval) {
          turnOffCount = 0;
          crashCount = 0;
        }

        if (turnOffCount <= 0)
          isHAEnabled = true;
        else {
          isHAEnabled = false;
        }

      }

      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[isEnabledHWDec]isCrash:" + isCrash + ", crashCount:" + crashCount + ", turnOffCount:" + turnOffCount + ", HA enabled:" + isHAEnabled + ", ha_crash_retry_interval:" + PlayerConfig.ha_crash_retry_interval + ", ha_crash_retry_count:" + PlayerConfig.ha_crash_retry_count + ", ha_crash_reset_interval:" + PlayerConfig.ha_crash_reset_interval);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        sp.edit().putInt("ha_crash_count", crashCount).apply();
        sp.edit().putInt("ha_turn_off_count", turnOffCount).apply();
      }
      else {
        sp.edit().putInt("ha_crash_count", crashCount).commit();
        sp.edit().putInt("ha_turn_off_count", turnOffCount).commit();
      }

      return isHAEnabled;
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
      LogUtil.printTag("PlayerStrategy.java", 0, 40, "PlayerStrategy", "[isEnabledHWDec] failed to get user setting: true by default");
    }
    return true;
  }

  /**
   * Reads the total hardware error count once and keeps it in hATotalErr; a failed read returns 0
   * without caching, so the next call tries again.
   */
  public static int getHATotalErrCount(Context context)
  {
    if (hATotalErr >= 0) {
      return hATotalErr;
    }
    try {
      SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);

      hATotalErr = sp.getInt("hardware_total_err_count", 0);
      return hATotalErr;
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
    }

    return 0;
  }

  /**
   * The cache is updated before the write, so later reads see the new value even if the write
   * throws; apply is used on every API level.
   */
  public static void setHATotalErrCount(Context context, int count)
  {
    try {
      hATotalErr = count;
      SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);

      sp.edit().putInt("hardware_total_err_count", count).apply();
    }
    catch (Exception e)
    {
      LogUtil.e("PlayerStrategy", e);
    }
  }

  /**
   * Probes once for a Dolby Digital Plus codec, any codec, encoder or decoder, listing
   * 'audio/eac3' or 'audio/ec3'. Devices on the hardware decode blacklist get false, a reflection
   * failure also gives false, and the answer is cached either way.
   */
  public static boolean isDDPlusSupported(Context context) {
    if (sIsDDPInit) {
      return sIsDDPSup;
    }
    if (isBlackListForHardwareDec(context)) {
      sIsDDPInit = true;
      sIsDDPSup = false;
      return sIsDDPSup;
    }
    try
    {
      // MediaCodecList is reached through reflection; if the class is absent Class.forName throws
      // and the catch gives false.
      Class mediaCodecList = Class.forName("android.media.MediaCodecList");

      Method getCodecCount = mediaCodecList.getDeclaredMethod("getCodecCount", new Class[0]);

      Method getCodecInfoAt = mediaCodecList.getDeclaredMethod("getCodecInfoAt", new Class[] { Integer.TYPE });

      Class codecInfo = Class.forName("android.media.MediaCodecInfo");

      Method getSupportedTypes = codecInfo.getDeclaredMethod("getSupportedTypes", new Class[0]);

      int count = 0;
      sIsDDPSup = false;
      count = ((Integer)getCodecCount.invoke(null, new Object[0])).intValue();
      // The outer loop stops after the first matching codec.
      for (int i = 0; (i < count) && (!sIsDDPSup); i++) {
        Object codecInf = getCodecInfoAt.invoke(null, new Object[] { Integer.valueOf(i) });
        String[] supportTypes = (String[])getSupportedTypes.invoke(codecInf, new Object[0]);
        for (String type : supportTypes) {
          if ((type.equals("audio/eac3")) || (type.equals("audio/ec3"))) {
            sIsDDPSup = true;
            break;
          }
        }
      }
    }
    catch (Exception e) {
      sIsDDPSup = false;
    }
    sIsDDPInit = true;
    return sIsDDPSup;
  }

  /**
   * True when the system property dolby.ds.state reads as non-null and non-blank; the hidden
   * SystemProperties.get is called through reflection, and the answer is cached after the first
   * call.
   */
  public static boolean isDolbyDSSupported()
  {
    if (sIsDDSInit) {
      return sIsDDSSup;
    }
    String value = null;
    try
    {
      Class propClass = Class.forName("android.os.SystemProperties");
      Method getMethod = propClass.getMethod("get", new Class[] { String.class });
      String key = "dolby.ds.state";
      Object[] valueObjs = { key };
      // get is static, so the receiver passed to invoke is ignored.
      value = (String)getMethod.invoke(propClass, valueObjs);
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
    }

    sIsDDSSup = value != null;

    if ((value != null) && (value.trim().equals(""))) {
      sIsDDSSup = false;
    }
    sIsDDSInit = true;

    return sIsDDSSup;
  }

  /**
   * Looks for a decoder, not an encoder, whose name lacks '.google' and which handles 'video/avc'.
   * The checked flag is set before probing, so below API 16 or after a throwing probe the current
   * mIsMediaCodecSupported value is returned from then on without another probe.
   */
  public static boolean isMediaCodecSupported()
  {
    if (mIsMediaCodecChecked) {
      return mIsMediaCodecSupported;
    }
    mIsMediaCodecChecked = true;

    if (VcSystemInfo.getOsVerInt() < 16) {
      return false;
    }
    try
    {
      Class mediaCodecList = Class.forName("android.media.MediaCodecList");

      Method getCodecCount = mediaCodecList.getDeclaredMethod("getCodecCount", new Class[0]);

      Method getCodecInfoAt = mediaCodecList.getDeclaredMethod("getCodecInfoAt", new Class[] { Integer.TYPE });

      Class codecInfo = Class.forName("android.media.MediaCodecInfo");

      Method getSupportedTypes = codecInfo.getDeclaredMethod("getSupportedTypes", new Class[0]);

      Method getName = codecInfo.getDeclaredMethod("getName", new Class[0]);
      Method isEncoder = codecInfo.getDeclaredMethod("isEncoder", new Class[0]);

      int count = 0;
      count = ((Integer)getCodecCount.invoke(null, new Object[0])).intValue();
      // The outer loop ends as soon as a match sets mIsMediaCodecSupported.
      for (int i = 0; (i < count) && (!mIsMediaCodecSupported); i++) {
        Object codecInf = getCodecInfoAt.invoke(null, new Object[] { Integer.valueOf(i) });
        boolean is_encoder = ((Boolean)isEncoder.invoke(codecInf, new Object[0])).booleanValue();
        if (is_encoder) {
          continue;
        }
        // Google's software codecs do not count as hardware support
        String codec_name = ((String)getName.invoke(codecInf, new Object[0])).toLowerCase();
        if (codec_name.contains(".google")) {
          continue;
        }

        String[] supportTypes = (String[])getSupportedTypes.invoke(codecInf, new Object[0]);
        for (String type : supportTypes) {
          if (type.equalsIgnoreCase("video/avc")) {
            mIsMediaCodecSupported = true;
            break;
          }
        }
      }
    }
    catch (Exception e) {
      LogUtil.e("PlayerStrategy", e);
    }
    return mIsMediaCodecSupported;
  }

  public static String getAppKey() {
    return QQLIVE_appKey;
  }

  /**
   * Inclusive range check: 58880 and 59392 both give true, 59393 gives false.
   */
  public static boolean isGetKeyErrCode(int errCode) {
    return errCode >= 58880 && errCode <= 59392;
  }
}
