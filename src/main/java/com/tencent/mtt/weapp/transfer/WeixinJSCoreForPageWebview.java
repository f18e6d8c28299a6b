package com.tencent.mtt.weapp.transfer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.AppService;
import com.tencent.mtt.weapp.component.picker.DatePicker;
import com.tencent.mtt.weapp.component.picker.PickerView;
import com.tencent.mtt.weapp.component.picker.TimePicker;
import com.tencent.mtt.weapp.component.picker.dialog.PickerDialog;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.jsapi.impl.launch.AppLauncher;
import com.tencent.mtt.weapp.jsapi.impl.system.SystemInfoApi;
import com.tencent.mtt.weapp.util.FileUtil;
import com.tencent.mtt.weapp.util.ImageUtils;
import com.tencent.mtt.weapp.util.PerfTrace;
import com.tencent.mtt.weapp.util.WeLogger;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WeixinJSCoreForPageWebview extends WeixinJSCore {
	/**
	 * The same container is the bridge used for callbacks and the source of the context, route and
	 * webview id used below.
	 */
	private WeAppContainer webView;
	private MSAppletClient client;

	public WeixinJSCoreForPageWebview(WeAppContainer webView, MSAppletClient client, AppService hostContext) {
		super(webView, hostContext);
		this.webView = webView;
		this.client = client;
	}

	/**
	 * The returned string goes back to JavaScript synchronously. It is empty except for
	 * getIconPath and getSystemInfo, which also return their JSON. One response object is shared
	 * by the branches and filled in by the picker listeners.
	 */
	private String invokeMethod(final String method, String args, final String callbackId) {
		final JSONObject response = new JSONObject();
		// Forwards the client's JSON untouched, so the client must set errMsg itself because
		// sendCallback adds nothing.
		ValueCallback<JSONObject> clientCallback = new ValueCallback<JSONObject>() {
			@Override
			public void onReceiveValue(JSONObject value) {
				onResult(value);
			}

			public void onResult(JSONObject execResult) {
				sendCallback(callbackId, execResult);
			}
		};
		if ("getCurrentRoute".equals(method)) {
			// With no container, the call returns without sending any reply.
			if (webView != null) {
				try {
					response.put("route", webView.getRoute());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendSuccess(callbackId, response, method);
				return "";
			}
			return "";
		}
		if ("showDatePickerView".equals(method)) {
			try {

				JSONObject json = new JSONObject(args);

				String mode = json.optString("mode", "");
				String current = json.optString("current", "");
				String start = "";
				String end = "";
				// A missing mode, current value or range leaves each of them as an empty string
				// for the picker to handle.
				JSONObject range = json.optJSONObject("range");

				if (range != null) {
					start = range.optString("start", "");
					end = range.optString("end", "");
				}

				PickerDialog dialog = null;
				// The date is returned as four-digit year, two-digit month and two-digit day
				// joined by hyphens, and the time as 24-hour hours and minutes.
				if ("date".equals(mode)) {
					final DatePicker picker = new DatePicker(this.webView.getContext(), current, start, end);
					dialog = picker.setListener(new PickerDialog.Listener() {
						@Override
						public void onConfirm() {
							try {
								Calendar calendar = picker.getSelectedDate();
								response.put("value", DateFormat.format("yyyy-MM-dd", calendar));
								WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, response, method);
							} catch (Throwable e) {
								e.printStackTrace();
								WeixinJSCoreForPageWebview.this.sendError(callbackId, e.getMessage(), method);
							}
						}

						@Override
						public void onCancel() {
							WeixinJSCoreForPageWebview.this.sendError(callbackId, "canceled", method);
						}
					});
				} else {
					if ("time".equals(mode)) {

						final TimePicker timePicker = new TimePicker(this.webView.getContext(), current, start, end);
						dialog = timePicker.setListener(new PickerDialog.Listener() {
							@Override
							public void onConfirm() {
								try {
									Calendar calendar = timePicker.getSelectedDate();
									response.put("value", DateFormat.format("HH:mm", calendar));
									WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, response, method);
								} catch (Throwable e) {
									e.printStackTrace();
									WeixinJSCoreForPageWebview.this.sendError(callbackId, e.getMessage(), method);
								}
							}

							@Override
							public void onCancel() {
								WeixinJSCoreForPageWebview.this.sendError(callbackId, "canceled", method);
							}
						});
					} else {
						// Any mode other than date or time shows nothing and sends no reply.
						return "";
					}
				}
				// dialog is non-null here because every other path has already returned.
				dialog.show();
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("showPickerView".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				final ArrayList<String> items = new ArrayList<String>();
				JSONArray ary = json.optJSONArray("array");
				for (int i = 0; i < ary.length(); i++) {
					items.add(ary.getString(i));
				}
				int current = json.optInt("current", 0);
				// An index past the end falls back to the first item. For example, three items
				// with current 5 select index 0.
				if (current >= items.size()) {
					current = 0;
				}
				final PickerView view = new PickerView(this.webView.getContext(), items, current);
				view.setListener(new PickerDialog.Listener() {
					@Override
					public void onConfirm() {
						try {
							String item = view.getSelectedValue();
							// indexOf returns the first match, so with items a, b, a, choosing the
							// second a reports index 0.
							response.put("index", items.indexOf(item));
							response.put("value", item);
							WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, response, method);
						} catch (Throwable e) {
							e.printStackTrace();
							WeixinJSCoreForPageWebview.this.sendError(callbackId, e.getMessage(), method);
						}
					}

					@Override
					public void onCancel() {
						WeixinJSCoreForPageWebview.this.sendError(callbackId, "canceled", method);
					}
				}).show();
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}

			return "";
		}
		if ("getPublicLibVersion".equals(method)) {
			try {
				// The version string is fixed, not read from any library.
				response.put("PublicLibVersion", "10");
				sendSuccess(callbackId, response, method);
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("disableScrollBounce".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				boolean disableScrollBounce = json.optBoolean("disable");
				// Success is sent whatever the disable flag says. Only unparsable args produce the
				// fixed failure message.
				sendSuccess(callbackId, response, method);
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, "disableScrollBounce fail", method);
			}
			return "";
		}
		if ("initReady".equals(method)) {
			// Marks the perf trace and notifies the host activity. No callback is sent.
			PerfTrace.PerfMarker.mark("initReady");
			this.hostContext.getActivityRef().onInitReady();
			return "";
		}
		if ("private_geolocation".equals(method)) {
			// This branch, requestBlock and setSoftScrollBounce return without any reply to
			// JavaScript.
			assert false;
			return "";
		}
		if ("requestBlock".equals(method)) {
			return "";
		}
		if ("getIconPath".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				String iconPath = json.optString("iconPath");
				if (iconPath.contains("wxfile://")) {
					iconPath = FileUtil.resolve(iconPath);
				} else {
					iconPath = this.hostContext.getResourceManager().resolvePath(iconPath);
				}
				if (iconPath != null) {
					int width = ImageUtils.getWidth(iconPath);
					int height = ImageUtils.getHeight(iconPath);

					JSONObject retJson = new JSONObject();
					retJson.put("path", iconPath);
					retJson.put("width", width);
					retJson.put("height", height);
					sendSuccess(callbackId, retJson, method);
					// The same JSON goes both to the callback, with errMsg added, and back as the
					// synchronous return value.
					return retJson.toString();
				}
				sendError(callbackId, "File not found.", method);
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("getSystemInfo".equals(method)) {
			try {
				JSONObject jsonRet = SystemInfoApi.getSystemInfo(this.webView.getContext(), this.hostContext);
				sendSuccess(callbackId, jsonRet, method);
				return jsonRet.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("insertHTMLWebView".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				int htmlId = json.optInt("htmlId");
				JSONObject position = json.optJSONObject("position");
				int left = position.optInt("left");
				int top = position.optInt("top");
				int width = position.optInt("width");
				int height = position.optInt("height");
				// The reply is deferred until the container reports success or an error message.
				this.webView.insertHtmlView(htmlId, left, top, width, height, new WeAppContainer.InsertCallback() {
					@Override
					public void onSuccess() {
						WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, new JSONObject(), method);
					}

					@Override
					public void onError(String msg) {
						WeixinJSCoreForPageWebview.this.sendError(callbackId, msg, method);
					}
				});

				return "";
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("updateHTMLWebView".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				int htmlId = json.optInt("htmlId");
				String url = json.optString("src");
				this.webView.updateHtmlView(htmlId, url, new WeAppContainer.UpdateCallback() {
					@Override
					public void onSuccess() {
						WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, new JSONObject(), method);
					}

					@Override
					public void onError(String msg) {
						WeixinJSCoreForPageWebview.this.sendError(callbackId, msg, method);
					}
				});

				return "";
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}

		if ("focusIM".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				String id = json.optString("id");
				// Success is sent even when there is no container to focus.
				if (this.webView != null) {
					this.webView.focusInput(id);
				}
				sendSuccess(callbackId, new JSONObject(), method);

				return "";
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("setSoftScrollBounce".equals(method)) {
			assert false;
			return "";
		}
		if ("operateWXData".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				JSONObject dataJa = json.optJSONObject("data");
				String apiName = dataJa.getString("api_name");
				// Only webapi_getuserinfo is acted on. Other API names return with no reply. A
				// false from the client sends an error with an empty message, giving
				// "operateWXData:fail, ".
				if (apiName.equals("webapi_getuserinfo")) {
					if (!this.client.onGetUserInfo(json, clientCallback)) {
						sendError(callbackId, "", method);
					}
				}
				return "";
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("qb_adOpenUrl".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				String url = json.optString("url");
				// Restricting the VIEW intent to this app's own package means only its activities
				// can open the URL. If none matches, startActivity throws and an error is sent.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				intent.setPackage(this.webView.getContext().getPackageName());
				try {
					this.webView.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					sendError(callbackId, e.getMessage(), method);
					return "";
				}
				sendSuccess(callbackId, new JSONObject(), method);
			} catch (JSONException e) {
				e.printStackTrace();
				sendError(callbackId, e.getMessage(), method);
			}
			return "";
		}
		if ("msCheckAllowLaunchApp".equals(method)) {
			Activity activity = this.hostContext.getActivityRef().getActivity();
			String launchPackage = this.hostContext.getLaunchInfo().getPackageName();
			String launchUrl = this.hostContext.getLaunchInfo().getUrl();

			// The launch package and URL come from the host's launch info. A true result sends
			// success with the button id for them, and false sends an error with an empty message.
			AppLauncher.getInstance().checkAllowLaunch(activity, launchPackage, launchUrl,
					new ValueCallback<Boolean>() {
						@Override
						public void onReceiveValue(Boolean value) {
							onResult(value);
						}

						public void onResult(Boolean exceed) {
							if (exceed.booleanValue()) {
								String buttonId = AppLauncher.getInstance().getButtonId(launchPackage,
										launchUrl);
								JSONObject json = new JSONObject();
								try {
									json.put("msButtonId", buttonId);
								} catch (JSONException e) {
									e.printStackTrace();
									WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, json, method);
									return;
								}
								WeixinJSCoreForPageWebview.this.sendSuccess(callbackId, json, method);
								return;
							}
							WeixinJSCoreForPageWebview.this.sendError(callbackId, "", method);
						}
					});
			return "";
		}
		if ("msUpdateLaunchAppButtonIntersection".equals(method)) {
			try {
				JSONObject json = new JSONObject(args);
				// No reply is sent for this call. Parse errors are only logged.
				AppLauncher.getInstance().updateButtonIntersection(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		} else {
			// Unknown methods are logged with their args and callback id, then answered with an
			// empty string and no callback.
			WeLogger.warn("WeixinJSCoreForPage",
					"unhandled invoke from page " + method + "\n\targs:" + args + "\n\tcallbackId:" + callbackId);
		}
		return "";
	}

	@Override
	@JavascriptInterface
	public String invokeHandler(String method, String args, String callbackId) {
		try {
			WeLogger.debug("WeixinJSCoreForPage",
					"invokeHandler page from webview " + this.webView.getWebViewId() + ", method = " + method + ", args = " + args);

			return invokeMethod(method, args, callbackId);
		} catch (Exception e) {
			e.printStackTrace();
			sendError(callbackId, e.getMessage(), method);
		}
		return "";
	}

	@Override
	@JavascriptInterface
	public void publishHandler(String event, String data, String webviewIds) {
		try {
			WeLogger.debug("WeixinJSCoreForPage", "publishHandler " + event + " args:" + data + "  webviewIds:"
					+ webviewIds + " from wvId:" + this.webView.getWebViewId());

			// Example: event tap, data {"x":1}, webview id 3 and webviewIds [1,2] give
			// WeixinJSBridge.subscribeHandler("tap",{"x":1},3,"[1,2]"). The target ids are passed
			// as a quoted string, not parsed.
			String js = "WeixinJSBridge.subscribeHandler(" + JSONObject.quote(event) + "," + toJsValue(data) + ","
					+ this.webView.getWebViewId() + "," + JSONObject.quote(webviewIds) + ")";

			// Without a host context the event is silently dropped. Failures such as unparsable
			// data are only logged by the catch below.
			if (this.hostContext != null) {
				this.hostContext.getJsBridge().getBridge().evaluate(js, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the first JSON value in data. String values are re-quoted, so the text "hi" in
	 * quotes stays a quoted JavaScript string. Numbers, booleans, objects and arrays are written
	 * through toString, and JSON null becomes null. Empty data throws JSONException.
	 */
	private static String toJsValue(String data) throws JSONException {
		Object value = new JSONTokener(data).nextValue();
		if (value instanceof String) {
			return JSONObject.quote((String) value);
		}
		return String.valueOf(value);
	}
}
