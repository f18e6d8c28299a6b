/*
 * AspectJ around-closure for the GPS provider check. run unpacks four state slots in order
 * (formatter, LocationManager, provider name, join point) and returns
 * RegionContentFormatter.checkGpsProviderEnabled's result boxed as a Boolean.
 */
package com.tencent.reading.rss.channels.formatter;

import android.location.LocationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GpsProviderCheck extends  AroundClosure {
    public GpsProviderCheck(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;
        return  Conversions.booleanObject(RegionContentFormatter.checkGpsProviderEnabled(((com.tencent.reading.rss.channels.formatter.RegionContentFormatter) state[0]), ((LocationManager) state[1]), ((String) state[2]), ((JoinPoint) state[3])));
    }
}
