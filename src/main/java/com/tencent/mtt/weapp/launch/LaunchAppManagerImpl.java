/*
 * Serves the launch-app buttons of one mini-program instance as a JsApiHandler, bound to an
 * activity, a package name and an entry id. getName issues a new button id together with a
 * visibility tracker. handle passes intersection ratios to that tracker. handleWithCallback asks
 * LaunchAppChecker whether launching is allowed, and execute asks the user to confirm before
 * starting the target app. Each button step (created, shown, hidden, clicked) is reported with a
 * startup id taken from the boot clock at construction, so events from one instance can be
 * grouped.
 */
package com.tencent.mtt.weapp.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.ui.JsonConfirmDialog;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.feedback.JsApiHandler;
import com.tencent.mtt.weapp.report.ReportEvent;
import com.tencent.mtt.weapp.report.ReportManager;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class LaunchAppManagerImpl implements JsApiHandler
{

    private Activity mActivity;
    private long mStartupId;
    private String mPkgName;
    private String mEntryId;
    /**
     * Created lazily by getName and keyed by button id. Until the first id is issued, handle
     * ignores every update.
     */
    private Map<String, ButtonVisibilityTracker> mButtonStatusMap;
    /**
     * Static, so ids are unique across all instances in the process. They start at "100".
     */
    private static AtomicInteger mButtonId = new AtomicInteger(100);

    public LaunchAppManagerImpl(Activity activity, String pkgName, String entryId)
    {
        mActivity = activity;
        mPkgName = pkgName;
        mEntryId = entryId;

        // Milliseconds since boot, used as this instance's startupId in every report.
        mStartupId = SystemClock.elapsedRealtime();
        AppletLog.logWarn("MSLaunchAppManagerImpl", "new MSLaunchAppManagerImpl, mStartupId:" + mStartupId + ", pkgName:" + pkgName + ", entryId:" + entryId);
    }

    @Override
    public void handle( JSONObject params )
    {
        AppletLog.logWarn("MSLaunchAppManagerImpl", "updateLaunchAppButtonIntersection, params:" + params );

        if ( null == mButtonStatusMap )
        {
            return;
        }

        String msButtonId = params.optString("msButtonId");
        double intersectionRatio = params.optDouble("intersectionRatio");

        ButtonVisibilityTracker tracker = mButtonStatusMap.get( msButtonId );
        if ( tracker != null )
        {
            tracker.updateIntersectionRatio( intersectionRatio );
        }
    }

    @Override
    public void handleWithCallback(JSONObject params, final ValueCallback<Boolean> callback )
    {
        AppletLog.logWarn("MSLaunchAppManagerImpl", "canLaunchApp, params:" + params );
        LaunchAppChecker.getInstance().checkAllowLaunchApp(mActivity, mPkgName, mEntryId, callback );
    }

    @Override
    public String getName()
    {
        String buttonId = Integer.toString( mButtonId.getAndIncrement() );

        if ( null == mButtonStatusMap )
        {
            mButtonStatusMap = new HashMap<>();
        }

        ButtonVisibilityTracker tracker = new ButtonVisibilityTracker( buttonId );
        mButtonStatusMap.put( buttonId, tracker );

        AppletLog.logWarn("MSLaunchAppManagerImpl", "generateButtonId, buttonId:" + buttonId );
        reportButtonEvent(ButtonEvent.BUTTON_IS_CREATED, buttonId, "" );

        return buttonId;
    }

    @Override
    public boolean execute( final MSAppletClient client, JSONObject params, final ResultCallback callback)
    {
        try
        {
            String appPackagename = LaunchAppChecker.getInstance().getAppPackageName(mPkgName);
            final String buttonId = params.optString("buttonid");
            final String extInfo = params.optString("extInfo");

            PackageInfo info = mActivity.getPackageManager().getPackageInfo(appPackagename, PackageManager.GET_ACTIVITIES);
            AppletLog.logWarn("MSLaunchAppManagerImpl", "launchApplication, params:" + params + ", appPackagename:" + appPackagename );

            if( info != null)
            {
                // The dialog is built and shown on the UI thread.
                mActivity.runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject args = new JSONObject();
                        try
                        {
                            args.put("title", "提示");
                            args.put("content", "即将离开小程序，打开App");
                        }
                        catch(Exception e)
                        {
                        }
                        // Reports the click with "true" or "false" as extraMsg. Only a
                        // confirmation launches the app. Declining calls neither onComplete nor
                        // onError.
                        final ValueCallback<Boolean> confirmCallback = new ValueCallback<Boolean>()
                        {
                            @Override
                            public void onReceiveValue(Boolean value)
                            {
                                String  confirm         = String.valueOf( value );
                                reportButtonEvent(ButtonEvent.BUTTON_IS_CLICKED, buttonId, confirm);

                                if (value)
                                {
                                    boolean result = doLaunchApp( appPackagename, extInfo );
                                    if ( result )
                                    {
                                        callback.onComplete();
                                    }
                                    else
                                    {
                                        callback.onError("launchApp exception");
                                    }
                                }
                            }
                        };

                        // The client gets the first chance to show its own modal. The "confirm"
                        // field of its result, defaulting to false, drives confirmCallback. If the
                        // client returns false, the built-in JsonConfirmDialog is shown with the
                        // same args.
                        boolean clientOverrideShowModal = client.onShowModal(args, new ValueCallback<JSONObject>()
                        {
                            @Override
                            public void onReceiveValue( JSONObject value )
                            {
                                AppletLog.logWarn("MSLaunchAppManagerImpl", "launchApplication_onShowModal_onReceiveValue, value:" + value  );
                                boolean confirm = false;
                                try
                                {
                                    // A null result throws here and is caught, so confirm stays
                                    // false and the click counts as declined.
                                    confirm = value.optBoolean("confirm", false);
                                }
                                catch ( Exception e )
                                {
                                }
                                confirmCallback.onReceiveValue( confirm );
                            }
                        });
                        AppletLog.logWarn("MSLaunchAppManagerImpl", "launchApplication_onShowModal, clientOverrideShowModal:" + clientOverrideShowModal  );

                        if (!clientOverrideShowModal)
                        {
                            JsonConfirmDialog.getInstance().show(mActivity, args, confirmCallback);
                        }
                    }
                });
            }
            else
            {
                callback.onError("-1");
            }
        }
        catch (Exception e)
        {
            callback.onError("-2");
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Tries two launches in order. The first is an ACTION_VIEW intent limited to the target
     * package, with extInfo parsed as its URI. If starting that throws, for example because no
     * activity handles the URI, it falls back to the package's launch intent with extInfo as the
     * "appParameter" extra. Returns false only when both attempts throw.
     */
    private boolean doLaunchApp(String appPackagename, String appParameter)
    {
        AppletLog.logWarn("MSLaunchAppManagerImpl", "doLaunchApp, packageName:" + appPackagename + ", appParameter:" + appParameter  );

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(appPackagename);
            Uri uri = Uri.parse(appParameter);
            intent.setData(uri);
            // NEW_TASK starts the target app in its own task rather than on top of this activity's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mActivity.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            AppletLog.logErrorWithThrowable("MSLaunchAppManagerImpl", "doLaunchApp--1 exception", e);
            try
            {
                Intent thirdIntent = mActivity.getPackageManager().getLaunchIntentForPackage(appPackagename);
                thirdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (thirdIntent != null && !TextUtils.isEmpty( appParameter ) )
                {
                    thirdIntent.putExtra("appParameter", appParameter);
                }

                mActivity.startActivity(thirdIntent);
                return true;
            }
            catch (Exception e2)
            {
                AppletLog.logErrorWithThrowable("MSLaunchAppManagerImpl", "doLaunchApp--2 exception", e2);
                return false;
            }
        }
    }

    /**
     * Turns a stream of ratios into show and hide edge events around a 0.5 threshold. Example: 0.3
     * first reports nothing, 0.6 reports SHOWN, 0.8 reports nothing, and 0.2 reports HIDEN.
     */
    private class ButtonVisibilityTracker
    {
        public boolean shown = false;
        private double intersectionRatio = 0;
        private String buttonId;

        public ButtonVisibilityTracker( String buttonId )
        {
            this.buttonId = buttonId;
        }

        public void updateIntersectionRatio( double ratio )
        {
            intersectionRatio = ratio;
            if (intersectionRatio >= 0.5)
            {
                if ( !shown)
                {
                    shown = true;
                    AppletLog.logWarn("MSLaunchAppManagerImpl", "updateIntersectionRatio, ratio:" + intersectionRatio );
                    reportButtonEvent(ButtonEvent.BUTTON_IS_SHOWN, buttonId, "" );
                }
            }
            else
            {
                if ( shown)
                {
                    shown = false;
                    AppletLog.logWarn("MSLaunchAppManagerImpl", "updateIntersectionRatio, ratio:" + intersectionRatio );
                    reportButtonEvent(ButtonEvent.BUTTON_IS_HIDEN, buttonId, "" );
                }
            }
        }
    }

    /**
     * Builds a fresh map for each event. extraMsg is empty for every event except a click.
     */
    private void reportButtonEvent(ButtonEvent eventType, String buttonId, String extraMsg)
    {
        Map<String, String> maps = new HashMap<>();
        maps.put("startupId", String.valueOf(mStartupId));
        maps.put("pkgName", mPkgName);
        maps.put("entry", mEntryId);
        maps.put("buttonId", buttonId);
        maps.put("type", eventType.name());
        maps.put("extraMsg", extraMsg);

        ReportManager.getInstance().report( ReportEvent.MS_EVENT_LAUNCH_APPLICATION, maps);
    }

    /**
     * name() is sent as the report's "type", so renaming a constant changes the reported value.
     */
    private enum ButtonEvent
    {
        BUTTON_IS_CREATED,
        BUTTON_IS_SHOWN,
        BUTTON_IS_HIDEN,
        BUTTON_IS_CLICKED
    }

}
