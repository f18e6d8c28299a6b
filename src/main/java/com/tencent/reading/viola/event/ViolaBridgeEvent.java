/*
 * Event payload types the Viola bridge raises for the host app: login, comment, loading state,
 * page hide, dislike feedback, like, native listener changes and video play. Most are nested
 * static classes extending BaseEvent2 and carrying only public fields. Several carry the
 * instanceId of the Viola page that raised them, JSON params from script, and a listener from
 * Callbacks through which the native side answers.
 */
package com.tencent.reading.viola.event;

import androidx.annotation.IntDef;
import android.view.View;

import com.tencent.reading.api.listener.Callbacks;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件命名规则：
 *
 * ViolaXxx(根据模块命名) + 功能名(如：LoginEvent) + 功能执行相关的动作（如 ShowLoginEvent, SubscribeEvent）
 *
 */
public class ViolaBridgeEvent {

    /**
     * 登录事件，包括显示和订阅（不含登录）两种
     */
    public static class ViolaLoginEvent extends BaseEvent2 {
        /**
         * Type codes telling a show-login request apart from a subscribe request; both share this
         * one event class.
         */
        public static final int EVENT_TYPE_SHOW = 0x0001;
        public static final int EVENT_TYPE_SUBSCRIBE = 0x0002;

        public JSONObject params;
        public String instanceId;
        /**
         * Listener through which the login result is reported back for this instance.
         */
        public Callbacks.LoginListener loginCallbackInterface;

    }

    /**
     * 评论事件
     */
    public static class ViolaCommentEvent extends BaseEvent2 {

        public String instanceId;
        public String commentId;

    }

    /**
     * Reports a loading-state change for a Viola instance, with status and theme limited to the
     * IntDef sets below.
     */
    public static class LoadingChangeEvent extends BaseEvent2 {
        public static final int STATUS_LIST = 0;
        public static final int STATUS_ERROR = 1;
        public static final int STATUS_EMPTY = 2;
        public static final int STATUS_LOADING = 3;

        public static final int THEME_NONE = -1;
        public static final int THEME_WHITE_NORMAL = 0;
        public static final int THEME_BLACK = 1;


        /**
         * Restricts status at compile time to list, error, empty or loading (0 to 3); the
         * retention is source-only, so nothing is checked at runtime.
         */
        @IntDef({STATUS_LIST, STATUS_ERROR, STATUS_EMPTY, STATUS_LOADING})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Status {}

        /**
         * isNight holds one of these theme codes (-1 none, 0 white normal, 1 black), so it is a
         * three-way value rather than a boolean.
         */
        @IntDef({THEME_NONE, THEME_WHITE_NORMAL, THEME_BLACK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Theme {}

        public String instanceId;
        @LoadingChangeEvent.Status
        public int status;
        // 是否是黑夜模式
        @LoadingChangeEvent.Theme
        public int isNight;

        @Override
        public String toString() {
            // Prints instanceId, status and theme code, for example "[page1, 3, 1]" for a loading
            // page in the black theme.
            return "[" + instanceId + ", " + status + ", " +  isNight + "]";
        }
    }

    /**
     * 页面即将入栈隐藏生命周期
     */
    public static class ViolaPageHideEvent extends BaseEvent2 {
        public String instanceId;
    }

    /**
     *  取消不喜欢按钮触发
     */
    public static class ViolaFeedbackEvent extends BaseEvent2 {
        public JSONObject params;
        public String instanceId;
        /**
         * Listener that receives the outcome of the dislike options.
         */
        public Callbacks.DislikeListener dislikeOptionCallback;
    }

    /**
     *  点赞按钮触发
     */
    public static class ViolaPerformLikeEvent extends BaseEvent2 {

        public JSONObject params;
        /**
         * View of the like icon, passed along with the script params.
         */
        public View icon;

    }

    /** native监听viola事件 */
    public static class ViolaListenerEvent extends BaseEvent2 {

        /**
         * Tells whether eventListenerCallback is added, removed, or whether violaEvent is
         * dispatched for this instance.
         */
        public static final String EVENT_TYPE_ADD = "event_add";
        public static final String EVENT_TYPE_REMOVE = "event_remove";
        public static final String EVENT_TYPE_DISPATCH = "event_dispatch";

        public String eventType;
        public String instanceId;
        public Callbacks.EventProcessListener eventListenerCallback;
        public ViolaEvent violaEvent;

    }

    public static class ViolaVideoPlayEvent extends BaseEvent2 {

        public JSONObject params;
    }


}
