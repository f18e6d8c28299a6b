/*
 * Bridges the Viola UI framework to the host app: it applies a custom font, loads images into
 * views and text spans, turns JSON parameters from script into data-reporting page and element
 * settings, and drives the pull-to-refresh header animation. Click and parameter callbacks share
 * two string parsers, one for JSON objects and one for "&"-joined query strings, and their results
 * feed VideoReporter. initKdRefresh installs a listener that keeps the pullEnabled flag in step
 * with the refresh state, so the header animation only follows a pull that starts from idle. Image
 * span results come back on the main thread through the holder's listener.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.bizmodule.viola.component.lottie.VPullHeadLottieView;
import com.tencent.thinker.bizmodule.viola.component.refresh.KbRefreshView;
import com.tencent.thinker.bizmodule.viola.component.refresh.VKbRefresh;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.viola.adapter.VComponentAdapter;
import com.tencent.viola.commons.ImageAdapterHolder;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.component.image.ImageAction;
import com.tencent.viola.ui.view.VImageView;
import com.tencent.viola.ui.view.VRefreshLayout;
import com.tencent.viola.ui.view.refresh.VRefreshViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolaComponentAdapter implements VComponentAdapter {

    //监听滚动助手
    public PullRefreshListView.HeaderHeightHelper listPullHelper = new PullRefreshListView.HeaderHeightHelper();


    /**
     * Flattens a JSON object into string values with optString, so numbers or nested objects
     * arrive in their string form. Empty input, or text that does not parse as a JSON object,
     * yields an empty map because the constructor throws before any key is read.
     */
    private Map<String, String> parseJsonParams(String p) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(p)) {
            return params;
        }
        try {
            JSONObject jsonObject = new JSONObject(p);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.optString(key));
            }
        } catch (JSONException e) {

        }
        return params;
    }

    /**
     * Splits "&"-joined pairs around "=", for example "a=1&b" gives {a=1, b=""}, so a bare key
     * maps to an empty string; null gives an empty map.
     */
    private Map<String, Object> parseQueryParams(String p) {
        Map<String, Object> params = new HashMap<>();
        if (p == null) {
            return params;
        }
        String[] subs = p.split("[&]");
        for (String query : subs) {
            String[] param = query.split("[=]");
            if (param.length > 1) {
                params.put(param[0], param[1]);
            } else if (param.length == 1) {
                params.put(param[0], "");
            }
        }
        return params;
    }

    /**
     * Only the family "bebas", in any letter case, is handled. It sets FontUtils' typeface on the
     * paint, reports and logs whether that typeface equals the system default, and returns true
     * even in that case. Every other family, an empty family or a null paint returns false and
     * leaves the paint unchanged.
     */
    @Override
    public boolean useCustomFont(TextPaint paint, String fontFamily, int fontStyle) {
        if (!TextUtils.isEmpty(fontFamily)) {
            if (paint != null) {
                if (TextUtils.equals(fontFamily.toLowerCase(), "bebas")) {
                    Typeface typeface = FontUtils.getTypeface();
                    paint.setTypeface(typeface);
                    PropertiesSafeWrapper params = new PropertiesSafeWrapper();
                    params.put("from", "violaFont");
                    params.put("isDefaultFont", Typeface.DEFAULT.equals(typeface));
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_debug_error_collect", params);
                    LogUploader.logInfo("ViolaUiComponentAdapter", "useCustomFont, family=bebas, " + (Typeface.DEFAULT.equals(typeface)));
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Emoticons are not expanded; the text is returned exactly as given.
     */
    @Override
    public CharSequence setEmoticonText(CharSequence str, int size) {
        return str;
    }

    /**
     * A null view is ignored and an empty URL clears the current bitmap; otherwise the view loads
     * the parsed URI itself.
     */
    @Override
    public void setImage(String url, VImageView view, ImageAdapterHolder holder, ViolaInstance instance, boolean autoCrop) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(null);
            return;
        }
        view.setImageURI(Uri.parse(url));
    }

    /**
     * Clicks and double clicks both report the same "clck" event with the params' string form
     * parsed as JSON, so params must print as a JSON object to carry any fields.
     */
    @Override
    public void onClick(View v, Object params) {
        if (v == null || params == null) {
            return;
        }
        VideoReporter.reportEvent("clck", parseJsonParams(params.toString()), v);
    }

    @Override
    public void onDoubleClick(View v, Object params) {
        if (v == null || params == null) {
            return;
        }
        VideoReporter.reportEvent("clck", parseJsonParams(params.toString()), v);
    }

    /**
     * Each recognised key is applied on its own, so one payload may set any subset of page id,
     * page params, report policy, element id and element params.
     */
    @Override
    public void onVRParamsChange(View view, Object params) {
        if (view == null || params == null) {
            return;
        }
        Map<String, String> paramsMap = parseJsonParams(params.toString());
        if (paramsMap.containsKey("dt_pgid")) {
            VideoReporter.setPageId(view, paramsMap.get("dt_pgid"));
        }
        if (paramsMap.containsKey("dt_pg_params")) {
            // The value is a query string, for example "tab=home&pos=2" becomes {tab=home, pos=2}.
            VideoReporter.setPageParams(view, parseQueryParams(paramsMap.get("dt_pg_params")));
        }
        if (paramsMap.containsKey("element_report_policy")) {
            // Policy codes: 0 means all events, 1 exposure only, 2 click only, and any other
            // number none; 0 is also the default passed for text that does not parse.
            int policy = StringUtils2.parseIntOrDefault(paramsMap.get("element_report_policy"), 0);
            ReportPolicy reportPolicy;
            switch (policy) {
                case 0:
                    reportPolicy = ReportPolicy.REPORT_POLICY_ALL;
                    break;
                case 1:
                    reportPolicy = ReportPolicy.REPORT_POLICY_EXPOSURE;
                    break;
                case 2:
                    reportPolicy = ReportPolicy.REPORT_POLICY_CLICK;
                    break;
                default:
                    reportPolicy = ReportPolicy.REPORT_POLICY_NONE;
                    break;
            }
            VideoReport.setElementReportPolicy(view, reportPolicy);
        }
        if (paramsMap.containsKey("dt_eid")) {
            VideoReporter.setElementId(view, paramsMap.get("dt_eid"));
        }
        if (paramsMap.containsKey("dt_params")) {
            VideoReporter.setElementParams(view, parseQueryParams(paramsMap.get("dt_params")));
        }

    }

    @Override
    public void requestImage(String url, int width, int height, boolean enableWebp, ImageAction action, boolean priorityImmediately) {

    }

    /**
     * The image is loaded off the main thread and delivered on it. On success the holder's
     * listener gets a drawable sized width by height with true; on failure it gets a null drawable
     * with false. holder must not be null, since both paths read its listener.
     */
    @Override
    public void setImgSpan(final String imageUrl, final int width, final int height, final ImageAdapterHolder holder) {
        ImageRequest imageRequest = (ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).url(imageUrl);
        imageRequest.asBitmapObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (holder.getImgSpanListener() != null) {
                            holder.getImgSpanListener().onSpanFInish(imageUrl, null, false, null);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        showBitmap((Bitmap) o);
                    }

                    public void showBitmap(Bitmap bitmap) {
                        // The bitmap goes to BaseObserver's onNext before the span drawable is
                        // built.
                        super.onNext(bitmap);
                        Drawable drawable = new BitmapDrawable(AppGlobals.getApplication().getResources(), bitmap);
                        // Bounds use the requested size, not the bitmap's own size, so the span
                        // takes the space that layout asked for.
                        drawable.setBounds(0, 0, width, height);
                        if (holder.getImgSpanListener() != null) {
                            holder.getImgSpanListener().onSpanFInish(imageUrl, drawable, true, null);
                        }
                    }
                });
    }

    /**
     * Set true when the refresh layout goes idle and false on refreshing and on end. onRefreshMove
     * only moves the header animation while it is true, so the travel back after a refresh does
     * not replay it.
     */
    public boolean pullEnabled;

    @Override
    public void initKdRefresh(VRefreshLayout refreshView) {
        // A new header view is added to the layout on each call, and its Lottie view is captured
        // for the listener below.
        final KbRefreshView mKDRefreshView = new KbRefreshView(refreshView.getContext());
        refreshView.addView(mKDRefreshView);
        final VPullHeadLottieView lottieView = mKDRefreshView.getRefreshLottieView();
        mKDRefreshView.getRedTipsView();
        refreshView.setonRefreshStateChangeListener(new VRefreshLayout.onRefreshStateChangeListener() {
            @Override
            public void onStateIdel() {
                pullEnabled = true;
            }

            @Override
            public void onStatePulling() {
            }

            @Override
            public void onStateRefreshing() {
                pullEnabled = false;
                lottieView.reset();
                mKDRefreshView.setRefreshing(true);
            }

            @Override
            public void onRefreshMove(int moveHeight) {
                // Example: headerHeight 200 and moveHeight 50 give 0.25 progress. Moves past 200
                // leave the animation where it was, but listPullHelper still gets every height.
                int headerHeight = refreshView.getHeaderHeight();
                if (moveHeight <= headerHeight && pullEnabled) {
                    if (lottieView.getVisibility() != View.VISIBLE) {
                        lottieView.setVisibility(View.VISIBLE);
                    }
                    float resultf = (moveHeight * 1.0f) / headerHeight;
                    lottieView.setPercentage(Math.min(resultf, 1.0f));
                }
                listPullHelper.updateHeight(lottieView.getContext(), moveHeight, headerHeight);
            }

            @Override
            public void onStateFinish(boolean hasRefreshData, String result) {
                // When the component is a VKbRefresh with a bounce pair and the parent is a
                // VRefreshViewGroup, the pair's two values go to the parent's startScroll; if any
                // of these is missing, nothing scrolls.
                Object vComponent = refreshView.getComponent();
                if (vComponent instanceof VKbRefresh) {
                    VKbRefresh vKbRefresh = (VKbRefresh) vComponent;
                    Pair<Integer, Integer> moveBouncePair = vKbRefresh.getListBouncePair();
                    if (moveBouncePair != null) {
                        ViewParent parent = refreshView.getParent();
                        if (parent instanceof VRefreshViewGroup) {
                            ((VRefreshViewGroup) parent).startScroll(moveBouncePair.first, moveBouncePair.second);
                        }
                    }

                }
            }

            @Override
            public void onStateEnd() {
                // Hides, stops and rewinds the animation so the next pull starts from zero
                // progress.
                pullEnabled = false;
                lottieView.setVisibility(View.INVISIBLE);
                lottieView.cancel();
                lottieView.reset();
            }
        });
    }
}
