/*
 * Builds and sends the "app_visit" report. The action id, status, duration and four permission
 * values go under snake_case keys, and the caller's common properties are merged after them. The
 * result goes to BossReporter.trackCustomEventNew. The nested classes carry only empty dimen
 * annotation types.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * app 访问，返回，从后台变为前台
 */
public class AppVisitConstants {

    /**
     * Holder for the action_status dimension; its dimen annotation declares no members.
     */
    public static final class ActionStatus {
        public @interface dimen {

        }
    }

    /**
     * 推送权限
     */
    public static final class AuthPush {
        public @interface dimen {

        }
    }

    /**
     * 位置权限
     */
    public static final class AuthLbs {
        public @interface dimen {

        }
    }

    /**
     * 相机权限
     */
    public static final class AuthCamera {
        public @interface dimen {

        }
    }

    /**
     * 照片权限
     */
    public static final class AuthPhoto {
        public @interface dimen {

        }
    }

    public static void reportAppVisit(PropertiesSafeWrapper commonWrapper,
                                      String actionId,
                                      String actionStatus,
                                      String duration,
                                      String authPush,
                                      String authLbs,
                                      String authCamera,
                                      String authPhoto,
                                      boolean onlyNew) {
        // Permission values arrive as plain strings, such as the "1"/"2" flags returned by
        // ElementInfoFactory's permission helpers.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("action_id", actionId);
        wrapper.put("action_status", actionStatus);
        wrapper.put("duration", duration);
        wrapper.put("auth_push", authPush);
        wrapper.put("auth_lbs", authLbs);
        wrapper.put("auth_camera", authCamera);
        wrapper.put("auth_photo", authPhoto);
        // Common properties are merged last, after the visit-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("app_visit", wrapper, onlyNew);
    }
}
