/*
 * Declares, as plain data, which classes in this feeds module answer named events, which classes
 * implement extension interfaces, and which classes implement service interfaces. Each of the
 * three overrides builds a new array of descriptor objects and returns it. Every descriptor is
 * given KbfeedsManifest.class as its first constructor argument. Targets appear only as fully
 * qualified class-name strings and method-name strings, so the class holds no state and the three
 * methods can be called in any order. Renaming or moving any listed class or method leaves the
 * matching string here stale until it is edited by hand.
 */
package com.tencent.reading.feeds.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The class has no fields and no constructor code, and all of its content is in the array literals
 * of the three overrides. To add a registration, add one constructor call to the right array;
 * nothing else in this class needs to change.
 */
public class KbfeedsManifest implements ModuleManifest {
    /**
     * Builds one receiver descriptor for each event binding. In every entry the arguments are, in
     * order: the owning manifest class, an event key string, the target class name, a creation
     * mode, the constant 0x3FFFFFFF, the target method name, and the tag "EMITER". Only the event
     * key, target class, creation mode and method name vary between entries. The 0x3FFFFFFF value
     * and the "EMITER" tag are the same in all eight entries, so a new entry should copy them as
     * they stand.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // A new array is built on every call, so a caller that changes the returned array does not
        // affect later calls. FeedsEmitEventHandler is bound three times, to the density-changed,
        // smallest-screen-size-changed and splash-removed events, each with its own handler
        // method. CreateMethod.GET is passed for MustacheFactory and for all three
        // FeedsEmitEventHandler entries; the other four pass CreateMethod.NEW. The compiler checks
        // none of these strings, so a method-name string must match a method that exists on its
        // target class.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "com.tencent.reading.NowLiveEntry.doAction",
                        "com.tencent.reading.live.now.NowLiveEntryJumper",
                        CreateMethod.NEW,
                        0x3FFFFFFF,
                        "doAction",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "MustacheFactory.preloadTpl",
                        "com.tencent.reading.module.webdetails.pagecontent.MustacheFactory",
                        CreateMethod.GET,
                        0x3FFFFFFF,
                        "onEventPreload",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "EVENT_DENSITY_CHANGED",
                        "com.tencent.reading.emit.event.FeedsEmitEventHandler",
                        CreateMethod.GET,
                        0x3FFFFFFF,
                        "onDensityChanged",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "EVENT_SMALLEST_SCREEN_SIZE_CHANGED",
                        "com.tencent.reading.emit.event.FeedsEmitEventHandler",
                        CreateMethod.GET,
                        0x3FFFFFFF,
                        "onSmallestScreenSizeChanged",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "EVENT_SPLASH_REMOVED",
                        "com.tencent.reading.emit.event.FeedsEmitEventHandler",
                        CreateMethod.GET,
                        0x3FFFFFFF,
                        "onSplashRemoved",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "Router.Init",
                        "com.tencent.reading.kbfeeds.router.init.InitFeeds",
                        CreateMethod.NEW,
                        0x3FFFFFFF,
                        "init",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "VideoShareSubscribManager.initCurrentInfo",
                        "com.tencent.reading.kkvideo.utils.VideoShareUtil",
                        CreateMethod.NEW,
                        0x3FFFFFFF,
                        "initVideoShareSubscribManagerCurrentInfo",
                        "EMITER"),
                new EventReceiverImpl(
                        KbfeedsManifest.class,
                        "UserMessageActivity.startUserMessageActivity",
                        "com.tencent.reading.user.message.UMAHelper",
                        CreateMethod.NEW,
                        0x3FFFFFFF,
                        "startUserMessageActivity",
                        "EMITER"),
        };
    }

    /**
     * Lists extension implementations. Each Implementation is built from the manifest class, the
     * extension interface name, a creation mode, the implementing class name, two string arrays
     * and a trailing int. Every entry in this list passes CreateMethod.NEW. When several classes
     * implement the same extension, the interface string is repeated. IApplicationStateExtension
     * has four implementations, ChannelExposeExtension, TKDApplicaionStateExtension,
     * KBReportExtension and LogSdkAppStateExtension, whose trailing ints are 3, 0, 2 and 0.
     */
    @Override
    public Implementation[] extensionImpl() {
        // The second string array is empty in every entry. The first is empty in every entry
        // except JsapiUtilNowliveExt, which passes a single pattern ending in a wildcard. The only
        // trailing ints other than 0 are the 3 and 2 on two of the IApplicationStateExtension
        // entries. Nested interfaces such as KBIntentAgent$IKBIntentAgentExt are written with '$',
        // as in a JVM binary name, rather than a dot, so keep that form when adding another nested
        // type. As with the other methods, each call returns a freshly built array.
        return new Implementation[]{
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.system.IApplicationStateExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.channels.channel.report.ChannelExposeExtension",
                        new String[0],
                        new String[0],
                        3
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.system.IApplicationStateExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.home.main.TKDApplicaionStateExtension",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.system.IApplicationStateExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.rad.report.KBReportExtension",
                        new String[0],
                        new String[0],
                        2
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.webview.jsapi.IJsapiUtilExt",
                        CreateMethod.NEW,
                        "com.tencent.reading.webview.jsapi.JsapiUtilNowliveExt",
                        new String[]{"tnow://openpage/anchor*"},
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.FeedsRemoteConfigExtension",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.system.KBIntentAgent$IKBIntentAgentExt",
                        CreateMethod.NEW,
                        "com.tencent.reading.intentagent.FeedsIntentAgentExt",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.common.plugin.external.IPluginLocalConfigExt",
                        CreateMethod.NEW,
                        "com.tencent.reading.video.SuperPlayerSDKPluginLocalConfigExt",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.mtt.hippy.qb.IHippyPackageExt",
                        CreateMethod.NEW,
                        "com.tencent.reading.cmsdk.hippy.TKDHippyPackageExt",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.bugly.IBuglyCrashHandleExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.logsdk.LogSdkActionHandleExt",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.system.IApplicationStateExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.logsdk.LogSdkAppStateExtension",
                        new String[0],
                        new String[0],
                        0
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.startup.boot.IInitManagerSteps",
                        CreateMethod.NEW,
                        "com.tencent.reading.system.InitStepsHeadsetPlugExt",
                        new String[0],
                        new String[0],
                        0
                ),
        };
    }

    /**
     * Maps each service interface name to one implementing class name, using the four-argument
     * Implementation form with no string arrays and no trailing int. Unlike the extension list, no
     * interface string appears twice here, so each service interface has exactly one binding in
     * this manifest. CreateMethod.GET is passed only for RssMediaDataManager, FocusTagDataManager,
     * ChannelsDatasManager, ChannelRefreshHelper and AmsJumpService; every other entry passes
     * CreateMethod.NEW. When adding a service, choose the creation mode per entry, because the
     * list mixes both.
     */
    @Override
    public Implementation[] serviceImpl() {
        // The interfaces come from more than one package tree. IVideoBusinessProxy,
        // VideoBridge$IBridge and IHostBridge sit under com.tencent.thinker.framework, while every
        // implementing class sits under com.tencent.reading. Each string must spell a real type's
        // fully qualified name exactly, because a typo still compiles and the entry then names no
        // existing class. VideoBridge$IBridge keeps the '$' form for a nested interface, as in the
        // extension list. Each call returns a newly built array.
        return new Implementation[]{
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService",
                        CreateMethod.GET,
                        "com.tencent.reading.subscription.data.RssMediaDataManager"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.subscription.data.IFocusTagDataManager",
                        CreateMethod.GET,
                        "com.tencent.reading.subscription.data.FocusTagDataManager"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.nowlive.INowLiveService",
                        CreateMethod.NEW,
                        "com.tencent.reading.live.now.NowLiveService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.rss.channels.constants.IListDimensProxy",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.channels.constants.ListDimenProxyImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.rss.channels.adapters.binder.IChannelResHelperProxy",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.channels.adapters.binder.ChannelResHelperProxyImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.channels.channel.ChannelListItemHelperProxy"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService",
                        CreateMethod.GET,
                        "com.tencent.reading.rss.channels.channel.ChannelsDatasManager"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.rss.channels.util.IChannelRefreshHolder",
                        CreateMethod.GET,
                        "com.tencent.reading.rss.channels.util.ChannelRefreshHelper"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.audio.IAudioService",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.special3.audio.AudioService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService",
                        CreateMethod.NEW,
                        "com.tencent.reading.rss.feedback.FeedbackManager"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.homeheaderstyle.service.IHomeHeaderStyleService",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.home.main.headerstyle.HomeHeaderStyleService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.module.webdetails.preload.ICacheHolder",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.webdetails.preload.CacheManagerProxy"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.rad.IRadService",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.rad.radtask.RadService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.webview.jsapi.IAudioScriptInterface",
                        CreateMethod.NEW,
                        "com.tencent.reading.webview.jsapi.AudioScriptInterfaceImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.FeedsUIService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.IRadConfigService",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.RadConfigService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.PagePreloadService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.UserCenterService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.IFeedsService",
                        CreateMethod.NEW,
                        "com.tencent.reading.kbfeeds.facadeimpl.KBFeedsService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy",
                        CreateMethod.NEW,
                        "com.tencent.reading.kkvideo.player.VideoBusinessProxy"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kkvideo.videotab.recommend.IKkPlayerPreLoadManager",
                        CreateMethod.NEW,
                        "com.tencent.reading.kkvideo.videotab.recommend.KkPlayerPreLoadManagerProxy"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.thinker.framework.core.video.VideoBridge$IBridge",
                        CreateMethod.NEW,
                        "com.tencent.reading.video.VideoBridgeImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService",
                        CreateMethod.NEW,
                        "com.tencent.reading.articlehistory.readhistory.inhost.ReadHistoryManagerService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.config.ITencentNewsProxyFeeds",
                        CreateMethod.NEW,
                        "com.tencent.reading.api.TencentNewsProxyFeedsImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerService",
                        CreateMethod.NEW,
                        "com.tencent.reading.ui.view.GlobalMusicPlayerService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.utils.IAmsJumpService",
                        CreateMethod.GET,
                        "com.tencent.reading.commerce.service.AmsJumpService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.ad.CmSdkService",
                        CreateMethod.NEW,
                        "com.tencent.reading.cmsdk.CmSdkServiceImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.log.ILogsdkService",
                        CreateMethod.NEW,
                        "com.tencent.reading.logsdk.LogsdkService"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy",
                        CreateMethod.NEW,
                        "com.tencent.reading.mediacenter.manager.base.UserCenterUtilProxy"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.thinker.framework.base.floatvideoplayer.IHostBridge",
                        CreateMethod.NEW,
                        "com.tencent.reading.floatvideoplayer.FloatVideoHostBridgeImpl"
                ),
                new Implementation(
                        KbfeedsManifest.class,
                        "com.tencent.reading.kbcontext.video.facade.IVideoService",
                        CreateMethod.NEW,
                        "com.tencent.reading.floatvideoplayer.FloatVideoService"
                ),
        };
    }
}
