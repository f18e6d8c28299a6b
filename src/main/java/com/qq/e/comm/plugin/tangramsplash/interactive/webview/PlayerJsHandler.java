/*
 * Serves a web page's bridge calls for an interactive splash ad and relays them to a
 * WebInteractAdTask. handleAction records lifecycle flags and callback ids from the page, and
 * forwards play, mute, finish and close events to the task. It also requests or releases transient
 * audio focus around playback. The task later calls notifyStartWithData, which answers the page's
 * stored onStart callback with the ad's interactive data, but only after the page has sent both
 * onStart and ready. notifyForeground and notifyBackground answer their stored ids the same way,
 * and startTime, set at construction, is the baseline for the ready and start timings.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.plugin.base.ad.model.InteractiveInfo;
import com.qq.e.comm.plugin.tangramsplash.interactive.BaseInteractive;
import com.qq.e.comm.plugin.webview.bridge.JsResult;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;
import com.qq.e.comm.plugin.webview.unjs.handler.AbsJsServiceHandler;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

public class PlayerJsHandler extends AbsJsServiceHandler {

	private WebInteractAdTask player;
	/**
	 * Set by the page's onStart action; ready is set by its ready action. Both are volatile so
	 * writes made while handling bridge calls are visible to notifyStartWithData if it runs on
	 * another thread.
	 */
	private volatile boolean started;
	private String onStartCallbackId;
	private String onPauseCallbackId;
	private String onResumeCallbackId;
	private String onBackgroundCallbackId;
	private String onForegroundCallbackId;
	private volatile boolean ready;

	/**
	 * Built only on API 26 and above, hence the lint suppression; lower levels use the legacy
	 * focus calls.
	 */
	@SuppressLint("NewApi")
	private AudioFocusRequest audioFocusRequest;
	private AudioManager audioManager;

	public PlayerJsHandler(WebInteractAdTask player) {
		super();
		this.player = player;
		// The field has no initializer, so this value is not overwritten even though the field is
		// declared below the constructor. Elapsed times reported to the task are measured from
		// here.
		startTime = System.currentTimeMillis();
	}
	
	private long startTime;

	@Override
	public String getServiceName() {
		return "cnyService";
	}

	@Override
	public JsResult<String> handleAction(UnJsBridge unJsBridge, View adContainer, String port, String action, String params, String callbackId) {
		// do-while(false) lets each failed check break to the shared return below instead of
		// nesting.
		do {
			// All three must be non-empty. Otherwise error code 1 is sent back on whatever
			// callback id was given, and no action runs.
			if (TextUtils.isEmpty(action) || TextUtils.isEmpty(params) || TextUtils.isEmpty(callbackId)) {
				unJsBridge.callback(callbackId, 1, "Params Empty !", 1);
				GDTLogger.e(action + ": Params Empty !");
				break;
			}
			
			if (player == null) {
				GDTLogger.e("player is Empty !");
				break;
			}

			GDTLogger.d("://action=" + action + "//param=" + params + "//callbackId=" + callbackId);

			// onStart only remembers its callback id; the page is answered later by
			// notifyStartWithData.
			if ("onStart".equals(action)) {
				started = true;
				onStartCallbackId = callbackId;
			} else if ("ready".equals(action)) {
				ready = true;
				// Milliseconds since this handler was built; for example, built at t and ready at
				// t+850 ms gives 850.
				long costMs = System.currentTimeMillis() - startTime;
				player.onJsReady(costMs);
				
			} else if ("start".equals(action)) {
				long costMs = System.currentTimeMillis() - startTime;
				player.onJsStart(costMs);
			} else if("action".equals(action)) {
				// Malformed params are caught and printed, and the action is then ignored; an
				// unknown type is ignored too.
				try {
					JSONObject object = new JSONObject(params);
					String type = object.optString("type");
					if("click".equals(type)) {
						player.onAdEnd(true);
					} else if("muted".equals(type)) {
						GDTLogger.d("muted");
						player.onMuted();
						// Focus calls do nothing until playerPlay has run initAudio, because
						// audioManager is still null before that.
						abandonAudioFocus();
					} else if("unmuted".equals(type)) {
						GDTLogger.d("unmuted");
						player.onUnmuted();
						requestAudioFocus();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("playerPlay".equals(action)) {
				player.onPlayerPlay();
				// Audio is set up lazily here, so focus requests and releases only take effect
				// once playback has started.
				initAudio(adContainer.getContext());
				// Focus is taken only when sound is on; a muted start waits for an unmuted action.
				if(player.isSoundOn()) {
					requestAudioFocus();
				}
	
			} else if ("finish".equals(action)) {
				player.onJsFinish(params);
				abandonAudioFocus();
			} else if ("close".equals(action)) {
				player.onJsClose();
				abandonAudioFocus();
				// The -4 code reaches the listener's onError through BaseInteractive.notifyJs.
				player.notifyJs(-4, "web load exception with callback close");
			} else if ("endingCardShow".equals(action)) {
				GDTLogger.d("endingCardShow");
				player.onEndingCardShow();
			} else if ("onInstancePause".equals(action)) {
				// Only the latest callback id is kept; a repeated registration overwrites the
				// previous one.
				onPauseCallbackId = callbackId;
			} else if ("onInstanceResume".equals(action)) {
				onResumeCallbackId = callbackId;
			} else if ("onAppEnterBackground".equals(action)) {
				onBackgroundCallbackId = callbackId;
			} else if ("onAppEnterForeground".equals(action)) {
				onForegroundCallbackId = callbackId;
			}
			return new JsResult<String>(null);
		} while (false);

		return new JsResult<String>(null);
	}

	private void initAudio(Context context) {
		if(audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		// Built once. AUDIOFOCUS_GAIN_TRANSIENT asks for short-lived focus, so other audio can
		// resume after it is abandoned.
		if(audioFocusRequest == null && Build.VERSION.SDK_INT >= 26) {
			AudioAttributes playbackAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.build();
			audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
		        .setAudioAttributes(playbackAttributes)
		        .build();
		}
	}
	
	private void requestAudioFocus() {
		if(audioManager != null) {
			GDTLogger.d("tryRequestAudioFocus");
			try {
				if(Build.VERSION.SDK_INT >= 26) {
					audioManager.requestAudioFocus(audioFocusRequest);
				} else {
					// Before API 26, the legacy call is used with a null listener on the music
					// stream, so no focus-change events are received.
					audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				}
			} catch (Throwable e) {
				GDTLogger.e(e.getMessage());
			}
		}
	}
	
	private void abandonAudioFocus() {
		if(audioManager != null) {
			GDTLogger.d("tryAbandonAudioFocus");
			try {
				if(Build.VERSION.SDK_INT >= 26) {
					audioManager.abandonAudioFocusRequest(audioFocusRequest);
				} else {
					audioManager.abandonAudioFocus(null);
				}
			} catch (Throwable e) {
				GDTLogger.e(e.getMessage());
			}
		}
	}

	public boolean notifyStart(IInnerWebViewExt webViewExt, View adContainer) {
		return notifyStartWithData(webViewExt, null, adContainer);
	}

	public boolean notifyStartWithData(IInnerWebViewExt webViewExt, JSONObject data, View adContainer) {
		GDTLogger.d("notifyStart webView =" + webViewExt);
		// Each failure branch (page not started, player not ready, no bridge) calls its task hook,
		// then falls through to onAdEnd(true) and returns false.
		if (!started) {
			// 容错 此时back键引起的，回调给前端
			player.onJsNotStarted();
		} else {
			if (!ready) {
				// 容错 视频未准备好，也会导致此问题
				player.onPlayerNotReady();
			} else {
				do {

					if (webViewExt == null || webViewExt.getBridge() == null) {
						player.onBridgeUnavailable();
						break;
					}
					if(adContainer != null) {
						// The container is hidden before onSplashPlay, leaving the screen to the
						// web view.
						adContainer.setVisibility(View.GONE);
					}

					// 回调开屏广告播放
					player.onSplashPlay();
					JSONObject jsonObject = new JSONObject();
					try {
						// optJSONObject yields null for a missing key, and putting null removes
						// the key, so absent sections are simply left out.
						jsonObject.put("interactive", player.getAd().getJsonData().optJSONObject("interactive"));
						jsonObject.put("easter_egg", player.getAd().getJsonData().optJSONObject("easter_egg"));
						if(webViewExt.getView() != null && webViewExt.getView().getContext() != null) {
							jsonObject.put("packageName", webViewExt.getView().getContext().getPackageName());
						}
						jsonObject.put("platform", 2);

						InteractiveInfo interactiveInfo = player.getInteractiveInfo();
						if (data != null && interactiveInfo != null) {
							String itemKey = null;
							// Extra data is attached only for three exact codes: 1003 or 1007
							// under shake_item, and 1005 under long_press_item. Enabled variants
							// such as 1006, and any other code, drop it.
							if (interactiveInfo.getType() == BaseInteractive.TYPE_SHAKE_PLUS
									|| interactiveInfo.getType() == BaseInteractive.TYPE_SLIDE) {
								itemKey = "shake_item";
							} else if (interactiveInfo.getType() == BaseInteractive.TYPE_PRESS) {
								itemKey = "long_press_item";
							}
							if (itemKey != null) {
								jsonObject.put(itemKey, data);
							}
						}
					} catch (Exception e) {
						GDTLogger.w("Exception while sendingJSResponse", e);
					} catch (Throwable e) {
						GDTLogger.w("Throwable while sendingJSResponse", e);
					}

					GDTLogger.d("notifyStart json :" + jsonObject.toString());
					// Answers with status 0 on the id saved from onStart. If onStart never came,
					// the started check above has already returned false.
					webViewExt.getBridge().callback(onStartCallbackId, 0, jsonObject.toString(), 0);
					return true;
				} while (false);
			}
		}

		player.onAdEnd(true);
		return false;
	}

	public boolean notifyForeground(IInnerWebViewExt webViewExt) {

		// Returns false when the page never registered for this event or no bridge is available;
		// otherwise the page gets an empty success callback.
		if (TextUtils.isEmpty(onForegroundCallbackId)) {
			return false;
		}
		if (webViewExt != null && webViewExt.getBridge() != null) {
			webViewExt.getBridge().callback(onForegroundCallbackId, 0, "", 0);
			return true;
		}

		return false;
	}

	public boolean notifyBackground(IInnerWebViewExt webViewExt) {

		// Mirrors notifyForeground, using the id registered by onAppEnterBackground.
		if (TextUtils.isEmpty(onBackgroundCallbackId)) {
			return false;
		}
		if (webViewExt != null && webViewExt.getBridge() != null) {
			webViewExt.getBridge().callback(onBackgroundCallbackId, 0, "", 0);
			return true;
		}

		return false;
	}
}
