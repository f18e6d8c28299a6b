/*
 * AspectJ around-advice that lets location and cell queries run only when three conditions hold:
 * privacy consent is given, the app is in the foreground, and PageTracker shows one specific
 * session and page. Otherwise each advice returns a neutral value, and it does the same when the
 * call throws an Exception. The neutral values are a null location, a new CdmaCellLocation, an
 * empty provider name, empty lists, false, or nothing for void calls. The single instance is built
 * in a static initializer, and getInstance reports a failed build as NoAspectBoundException.
 */
package com.tencent.reading.system.injector;

import android.location.Location;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;

import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LocationAspect {
    /**
     * Set once by the static initializer. It stays null if construction failed, and initError then
     * holds the cause.
     */
    public static LocationAspect instance = null;
    private static Throwable initError;

    public static LocationAspect getInstance() {
        LocationAspect locationAspect = instance;
        if (locationAspect == null) {
            // The exception carries the proxy aspect's name and the stored construction error as
            // its cause.
            throw new NoAspectBoundException("com.tencent.reading.system.injector.AspectJProxy", initError);
        }
        return locationAspect;
    }

    static {
        try {
            createInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    private static void createInstance() {
        instance = new LocationAspect();
    }

    public static boolean checkPrivacyAllowed() {
        return PrivacyGuard.isPrivacyAllowed();
    }

    /**
     * Returns true when the original call may go ahead, and every advice proceeds only on true.
     */
    public static boolean shouldIntercept(LocationAspect locationAspect) {
        return locationAspect.isLocationAllowed();
    }

    // Location calls only pass through in the foreground on the news location page
    private boolean isLocationAllowed() {
        // All five checks must pass. For example, a foreground call on page id 14 under a
        // different session key is still blocked.
        return checkPrivacyAllowed() && AppLifecycleMonitor.getInstance().isInForeground() && "kb_news_location".equals(PageTracker.currentSessionKey) && "kuaibao".equals(PageTracker.currentSessionValue) && "14".equals(PageTracker.currentPageId);
    }

    @Around("pointcutGetLastKnownLocation()")
    public Location aroundGetLastKnownLocation(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Only Exception is caught, so an Error or other Throwable from proceed still propagates
        // to the caller.
        try {
            if (shouldIntercept(this)) {
                return (Location) proceedingJoinPoint.proceed();
            }
            // A blocked call looks to the caller as if no last known location exists.
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Around("pointcutGetCellLocation()")
    public CellLocation aroundGetCellLocation(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            if (shouldIntercept(this)) {
                return (CellLocation) proceedingJoinPoint.proceed();
            }
            // A new CdmaCellLocation is returned instead of null, both when blocked and on
            // failure.
            return new CdmaCellLocation();
        } catch (Exception e) {
            return new CdmaCellLocation();
        }
    }

    @Around("pointcutGetBestProvider()")
    public String aroundGetBestProvider(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            if (shouldIntercept(this)) {
                return (String) proceedingJoinPoint.proceed();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    @Around("pointcutGetAllCellInfo()")
    public List<CellInfo> aroundGetAllCellInfo(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            if (shouldIntercept(this)) {
                // The result is cast to ArrayList. A List of another type makes the cast throw
                // ClassCastException, which the catch turns into an empty list.
                return (ArrayList) proceedingJoinPoint.proceed();
            }
            return new ArrayList();
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    @Around("pointcutRequestLocationUpdates()")
    public void aroundRequestLocationUpdates(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            // A blocked registration is skipped without error, so the caller receives no updates.
            if (shouldIntercept(this)) {
                proceedingJoinPoint.proceed();
            }
        } catch (Exception e) {
        }
    }

    @Around("pointcutProviderEnabled()")
    public boolean aroundProviderEnabled(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            if (shouldIntercept(this)) {
                // If proceed returned a null Boolean, the unboxing would throw and the catch would
                // turn it into false.
                return ((Boolean) proceedingJoinPoint.proceed()).booleanValue();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Around("pointcutGetAllProviders()")
    public List<String> aroundGetAllProviders(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            if (shouldIntercept(this)) {
                return (List) proceedingJoinPoint.proceed();
            }
            return new ArrayList();
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    @Around("pointcutRemoveUpdates()")
    public void aroundRemoveUpdates(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        try {
            // Removal is gated the same way, so while the checks fail, an earlier registration is
            // not removed through this path.
            if (shouldIntercept(this)) {
                proceedingJoinPoint.proceed();
            }
        } catch (Exception e) {
        }
    }
}
