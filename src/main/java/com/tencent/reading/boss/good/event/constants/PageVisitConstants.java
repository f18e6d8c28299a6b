/*
 * Reports one page visit as "page_visit". The action id and status, the ref_area, ref_element_type
 * and ref_element_info values, the owner id and its id type, and an extra object are put under
 * fixed keys. The caller's common properties are merged after them before
 * BossReporter.trackCustomEventNew sends the set.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 页面访问，返回的上报
 */
public class PageVisitConstants {
    /**
     * action action_status
     */
    public static final class ActionStatus {
        public @interface dimen {

        }
    }

    /**
     * Holder for the ref_area dimension; its dimen annotation declares no members.
     */
    public static final class RefArea {
        public @interface dimen {

        }
    }

    /**
     * ref_element_type
     */
    public static final class RefElementType {
        public @interface dimen {

        }
    }

    /**
     * Holder for the id_type dimension; its dimen annotation declares no members.
     */
    public static final class IdType {
        public @interface dimen {

        }
    }

    public static void reportPageVisit(PropertiesSafeWrapper commonWrapper,
                                       String actionId,
                                       String actionStatus,
                                       String refArea,
                                       String refElementType,
                                       JSONObject refElementInfo,
                                       String ownerId,
                                       String idType,
                                       JSONObject extraInfo,
                                       boolean onlyNew) {
        // ref_element_info and extra_info are JSONObjects; owner_id and id_type are strings stored
        // as given.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("action_id", actionId);
        wrapper.put("action_status", actionStatus);
        wrapper.put("ref_area", refArea);
        wrapper.put("ref_element_type", refElementType);
        wrapper.put("ref_element_info", refElementInfo);
        wrapper.put("owner_id", ownerId);
        wrapper.put("id_type", idType);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the visit-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("page_visit", wrapper, onlyNew);
    }
}
