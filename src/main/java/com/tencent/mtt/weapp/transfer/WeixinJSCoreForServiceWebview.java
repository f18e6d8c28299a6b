/*
 * Bridges calls from the applet's JavaScript service layer to native Android features and sends
 * the results back. invokeHandler receives a method name, a JSON argument string and a callback
 * id, and passes them to dispatchInvoke. dispatchInvoke tests the name against a long chain of
 * string matches. Each branch parses its arguments, often offers the call first to an
 * MSAppletClient hook, and runs a native helper when the hook returns false. Results return by
 * sendSuccess or sendError keyed by callback id, by a synchronous string, or by a subscribeHandler
 * script evaluated in the web view. The listener methods at the end turn network, download,
 * upload, audio and UI callbacks into those same replies.
 */
package com.tencent.mtt.weapp.transfer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.tencent.mtt.location.LocationHelper;
import com.tencent.mtt.media.ImageChooser;
import com.tencent.mtt.media.VideoChooser;
import com.tencent.mtt.network.HttpResponse2;
import com.tencent.mtt.network.RequestCallback;
import com.tencent.mtt.network.RequestParams;
import com.tencent.mtt.network.Upload;
import com.tencent.mtt.network.UploadRequest;
import com.tencent.mtt.network.Uploader;
import com.tencent.mtt.ui.DialogManager;
import com.tencent.mtt.weapp.AppService;
import com.tencent.mtt.weapp.AppletEngine;
import com.tencent.mtt.weapp.WebApiRegistry;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.jsapi.impl.device.AccelerometerApi;
import com.tencent.mtt.weapp.jsapi.impl.device.BatteryApi;
import com.tencent.mtt.weapp.jsapi.impl.device.CompassApi;
import com.tencent.mtt.weapp.jsapi.impl.file.FileApi;
import com.tencent.mtt.weapp.jsapi.impl.file.StorageInfo;
import com.tencent.mtt.weapp.jsapi.impl.launch.AppLauncher;
import com.tencent.mtt.weapp.jsapi.impl.media.AudioApi;
import com.tencent.mtt.weapp.jsapi.impl.media.AudioPlayer;
import com.tencent.mtt.weapp.jsapi.impl.media.MusicPlayer;
import com.tencent.mtt.weapp.jsapi.impl.media.RecorderApi;
import com.tencent.mtt.weapp.jsapi.impl.network.NetworkApi;
import com.tencent.mtt.weapp.jsapi.impl.payment.PaymentApi;
import com.tencent.mtt.weapp.jsapi.impl.system.SystemInfoApi;
import com.tencent.mtt.weapp.jsapi.impl.ui.ActionSheetApi;
import com.tencent.mtt.weapp.jsapi.impl.ui.ActionSheetCallback;
import com.tencent.mtt.weapp.jsapi.impl.ui.LoadingApi;
import com.tencent.mtt.weapp.jsapi.impl.ui.NavigationBarCallback;
import com.tencent.mtt.weapp.jsapi.impl.ui.ToastApi;
import com.tencent.mtt.weapp.report.EventType;
import com.tencent.mtt.weapp.util.DeviceUtils;
import com.tencent.mtt.weapp.util.FileUtil;
import com.tencent.mtt.weapp.util.ImageUtils;
import com.tencent.mtt.weapp.util.LaunchCallback;
import com.tencent.mtt.weapp.util.PerfTrace;
import com.tencent.mtt.weapp.util.WeLogger;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing the network, uploader, audio, action sheet and navigation bar listener interfaces
 * lets this one object be passed as the callback to those helpers. Their callbacks carry the
 * callbackId and method name back with them, so a reply can reach the JavaScript call that started
 * the work.
 */
public class WeixinJSCoreForServiceWebview extends WeixinJSCore implements LocationListener, Upload.UploadProgressListener, Uploader.UploadCallback, RequestCallback, MusicPlayer.Listener, AudioPlayer.Listener, ActionSheetCallback, NavigationBarCallback {
   /**
    * Target of every event script evaluated by this class, and the source of the Context used for
    * system services such as the clipboard, vibrator and input method manager.
    */
   private AppWebView webView;
   /**
    * dispatchInvoke treats a true return from this client's onX hooks as "handled here" and skips
    * its own work. A false return leads either to an error reply or to the native fallback.
    */
   private MSAppletClient appletClient;
   /**
    * Engine of the running applet. It supplies the runtime (current route, file system, view tree)
    * and its Android context, and it is passed as owner to the choosers, the location helper and
    * network sends.
    */
   private AppletEngine appletContext;

   /**
    * The client is read from the engine once and cached in a field, so later calls use that stored
    * reference.
    */
   public WeixinJSCoreForServiceWebview(AppWebView aView, AppletEngine weApplet, AppService hostContext) {
      super(aView, hostContext);
      this.webView = aView;
      this.appletClient = weApplet.client();
      this.appletContext = weApplet;
   }

   /**
    * Appends the unpadded hexadecimal value of each UTF-16 char, with no separator. 'A' (65) gives
    * "41", and a newline (10) gives the single digit "a", so chars below 16 produce one digit
    * instead of two.
    */
   public static String encodeAscii(String content) {
      String s = "";
      int nLength = content.length();

      for(int i = 0; i < nLength; ++i) {
         int value = content.charAt(i);
         s = s + Integer.toHexString(value);
      }

      return s;
   }

   /**
    * Returns the string handed back to the synchronous JavaScript caller. Most branches return an
    * empty string and reply later through callbackId. The Sync storage and system variants,
    * createRequestTask, createUploadTask, measureText, getMenuButtonBoundingClientRect and
    * readFileSync return data directly. The first matching name wins, and a name that matches
    * nothing is logged and answered with an empty string.
    */
   private String dispatchInvoke(final String name, String params, final String callbackId) {
      // Reply adapter shared by this invocation and handed to client hooks and helpers. Whatever
      // JSONObject they pass to it is forwarded to sendCallback under this call's callbackId.
      final ValueCallback<JSONObject> callback = new ValueCallback<JSONObject>() {
         @Override
         public void onReceiveValue(JSONObject value) {
            this.sendResult(value);
         }

         public void sendResult(JSONObject value) {
            WeixinJSCoreForServiceWebview.this.sendCallback(callbackId, value);
         }
      };
      // One result object per invocation. Several asynchronous branches fill and send it from
      // later callbacks, after this method has returned, and the navigation and removal branches
      // send it empty.
      final JSONObject result = new JSONObject();
      // Sensor switches are handled by helper methods that send their own replies, so this method
      // only returns.
      if ("enableAccelerometer".equals(name)) {
         this.handleAccelerometer(name, params, callbackId);
         return "";
      }

      if ("enableCompass".equals(name)) {
         this.handleCompass(name, params, callbackId);
         return "";
      }

      if ("setScreenBrightness".equals(name)) {
         try {
            // The value is read as a double and narrowed to float. A missing or non-numeric
            // "value" key throws JSONException, which becomes an error reply carrying the
            // exception text.
            float brightness = (float) new JSONObject(params).getDouble("value");
            WeLogger.debug("WeixinJSCoreForService", "setScreenBrightness: " + brightness);
            this.hostContext.screen().setBrightness(brightness);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // The brightness read returns an integer that this branch divides by 255.0. A reading of 255
      // reports 1.0, and 128 reports about 0.502.
      if ("getScreenBrightness".equals(name)) {
         try {
            int brightness = DeviceUtils.getScreenBrightness(this.webView.getContext());
            WeLogger.debug("WeixinJSCoreForService", "getScreenBrightness: " + brightness);
            result.put("value", brightness / 255.0D);
            this.sendSuccess(callbackId, result, name);
         } catch (Settings.SettingNotFoundException | JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setKeepScreenOn".equals(name)) {
         WeLogger.debug("WeixinJSCoreForService", "setKeepScreenOn ");
         try {
            // getBoolean throws when keepScreenOn is absent, so leaving the key out produces an
            // error reply instead of a default value.
            boolean keepScreenOn = (new JSONObject(params)).getBoolean("keepScreenOn");
            this.hostContext.screen().setKeepScreenOn(keepScreenOn);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Two fixed durations are used: 15 ms for the short vibration and 400 ms for the long one.
      // Success is sent as soon as the vibrate call returns.
      if ("vibrateShort".equals(name) || "vibrateLong".equals(name)) {
         Vibrator vibrator = DeviceUtils.getVibrator(this.webView.getContext());
         if ("vibrateShort".equals(name)) {
            vibrator.vibrate(15L);
         } else {
            vibrator.vibrate(400L);
         }

         this.sendSuccess(callbackId, new JSONObject(), name);
         return "";
      }

      if ("getImageInfo".equals(name)) {
         try {
            // An absent or empty src is rejected before any file access, with the message "Empty
            // src parameter".
            String src = (new JSONObject(params)).optString("src", "");
            if (TextUtils.isEmpty(src)) {
               this.sendError(callbackId, "Empty src parameter", name);
               return "";
            }

            if (src.contains("wxfile://")) {
               src = FileUtil.toLocalPath(src);
            }

            int width = ImageUtils.getWidth(src);
            int height = ImageUtils.getHeight(src);
            result.put("width", width);
            result.put("height", height);
            result.put("path", src);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("saveImageToPhotosAlbum".equals(name)) {
         try {
            String filePath = (new JSONObject(params)).optString("filePath", "");
            String localPath = filePath.contains("wxfile://") ? FileUtil.toLocalPath(filePath) : filePath;
            FileApi.saveImageToAlbum(this.hostContext.navigator().getActivity(), localPath, new FileApi.AlbumCallback() {
               @Override
               public void onSuccess() {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, new JSONObject(), name);
               }

               @Override
               public void onFail(String errMsg) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, errMsg, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure here is answered with the fixed text "invalid url" instead of the
            // exception message.
            this.sendError(callbackId, "invalid url", name);
         }

         return "";
      }

      // Mirrors saveImageToPhotosAlbum but calls the video variant, and a parse failure reports
      // the exception message.
      if ("saveVideoToPhotosAlbum".equals(name)) {
         try {
            String filePath = (new JSONObject(params)).optString("filePath", "");
            String localPath = filePath.contains("wxfile://") ? FileUtil.toLocalPath(filePath) : filePath;
            FileApi.saveVideoToAlbum(this.hostContext.navigator().getActivity(), localPath, new FileApi.AlbumCallback() {
               @Override
               public void onSuccess() {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, new JSONObject(), name);
               }

               @Override
               public void onFail(String errMsg) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, errMsg, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("saveFile".equals(name)) {
         try {
            String tempFilePath = (new JSONObject(params)).optString("tempFilePath", "");
            String localPath = tempFilePath.contains("wxfile://") ? FileUtil.toLocalPath(tempFilePath) : tempFilePath;
            // The save is scoped by the session's package name. The reply carries the
            // savedFilePath that FileApi chose, written into the shared result object from the
            // callback.
            FileApi.saveFile(this.hostContext.navigator().getActivity(), this.hostContext.session().packageName(), localPath, new FileApi.SaveFileCallback() {
               @Override
               public void onSaved(String path) {
                  try {
                     result.put("savedFilePath", path);
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     WeixinJSCoreForServiceWebview.this.sendError(callbackId, e.getMessage(), name);
                  }

               }

               @Override
               public void onFail(String reason) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, reason, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getFileInfo".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            String str = json.optString("filePath", "");
            if (str.contains("wxfile://")) {
               str = FileUtil.toLocalPath(str);
            }

            // The digest algorithm defaults to md5 when the caller omits it. The value is passed
            // to FileApi as given.
            String algo = json.optString("digestAlgorithm", "md5");
            FileApi.getFileInfo(str, algo, new FileApi.FileInfoCallback() {
               @Override
               public void onFail(String reason) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, reason, name);
               }

               @Override
               public void onSuccess(JSONObject info) {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, info, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getSavedFileInfo".equals(name)) {
         try {
            String str = (new JSONObject(params)).optString("filePath", "");
            FileApi.getSavedFileInfo(str, new FileApi.FileInfoCallback() {
               @Override
               public void onFail(String reason) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, reason, name);
               }

               @Override
               public void onSuccess(JSONObject info) {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, info, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("removeSavedFile".equals(name)) {
         try {
            String str = (new JSONObject(params)).optString("filePath", "");
            // On removal the shared result object is sent empty.
            FileApi.removeSavedFile(str, new FileApi.RemoveCallback() {
               @Override
               public void onSuccess() {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
               }

               @Override
               public void onFail(String reason) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, reason, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getSavedFileList".equals(name)) {
         // Lists the files saved for this session's package name. The reply wraps FileApi's array
         // under fileList.
         FileApi.getSavedFileList(this.hostContext.navigator().getActivity(), new FileApi.FileListCallback() {
            @Override
            public void onResult(JSONArray list) {
               try {
                  result.put("fileList", list);
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
               } catch (JSONException e) {
                  e.printStackTrace();
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, e.getMessage(), name);
               }

            }
         }, this.hostContext.session().packageName());
         return "";
      }

      // Sharing is left entirely to the embedder. A false return from the hook becomes an error
      // with an empty message, and a parse failure is only printed.
      if ("shareAppMessage".equals(name) || "shareAppMessageDirectly".equals(name)) {
         WeLogger.debug("WeixinJSCoreForService", name + " args:" + params);

         try {
            JSONObject json = new JSONObject(params);
            if (!this.appletClient.onShareAppMessage(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return "";
      }

      // These names go straight to the client's onInvokeWebAPI. The two launch names first pass
      // through AppLauncher's permission request.
      if ("qbShare".equals(name) || "qbOpenApp".equals(name) || "qbSaveImage".equals(name) || "qbLaunchApp".equals(name) || "qbChooseFile".equals(name) || "qbGetUniqueIdSync".equals(name)) {
         try {
            final JSONObject json = new JSONObject(params);
            if ("qbOpenApp".equals(name) || "qbLaunchApp".equals(name)) {
               // Permission is requested asynchronously. A denial, or a hook that returns false
               // after permission is granted, produces an error whose text includes the allow
               // flag.
               AppLauncher.getInstance().requestPermission(new ValueCallback<Boolean>() {
                  @Override
                  public void onReceiveValue(Boolean allow) {
                     WeLogger.debug("WeixinJSCoreForService", "InvokeWebAPI, method:" + name + ", allow:" + allow);
                     if (!allow || !WeixinJSCoreForServiceWebview.this.appletClient.onInvokeWebAPI(name, json, callback)) {
                        WeixinJSCoreForServiceWebview.this.sendError(callbackId, "InvokeWebAPI error, allow:" + allow, name);
                     }
                  }
               });
            } else {
               // On this path the hook's return value is not checked.
               this.appletClient.onInvokeWebAPI(name, json, callback);
            }
         } catch (Exception e) {
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Same permission flow as the launch names above, but the granted call goes to onLaunchApp
      // with the caller's arguments.
      if ("msLaunchApp".equals(name)) {
         try {
            final JSONObject launchArgs = new JSONObject(params);
            AppLauncher.getInstance().requestPermission(new ValueCallback<Boolean>() {
               @Override
               public void onReceiveValue(Boolean allow) {
                  WeLogger.debug("WeixinJSCoreForService", "msLaunchApp, allow:" + allow);
                  if (!allow || !WeixinJSCoreForServiceWebview.this.appletClient.onLaunchApp(launchArgs, callback)) {
                     WeixinJSCoreForServiceWebview.this.sendError(callbackId, "launch app error, allow:" + allow, name);
                  }
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Scanning has no native fallback. A declining hook becomes an error with an empty message.
      if ("scanCode".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (!this.appletClient.onScanCode(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("navigateTo".equals(name)) {
         try {
            // Navigation is refused when the url is empty or equals the current route. The
            // comparison ignores case, so navigating to the page already shown gets "invalid url".
            String str = (new JSONObject(params)).optString("url", "");
            String currentRoute = this.appletContext.runtime().currentUrl();
            if (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase(currentRoute)) {
               // Success is sent only when the navigator reports completion through this callback.
               // The string it delivers is not used.
               this.hostContext.navigator().navigateTo(str, new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                  }
               });
            } else {
               this.sendError(callbackId, "invalid url", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("login".equals(name) || "qbLogin".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // The invoked name is written into the arguments so that a single onLogin hook can
            // tell login from qbLogin.
            json.put("method", name);
            if (!this.appletClient.onLogin(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
            e.printStackTrace();
         }

         return "";
      }

      if ("downloadFile".equals(name) || "createDownloadTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // isNull is true both for a missing url key and for an explicit JSON null.
            if (json.isNull("url")) {
               this.sendError(callbackId, "URL is NULL", name);
               return "";
            }

            // The embedder may take over the download. Otherwise the network manager downloads
            // with this object as its listener, and its return value becomes this call's
            // synchronous result.
            if (this.appletClient.onCreateDownloadTask(json, callback)) {
               return "";
            }

            return this.hostContext.networkManager().download(this, json, callbackId, name, this.hostContext.session().appId(), callback);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("operateDownloadTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (this.appletClient.onOperateDownloadTask(json, callback)) {
               return "";
            }

            // Aborting a download is not handled natively.
            "abort".equals(json.optString("operationType"));
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Opening documents is available only through the client hook. A declining hook yields an
      // error with an empty message.
      if ("openDocument".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (!this.appletClient.onOpenDocument(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("redirectTo".equals(name)) {
         try {
            String str = (new JSONObject(params)).optString("url", "");
            // Unlike navigateTo, the target is not compared with the current route; any non-empty
            // url is accepted.
            if (!TextUtils.isEmpty(str)) {
               this.hostContext.navigator().redirectTo(str, new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                  }
               });
               return "";
            }

            this.sendError(callbackId, "invalid url", name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("reLaunch".equals(name)) {
         try {
            String str = (new JSONObject(params)).optString("url", "");
            if (!TextUtils.isEmpty(str)) {
               // Same acceptance rule as redirectTo, with the reply sent when the navigator's
               // callback fires.
               this.hostContext.navigator().reLaunch(str, new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                  }
               });
               return "";
            }

            this.sendError(callbackId, "invalid url", name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("reportRealtimeAction".equals(name)) {
         try {
            // actionData is itself a JSON string and is parsed again for each field read. eventID,
            // uid, type and version default to empty strings, and a missing data object becomes an
            // empty string.
            String data = (new JSONObject(params)).optString("actionData", "");
            String eventId = (new JSONObject(data)).optString("eventID", "");
            String uid = (new JSONObject(data)).optString("uid", "");
            String type = (new JSONObject(data)).optString("type", "");
            String version = (new JSONObject(data)).optString("version", "");
            JSONObject eventData = (new JSONObject(data)).optJSONObject("data");
            String eventJsonValue = "";
            if (eventData != null) {
               eventJsonValue = eventData.toString();
            }

            Log.d("WeixinJSCoreForService", "eventJsonValue:" + eventJsonValue);
            // When analytics() returns null, the branch ends without reporting or replying.
            if (this.hostContext.analytics() != null) {
               Map<String, String> params1 = new HashMap<>();
               params1.put("eventId", eventId);
               params1.put("data", eventJsonValue);
               params1.put("uid", uid);
               params1.put("type", type);
               params1.put("version", version);
               // The package name is taken from the session, not from the caller's payload.
               params1.put("pkgName", this.hostContext.session().packageName());
               this.hostContext.analytics().report(EventType.MS_EVENT_REPORT_ANALYTICS, params1);
               this.sendSuccess(callbackId, result, name);
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("navigateBack".equals(name)) {
         try {
            // delta defaults to 1, which pops a single page when the caller omits it.
            int delta = (new JSONObject(params)).optInt("delta", 1);
            this.hostContext.navigator().navigateBack(delta, new ValueCallback<String>() {
               @Override
               public void onReceiveValue(String value) {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Canvas calls are accepted and return at once, with no reply.
      if ("insertCanvas".equals(name) || "drawCanvas".equals(name)) {
         return "";
      }

      if ("getNetworkType".equals(name)) {
         try {
            // The network type string comes from NetworkApi, using the web view's context.
            result.put("networkType", NetworkApi.getNetworkType(this.webView.getContext()));
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Both pull-down refresh toggles reply success right after the navigator call returns.
      if ("stopPullDownRefresh".equals(name)) {
         this.hostContext.navigator().stopPullDownRefresh();
         this.sendSuccess(callbackId, result, name);
         return "";
      }

      if ("startPullDownRefresh".equals(name)) {
         this.hostContext.navigator().startPullDownRefresh();
         this.sendSuccess(callbackId, result, name);
         return "";
      }

      if ("setBackgroundColor".equals(name)) {
         try {
            String data = (new JSONObject(params)).optString("backgroundColor", "");
            // An empty or missing color is answered with success, and the navigator is not
            // touched.
            if (data.equals("")) {
               this.sendSuccess(callbackId, result, name);
               return "";
            }

            this.hostContext.navigator().setBackgroundColor(data);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setBackgroundTextStyle".equals(name)) {
         try {
            // textStyle defaults to dark. Any value other than dark or light is rejected with
            // "textStyle is illegal".
            String data = (new JSONObject(params)).optString("textStyle", "dark");
            if (!data.equals("dark") && !data.equals("light")) {
               this.sendError(callbackId, "textStyle is illegal", name);
               return "";
            }

            this.hostContext.navigator().setBackgroundTextStyle(data);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("request".equals(name) || "createRequestTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Same URL presence rule as the download branch: a missing or null url is rejected
            // before any hook or network call.
            if (json.isNull("url")) {
               this.sendError(callbackId, "URL is NULL", name);
               return "";
            }

            // The embedder may serve the request itself. When the hook returns true, no native
            // request is made and nothing more is sent from here.
            if (this.appletClient.OnCreateRequestTask(json, callback)) {
               return "";
            }

            String url = json.getString("url");
            String method = json.optString("method", "GET");
            // data and header are forwarded as strings. optString turns an object value into its
            // JSON text, so a header object arrives as serialized JSON.
            String data = json.optString("data", "");
            String header = json.optString("header", "");
            String dataType = json.optString("dataType", "");
            RequestParams requestParam = new RequestParams();
            requestParam.setUrl(url);
            requestParam.setMethod(method);
            requestParam.setData(data);
            requestParam.setHeader(header);
            // callbackId, the API name and dataType ride along as extras so that onRequestComplete
            // can route the response back to the right caller.
            requestParam.putExtra("callbackId", callbackId);
            requestParam.putExtra("method", name);
            requestParam.putExtra("dataType", dataType);
            requestParam.setAppId(this.hostContext.session().appId());
            requestParam.setTag("0");
            // The network manager later reports to onRequestComplete on this object. The returned
            // id names the task for a later abort.
            int taskId = this.hostContext.networkManager().send(requestParam, this.appletContext, this);
            // createRequestTask replies at once with the task id, both through the callback and as
            // the synchronous return, and its response arrives later as an
            // onRequestTaskStateChange event. A plain request gets no reply until its response
            // completes.
            if ("createRequestTask".equals(name)) {
               JSONObject taskInfo = new JSONObject();
               taskInfo.put("requestTaskId", taskId);
               WeLogger.warn("REQUEST_REQUEST" + taskId, data);
               this.sendSuccess(callbackId, taskInfo, name);
               return taskInfo.toString();
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("operateRequestTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (this.appletClient.onOperateRequestTask(json, callback)) {
               return "";
            }

            // Native abort needs a numeric requestTaskId. A non-numeric id throws
            // NumberFormatException, which the catch below turns into an error reply.
            if ("abort".equals(json.optString("operationType"))) {
               String data = json.optString("requestTaskId");
               if (!TextUtils.isEmpty(data)) {
                  this.hostContext.networkManager().cancelRequest(Integer.parseInt(data));
                  return "";
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Storage is partitioned by the session's appId, and keys must be non-empty.
      if ("getStorageSync".equals(name) || "getStorage".equals(name)) {
         try {
            String str = (new JSONObject(params)).optString("key", "");
            if (TextUtils.isEmpty(str)) {
               this.sendError(callbackId, "empty key", name);
               return "";
            }

            String value = this.hostContext.storage().get(this.hostContext.session().appId(), str);
            // The Sync variant returns the value directly to JavaScript, using an empty string for
            // a missing key, and sends no callback. The asynchronous variant treats a missing key
            // as an error and also returns the JSON it sends.
            if (name.endsWith("Sync")) {
               result.put("data", value == null ? "" : value);
               result.put("dataType", this.hostContext.storage().getType(this.hostContext.session().appId(), str));
               return result.toString();
            }

            if (value == null) {
               this.sendError(callbackId, "data not found.", name);
               return "";
            }

            result.put("data", value);
            result.put("dataType", this.hostContext.storage().getType(this.hostContext.session().appId(), str));
            this.sendSuccess(callbackId, result, name);
            return result.toString();
         } catch (JSONException e) {
            e.printStackTrace();
            // Sync callers receive the bare exception message as their return value, not as a
            // callback.
            if (name.endsWith("Sync")) {
               return e.getMessage();
            }

            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setStorageSync".equals(name) || "setStorage".equals(name)) {
         try {
            JSONObject value = new JSONObject(params);
            String key = value.optString("key", "");
            // data is stored as text. dataType defaults to "String" and is saved alongside it, so
            // getStorage can report it later.
            String data2 = value.optString("data", "");
            String mimeType = value.optString("dataType", "String");
            if (TextUtils.isEmpty(key)) {
               // On an empty key the Sync variant returns the plain text "empty key" rather than
               // JSON.
               if (name.endsWith("Sync")) {
                  return "empty key";
               }

               this.sendError(callbackId, "empty key", name);
               return "";
            }

            // Key, text and type are written together under the session's appId.
            this.hostContext.storage().put(this.hostContext.session().appId(), key, data2, mimeType);
            if (name.endsWith("Sync")) {
               return result.toString();
            }

            this.sendSuccess(callbackId, result, name);
            return "";
         } catch (JSONException e) {
            e.printStackTrace();
            if (name.endsWith("Sync")) {
               return e.getMessage();
            }

            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("clearStorageSync".equals(name) || "clearStorage".equals(name)) {
         // Clears every key stored for this appId. There are no arguments to parse.
         this.hostContext.storage().clear(this.hostContext.session().appId());
         if (name.endsWith("Sync")) {
            return result.toString();
         }

         this.sendSuccess(callbackId, result, name);
         return "";
      }

      if ("setNavigationBarTitle".equals(name)) {
         try {
            // An empty title is ignored. This branch sends no success reply; only a parse failure
            // produces a reply.
            String str = (new JSONObject(params)).optString("title", "");
            if (!TextUtils.isEmpty(str)) {
               this.hostContext.navigator().setTitle(str);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("removeStorageSync".equals(name) || "removeStorage".equals(name)) {
         try {
            // optString with no fallback yields an empty string for a missing key, which the
            // emptiness check then rejects.
            String data = (new JSONObject(params)).optString("key");
            if (TextUtils.isEmpty(data)) {
               if (name.endsWith("Sync")) {
                  return "empty key";
               }

               this.sendError(callbackId, "empty key", name);
               return "";
            }

            this.hostContext.storage().remove(this.hostContext.session().appId(), data);
            if (name.endsWith("Sync")) {
               return result.toString();
            }

            this.sendSuccess(callbackId, result, name);
            return "";
         } catch (JSONException e) {
            e.printStackTrace();
            if (name.endsWith("Sync")) {
               return e.getMessage();
            }

            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Both variants send a success callback and also return the same JSON synchronously.
      if ("getSystemInfo".equals(name) || "getSystemInfoSync".equals(name)) {
         try {
            JSONObject systemInfo = SystemInfoApi.getSystemInfo(this.webView.getContext(), this.hostContext);
            this.sendSuccess(callbackId, systemInfo, name);
            return systemInfo.toString();
         } catch (JSONException e) {
            e.printStackTrace();
            if (name.endsWith("Sync")) {
               return e.getMessage();
            }

            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getLocation".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // This is the native fallback used when the hook declines. The coordinate type
            // defaults to wgs84 and altitude to the string "false", and LocationHelper replies
            // through the shared callback.
            if (!this.appletClient.onGetLocation(json, callback)) {
               String type = json.optString("type", "wgs84");
               String altitude = json.optString("altitude", "false");
               LocationHelper.getInstance(this.appletContext).getLocation(callback, type, altitude);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("showModal".equals(name)) {
         try {
            final JSONObject modalArgs = new JSONObject(params);
            // prepareUi runs before the dialog work is posted through PerfTrace.post. The toast,
            // loading, preview, compress and keyboard branches use the same order.
            if (!this.appletClient.onShowModal(modalArgs, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     DialogManager.getInstance().showModal(WeixinJSCoreForServiceWebview.this.webView.getContext(), modalArgs, new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                           this.onResult(value);
                        }

                        public void onResult(Boolean confirmed) {
                           JSONObject modalResult = new JSONObject();
                           try {
                              // A null or false answer counts as cancel, so exactly one of confirm
                              // and cancel is true in the reply.
                              if (confirmed != null && confirmed) {
                                 modalResult.put("confirm", true);
                                 modalResult.put("cancel", false);
                              } else {
                                 modalResult.put("confirm", false);
                                 modalResult.put("cancel", true);
                              }
                              WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, modalResult, name);
                           } catch (JSONException e) {
                              e.printStackTrace();
                              WeixinJSCoreForServiceWebview.this.sendError(callbackId, e.getMessage(), name);
                           }

                        }
                     });
                  }
               });
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("showToast".equals(name)) {
         try {
            final JSONObject toastArgs = new JSONObject(params);
            // When the hook declines, the toast is shown natively. The reply follows the toast
            // helper's callback, and the Boolean it passes is ignored.
            if (!this.appletClient.onShowToast(toastArgs, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     ToastApi.getInstance().show(WeixinJSCoreForServiceWebview.this.webView.getContext(), toastArgs, new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                           this.onResult(value);
                        }

                        public void onResult(Boolean shown) {
                           WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                        }
                     });
                  }
               });
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("hideToast".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // The hide runs on the posted runnable, and its callback also sends the shared result.
            if (!this.appletClient.onHideToast(json, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     ToastApi.getInstance().hide(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                           this.onResult(value);
                        }

                        public void onResult(Boolean hidden) {
                           WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                        }
                     });
                  }
               });
               this.sendSuccess(callbackId, result, name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("showLoading".equals(name)) {
         try {
            final JSONObject loadingArgs = new JSONObject(params);
            if (!this.appletClient.onShowToast(loadingArgs, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     // LoadingApi shows the indicator with the caller's arguments. The reply
                     // follows its callback, and the Boolean passed is ignored.
                     LoadingApi.getInstance().show(WeixinJSCoreForServiceWebview.this.webView.getContext(), loadingArgs, new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                           this.onResult(value);
                        }

                        public void onResult(Boolean shown) {
                           WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                        }
                     });
                  }
               });
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("hideLoading".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (!this.appletClient.onHideToast(json, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     // LoadingApi's hide callback sends the shared result once the hide has run.
                     LoadingApi.getInstance().hide(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                           this.onResult(value);
                        }

                        public void onResult(Boolean hidden) {
                           WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                        }
                     });
                  }
               });
               this.sendSuccess(callbackId, result, name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("showNavigationBarLoading".equals(name)) {
         // The navigator replies later through the NavigationBarCallback methods at the end of
         // this class, using the callbackId and name passed here.
         this.hostContext.navigator().showNavigationBarLoading(callbackId, name, this);
         return "";
      }

      if ("hideNavigationBarLoading".equals(name)) {
         this.hostContext.navigator().hideNavigationBarLoading(callbackId, name, this);
         return "";
      }

      if ("setNavigationBarColor".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Missing colors become empty strings. This branch sends no reply, and a parse failure
            // is swallowed by the empty catch.
            String frontColor = json.optString("frontColor");
            String backgroundColor = json.optString("backgroundColor");
            this.hostContext.navigator().setNavigationBarColor(frontColor, backgroundColor);
         } catch (JSONException e) {
         }

         return "";
      }

      if ("showActionSheet".equals(name)) {
         try {
            // A missing itemList makes optJSONArray return null. The length call then throws
            // NullPointerException, which invokeHandler catches and reports as an error.
            JSONArray itemList = (new JSONObject(params)).optJSONArray("itemList");
            String[] items = new String[itemList.length()];

            for(int i = 0; i < itemList.length(); ++i) {
               items[i] = itemList.optString(i);
            }

            String itemColor = (new JSONObject(params)).optString("itemColor", "");
            String cancelText = (new JSONObject(params)).optString("cancelText", "");
            String cancelColor = (new JSONObject(params)).optString("cancelColor", "");
            // The chosen item is reported later through onActionSheetTap, which receives this
            // callbackId and name.
            ActionSheetApi.getInstance().show(this.webView.getContext(), this, callbackId, name, items, itemColor, cancelText, cancelColor);
            assert false;
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("previewImage".equals(name)) {
         try {
            final JSONObject previewArgs = new JSONObject(params);
            // When the hook declines, ImageChooser shows the preview on the posted runnable and
            // replies through the shared callback.
            if (!this.appletClient.onPreviewImage(previewArgs, callback)) {
               this.hostContext.prepareUi();
               PerfTrace.post(new Runnable() {
                  @Override
                  public void run() {
                     ImageChooser.getInstance().preview(WeixinJSCoreForServiceWebview.this.appletContext, name, callback, previewArgs);
                  }
               });
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("compressImage".equals(name)) {
         try {
            final JSONObject compressArgs = new JSONObject(params);
            // Compression has no client hook. ImageChooser does the work on the posted runnable
            // and replies through the shared callback.
            this.hostContext.prepareUi();
            PerfTrace.post(new Runnable() {
               @Override
               public void run() {
                  ImageChooser.getInstance().compress(name, callback, compressArgs);
               }
            });
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // Accepted with no action and no reply.
      if ("enableDeviceMotionChangeListening".equals(name)) {
         return "";
      }

      if ("getBatteryInfo".equals(name)) {
         try {
            // The caller's own argument object is sent back, with level added as a string (for
            // example "85") and isCharging added as a boolean.
            JSONObject c = new JSONObject(params);
            int percent = BatteryApi.getInstance().getLevel(this.appletContext.context());
            boolean isCharging = BatteryApi.getInstance().isCharging(this.appletContext.context());
            c.put("level", Integer.toString(percent));
            c.put("isCharging", isCharging);
            this.sendSuccess(callbackId, c, name);
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
            e.printStackTrace();
         }

         return "";
      }

      if ("requestPayment".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // When the hook declines, a payment page URL is built from prepay_id and package, and
            // PaymentApi opens it with the referer. A null result becomes an error with an empty
            // message.
            if (!this.appletClient.onRequestPayment(json, callback)) {
               String prepayId = json.optString("prepay_id");
               String packageValue = json.optString("package");
               String referer = json.optString("referer");
               String payUrl = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepayId + "&package=" + packageValue;
               // This callback is the platform android.webkit.ValueCallback, not the SDK
               // ValueCallback used elsewhere in this class.
               PaymentApi.pay(this.hostContext.navigator().getActivity(), payUrl, referer, new android.webkit.ValueCallback<JSONObject>() {
                  @Override
                  public void onReceiveValue(JSONObject json) {
                     this.onResult(json);
                  }

                  public void onResult(JSONObject json) {
                     if (json != null) {
                        WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, json, name);
                     } else {
                        WeixinJSCoreForServiceWebview.this.sendError(callbackId, "", name);
                     }

                  }
               });
            }
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
            e.printStackTrace();
         }

         return "";
      }

      if ("requestPaymentWap".equals(name)) {
         assert false;
         return "";
      }

      if ("operateWXData".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Only the webapi_getuserinfo api_name is acted on, and other names get no reply. A
            // missing data object makes optJSONObject return null, and the resulting
            // NullPointerException passes this JSON-only catch and is reported by invokeHandler.
            if (json.optJSONObject("data").getString("api_name").equals("webapi_getuserinfo") && !this.appletClient.onGetUserInfo(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, "getUserInfo fail", name);
         }

         return "";
      }

      if ("switchTab".equals(name)) {
         try {
            // optString with no fallback yields an empty string for a missing url, which is
            // rejected as "invalid url".
            String str = (new JSONObject(params)).optString("url");
            if (!TextUtils.isEmpty(str)) {
               this.hostContext.navigator().switchTab(str, new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
                  }
               });
            } else {
               this.sendError(callbackId, "invalid url", name);
            }
         } catch (JSONException e) {
            this.sendError(callbackId, "switchTab failed", name);
         }

         return "";
      }

      if ("makePhoneCall".equals(name)) {
         try {
            // An empty number is rejected before any intent is built.
            String str = (new JSONObject(params)).optString("phoneNumber", "");
            if (TextUtils.isEmpty(str)) {
               this.sendError(callbackId, "phone number is empty.", name);
               return "";
            }

            // Opens the dialer with the number filled in, rather than placing the call. The number
            // is URI-encoded into a tel: URI, and the intent is started from the application
            // context with a flag added first.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.addFlags(268435456);
            intent.setData(Uri.parse("tel:" + Uri.encode(str)));
            this.webView.getContext().getApplicationContext().startActivity(intent);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            this.sendError(callbackId, "makePhoneCall failed", name);
         }

         return "";
      }

      if ("chooseVideo".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // When the hook declines, VideoChooser picks the video and replies through the shared
            // callback, which it receives along with the callbackId.
            if (!this.appletClient.onChooseVideo(json, callback)) {
               VideoChooser.getInstance().choose(this.appletContext, name, callbackId, callback, json);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("chooseImage".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Same pattern as chooseVideo, using ImageChooser.
            if (!this.appletClient.onChooseImage(json, callback)) {
               ImageChooser.getInstance().choose(this.appletContext, name, callbackId, callback, json);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getStorageInfo".equals(name) || "getStorageInfoSync".equals(name)) {
         // The storage info is read before the try. The sizes are copied as the storage layer
         // gives them, and keys become a JSON array.
         StorageInfo storageInfo = this.hostContext.storage().getInfo(this.hostContext.session().appId());

         try {
            result.put("currentSize", storageInfo.currentSize);
            result.put("limitSize", storageInfo.limitSize);
            result.put("keys", new JSONArray(Arrays.asList(storageInfo.keys)));
            if (name.endsWith("Sync")) {
               return result.toString();
            }

            this.sendSuccess(callbackId, result, name);
            return "";
         } catch (JSONException e) {
            e.printStackTrace();
            if (name.endsWith("Sync")) {
               // The failure text is the method name with "fail" appended directly, for example
               // "getStorageInfoSyncfail", and it is returned as plain text for the Sync variant.
               return name + "fail";
            }

            this.sendError(callbackId, name + "fail", name);
            return "";
         }
      }

      if ("refreshSession".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Session refresh exists only through the client hook. A declining hook yields an
            // error with an empty message.
            if (!this.appletClient.onRefreshSession(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            this.sendError(callbackId, e.getMessage(), name);
            e.printStackTrace();
         }

         return "";
      }

      if ("hideKeyboard".equals(name)) {
         this.hostContext.prepareUi();
         PerfTrace.post(new Runnable() {
            @Override
            public void run() {
               // The soft keyboard is hidden using the content view's window token inside the
               // posted runnable, and success is sent from there after the hide call.
               InputMethodManager imm = (InputMethodManager) WeixinJSCoreForServiceWebview.this.webView.getContext().getSystemService("input_method");
               imm.hideSoftInputFromWindow(WeixinJSCoreForServiceWebview.this.hostContext.navigator().contentView().getWindowToken(), 0);
               WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, result, name);
            }
         });
         return "";
      }

      if ("setClipboardData".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // A missing data key copies an empty string, and the clip label is null.
            String data = json.optString("data");
            ClipboardManager mgr = (ClipboardManager) this.webView.getContext().getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText(null, data);
            mgr.setPrimaryClip(clip);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, name + " fail", name);
         }

         return "";
      }

      if ("getClipboardData".equals(name)) {
         ClipboardManager mgr = (ClipboardManager) this.webView.getContext().getSystemService("clipboard");

         try {
            // An empty clipboard is an error. Otherwise the text of the first item is sent, and
            // String.valueOf turns a null text into the string "null".
            if (!mgr.hasPrimaryClip()) {
               this.sendError(callbackId, name + " fail", name);
               return "";
            }

            result.put("data", String.valueOf(mgr.getPrimaryClip().getItemAt(0).getText()));
            this.sendSuccess(callbackId, result, name);
            return "";
         } catch (Exception e) {
            this.sendError(callbackId, name + " fail", name);
            return "";
         }
      }

      if ("uploadFile".equals(name)) {
         return this.handleUploadFile(name, params, callbackId);
      }

      if ("createUploadTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // If the hook takes the upload, nothing else runs. A parse error here is only printed
            // and falls through to the native path, which parses the arguments again and reports
            // the failure.
            if (this.appletClient.onCreateUploadTask(json, callback)) {
               return "";
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return this.handleCreateUploadTask(name, params, callbackId);
      }

      if ("operateUploadTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (this.appletClient.onOperateUploadTask(json, callback)) {
               return "";
            }

            // Native abort needs a numeric uploadTaskId. A non-numeric value throws
            // NumberFormatException, which passes this JSON-only catch and is reported by
            // invokeHandler. A successful abort sends no reply.
            if ("abort".equals(json.optString("operationType"))) {
               String data = json.optString("uploadTaskId");
               if (!TextUtils.isEmpty(data)) {
                  this.hostContext.networkManager().cancelUpload(Integer.parseInt(data));
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return "";
      }

      // The share menu toggles have no native effect here and reply success at once.
      if ("showShareMenuWithShareTicket".equals(name) || "showShareMenu".equals(name)) {
         this.sendSuccess(callbackId, result, name);
         return "";
      }

      if ("hideShareMenu".equals(name)) {
         this.sendSuccess(callbackId, result, name);
         return "";
      }

      if ("createSocketTask".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            if (this.appletClient.onCreateSocketTask(json, callback)) {
               return "";
            }

            String url = json.optString("url");
            // The socket layer returns the task id that later send and close operations refer to.
            result.put("socketTaskId", this.hostContext.socket().create(url));
            this.sendSuccess(callbackId, result, name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("operateSocketTask".equals(name)) {
         try {
            JSONObject object = new JSONObject(params);
            if (this.appletClient.onOperateSocketTask(object, callback)) {
               return "";
            }

            // Only send and close are acted on in the native path. Other operation types fall
            // through with no reply, and send also returns without one.
            String operationType = object.optString("operationType");
            if ("send".equals(operationType)) {
               String data = object.optString("data");
               String socketTaskId = object.optString("socketTaskId");
               if (TextUtils.isEmpty(data)) {
                  // Binary frames arrive base64-encoded in __nativeBuffers__.
                  if (object.has("__nativeBuffers__")) {
                     JSONArray nativeBuffers = object.getJSONArray("__nativeBuffers__");
                     // Only the first native buffer is used. Its base64 text is decoded into raw
                     // bytes and sent through the byte-array overload.
                     byte[] body = nativeBuffers.getJSONObject(0).getString("base64").getBytes("UTF-8");
                     byte[] buffer = Base64.decode(body, 2);
                     this.hostContext.socket().send(socketTaskId, buffer);
                  }
               } else {
                  // Non-empty data goes through the string overload of send.
                  this.hostContext.socket().send(socketTaskId, data);
               }

               return "";
            }

            if ("close".equals(operationType)) {
               String socketTaskId = object.optString("socketTaskId");
               // The close code defaults to 1000 and the reason to null when the caller omits
               // them.
               int code = object.optInt("code", 1000);
               String reason = object.optString("reason", null);
               this.hostContext.socket().close(socketTaskId, code, reason);
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("startRecord".equals(name)) {
         RecorderApi.getInstance().start(this.appletContext, new ValueCallback<File>() {
            @Override
            public void onReceiveValue(File audioFile) {
               this.onResult(audioFile);
            }

            public void onResult(File audioFile) {
               if (audioFile != null) {
                  JSONObject c = new JSONObject();

                  try {
                     c.put("tempFilePath", FileUtil.toWxfilePath(audioFile.getAbsolutePath()));
                     WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, c, name);
                     return;
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               WeixinJSCoreForServiceWebview.this.sendError(callbackId, "", name);
            }
         });
         return "";
      }

      if ("stopRecord".equals(name)) {
         // Stops recording and replies at once with an empty object.
         RecorderApi.getInstance().stop();
         JSONObject params2 = new JSONObject();
         this.sendSuccess(callbackId, params2, name);
         return "";
      }

      if ("openSetting".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // A declining hook yields an error with an empty message. A parse failure is only
            // printed.
            if (!this.appletClient.onOpenSetting(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return "";
      }

      if ("getSetting".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Same handling as openSetting, using the onGetSetting hook.
            if (!this.appletClient.onGetSetting(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return "";
      }

      if ("authorize".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Authorization exists only through the client hook. Parse failures reply with the
            // exception message.
            if (!this.appletClient.onAuthorize(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("chooseLocation".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Same pattern as authorize, using onChooseLocation.
            if (!this.appletClient.onChooseLocation(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("openLocation".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // Same pattern, using onOpenLocation.
            if (!this.appletClient.onOpenLocation(json, callback)) {
               this.sendError(callbackId, "", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("navigateMap".equals(name)) {
         // The raw argument string is handed to the screen helper unparsed, and success follows
         // right after.
         this.hostContext.screen().navigateMap(params);
         JSONObject params2 = new JSONObject();
         this.sendSuccess(callbackId, params2, name);
         return "";
      }

      if ("base64ToTempFilePath".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // fileType defaults to png, and any value other than jpg is normalized to png. A
            // quality outside the range (0, 1] resets to 1.0.
            String fileType = json.optString("fileType", "png");
            double quality = json.optDouble("quality", 1.0D);
            String base64Data = json.optString("base64Data", "");
            if (quality <= 0.0D || quality > 1.0D) {
               quality = 1.0D;
            }

            byte[] encodeByte = Base64.decode(base64Data, 0);
            // If the bytes are not an image, decodeByteArray returns null and compress then
            // throws. The catch-all turns that into an error reply.
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (fileType.equals("jpg")) {
               format = Bitmap.CompressFormat.JPEG;
            } else {
               fileType = "png";
            }

            // The random UUID gives every call its own file name under a cache folder on external
            // storage, with the extension matching the chosen format.
            File f = new File(Environment.getExternalStorageDirectory(), "QQBrowser/.cache/canvas_" + UUID.randomUUID() + "." + fileType);
            FileOutputStream fos = new FileOutputStream(f);
            // Quality becomes an integer percentage by truncation: 0.8 gives 80, 1.0 gives 100,
            // and 0.555 gives 55.
            bitmap.compress(format, (int) (quality * 100.0D), fos);
            fos.close();
            result.put("tempFilePath", FileUtil.toWxfilePath(f.getAbsolutePath()));
            this.sendSuccess(callbackId, result, name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("createAudioInstance".equals(name)) {
         // This object is passed in as the audio listener, so later state changes of the new
         // instance arrive at onAudioState.
         AudioApi.create(this, this.hostContext, new AudioApi.Callback() {
            @Override
            public void onFail(String msg) {
               WeixinJSCoreForServiceWebview.this.sendError(callbackId, msg, name);
            }

            @Override
            public void onSuccess(JSONObject data) {
               WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, data, name);
            }
         });
         return "";
      }

      if ("playVoice".equals(name)) {
         try {
            String filePath = (new JSONObject(params)).optString("filePath");
            AudioApi.playVoice(filePath, this.hostContext);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("pauseVoice".equals(name)) {
         try {
            AudioApi.pauseVoice(this.hostContext);
            this.sendSuccess(callbackId, result, name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("stopVoice".equals(name)) {
         try {
            AudioApi.stopVoice(this.hostContext);
            this.sendSuccess(callbackId, result, name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("destroyAudioInstance".equals(name)) {
         try {
            // audioId defaults to 0 when the key is missing.
            int audioId = (new JSONObject(params)).optInt("audioId");
            AudioApi.destroy(this.hostContext, audioId);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setAudioState".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            AudioApi.setState(this.hostContext, json);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("operateAudio".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            String operationType = json.optString("operationType");
            int audioId = json.optInt("audioId");
            // currentTime is forwarded as positionMs, and a missing value becomes 0.
            int positionMs = json.optInt("currentTime");
            AudioApi.operate(this.hostContext, operationType, audioId, positionMs);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getAudioState".equals(name)) {
         try {
            int audioId = (new JSONObject(params)).optInt("audioId");
            // A null state from AudioApi becomes the error "invalid state". The
            // getBackgroundAudioState and getMusicPlayerState branches below use the same rule.
            JSONObject c = AudioApi.getState(this.hostContext, audioId);
            if (c != null) {
               this.sendSuccess(callbackId, c, name);
            } else {
               this.sendError(callbackId, "invalid state", name);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setBackgroundAudioState".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            // This object is passed in, and it implements both player listener interfaces, so
            // background playback states can reach onMusicState.
            AudioApi.setBackgroundState(this, this.hostContext, json);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getBackgroundAudioState".equals(name)) {
         JSONObject c = AudioApi.getBackgroundState(this.hostContext);
         if (c != null) {
            this.sendSuccess(callbackId, c, name);
         } else {
            this.sendError(callbackId, "invalid state", name);
         }

         return "";
      }

      if ("operateBackgroundAudio".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            String operationType = json.optString("operationType");
            int currentTime = json.optInt("currentTime");
            AudioApi.operateBackground(this.hostContext, operationType, currentTime);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("getMusicPlayerState".equals(name)) {
         JSONObject c = AudioApi.getMusicPlayerState(this.hostContext);
         if (c != null) {
            this.sendSuccess(callbackId, c, name);
         } else {
            this.sendError(callbackId, "invalid state", name);
         }

         return "";
      }

      if ("operateMusicPlayer".equals(name)) {
         try {
            JSONObject json = new JSONObject(params);
            String operationType = json.optString("operationType");
            // For play, dataUrl is copied into src before playMusic starts playback.
            // operateBackground then runs for every operation type, play included, with position
            // defaulting to 0.
            if ("play".equals(operationType)) {
               if (json.has("dataUrl")) {
                  json.put("src", json.optString("dataUrl"));
               }

               AudioApi.playMusic(this, this.hostContext, json, false);
            }

            int position = json.optInt("position");
            AudioApi.operateBackground(this.hostContext, operationType, position);
            this.sendSuccess(callbackId, result, name);
         } catch (JSONException e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("hideTabBar".equals(name)) {
         try {
            // animation defaults to false. Any exception, not only a JSON one, is reported as an
            // error.
            boolean animation = (new JSONObject(params)).optBoolean("animation", false);
            this.hostContext.navigator().hideTabBar(animation);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("showTabBar".equals(name)) {
         try {
            boolean animation = (new JSONObject(params)).optBoolean("animation", false);
            this.hostContext.navigator().showTabBar(animation);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setTabBarBadge".equals(name)) {
         try {
            JSONObject c = new JSONObject(params);
            // index defaults to 0, and type and badgeValue both default to "none" before going to
            // the navigator.
            int index = c.optInt("index", 0);
            String type2 = c.optString("type", "none");
            String title = c.optString("badgeValue", "none");
            this.hostContext.navigator().setTabBarBadge(index, type2, title);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("setTabBarStyle".equals(name)) {
         try {
            JSONObject c = new JSONObject(params);
            // The three colors default to "#000000" and borderStyle to "white" when omitted.
            String color = c.optString("color", "#000000");
            String selcolor = c.optString("selectedColor", "#000000");
            String bgcolor = c.optString("backgroundColor", "#000000");
            String bdstyle = c.optString("borderStyle", "white");
            this.hostContext.navigator().setTabBarStyle(color, selcolor, bgcolor, bdstyle);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      // The incentive ad names are accepted with no action and no reply.
      if ("qbIncentiveAdShow".equals(name) || "qbIncentiveAdOpen".equals(name)) {
         return "";
      }

      // The width is measured by the page's own canvas 2D context, which is created on first use
      // and kept on window.__ctx__. The result is both sent as a callback and returned
      // synchronously.
      if ("measureText".equals(name)) {
         try {
            JSONObject size = new JSONObject(params);
            String content = size.optString("text", "");
            float fontSize = (float) size.optDouble("fontSize", 16.0D);
            String family = size.optString("fontFamily", "sans-serif");
            String weight = size.optString("fontWeight", "normal");
            String style = size.optString("fontStyle", "normal");
            ScriptRunner runner = this.hostContext.navigator().contentView().getRunner();
            // Builds a CSS font shorthand in the order style, weight, size, family, for example
            // "normal bold 16.0px sans-serif". The float prints with a decimal point.
            String font = style + " " + weight + " " + fontSize + "px " + family;
            // The font and the text are escaped by JSONObject.quote before they are placed into
            // the script.
            String prepare = "window.__ctx__ || (window.__ctx__ = document.createElement('canvas').getContext('2d'));window.__ctx__.font=" + JSONObject.quote(font) + ";";
            String script = prepare + "window.__ctx__.measureText(" + JSONObject.quote(content) + ").width;";
            // The flag and the one-element array carry the width from the script callback back to
            // this thread. Both are written and read under the flag's monitor.
            final AtomicBoolean witdh = new AtomicBoolean(false);
            final double[] measured = new double[]{0.0D};
            runner.run(script, new ValueCallback<String>() {
               @Override
               public void onReceiveValue(String value) {
                  this.onResult(value);
               }

               public void onResult(String value) {
                  synchronized(witdh) {
                     // Double.parseDouble throws on a non-numeric result such as "null", and the
                     // flag then stays false until the wait ends.
                     measured[0] = Double.parseDouble(value);
                     witdh.set(true);
                     witdh.notifyAll();
                  }
               }
            });
            // Waits up to 500 ms for the page to report the measured width.
            if (!witdh.get()) {
               synchronized(witdh) {
                  // Checked again under the lock, so a result that arrives between the first check
                  // and the wait is not missed.
                  if (!witdh.get()) {
                     try {
                        witdh.wait(500L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                  }
               }
            }

            // If no result arrived, the width stays 0.0 and is still sent as a success.
            result.put("width", measured[0]);
            this.sendSuccess(callbackId, result, name);
            return result.toString();
         } catch (JSONException e) {
            e.printStackTrace();
            return "";
         }
      }

      if ("getMenuButtonBoundingClientRect".equals(name)) {
         // Every link in the chain from engine to root view is null-checked. If any link is
         // missing, no reply is sent and the return is empty.
         if (this.appletContext != null && this.appletContext.runtime() != null && this.appletContext.runtime().view() != null && this.appletContext.runtime().view().container() != null && this.appletContext.runtime().view().container().rootView() != null && this.appletContext.runtime().view().container().rootView().getView() != null) {
            // Reports the root view's size and its edges relative to its parent, in pixels.
            View menuButton = this.appletContext.runtime().view().container().rootView().getView();

            try {
               result.put("width", menuButton.getWidth());
               result.put("height", menuButton.getHeight());
               result.put("top", menuButton.getTop());
               result.put("right", menuButton.getRight());
               result.put("bottom", menuButton.getBottom());
               result.put("left", menuButton.getLeft());
               this.sendSuccess(callbackId, result, name);
               return result.toString();
            } catch (JSONException e) {
               e.printStackTrace();
               this.sendError(callbackId, e.getMessage(), name);
            }
         }

         return "";
      }

      // File content is returned directly to the caller. Only an exception produces a callback,
      // and a missing engine, runtime or file system returns an empty string.
      if ("readFileSync".equals(name)) {
         if (this.appletContext == null || this.appletContext.runtime() == null || this.appletContext.runtime().fileSystem() == null) {
            return "";
         }

         try {
            JSONObject json = new JSONObject(params);
            String filePath = json.optString("filePath", "");
            String encoding = json.optString("encoding", "");
            byte[] filebyte = this.appletContext.runtime().fileSystem().readBytes(filePath);
            // The bytes are decoded as UTF-8 first. The ascii, binary and hex encodings work on
            // those decoded chars, while base64 works on the raw bytes.
            String content = new String(filebyte, "UTF-8");
            WeLogger.debug("WeixinJSCoreForService", "readFile filebyte: " + content);
            if (!TextUtils.isEmpty(encoding)) {
               if ("ascii".equals(encoding)) {
                  content = encodeAscii(content);
               } else {
                  if ("base64".equals(encoding)) {
                     try {
                        return Base64.encodeToString(filebyte, 0);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else if ("binary".equals(encoding)) {
                     // Returns at once, bypassing the reset to an empty string further down.
                     return this.encodeBinary(content);
                  } else if ("hex".equals(encoding)) {
                     return encodeHex(content);
                  } else if ("ucs2".equals(encoding) || "ucs-2".equals(encoding) || "utf16le".equals(encoding) || "utf-16le".equals(encoding)) {
                     WeLogger.debug("WeixinJSCoreForService", "readFile encoding " + encoding + " failed");
                  } else if ("utf-8".equals(encoding) || "utf8".equals(encoding)) {
                     return content;
                  } else if ("latin1".equals(encoding)) {
                     WeLogger.warn("WeixinJSCoreForService", "readFile encoding " + encoding + " failed");
                  }

                  // Reached for ucs2 and utf16le, latin1, unknown encodings and a base64 failure,
                  // and each of these returns an empty string.
                  content = "";
               }
            }

            return content;
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("readFile".equals(name)) {
         if (this.appletContext == null || this.appletContext.runtime() == null || this.appletContext.runtime().fileSystem() == null) {
            return "";
         }

         try {
            JSONObject json = new JSONObject(params);
            String filePath = json.optString("filePath", "");
            // Uses the same decoding rules as readFileSync, but wraps the text as data in a
            // callback reply and returns an empty string.
            String encoding = json.optString("encoding", "");
            byte[] filebyte = this.appletContext.runtime().fileSystem().readBytes(filePath);
            String content = new String(filebyte, "UTF-8");
            WeLogger.debug("WeixinJSCoreForService", "readFile filebyte: " + content);
            if (!TextUtils.isEmpty(encoding)) {
               if ("ascii".equals(encoding)) {
                  content = encodeAscii(content);
               } else if ("base64".equals(encoding)) {
                  try {
                     content = Base64.encodeToString(filebyte, 0);
                  } catch (Exception e) {
                     e.printStackTrace();
                     content = "";
                  }
               } else if ("binary".equals(encoding)) {
                  content = this.encodeBinary(content);
               } else if ("hex".equals(encoding)) {
                  content = encodeHex(content);
               } else if ("ucs2".equals(encoding) || "ucs-2".equals(encoding) || "utf16le".equals(encoding) || "utf-16le".equals(encoding)) {
                  WeLogger.debug("WeixinJSCoreForService", "readFile encoding " + encoding + " failed");
                  content = "";
               } else if (!"utf-8".equals(encoding) && !"utf8".equals(encoding)) {
                  if ("latin1".equals(encoding)) {
                     WeLogger.debug("WeixinJSCoreForService", "readFile encoding " + encoding + " failed");
                  }

                  content = "";
               }
            }

            result.put("data", content);
            this.sendSuccess(callbackId, result, name);
         } catch (Exception e) {
            e.printStackTrace();
            this.sendError(callbackId, e.getMessage(), name);
         }

         return "";
      }

      if ("msInvokeWebAPI".equals(name)) {
         try {
            WeLogger.debug("WeixinJSCoreForService", "msInvokeWebAPI, args:" + params);
            JSONObject json = new JSONObject(params);
            String event = json.optString("event", "");
            String errMsg;
            // Only events registered in WebApiRegistry reach the hook. Unknown names and declining
            // hooks get different error texts.
            if (WebApiRegistry.getInstance().isRegistered(event)) {
               JSONObject eventParams = json.optJSONObject("params");
               if (this.appletClient.onInvokeWebAPI(event, eventParams, callback)) {
                  return "";
               }

               errMsg = "event is not implemented";
            } else {
               errMsg = "event is invalid";
            }

            this.sendError(callbackId, errMsg, name);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return "";
      }

      if ("launchApplication".equals(name)) {
         try {
            Activity activity = this.hostContext.navigator().getActivity();
            // The launch path and query come from the session, not from the caller. The caller's
            // arguments travel as options, and exceptions are only printed.
            String path = this.hostContext.session().launchPath();
            String query = this.hostContext.session().launchQuery();
            JSONObject options = new JSONObject(params);
            WeLogger.debug("WeixinJSCoreForService", "launchApplication, args:" + options.toString() + ", callbackId:" + callbackId);
            AppLauncher.getInstance().launch(activity, this.appletClient, path, query, options, new LaunchCallback() {
               @Override
               public void onSuccess() {
                  WeixinJSCoreForServiceWebview.this.sendSuccess(callbackId, new JSONObject(), name);
               }

               @Override
               public void onFail(String reason) {
                  WeixinJSCoreForServiceWebview.this.sendError(callbackId, reason, name);
               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }

         return "";
      }

      // Unknown names are logged and answered with an empty string and no callback.
      WeLogger.debug("WeixinJSCoreForService", "Unhandle method: " + name + ", args: " + params + ", callbackId: " + callbackId);
      return "";
   }

   /**
    * Produces the same unpadded per-char hex as encodeAscii. For example, "Hi" (72, 105) becomes
    * "4869".
    */
   public static String encodeHex(String content) {
      String s = "";

      for(int i = 0; i < content.length(); ++i) {
         int value = content.charAt(i);
         s = s + Integer.toHexString(value);
      }

      return s;
   }

   /**
    * Checks url, filePath and name in that order, and each failure names the missing parameter. It
    * then starts a native upload with this object as listener. onUploadProgress reports progress,
    * and onRequestComplete has a createUploadTask case for the outcome.
    */
   private String handleCreateUploadTask(String method, String args, String callbackId) {
      try {
         JSONObject c = new JSONObject(args);
         String url = c.optString("url", "");
         if (TextUtils.isEmpty(url)) {
            this.sendError(callbackId, "createUploadTask failed for parameter:" + "url", method);
            return "";
         }

         String e = c.optString("filePath", "");
         if (TextUtils.isEmpty(e)) {
            this.sendError(callbackId, "createUploadTask failed for parameter:" + "filePath", method);
            return "";
         }

         if (e.contains("wxfile://")) {
            e = FileUtil.toLocalPath(e);
         }

         // getString and getJSONObject throw when name, header or formData is missing, so all
         // three are required. The outer catch then replies with the JSON error message.
         String name = c.getString("name");
         if (TextUtils.isEmpty(name)) {
            this.sendError(callbackId, "createUploadTask failed for parameter:" + "name", method);
            return "";
         }

         JSONObject header = c.getJSONObject("header");
         JSONObject formData = c.getJSONObject("formData");
         UploadRequest upload = new UploadRequest();
         upload.setUrl(url);
         upload.setFilePath(e);
         upload.setName(name);
         upload.setHeader(header.toString());
         upload.setFormData(formData.toString());
         upload.putExtra("callbackId", callbackId);
         upload.putExtra("method", method);
         upload.setAppId(this.hostContext.session().appId());
         upload.setTag("0");
         WeLogger.debug("WeixinJSCoreForService", "handleCreateUploadTask: header:" + header.toString());
         int e1 = this.hostContext.networkManager().startUpload(upload, this);
         if (!TextUtils.isEmpty(e)) {
            JSONObject c1 = new JSONObject();
            // Replies at once with the task id and state "success", and returns the same JSON
            // synchronously.
            c1.put("uploadTaskId", e1);
            c1.put("state", "success");
            this.sendSuccess(callbackId, c1, method);
            return c1.toString();
         }

         this.sendError(callbackId, "invalid filePath", method);
      } catch (JSONException ex) {
         ex.printStackTrace();
         this.sendError(callbackId, ex.getMessage(), method);
      }

      return "";
   }

   /**
    * enable defaults to false, so an empty argument object stops the compass. Starting registers a
    * listener that pushes each heading to the page. Success is sent as soon as start or stop
    * returns.
    */
   private void handleCompass(String name, String params, final String callbackId) {
      WeLogger.debug("WeixinJSCoreForService", "handleCompass morgan args:" + params + " callbackId:" + callbackId);

      try {
         JSONObject e = new JSONObject(params);
         boolean enable = e.optBoolean("enable", false);
         if (enable) {
            this.hostContext.compass().start(new CompassApi.Listener() {
               @Override
               public void onDirectionChanged(float degree) {
                  JSONObject result = new JSONObject();

                  try {
                     result.put("direction", degree);
                     // The heading goes out as an onCompassChange event whose payload is a JSON
                     // object holding direction.
                     WeixinJSCoreForServiceWebview.this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onCompassChange\", " + result + ")", null);
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }

               }
            });
            this.sendSuccess(callbackId, new JSONObject(), name);
         } else {
            this.hostContext.compass().stop();
            this.sendSuccess(callbackId, new JSONObject(), name);
         }
      } catch (JSONException ex) {
         ex.printStackTrace();
         this.sendError(callbackId, ex.getMessage(), name);
      }

   }

   /**
    * Each char becomes its unpadded binary digits followed by a space. "AB" gives "1000001 1000010
    * ", and the trailing space is kept.
    */
   private String encodeBinary(String content) {
      char[] chars = content.toCharArray();
      String s = "";

      for(int i = 0; i < chars.length; ++i) {
         int value = chars[i];
         s = s + Integer.toBinaryString(value) + " ";
      }

      return s;
   }

   /**
    * Checks url, filePath and name, then runs Uploader.upload on a background thread through
    * PerfTrace.postBackground. This object receives the uploader's callbacks, and the synchronous
    * return is empty.
    */
   private String handleUploadFile(final String method, String args, final String callbackId) {
      try {
         JSONObject e = new JSONObject(args);
         final String url = e.optString("url", "");
         if ("".equals(url)) {
            this.sendError(callbackId, "invalid url.", method);
            return "";
         }

         String path = e.optString("filePath", "");
         if ("".equals(path)) {
            this.sendError(callbackId, "invalid filePath", method);
            return "";
         }

         final String localPath = path.contains("wxfile://") ? FileUtil.toLocalPath(path) : path;
         // getString throws when name is missing, so the test below only catches an explicit empty
         // string.
         final String name = e.getString("name");
         if (name != null && !"".equals(name)) {
            // header and formData are required for the same reason. Their absence reaches the
            // outer catch before anything is posted.
            final JSONObject header = e.getJSONObject("header");
            final JSONObject formData = e.getJSONObject("formData");
            this.hostContext.prepareUi();
            PerfTrace.postBackground(new Runnable() {
               @Override
               public void run() {
                  try {
                     WeixinJSCoreForServiceWebview.this.hostContext.networkManager();
                     Uploader.upload(WeixinJSCoreForServiceWebview.this, callbackId, method, url, localPath, name, header, formData);
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                     WeixinJSCoreForServiceWebview.this.sendError(callbackId, ex.getMessage(), method);
                  } catch (IOException ex) {
                     ex.printStackTrace();
                     WeixinJSCoreForServiceWebview.this.sendError(callbackId, ex.getMessage(), method);
                  }

               }
            });
         } else {
            this.sendError(callbackId, "invalid name", method);
         }
      } catch (JSONException ex) {
         ex.printStackTrace();
         this.sendError(callbackId, ex.getMessage(), method);
      }

      return "";
   }

   /**
    * interval defaults to -1 when absent and is passed to the accelerometer as given. Each reading
    * is pushed to the page as an onAccelerometerChange event with x, y and z. Success is sent as
    * soon as start or stop returns.
    */
   private void handleAccelerometer(String name, String params, final String callbackId) {
      WeLogger.debug("WeixinJSCoreForService", "handleAccelerometer morgan args:" + params + " callbackId:" + callbackId);

      try {
         JSONObject e = new JSONObject(params);
         boolean enable = e.optBoolean("enable", false);
         int interval = e.optInt("interval", -1);
         if (enable) {
            this.hostContext.accelerometer().start(new AccelerometerApi.Listener() {
               @Override
               public void onChanged(float x, float y, float z) {
                  JSONObject result = new JSONObject();

                  try {
                     result.put("x", x);
                     result.put("y", y);
                     result.put("z", z);
                     WeixinJSCoreForServiceWebview.this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onAccelerometerChange\", " + result + ")", null);
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }

               }
            }, interval);
            this.sendSuccess(callbackId, new JSONObject(), name);
         } else {
            this.hostContext.accelerometer().stop();
            this.sendSuccess(callbackId, new JSONObject(), name);
         }
      } catch (JSONException ex) {
         ex.printStackTrace();
         this.sendError(callbackId, ex.getMessage(), name);
      }

   }

   /**
    * This is the JavaScript entry point. Any exception escaping dispatchInvoke, including runtime
    * ones such as NullPointerException, becomes an error reply and an empty return.
    */
   @Override
   @JavascriptInterface
   public String invokeHandler(String name, String params, String callbackId) {
      try {
         return this.dispatchInvoke(name, params, callbackId);
      } catch (Exception e) {
         e.printStackTrace();
         this.sendError(callbackId, e.getMessage(), name);
         return "";
      }
   }

   /**
    * The LocationListener methods are empty. Location requests go through LocationHelper with the
    * shared callback instead.
    */
   @Override
   public void onLocationChanged(Location location) {
   }

   @Override
   public void onProviderDisabled(String s) {
   }

   @Override
   public void onProviderEnabled(String s) {
   }

   @Override
   public void onStatusChanged(String s, int i, Bundle bundle) {
   }

   /**
    * Relays an event from the service layer to the listed web views by evaluating subscribeHandler
    * in each one. Ids with no live view are skipped. Any failure, such as unparseable ids or data,
    * is only printed, and nothing is delivered.
    */
   @Override
   @JavascriptInterface
   public void publishHandler(String event, String data, String subscriberIds) {
      try {
         JSONArray e = new JSONArray(subscriberIds);
         List<Integer> servicesIds = new ArrayList<>();

         for(int i = 0; i < e.length(); ++i) {
            servicesIds.add(e.getInt(i));
         }

         // No explicit targets means broadcast to every web view.
         if (servicesIds.isEmpty()) {
            servicesIds.addAll(this.hostContext.webViews().allIds());
         }

         // The event name and the original subscriberIds string are quoted, the data becomes a
         // JSON literal, and 0 is passed as the third argument. The script is built once and
         // reused for every target view.
         String js = "WeixinJSBridge.subscribeHandler(" + JSONObject.quote(event) + "," + toJsonLiteral(data) + ",0," + JSONObject.quote(subscriberIds) + ")";
         for (Integer serviceId : servicesIds) {
            int id = serviceId;
            BridgeWebView aView = this.hostContext.webViews().get(id);
            if (aView != null) {
               aView.evaluate(js, null);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Parses data as a single JSON value and serializes it again. A string value is quoted, and
    * objects, arrays, numbers and booleans print through their toString. For example {"a":1} stays
    * an object literal. Bare text such as abc is read by JSONTokener as a string and comes back
    * quoted. Empty input throws.
    */
   private static String toJsonLiteral(String data) throws JSONException {
      Object value = new JSONTokener(data).nextValue();
      if (value instanceof String) {
         return JSONObject.quote((String) value);
      }

      return String.valueOf(value);
   }

   /**
    * Pushes upload progress to the page as an onUploadTaskStateChange event with state
    * progressUpdate. If building the payload fails, the same event is sent with state fail and the
    * error message.
    */
   @Override
   public void onUploadProgress(UploadRequest upload, int progress, int totalBytesSent, int totalBytesExpectedToSend) {
      WeLogger.debug("WeixinJSCoreForService", "onUploadProgressUpdate: " + upload.getTaskId() + " progress:" + progress + " totalBytesSent:" + totalBytesSent + " totalBytesExpectedToSend:" + totalBytesExpectedToSend);
      JSONObject result = new JSONObject();

      try {
         result.put("uploadTaskId", upload.getTaskId());
         result.put("progress", progress);
         result.put("totalBytesSent", totalBytesSent);
         result.put("totalBytesExpectedToSend", totalBytesExpectedToSend);
         result.put("state", "progressUpdate");
         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onUploadTaskStateChange\", " + result + ")", null);
      } catch (JSONException e) {
         e.printStackTrace();

         try {
            result.put("state", "fail");
            result.put("errMsg", e.getMessage());
            this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onUploadTaskStateChange\", " + result + ")", null);
         } catch (JSONException ex) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Routes a finished response by the method extra stored when the request or upload was created.
    * A null response is ignored. An empty error message means success. Plain request replies to
    * its callbackId, createRequestTask and createUploadTask become state-change events carrying
    * the task id, and other methods are dropped.
    */
   @Override
   public void onRequestComplete(HttpResponse2 response) {
      if (response != null) {
         String method = (String) response.getExtra("method");
         if (TextUtils.isEmpty(response.getErrorMessage())) {
            try {
               JSONObject result = new JSONObject();
               result.put("data", response.getBody());
               result.put("statusCode", response.getStatusCode());
               // Headers become a JSON object of string arrays. A null key is stored under the
               // literal name "null", since a JSON object name can't be null.
               Map<String, List<String>> header = response.getHeaders();
               if (header != null) {
                  JSONObject headerJson = new JSONObject();

                  for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                     if (entry.getKey() != null) {
                        headerJson.put(entry.getKey(), new JSONArray(entry.getValue()));
                     } else {
                        headerJson.put("null", new JSONArray(entry.getValue()));
                     }
                  }

                  result.put("header", headerJson);
               }

               switch(method) {
               case "request":
                  this.sendSuccess((String) response.getExtra("callbackId"), result, method);
                  break;
               // The creation call already replied with the task id, so completion is delivered as
               // a page event rather than through the callback.
               case "createRequestTask":
                  result.put("requestTaskId", response.getTaskId());
                  result.put("state", "success");
                  WeLogger.debug("REQUEST_RESPONSE " + response.getTaskId(), result.toString());
                  this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onRequestTaskStateChange\", " + result + ")", null);
                  break;
               case "createUploadTask":
                  result.put("uploadTaskId", response.getTaskId());
                  result.put("state", "success");
                  this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onUploadTaskStateChange\", " + result + ")", null);
                  break;
               default:
                  break;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               switch(method) {
               case "request":
                  this.sendError((String) response.getExtra("callbackId"), e.getMessage(), method);
                  break;
               case "createRequestTask": {
                  JSONObject failure = new JSONObject();

                  try {
                     failure.put("requestTaskId", response.getTaskId());
                     failure.put("state", "fail");
                     failure.put("errMsg", e.getMessage());
                     this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onRequestTaskStateChange\", " + failure + ")", null);
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }
                  break;
               }
               case "createUploadTask": {
                  JSONObject failure = new JSONObject();

                  try {
                     failure.put("uploadTaskId", response.getTaskId());
                     failure.put("state", "fail");
                     failure.put("errMsg", e.getMessage());
                     this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onUploadTaskStateChange\", " + failure + ")", null);
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }
                  break;
               }
               default:
                  break;
               }
            }
         } else {
            // A non-empty error message leads to an error reply for request, and to a fail event
            // carrying the message for the two task methods.
            switch(method) {
            case "request":
               this.sendError((String) response.getExtra("callbackId"), response.getErrorMessage(), method);
               break;
            case "createRequestTask": {
               JSONObject failure = new JSONObject();

               try {
                  failure.put("requestTaskId", response.getTaskId());
                  failure.put("state", "fail");
                  failure.put("errMsg", response.getErrorMessage());
                  this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onRequestTaskStateChange\", " + failure + ")", null);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               break;
            }
            case "createUploadTask": {
               JSONObject failure = new JSONObject();

               try {
                  failure.put("uploadTaskId", response.getTaskId());
                  failure.put("state", "fail");
                  failure.put("errMsg", response.getErrorMessage());
                  this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onUploadTaskStateChange\", " + failure + ")", null);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
               break;
            }
            default:
               break;
            }
         }
      }
   }

   /**
    * play, pause and ended each fire their own argument-less event first, followed by the general
    * onBackgroundAudioStateChange event. errCode is added only for the state "error".
    */
   @Override
   public void onMusicState(String state, int errCode) {
      if (state.equals("play")) {
         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onMusicPlay\")", null);
      } else if (state.equals("pause")) {
         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onMusicPause\")", null);
      } else if (state.equals("ended")) {
         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onMusicEnd\")", null);
      }

      JSONObject result = new JSONObject();

      try {
         result.put("state", state);
         if (state.equals("error")) {
            result.put("errCode", errCode);
         }

         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onBackgroundAudioStateChange\", " + result + ")", null);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Each audio instance's state goes out as onAudioStateChange keyed by audioId, with errCode
    * added only for "error".
    */
   @Override
   public void onAudioState(String state, int audioId, int errCode) {
      JSONObject result = new JSONObject();

      try {
         result.put("audioId", audioId);
         result.put("state", state);
         if (state.equals("error")) {
            result.put("errCode", errCode);
         }

         this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onAudioStateChange\", " + result + ")", null);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * The method name is used both as the error message and as the method.
    */
   @Override
   public void onFailed(String callbackId, String method) {
      this.sendError(callbackId, method, method);
   }

   /**
    * Sends the chosen index back to the original showActionSheet caller as tapIndex.
    */
   @Override
   public void onActionSheetTap(String callbackId, String method, int tapIndex) {
      try {
         JSONObject e = new JSONObject();
         e.put("tapIndex", tapIndex);
         this.sendSuccess(callbackId, e, method);
      } catch (JSONException ex) {
         ex.printStackTrace();
         this.sendError(callbackId, "ActionSheet failed", method);
      }

   }

   /**
    * Task downloads get an onDownloadTaskStateChange event with state fail. Any other method, such
    * as downloadFile, gets an error reply.
    */
   @Override
   public void onDownloadFailed(String callbackId, String method, long taskId) {
      if ("createDownloadTask".equals(method)) {
         JSONObject e = new JSONObject();

         try {
            e.put("downloadTaskId", taskId);
            e.put("state", "fail");
            e.put("errMsg", "Download Failed");
            this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onDownloadTaskStateChange\", " + e + ")", null);
         } catch (JSONException ex) {
            ex.printStackTrace();
         }
      } else {
         this.sendError(callbackId, "Download failed", method);
      }

   }

   /**
    * Only createDownloadTask produces progress events. Progress for other methods is dropped.
    */
   @Override
   public void onDownloadProgress(String callbackId, String method, long taskId, long progress, double totalBytesWrite, double totalBytesExpectedToWrite) {
      if ("createDownloadTask".equals(method)) {
         JSONObject result = new JSONObject();

         try {
            result.put("downloadTaskId", taskId);
            result.put("progress", progress);
            result.put("totalBytesWritten", totalBytesWrite);
            result.put("totalBytesExpectedWrite", totalBytesExpectedToWrite);
            result.put("state", "progressUpdate");
            this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onDownloadTaskStateChange\", " + result + ")", null);
         } catch (JSONException e) {
            e.printStackTrace();

            try {
               result.put("state", "fail");
               result.put("errMsg", e.getMessage());
               this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onDownloadTaskStateChange\", " + result + ")", null);
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   @Override
   public void onDownloadSuccess(String callbackId, String method, String tempPath, long taskId) {
      JSONObject result = new JSONObject();

      try {
         result.put("statusCode", 200);
         result.put("tempFilePath", FileUtil.toWxfilePath(tempPath));
         if ("downloadFile".equals(method)) {
            this.sendSuccess(callbackId, result, method);
         } else if ("createDownloadTask".equals(method)) {
            result.put("downloadTaskId", taskId);
            result.put("state", "success");
            WeLogger.debug("DownloadSuccess", result.toString());
            this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onDownloadTaskStateChange\", " + result + ")", null);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         if ("downloadFile".equals(method)) {
            this.sendError(callbackId, "Download failed", method);
         } else if ("createDownloadTask".equals(method)) {
            try {
               result.put("downloadTaskId", taskId);
               result.put("state", "fail");
               result.put("errMsg", e.getMessage());
               this.webView.evaluate("WeixinJSBridge.subscribeHandler(\"onDownloadTaskStateChange\", " + result + ")", null);
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   /**
    * statusCode arrives as a string and is sent as a string, not a number.
    */
   @Override
   public void onRequestSuccess(String callbackId, String method, String data, String statusCode) {
      JSONObject result = new JSONObject();

      try {
         result.put("data", data);
         result.put("statusCode", statusCode);
         this.sendSuccess(callbackId, result, method);
      } catch (JSONException e) {
         e.printStackTrace();
         this.sendError(callbackId, e.getMessage(), method);
      }

   }

   @Override
   public void onEmptySuccess(String callbackId, String method) {
      this.sendError(callbackId, "", method);
   }

   @Override
   public void onEmptyObjectSuccess(String callbackId, String method) {
      this.sendSuccess(callbackId, new JSONObject(), method);
   }

   /**
    * The navigation bar callbacks answer the callbackId and name that were passed to
    * showNavigationBarLoading or hideNavigationBarLoading.
    */
   @Override
   public void onShowNavigationBarLoadingError(String callbackId, String method) {
      this.sendError(callbackId, "ShowNavigationBarLoading error", method);
   }

   @Override
   public void onNavigationBarLoadingResult(String callbackId, String method) {
      this.sendSuccess(callbackId, new JSONObject(), method);
   }

   @Override
   public void onHideNavigationBarLoadingError(String callbackId, String method) {
      this.sendError(callbackId, "HideNavigationBarLoading error", method);
   }
}
