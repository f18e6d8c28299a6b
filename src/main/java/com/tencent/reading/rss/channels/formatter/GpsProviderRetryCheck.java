/*
 * Same as the plain GPS closure, but run calls checkGpsProviderEnabledRetry. It is used on the
 * path where there is no active network, and its slot order must match the array built there.
 */
package com.tencent.reading.rss.channels.formatter;

import android.location.LocationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GpsProviderRetryCheck extends AroundClosure {
    public GpsProviderRetryCheck(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;
        return Conversions.booleanObject(RegionContentFormatter.checkGpsProviderEnabledRetry((RegionContentFormatter)state[0], (LocationManager)state[1], (String)state[2], (JoinPoint)state[3]));
    }
}
