/*
 * Around-advice closure that lets LocationAspect proceed with the GPS provider check: run unpacks
 * the state array built in logLocationSwitches and returns the boxed result.
 */
package com.tencent.reading.rss.location;

import android.location.LocationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GpsEnabledCall extends AroundClosure {
    public GpsEnabledCall(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State slots are positional: 0 is the LocationManager, 1 the provider name, 2 the join
        // point; run's own args are ignored.
        return Conversions.booleanObject(ReadingLoactionManager.isGpsProviderEnabled((LocationManager) state[0], (String) state[1], (JoinPoint) state[2]));
    }
}
