/*
 * Reports one element exposure as "element_exposure". The area, element type, element-info object
 * and extra object go under fixed keys, the caller's common properties are merged after them, and
 * BossReporter.trackCustomEventNew sends the set with onlyNew.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 正常浏览情况下的元素曝光
 */
public class ElementExposureConstants {
    /**
     * Holders for the area and element_type dimensions; each dimen annotation declares no members.
     */
    public static final class Area {
        public @interface dimen {

        }
    }

    public static final class ElementType {
        public @interface dimen {

        }
    }

    public static void reportElementExposure(PropertiesSafeWrapper commonWrapper,
                                             String area,
                                             String elementType,
                                             JSONObject elementInfo,
                                             JSONObject extraInfo,
                                             boolean onlyNew) {
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("area", area);
        wrapper.put("element_type", elementType);
        // element_info is put as a JSONObject, not a string, in the same way as extra_info.
        wrapper.put("element_info", elementInfo);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the exposure-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("element_exposure", wrapper, onlyNew);
    }
}
