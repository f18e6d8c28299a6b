/*
 * Wraps the VideoReport reporting SDK in static helpers that check their arguments and turn any
 * exception into a false return, so callers can report video playback, custom events and page or
 * element tags without handling SDK errors. init starts the SDK at most once per class load. It
 * reads settings from an IPCGStatService found through AppManifest, starts VideoReport with a
 * parameter provider that forwards every query to that service, and routes outgoing events to the
 * beacon UserAction API. The video start and end reports share VideoPlayParams, whose int codes
 * two helpers map to SDK enums.
 */
package com.tencent.mtt.base.stat;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.PageParams;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.PlayParamConst;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.StdEventCode;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.VideoEndEventParamsBuilder;
import com.tencent.qqlive.module.videoreport.dtreport.stdevent.VideoStartEventParamsBuilder;

import java.util.Map;

public class VideoReporter {

    /**
     * Set by the first init call and never reset.
     */
    private static boolean initialized = false;

    /**
     * Mutable holder for one playback's report fields; the defaults apply to any field the caller
     * leaves unset, for example a 1080x1920 video played automatically without looping at speed
     * 1.0.
     */
    public static class VideoPlayParams {
        public String videoId;                                          // 视频Id
        /**
         * Passed as the second constructor argument of both the start and end builders.
         */
        public long timeoutMillis = 10000;
        public String title;                                            // 视频title
        public int videoWidth = 1080;                             // 视频宽度
        public int videoHeight = 1920;                               // 视频高度
        public int playType = 1;                                        // 播放类型：2-手动，其他-自动
        public int loopType = 1;                                        // 循环类型：1-无，2-循环，3-其他
        /**
         * Used only by reportVideoEnd, together with playbackSpeed.
         */
        public long durationMillis= 2000;
        public double playbackSpeed = 1.0;                              // 播放速率
    }

    /**
     * Only code 2 means manual; every other value, including the default 1 and also 0, reports
     * AUTO.
     */
    private static PlayParamConst.PlayType getPlayType(VideoPlayParams videoPlayParams) {
        return (videoPlayParams.playType == 2) ? PlayParamConst.PlayType.MANUAL : PlayParamConst.PlayType.AUTO;
    }

    /**
     * Codes 1, 2 and 3 map to NO_LOOP, AUTO_LOOP and OTHER_LOOP, and any other value, such as 0 or
     * 4, also falls back to NO_LOOP.
     */
    private static PlayParamConst.PlayLoopType getPlayLoopType(VideoPlayParams videoPlayParams) {
        if (videoPlayParams.loopType == 1) {
            return PlayParamConst.PlayLoopType.NO_LOOP;
        } else if (videoPlayParams.loopType == 2) {
            return PlayParamConst.PlayLoopType.AUTO_LOOP;
        } else if (videoPlayParams.loopType == 3) {
            return PlayParamConst.PlayLoopType.OTHER_LOOP;
        } else {
            return PlayParamConst.PlayLoopType.NO_LOOP;
        }
    }

    /**
     * Any exception from the SDK is swallowed and reported as false.
     */
    public static boolean traverseExposure() {
        try {
            VideoReport.traverseExposure();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean reportVideoStart(VideoPlayParams videoPlayParams, Map<String, String> params) {
        try {
            // This check sits inside the try, so a null videoPlayParams raises a
            // NullPointerException that is caught and returned as false. An empty or null id or
            // title returns false without reporting.
            if (TextUtils.isEmpty(videoPlayParams.videoId) || TextUtils.isEmpty(videoPlayParams.title))
                return false;

            // The start timestamp is taken here, at report time, and not from the params.
            VideoStartEventParamsBuilder builder = new VideoStartEventParamsBuilder(
                    videoPlayParams.videoId, videoPlayParams.timeoutMillis, videoPlayParams.title, System.currentTimeMillis());
            builder.setVideoWidth(videoPlayParams.videoWidth)
                    .setVideoHeight(videoPlayParams.videoHeight)
                    .setPlayType(getPlayType(videoPlayParams))
                    .setPlayLoopType(getPlayLoopType(videoPlayParams));

            // params is forwarded unchecked, so null or empty custom params are left to the
            // builder to handle.
            builder.setCustomParams(params);

            VideoReport.reportStdEvent(StdEventCode.VIDEO_START, builder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setPageId(Object page, String pageId) {
        // Validation happens before the try, so bad arguments return false without touching the
        // SDK. An SDK exception also returns false, so a false result does not say which of the
        // two happened.
        if (page == null || TextUtils.isEmpty(pageId))
            return false;
        try {
            VideoReport.setPageId(page, pageId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setPageParam(Object page, String key, String value) {
        if (page == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return false;
        try {
            VideoReport.setPageParams(page, key, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setPageParams(Object page, Map<String, Object> params) {
        // The map is wrapped in PageParams, whereas setElementParams passes its map straight
        // through.
        if (page == null || params == null || params.size() == 0)
            return false;
        try {
            VideoReport.setPageParams(page, new PageParams(params));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean reportEvent(String eventName, Map<String, String> params, Object useFor) {
        // Only eventName is checked; params and useFor may be null and reach VideoReport in the
        // order name, useFor, params.
        if (TextUtils.isEmpty(eventName))
            return false;
        try {
            VideoReport.reportEvent(eventName, useFor, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean reportVideoEnd(VideoPlayParams videoPlayParams, Map<String, String> params) {
        try {
            if (TextUtils.isEmpty(videoPlayParams.videoId) || TextUtils.isEmpty(videoPlayParams.title))
                return false;
            // Mirrors reportVideoStart, adding durationMillis and playbackSpeed to the end
            // builder; the same id and title rule and the same null handling apply.
            final VideoEndEventParamsBuilder builder = new VideoEndEventParamsBuilder(
                    videoPlayParams.videoId, videoPlayParams.timeoutMillis, videoPlayParams.title,
                    System.currentTimeMillis(), videoPlayParams.durationMillis, videoPlayParams.playbackSpeed);
            builder.setVideoWidth(videoPlayParams.videoWidth)
                    .setVideoHeight(videoPlayParams.videoHeight)
                    .setPlayType(getPlayType(videoPlayParams))
                    .setPlayLoopType(getPlayLoopType(videoPlayParams));
            builder.setCustomParams(params);
            VideoReport.reportStdEvent(StdEventCode.VIDEO_END, builder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setElementId(Object element, String elementId) {
        if (element == null || TextUtils.isEmpty(elementId))
            return false;
        try {
            VideoReport.setElementId(element, elementId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setElementParam(Object element, String key, String value) {
        if (element == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return false;
        try {
            VideoReport.setElementParam(element, key, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setElementParams(Object element, Map<String, Object> params) {
        // A null or empty map returns false before the SDK is called.
        if (element == null || params == null || params.size() == 0)
            return false;
        try {
            VideoReport.setElementParams(element, params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setElementReuseIdentifier(Object element, String identifier) {
        // The reuse identifier is checked like the other setters: a null element or empty
        // identifier returns false.
        if (element == null || TextUtils.isEmpty(identifier))
            return false;
        try {
            VideoReport.setElementReuseIdentifier(element, identifier);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void init(final Application application) {
        if (initialized)
            return;
        // Set before any startup work, so a repeated or re-entrant call returns at once.
        initialized = true;

        long begin = System.currentTimeMillis();

        // The service is optional: with none registered, the debug and independentPageOut flags
        // stay false and every provider getter returns 0 or an empty string.
        IPCGStatService statService = AppManifest.getInstance().queryService(IPCGStatService.class);
        boolean enableDebug = false;
        if (statService != null) {
            enableDebug = statService.enableDebugable();
        }
        if (statService != null) {
            // Runs before VideoReport is started below.
            statService.enableBeaconImmediately();
        }
        // Read here because the builder takes plain values, not the service itself.
        boolean independentPageOut = false;
        if (statService != null) {
            independentPageOut = statService.independentPageOut();
        }
        if (statService != null) {
            statService.getAppBeaconKey();
        }

        long t = System.currentTimeMillis();

        // The provider calls the service each time it is queried, so values such as the guid or
        // login ids reflect the service's state at that moment, not a copy taken during init.
        VideoReport.startWithComponent(application, DTReportComponent.builder(new IDTParamProvider() {
            @Override
            public int getStartType() {
                return statService != null ? statService.getStartType() : 0;
            }

            @Override
            public String getCallFrom() {
                return statService != null ? statService.getCallFrom() : "";
            }

            @Override
            public String getCallScheme() {
                return statService != null ? statService.getCallScheme() : "";
            }

            @Override
            public String getGuid() {
                return statService != null ? statService.getGuid() : "";
            }

            @Override
            public String getOaid() {
                return statService != null ? statService.getOaid() : "";
            }

            @Override
            public String getSIMType() {
                return statService != null ? statService.getSIMType() : "";
            }

            @Override
            public String getAdCode() {
                return statService != null ? statService.getAdCode() : "";
            }

            @Override
            public String getFactoryChannelId() {
                return statService != null ? statService.getFactoryChannelId() : "";
            }

            @Override
            public String getTid() {
                return statService != null ? statService.getTid() : "";
            }

            @Override
            public String getMainLogin() {
                return statService != null ? statService.getMainLogin() : "";
            }

            @Override
            public String getQQ() {
                return statService != null ? statService.getQQ() : "";
            }

            @Override
            public String getWxOpenID() {
                return statService != null ? statService.getWxOpenID() : "";
            }

            @Override
            public String getWxUnionID() {
                return statService != null ? statService.getWxUnionID() : "";
            }

            @Override
            public String getQQOpenID() {
                return statService != null ? statService.getQQOpenID() : "";
            }

            @Override
            public String getWbOpenID() {
                return statService != null ? statService.getWbOpenID() : "";
            }

            @Override
            public String getOmgbzid() {
                return statService != null ? statService.getOmgbzid() : "";
            }

            @Override
            public String getModifyChannelId() {
                return statService != null ? statService.getModifyChannelId() : "";
            }

            @Override
            public String getActiveInfo() {
                return statService != null ? statService.getActiveInfo() : "";
            }

            @Override
            public void setRealtimePublicDynamicParams(Map<String, Object> map) {
                // The three setters forward the SDK's map to the service; with no service the call
                // does nothing.
                if (statService != null) {
                    statService.addRealtimePublicDynamicParams(map);
                }
            }

            @Override
            public void setNonRealtimePublicDynamicParams(Map<String, Object> map) {
                if (statService != null) {
                    statService.addNonRealtimePublicDynamicParams(map);
                }
            }

            @Override
            public void setEventDynamicParams(String eventId, Map<String, Object> map) {
                if (statService != null) {
                    statService.setEventDynamicParams(eventId, map);
                }
            }
        })
                .enableDebug(enableDebug)
                .independentPageOut(independentPageOut)
                .dtReport(new IDTReport() {
                    @Override
                    public boolean dtEvent(Object o, String eventName, Map<String, String> params, boolean isImmediate) {
                        // Events without a tunnel go through onDTUserAction with the fixed values
                        // true, 0, 0 and true around the params; the first argument o is not used.
                        return UserAction.onDTUserAction(application.getApplicationContext(),
                                eventName, true, 0, 0, params, true, isImmediate);
                    }

                    @Override
                    public boolean dtEvent(Object o, String eventName, Map<String, String> params, boolean isImmediate, String tunnel) {
                        // The tunnel overload sends to the named beacon tunnel instead and keeps
                        // the same immediate flag.
                        return UserAction.onDTUserActionToTunnel(application.getApplicationContext(), tunnel, eventName, params, true, isImmediate);
                    }
                })
                .build());
    }
}
