/*
 * Launches the activity for a route. buildIntent turns the RouteBuilder into an Intent, and start
 * fills in defaults. tryStart then optionally checks that something resolves the intent and
 * launches it through startActivityCompat. start returns HTTP-like status codes: 200 launched, 404
 * nothing handled it, 403 a SecurityException, 600 any other exception, which is logged. The
 * transparent field is written by start and read later by canResolveIntent, so one instance
 * carries state between those calls.
 */
package com.tencent.thinker.bizservice.router.components.starter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;

/**
 * Activity 启动器
 *
 */

public class ActivityStarter implements RouterStarter {

    /**
     * Copied from builder.transparent on every start; while it is false, canResolveIntent skips
     * the package-manager query and reports true.
     */
    private boolean transparent;

    /**
     * An Activity context starts for a result with requestCode, and from API 16 also passes the
     * options bundle. Animations are overridden only when both resources are zero or more, so -1
     * keeps the default. Any other context needs FLAG_ACTIVITY_NEW_TASK and ignores requestCode
     * and the animations.
     */
    private void startActivityCompat(Context context, Intent intent, int requestCode, Bundle argsBundle, int enterAnim, int exitAnim)
            throws ActivityNotFoundException, SecurityException {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((Activity) context).startActivityForResult(intent, requestCode, argsBundle);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            // 增加动画
            if (enterAnim >= 0 && exitAnim >= 0) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, argsBundle);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 判断Intent是否能正常跳转。
     *
     * @return true：跳转正常。
     * false：跳转异常。
     */
    private boolean canResolveIntent(Context context, Intent intent) {
        if (!transparent) {
            return true;
        }

        // An empty or null result list means no installed activity matches, which tryStart reports
        // as 404.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        if (infos != null && infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 404 both when the pre-check finds no match and when the launch throws
     * ActivityNotFoundException. SecurityException is not caught here; it reaches start and
     * becomes 403.
     */
    protected int tryStart(Context context, Intent intent, RouteBuilder builder) {
        if (!canResolveIntent(context, intent)) {
            return 404;
        }

        try {
            startActivityCompat(context, intent, builder.requestCode, builder.argsBundle, builder.inAnimRes, builder.outAnimRes);
            return 200;
        } catch (android.content.ActivityNotFoundException ex) {
            //没有此activity
            return 404;
        }
    }

    @Override
    public int start(RouteBuilder builder, ComponentType type) {
        int status = 0;
        try {
            Intent intent = buildIntent(builder, type);
            transparent = builder.transparent;
            boolean hasTag = builder.hasTag;
            if (!TextUtils.isEmpty(builder.routeScope)) {
                intent.putExtra("scheme_from", builder.routeScope);
            }
            // An intent with no action defaults to ACTION_VIEW.
            if (TextUtils.isEmpty(intent.getAction())) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            status = tryStart(builder.context, intent, builder);
            // Example: with no tagName, buildIntent limited the intent to this app's package. If
            // that try gives 404 and hasTag is false, the package limit is dropped and the same
            // intent is tried once more. A tagged route keeps its first 404.
            if (status == 404 && !hasTag) { // Retry without restricting the package.
                intent.setPackage(null);
                status = tryStart(builder.context, intent, builder);
            }
        } catch (SecurityException se) {
            status = 403;
        } catch (Exception e) {
            status = 600;
            LogUploader.logError("Router", e.getMessage(), e);
        }

        return status;
    }

    protected Intent buildIntent(RouteBuilder builder, ComponentType type) {
        // The intent given with setIntent is the one that starts the target: its data and extras go
        // along; how it was itself launched (its flags) does not.
        Intent intent = builder.intent != null ? new Intent(builder.intent).setComponent(null) : new Intent();
        Uri uri = builder.getUri();
        // setFlags replaces rather than adds, so any flags on the copied builder.intent are
        // overwritten by builder.flags.
        intent.setFlags(builder.flags);
        // A silent route carries none of builder.extras.
        if (!builder.silent) {
            intent.putExtras(builder.extras);
        }
        // Without a URI, the route adds no package, class or data, and the intent keeps only what
        // the copied intent already holds.
        if (uri != null) {
            String packageName = getTargetPackage(builder);
            intent.setPackage(packageName);
            if (type != null) {
                intent.setClassName(packageName, type.className);
            }
            // Data already present on the copied intent takes precedence over the route URI.
            if (intent.getData() == null) {
                intent.setData(uri);
            }
        }
        return intent;
    }

    /**
     * Uses tagName when it is non-empty, otherwise this app's own package.
     */
    protected String getTargetPackage(RouteBuilder builder) {
        Context context = builder.context;
        return TextUtils.isEmpty(builder.tagName) ? context.getPackageName() : builder.tagName;
    }
}
