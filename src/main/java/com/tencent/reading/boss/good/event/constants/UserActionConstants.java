/*
 * Reports one user action as "user_action". The area, element type, element-info object, action
 * id, action status and an extra object are put under fixed keys, then the caller's common
 * properties are merged after them. BossReporter.trackCustomEventNew sends the set with onlyNew.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 正常浏览过程中的用户行为
 */
public class UserActionConstants {
    /**
     * Holder for the area dimension; its dimen annotation declares no members.
     */
    public static final class Area {
        public @interface dimen {

        }
    }

    /**
     * Holder for the element_type dimension; its dimen annotation declares no members.
     */
    public static final class ElementType {
        public @interface dimen {

        }
    }

    /**
     * Holder for the action_id dimension; its dimen annotation declares no members.
     */
    public static final class ActionId {
        public @interface dimen {

        }
    }

    public static void reportUserAction(PropertiesSafeWrapper commonWrapper,
                                        String area,
                                        String elementType,
                                        JSONObject elementInfo,
                                        String actionId,
                                        String actionStatus,
                                        JSONObject extraInfo,
                                        boolean onlyNew) {
        // element_info and extra_info are JSONObjects; the rest are strings.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("area", area);
        wrapper.put("element_type", elementType);
        wrapper.put("element_info", elementInfo);
        wrapper.put("action_id", actionId);
        wrapper.put("action_status", actionStatus);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the action-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("user_action", wrapper, onlyNew);
    }
}
