/*
 * Holds push settings as plain fields with defaults. They are read and changed through getters,
 * setters and a few public fields, flattened into an Android Parcel, or stored through Java
 * serialization. The Parcel constructor and writeToParcel walk the fields in one fixed order, so a
 * new field must go into both at the same position, with read and write methods of matching type.
 * Several String getters pass the stored text through StringUtils2.normalize, and the three lazily
 * filled list getters create and keep an empty list on first call. equals and hashCode cover the
 * same fields and leave out startupConfig.
 */
package com.tencent.reading.push.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.push.assist.AssistPushAPPInfo;
import com.tencent.reading.push.badger.active.ActiveBadgerConfig;
import com.tencent.reading.push.startup.StartupConfig;
import com.tencent.reading.push.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RemoteConfig implements Parcelable, Serializable {
    /**
     * Fixed serialization id. Java serialization rejects a stream whose id differs, so changing
     * this makes instances written earlier unreadable. Deserializing runs no field initializers of
     * this class, so a field missing from older data arrives as 0 or null: enableMiPush would be
     * null, not "1".
     */
    private static final long serialVersionUID = 3599863000252674667L;
    /**
     * Android's required factory for Parcelable types. createFromParcel hands the Parcel to the
     * protected constructor, which must read fields in writeToParcel's order. newArray only sizes
     * an empty array for the framework.
     */
    public static final Parcelable.Creator<RemoteConfig> CREATOR = new Parcelable.Creator<RemoteConfig>() {
        @Override // android.os.Parcelable.Creator
        public RemoteConfig createFromParcel(Parcel parcel) {
            return new RemoteConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public RemoteConfig[] newArray(int size) {
            return new RemoteConfig[size];
        }
    };
    /**
     * Public fields such as this one can be read and assigned directly, with no getter or setter
     * in between. The declared value, here 1, is what a newly constructed config holds.
     */
    public int allowActivityThreadHook = 1;
    private int allowAdjustHeartbeatWhenUnexpectedReset;
    public int allowKeepAlive = 1;
    public int allowOPPOPush = 1;
    /**
     * Null until assigned. The Parcel carries null through writeStringList and
     * createStringArrayList, and equals compares this field with Objects.equals, so two nulls
     * match.
     */
    public List<String> customPushWhiteList;
    private int disablePushProcessWhenHuaweiPushRunning;
    public int enableAllianceAssist;
    public int enablePushArriveReport;
    public int enableVivoChannel;
    public int enableServicePriority = 1;
    /**
     * The private settings from here on are reached only through the accessors below. Their
     * initializers are the values a new instance starts with.
     */
    private int usingPushJCEProtocol = 0;
    private int otherAppPushTestMode = 0;
    /**
     * Kept as a String, not an int, with "-1" as its starting text; getReportLineLog returns it
     * unchanged.
     */
    private String reportLineLog = "-1";
    private int closePushLog = 0;
    /**
     * Stored as text. getEnableMiPush, getAlwaysOpenNormalPush, getEnableHWPush,
     * getEnableMeizuPush and getEnableUPush return their fields through StringUtils2.normalize;
     * the setters store whatever they are given.
     */
    private String enableMiPush = "1";
    private int enableAssistPush = 0;
    private String alwaysOpenNormalPush = "0";
    private String enableHWPush = "1";
    private String enableMeizuPush = "1";
    private String enableUPush = "0";
    private String enableBadger = "1";
    /**
     * These five fields sit behind the getPushNotification and setPushNotification accessors,
     * whose names differ from the field names.
     */
    private int headsUp = 0;
    private int highPriority = 0;
    private int maxPriority = 0;
    private int maxTime = 0;
    private int multiLine = 0;
    /**
     * Starts at 0, so getPushNotificationCount reports 1 until a positive value is set.
     */
    private int pushNotificationCount = 0;
    private int assistPushMinInterval = 1800;
    private int assistPushMaxRetry = 0;
    /**
     * Evaluates to 172800.
     */
    private int assistPushStopInterval = 86400 * 2;
    private int assistPushMultiProcessor = 1;
    /**
     * Returned through StringUtils2.normalize by getAssistPushDefaultProcessor.
     */
    private String assistPushDefaultProcessor = "ServiceComponent";
    /**
     * Null until set, or until getAssistPushApps first runs and stores an empty list in its place.
     */
    private List<AssistPushAPPInfo> assistPushApps = null;
    private long otherAppPushMaxCountDaily = 0;
    private long otherAppPushMinInterval = 14400000;
    private int allowPushFloatNotify = 0;
    private int allowPushLockScreenNotify = 0;
    private long floatNotifyShowingTime = 7000;
    private long showVisualPushNotifyInterval = 7200000;
    private long showVisualPushNotifyDailyCount = 12;
    private long showLockScreenPushNotifyDailyCount = 1;
    private long queryVisualPushNotifyInterval = 600000;
    private int isStickNotifyDefaultShowing = 0;
    private int isStickNotifyForcedOff = 0;
    private int allowShowLatestPushAfterUnlock = 0;
    private int showLatestPushTimesAfterUnlock = 1;
    /**
     * Both lists start null; their getters replace null with a stored empty list on first call.
     */
    private List<String> otherAppNotifyRemoteViewManufacturer = null;
    private List<String> otherAppNotifyRemoteViewModel = null;
    public List<String> activePushWhiteList = null;
    private int allowRenotify = 0;
    private int allowRenotifySeen = 0;
    private long renotifyExpireTime = 86400000;
    private long renotifySeenTimeLimit = 300000;
    private int allowFloatNotifyWhenSystemSwitchOff = 0;
    private int disableOffActivityDaysWhenUserTouch3Times = 3;
    public int isOpenOEMPush = 0;
    public int useOEMPush = 1;
    /**
     * Starts as an empty list. A copy built from a Parcel holds whatever createStringArrayList
     * returns, which is null if null was written.
     */
    public List<String> pushFromKeyList = new ArrayList();
    public int permissionGuideAllowed = 1;
    public int permissionGuideDayStart = 2;
    public int permissionGuideRefreshCount = 2;
    public int isAllowMsgPush = 1;
    public int showMsgPushSwitch = 1;
    public int isAlwaysEnableAM = 0;
    public int enableVivoPush = 0;
    /**
     * Starts as a fresh ActiveBadgerConfig rather than null. After unparcelling it is whatever
     * readParcelable yields, which may be null.
     */
    public ActiveBadgerConfig badgerConfig = new ActiveBadgerConfig();
    /**
     * The vendors' auto-start settings; null (defaults) unless the remote config gives one.
     */
    public StartupConfig startupConfig;
    /**
     * The locker fields are public, are written last but for four other fields, and are the last
     * ones equals checks.
     */
    public int lockerDailyDisplayCount = 0;
    public long lockerDisplayInterval = 0;
    public String lockerStatusRefresh = "";
    public int isLockerFortuneEnable = 0;

    /**
     * Like every setter here, stores the argument as given, with no range or null check.
     */
    public void setUsingPushJCEProtocol(int usingPushJCEProtocol) {
        this.usingPushJCEProtocol = usingPushJCEProtocol;
    }

    public int getUsingPushJCEProtocol() {
        return this.usingPushJCEProtocol;
    }

    public void setOtherAppPushTestMode(int otherAppPushTestMode) {
        this.otherAppPushTestMode = otherAppPushTestMode;
    }

    public int getOtherAppPushTestMode() {
        return this.otherAppPushTestMode;
    }

    public void setReportLineLog(String reportLineLog) {
        this.reportLineLog = reportLineLog;
    }

    public String getReportLineLog() {
        return this.reportLineLog;
    }

    public void setClosePushLog(int closePushLog) {
        this.closePushLog = closePushLog;
    }

    public int getClosePushLog() {
        return this.closePushLog;
    }

    public void setEnableMiPush(String enableMiPush) {
        this.enableMiPush = enableMiPush;
    }

    /**
     * Returns the stored text after StringUtils2.normalize. The Parcel, equals and hashCode all
     * use the stored text, so two configs whose stored texts differ are unequal even if their
     * normalized forms match.
     */
    public String getEnableMiPush() {
        return StringUtils2.normalize(this.enableMiPush);
    }

    /**
     * Same normalize step as getEnableMiPush. The setter below stores the raw argument.
     */
    public String getAlwaysOpenNormalPush() {
        return StringUtils2.normalize(this.alwaysOpenNormalPush);
    }

    public void setAlwaysOpenNormalPush(String alwaysOpenNormalPush) {
        this.alwaysOpenNormalPush = alwaysOpenNormalPush;
    }

    public int getEnableAssistPush() {
        return this.enableAssistPush;
    }

    public void setEnableAssistPush(int enableAssistPush) {
        this.enableAssistPush = enableAssistPush;
    }

    public void setEnableHWPush(String enableHWPush) {
        this.enableHWPush = enableHWPush;
    }

    public String getEnableHWPush() {
        return StringUtils2.normalize(this.enableHWPush);
    }

    public void setEnableMeizuPush(String enableMeizuPush) {
        this.enableMeizuPush = enableMeizuPush;
    }

    public String getEnableMeizuPush() {
        return StringUtils2.normalize(this.enableMeizuPush);
    }

    public void setEnableUPush(String enableUPush) {
        this.enableUPush = enableUPush;
    }

    public String getEnableUPush() {
        return StringUtils2.normalize(this.enableUPush);
    }

    public void setEnableBadger(String enableBadger) {
        this.enableBadger = enableBadger;
    }

    /**
     * Returns the stored text as it is, with no normalize step. A null set through setEnableBadger
     * or read from a Parcel reaches the caller as null.
     */
    public String getEnableBadger() {
        return this.enableBadger;
    }

    public void setPushNotificationCount(int pushNotificationCount) {
        this.pushNotificationCount = pushNotificationCount;
    }

    /**
     * Any stored value of zero or less reads as 1, so the result is at least 1. A stored 0 or -3
     * gives 1, and a stored 4 gives 4. The Parcel, equals and hashCode still see the raw value.
     */
    public int getPushNotificationCount() {
        if (this.pushNotificationCount > 0) {
            return this.pushNotificationCount;
        }
        return 1;
    }

    public void setAssistPushMinInterval(int assistPushMinInterval) {
        this.assistPushMinInterval = assistPushMinInterval;
    }

    public int getAssistPushMinInterval() {
        return this.assistPushMinInterval;
    }

    public void setAssistPushMaxRetry(int assistPushMaxRetry) {
        this.assistPushMaxRetry = assistPushMaxRetry;
    }

    public int getAssistPushMaxRetry() {
        return this.assistPushMaxRetry;
    }

    public void setAssistPushStopInterval(int assistPushStopInterval) {
        this.assistPushStopInterval = assistPushStopInterval;
    }

    public void setAssistPushMultiProcessor(int assistPushMultiProcessor) {
        this.assistPushMultiProcessor = assistPushMultiProcessor;
    }

    public void setAssistPushDefaultProcessor(String assistPushDefaultProcessor) {
        this.assistPushDefaultProcessor = assistPushDefaultProcessor;
    }

    public void setAssistPushApps(List<AssistPushAPPInfo> assistPushApps) {
        this.assistPushApps = assistPushApps;
    }

    public int getAssistPushStopInterval() {
        return this.assistPushStopInterval;
    }

    public int getAssistPushMultiProcessor() {
        return this.assistPushMultiProcessor;
    }

    /**
     * Normalized like the enable getters. setAssistPushDefaultProcessor stores its argument raw.
     */
    public String getAssistPushDefaultProcessor() {
        return StringUtils2.normalize(this.assistPushDefaultProcessor);
    }

    /**
     * Replaces null with a new empty list and stores it, so later calls return that same mutable
     * list, and items a caller adds become part of this config. The first call also changes
     * equality: before it, the config matches a copy holding null; after it, it only matches a
     * copy holding an empty list.
     */
    public List<AssistPushAPPInfo> getAssistPushApps() {
        if (this.assistPushApps == null) {
            this.assistPushApps = new ArrayList();
        }
        return this.assistPushApps;
    }

    public void setOtherAppPushMaxCountDaily(long otherAppPushMaxCountDaily) {
        this.otherAppPushMaxCountDaily = otherAppPushMaxCountDaily;
    }

    public long getOtherAppPushMaxCountDaily() {
        return this.otherAppPushMaxCountDaily;
    }

    public void setOtherAppPushMinInterval(long otherAppPushMinInterval) {
        this.otherAppPushMinInterval = otherAppPushMinInterval;
    }

    public long getOtherAppPushMinInterval() {
        return this.otherAppPushMinInterval;
    }

    public void setAllowPushFloatNotify(int allowPushFloatNotify) {
        this.allowPushFloatNotify = allowPushFloatNotify;
    }

    public int getAllowPushFloatNotify() {
        return this.allowPushFloatNotify;
    }

    public void setAllowPushLockScreenNotify(int allowPushLockScreenNotify) {
        this.allowPushLockScreenNotify = allowPushLockScreenNotify;
    }

    public int getAllowPushLockScreenNotify() {
        return this.allowPushLockScreenNotify;
    }

    public void setFloatNotifyShowingTime(long floatNotifyShowingTime) {
        this.floatNotifyShowingTime = floatNotifyShowingTime;
    }

    public long getFloatNotifyShowingTime() {
        return this.floatNotifyShowingTime;
    }

    public void setShowVisualPushNotifyInterval(long showVisualPushNotifyInterval) {
        this.showVisualPushNotifyInterval = showVisualPushNotifyInterval;
    }

    public long getShowVisualPushNotifyInterval() {
        return this.showVisualPushNotifyInterval;
    }

    public void setShowVisualPushNotifyDailyCount(long showVisualPushNotifyDailyCount) {
        this.showVisualPushNotifyDailyCount = showVisualPushNotifyDailyCount;
    }

    public long getShowVisualPushNotifyDailyCount() {
        return this.showVisualPushNotifyDailyCount;
    }

    public void setShowLockScreenPushNotifyDailyCount(long showLockScreenPushNotifyDailyCount) {
        this.showLockScreenPushNotifyDailyCount = showLockScreenPushNotifyDailyCount;
    }

    public long getShowLockScreenPushNotifyDailyCount() {
        return this.showLockScreenPushNotifyDailyCount;
    }

    public void setQueryVisualPushNotifyInterval(long queryVisualPushNotifyInterval) {
        this.queryVisualPushNotifyInterval = queryVisualPushNotifyInterval;
    }

    public long getQueryVisualPushNotifyInterval() {
        return this.queryVisualPushNotifyInterval;
    }

    public void setIsStickNotifyDefaultShowing(int isStickNotifyDefaultShowing) {
        this.isStickNotifyDefaultShowing = isStickNotifyDefaultShowing;
    }

    public int getIsStickNotifyDefaultShowing() {
        return this.isStickNotifyDefaultShowing;
    }

    public void setIsStickNotifyForcedOff(int isStickNotifyForcedOff) {
        this.isStickNotifyForcedOff = isStickNotifyForcedOff;
    }

    public int getIsStickNotifyForcedOff() {
        return this.isStickNotifyForcedOff;
    }

    public void setAllowAdjustHeartbeatWhenUnexpectedReset(int allowAdjustHeartbeatWhenUnexpectedReset) {
        this.allowAdjustHeartbeatWhenUnexpectedReset = allowAdjustHeartbeatWhenUnexpectedReset;
    }

    public int getAllowAdjustHeartbeatWhenUnexpectedReset() {
        return this.allowAdjustHeartbeatWhenUnexpectedReset;
    }

    public int getAllowShowLatestPushAfterUnlock() {
        return this.allowShowLatestPushAfterUnlock;
    }

    public void setAllowShowLatestPushAfterUnlock(int allowShowLatestPushAfterUnlock) {
        this.allowShowLatestPushAfterUnlock = allowShowLatestPushAfterUnlock;
    }

    public int getShowLatestPushTimesAfterUnlock() {
        return this.showLatestPushTimesAfterUnlock;
    }

    public void setShowLatestPushTimesAfterUnlock(int showLatestPushTimesAfterUnlock) {
        this.showLatestPushTimesAfterUnlock = showLatestPushTimesAfterUnlock;
    }

    public void setDisablePushProcessWhenHuaweiPushRunning(int disablePushProcessWhenHuaweiPushRunning) {
        this.disablePushProcessWhenHuaweiPushRunning = disablePushProcessWhenHuaweiPushRunning;
    }

    public int getDisablePushProcessWhenHuaweiPushRunning() {
        return this.disablePushProcessWhenHuaweiPushRunning;
    }

    /**
     * Stores into the multiLine field. The matching getter is spelled
     * getPushNotificationMultiline, with a lowercase l.
     */
    public void setPushNotificationMultiLine(int multiLine) {
        this.multiLine = multiLine;
    }

    public int getPushNotificationMultiline() {
        return this.multiLine;
    }

    public void setPushNotificationHighPriority(int highPriority) {
        this.highPriority = highPriority;
    }

    public int getPushNotificationHighPriority() {
        return this.highPriority;
    }

    public void setPushNotificationHeadsUp(int hUp) {
        this.headsUp = hUp;
    }

    public int getPushNotificationHeadsUp() {
        return this.headsUp;
    }

    public void setPushNotificationMaxPriority(int maxPriority) {
        this.maxPriority = maxPriority;
    }

    public int getPushNotificationMaxPriority() {
        return this.maxPriority;
    }

    public void setPushNotificationMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getPushNotificationMaxTime() {
        return this.maxTime;
    }

    public void setOtherAppNotifyRemoteViewManufacturer(List<String> otherAppNotifyRemoteViewManufacturer) {
        this.otherAppNotifyRemoteViewManufacturer = otherAppNotifyRemoteViewManufacturer;
    }

    /**
     * Same lazy creation as getAssistPushApps: null becomes a stored empty list, and the same list
     * is returned afterwards.
     */
    public List<String> getOtherAppNotifyRemoteViewManufacturer() {
        if (this.otherAppNotifyRemoteViewManufacturer == null) {
            this.otherAppNotifyRemoteViewManufacturer = new ArrayList();
        }
        return this.otherAppNotifyRemoteViewManufacturer;
    }

    public void setOtherAppNotifyRemoteViewModel(List<String> otherAppNotifyRemoteViewModel) {
        this.otherAppNotifyRemoteViewModel = otherAppNotifyRemoteViewModel;
    }

    /**
     * Lazily creates and keeps an empty list, as the manufacturer getter does.
     */
    public List<String> getOtherAppNotifyRemoteViewModel() {
        if (this.otherAppNotifyRemoteViewModel == null) {
            this.otherAppNotifyRemoteViewModel = new ArrayList();
        }
        return this.otherAppNotifyRemoteViewModel;
    }

    public int getAllowRenotify() {
        return this.allowRenotify;
    }

    public void setAllowRenotify(int allowRenotify) {
        this.allowRenotify = allowRenotify;
    }

    public void setAllowRenotifySeen(int allowRenotifySeen) {
        this.allowRenotifySeen = allowRenotifySeen;
    }

    public int getAllowRenotifySeen() {
        return this.allowRenotifySeen;
    }

    public void setRenotifyExpireTime(long renotifyExpireTime) {
        this.renotifyExpireTime = renotifyExpireTime;
    }

    public long getRenotifyExpireTime() {
        return this.renotifyExpireTime;
    }

    public void setRenotifySeenTimeLimit(long renotifySeenTimeLimit) {
        this.renotifySeenTimeLimit = renotifySeenTimeLimit;
    }

    public long getRenotifySeenTimeLimit() {
        return this.renotifySeenTimeLimit;
    }

    public int getAllowFloatNotifyWhenSystemSwitchOff() {
        return this.allowFloatNotifyWhenSystemSwitchOff;
    }

    public void setAllowFloatNotifyWhenSystemSwitchOff(int allowFloatNotifyWhenSystemSwitchOff) {
        this.allowFloatNotifyWhenSystemSwitchOff = allowFloatNotifyWhenSystemSwitchOff;
    }

    public int getDisableOffActivityDaysWhenUserTouch3Times() {
        return this.disableOffActivityDaysWhenUserTouch3Times;
    }

    public void setDisableOffActivityDaysWhenUserTouch3Times(int disableOffActivityDaysWhenUserTouch3Times) {
        this.disableOffActivityDaysWhenUserTouch3Times = disableOffActivityDaysWhenUserTouch3Times;
    }

    /**
     * Read-only accessor for the public field enablePushArriveReport, which has no setter; writers
     * assign the field directly.
     */
    public int getEnablePushArriveReport() {
        return this.enablePushArriveReport;
    }

    /**
     * Leaves every field at its declared initializer. For example, enableMiPush is "1",
     * assistPushMinInterval is 1800, pushFromKeyList is an empty list, and assistPushApps and
     * startupConfig are null.
     */
    public RemoteConfig() {
    }

    /**
     * Rebuilds a config from a Parcel, reading each value in exactly the order and type that
     * writeToParcel wrote it. A Parcel stores no field names, so reading one value out of place
     * shifts every value after it. startupConfig is not read and keeps its initializer, null.
     */
    protected RemoteConfig(Parcel in) {
        this.reportLineLog = in.readString();
        this.closePushLog = in.readInt();
        this.enableMiPush = in.readString();
        this.alwaysOpenNormalPush = in.readString();
        this.enableHWPush = in.readString();
        this.enableMeizuPush = in.readString();
        this.enableUPush = in.readString();
        this.enableBadger = in.readString();
        this.pushNotificationCount = in.readInt();
        this.multiLine = in.readInt();
        this.highPriority = in.readInt();
        this.maxPriority = in.readInt();
        this.maxTime = in.readInt();
        this.headsUp = in.readInt();
        this.enableAssistPush = in.readInt();
        this.assistPushMinInterval = in.readInt();
        this.assistPushMaxRetry = in.readInt();
        this.assistPushStopInterval = in.readInt();
        this.assistPushMultiProcessor = in.readInt();
        this.assistPushDefaultProcessor = in.readString();
        // Pairs with writeTypedList. Each element is rebuilt through AssistPushAPPInfo.CREATOR,
        // and a list written as null comes back null rather than empty.
        this.assistPushApps = in.createTypedArrayList(AssistPushAPPInfo.CREATOR);
        this.usingPushJCEProtocol = in.readInt();
        this.otherAppPushTestMode = in.readInt();
        this.otherAppPushMaxCountDaily = in.readLong();
        this.otherAppPushMinInterval = in.readLong();
        this.allowPushFloatNotify = in.readInt();
        this.allowPushLockScreenNotify = in.readInt();
        this.floatNotifyShowingTime = in.readLong();
        this.showVisualPushNotifyInterval = in.readLong();
        this.showVisualPushNotifyDailyCount = in.readLong();
        this.showLockScreenPushNotifyDailyCount = in.readLong();
        this.queryVisualPushNotifyInterval = in.readLong();
        this.isStickNotifyDefaultShowing = in.readInt();
        this.isStickNotifyForcedOff = in.readInt();
        this.allowAdjustHeartbeatWhenUnexpectedReset = in.readInt();
        this.allowShowLatestPushAfterUnlock = in.readInt();
        this.showLatestPushTimesAfterUnlock = in.readInt();
        this.disablePushProcessWhenHuaweiPushRunning = in.readInt();
        // createStringArrayList gives null for a list written as null. After unparcelling, these
        // lists, including pushFromKeyList, may therefore be null despite their initializers.
        this.otherAppNotifyRemoteViewManufacturer = in.createStringArrayList();
        this.otherAppNotifyRemoteViewModel = in.createStringArrayList();
        this.allowRenotify = in.readInt();
        this.allowRenotifySeen = in.readInt();
        this.renotifyExpireTime = in.readLong();
        this.renotifySeenTimeLimit = in.readLong();
        this.allowFloatNotifyWhenSystemSwitchOff = in.readInt();
        this.disableOffActivityDaysWhenUserTouch3Times = in.readInt();
        this.enableServicePriority = in.readInt();
        this.pushFromKeyList = in.createStringArrayList();
        this.permissionGuideAllowed = in.readInt();
        this.permissionGuideDayStart = in.readInt();
        this.isAllowMsgPush = in.readInt();
        this.showMsgPushSwitch = in.readInt();
        this.isAlwaysEnableAM = in.readInt();
        this.useOEMPush = in.readInt();
        this.isOpenOEMPush = in.readInt();
        this.allowOPPOPush = in.readInt();
        this.allowKeepAlive = in.readInt();
        this.allowActivityThreadHook = in.readInt();
        this.enableVivoPush = in.readInt();
        // The class loader of ActiveBadgerConfig is passed so the framework can load the class
        // named in the stream when it rebuilds the nested object.
        this.badgerConfig = (ActiveBadgerConfig) in.readParcelable(ActiveBadgerConfig.class.getClassLoader());
        this.enableAllianceAssist = in.readInt();
        this.enablePushArriveReport = in.readInt();
        this.lockerDailyDisplayCount = in.readInt();
        this.lockerDisplayInterval = in.readLong();
        this.lockerStatusRefresh = in.readString();
        this.isLockerFortuneEnable = in.readInt();
        this.permissionGuideRefreshCount = in.readInt();
        this.enableVivoChannel = in.readInt();
        this.customPushWhiteList = in.createStringArrayList();
        this.activePushWhiteList = in.createStringArrayList();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reportLineLog);
        dest.writeInt(this.closePushLog);
        dest.writeString(this.enableMiPush);
        dest.writeString(this.alwaysOpenNormalPush);
        dest.writeString(this.enableHWPush);
        dest.writeString(this.enableMeizuPush);
        dest.writeString(this.enableUPush);
        dest.writeString(this.enableBadger);
        dest.writeInt(this.pushNotificationCount);
        dest.writeInt(this.multiLine);
        dest.writeInt(this.highPriority);
        dest.writeInt(this.maxPriority);
        dest.writeInt(this.maxTime);
        dest.writeInt(this.headsUp);
        dest.writeInt(this.enableAssistPush);
        dest.writeInt(this.assistPushMinInterval);
        dest.writeInt(this.assistPushMaxRetry);
        dest.writeInt(this.assistPushStopInterval);
        dest.writeInt(this.assistPushMultiProcessor);
        dest.writeString(this.assistPushDefaultProcessor);
        // writeTypedList records a null list as null. Otherwise it writes each AssistPushAPPInfo
        // through its own writeToParcel without its class name, which is why the reader has to
        // name AssistPushAPPInfo.CREATOR.
        dest.writeTypedList(this.assistPushApps);
        dest.writeInt(this.usingPushJCEProtocol);
        dest.writeInt(this.otherAppPushTestMode);
        dest.writeLong(this.otherAppPushMaxCountDaily);
        dest.writeLong(this.otherAppPushMinInterval);
        dest.writeInt(this.allowPushFloatNotify);
        dest.writeInt(this.allowPushLockScreenNotify);
        dest.writeLong(this.floatNotifyShowingTime);
        dest.writeLong(this.showVisualPushNotifyInterval);
        dest.writeLong(this.showVisualPushNotifyDailyCount);
        dest.writeLong(this.showLockScreenPushNotifyDailyCount);
        dest.writeLong(this.queryVisualPushNotifyInterval);
        dest.writeInt(this.isStickNotifyDefaultShowing);
        dest.writeInt(this.isStickNotifyForcedOff);
        dest.writeInt(this.allowAdjustHeartbeatWhenUnexpectedReset);
        dest.writeInt(this.allowShowLatestPushAfterUnlock);
        dest.writeInt(this.showLatestPushTimesAfterUnlock);
        dest.writeInt(this.disablePushProcessWhenHuaweiPushRunning);
        dest.writeStringList(this.otherAppNotifyRemoteViewManufacturer);
        dest.writeStringList(this.otherAppNotifyRemoteViewModel);
        dest.writeInt(this.allowRenotify);
        dest.writeInt(this.allowRenotifySeen);
        dest.writeLong(this.renotifyExpireTime);
        dest.writeLong(this.renotifySeenTimeLimit);
        dest.writeInt(this.allowFloatNotifyWhenSystemSwitchOff);
        dest.writeInt(this.disableOffActivityDaysWhenUserTouch3Times);
        dest.writeInt(this.enableServicePriority);
        dest.writeStringList(this.pushFromKeyList);
        dest.writeInt(this.permissionGuideAllowed);
        dest.writeInt(this.permissionGuideDayStart);
        dest.writeInt(this.isAllowMsgPush);
        dest.writeInt(this.showMsgPushSwitch);
        dest.writeInt(this.isAlwaysEnableAM);
        dest.writeInt(this.useOEMPush);
        dest.writeInt(this.isOpenOEMPush);
        dest.writeInt(this.allowOPPOPush);
        dest.writeInt(this.allowKeepAlive);
        dest.writeInt(this.allowActivityThreadHook);
        dest.writeInt(this.enableVivoPush);
        // writeParcelable writes the object's class name before its contents, which is why reading
        // it back needs a class loader.
        dest.writeParcelable(this.badgerConfig, 0);
        dest.writeInt(this.enableAllianceAssist);
        dest.writeInt(this.enablePushArriveReport);
        dest.writeInt(this.lockerDailyDisplayCount);
        dest.writeLong(this.lockerDisplayInterval);
        dest.writeString(this.lockerStatusRefresh);
        dest.writeInt(this.isLockerFortuneEnable);
        dest.writeInt(this.permissionGuideRefreshCount);
        dest.writeInt(this.enableVivoChannel);
        dest.writeStringList(this.customPushWhiteList);
        dest.writeStringList(this.activePushWhiteList);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RemoteConfig that = (RemoteConfig) obj;
        // Any differing int or long field here makes the configs unequal at once. This condition
        // covers every primitive field except lockerDailyDisplayCount, lockerDisplayInterval and
        // isLockerFortuneEnable, which are checked at the end.
        if (this.closePushLog != that.closePushLog || this.pushNotificationCount != that.pushNotificationCount || this.multiLine != that.multiLine || this.highPriority != that.highPriority || this.maxPriority != that.maxPriority || this.maxTime != that.maxTime || this.headsUp != that.headsUp || this.enableAssistPush != that.enableAssistPush || this.assistPushMinInterval != that.assistPushMinInterval || this.assistPushMaxRetry != that.assistPushMaxRetry || this.assistPushStopInterval != that.assistPushStopInterval || this.assistPushMultiProcessor != that.assistPushMultiProcessor || this.usingPushJCEProtocol != that.usingPushJCEProtocol || this.otherAppPushTestMode != that.otherAppPushTestMode || this.otherAppPushMaxCountDaily != that.otherAppPushMaxCountDaily || this.otherAppPushMinInterval != that.otherAppPushMinInterval || this.allowPushFloatNotify != that.allowPushFloatNotify || this.allowPushLockScreenNotify != that.allowPushLockScreenNotify || this.floatNotifyShowingTime != that.floatNotifyShowingTime || this.showVisualPushNotifyInterval != that.showVisualPushNotifyInterval || this.showVisualPushNotifyDailyCount != that.showVisualPushNotifyDailyCount || this.showLockScreenPushNotifyDailyCount != that.showLockScreenPushNotifyDailyCount || this.queryVisualPushNotifyInterval != that.queryVisualPushNotifyInterval || this.isStickNotifyDefaultShowing != that.isStickNotifyDefaultShowing || this.isStickNotifyForcedOff != that.isStickNotifyForcedOff || this.allowAdjustHeartbeatWhenUnexpectedReset != that.allowAdjustHeartbeatWhenUnexpectedReset || this.allowShowLatestPushAfterUnlock != that.allowShowLatestPushAfterUnlock || this.showLatestPushTimesAfterUnlock != that.showLatestPushTimesAfterUnlock || this.disablePushProcessWhenHuaweiPushRunning != that.disablePushProcessWhenHuaweiPushRunning || this.allowRenotify != that.allowRenotify || this.allowRenotifySeen != that.allowRenotifySeen || this.renotifyExpireTime != that.renotifyExpireTime || this.renotifySeenTimeLimit != that.renotifySeenTimeLimit || this.allowFloatNotifyWhenSystemSwitchOff != that.allowFloatNotifyWhenSystemSwitchOff || this.disableOffActivityDaysWhenUserTouch3Times != that.disableOffActivityDaysWhenUserTouch3Times || this.enableServicePriority != that.enableServicePriority || this.permissionGuideAllowed != that.permissionGuideAllowed || this.enablePushArriveReport != that.enablePushArriveReport || this.enableVivoChannel != that.enableVivoChannel || this.permissionGuideDayStart != that.permissionGuideDayStart || this.permissionGuideRefreshCount != that.permissionGuideRefreshCount || this.isAllowMsgPush != that.isAllowMsgPush || this.showMsgPushSwitch != that.showMsgPushSwitch || this.isAlwaysEnableAM != that.isAlwaysEnableAM || this.useOEMPush != that.useOEMPush || this.isOpenOEMPush != that.isOpenOEMPush || this.allowOPPOPush != that.allowOPPOPush || this.allowKeepAlive != that.allowKeepAlive || this.allowActivityThreadHook != that.allowActivityThreadHook || this.enableVivoPush != that.enableVivoPush || this.enableAllianceAssist != that.enableAllianceAssist) {
            return false;
        }
        String reportLineLog = this.reportLineLog;
        // The same null-safe pattern repeats for each String field. Null matches only null;
        // otherwise String.equals decides, so "1" and " 1" differ.
        if (reportLineLog == null ? that.reportLineLog != null : !reportLineLog.equals(that.reportLineLog)) {
            return false;
        }
        String enableMiPush = this.enableMiPush;
        if (enableMiPush == null ? that.enableMiPush != null : !enableMiPush.equals(that.enableMiPush)) {
            return false;
        }
        String alwaysOpenNormalPush = this.alwaysOpenNormalPush;
        if (alwaysOpenNormalPush == null ? that.alwaysOpenNormalPush != null : !alwaysOpenNormalPush.equals(that.alwaysOpenNormalPush)) {
            return false;
        }
        String enableHWPush = this.enableHWPush;
        if (enableHWPush == null ? that.enableHWPush != null : !enableHWPush.equals(that.enableHWPush)) {
            return false;
        }
        String enableMeizuPush = this.enableMeizuPush;
        if (enableMeizuPush == null ? that.enableMeizuPush != null : !enableMeizuPush.equals(that.enableMeizuPush)) {
            return false;
        }
        String enableUPush = this.enableUPush;
        if (enableUPush == null ? that.enableUPush != null : !enableUPush.equals(that.enableUPush)) {
            return false;
        }
        String enableBadger = this.enableBadger;
        if (enableBadger == null ? that.enableBadger != null : !enableBadger.equals(that.enableBadger)) {
            return false;
        }
        String assistPushDefaultProcessor = this.assistPushDefaultProcessor;
        if (assistPushDefaultProcessor == null ? that.assistPushDefaultProcessor != null : !assistPushDefaultProcessor.equals(that.assistPushDefaultProcessor)) {
            return false;
        }
        List<AssistPushAPPInfo> assistPushApps = this.assistPushApps;
        // List.equals compares size and elements in order. The same items in another order, or
        // null against an empty list, make the configs unequal.
        if (assistPushApps == null ? that.assistPushApps != null : !assistPushApps.equals(that.assistPushApps)) {
            return false;
        }
        List<String> otherAppNotifyRemoteViewManufacturer = this.otherAppNotifyRemoteViewManufacturer;
        if (otherAppNotifyRemoteViewManufacturer == null ? that.otherAppNotifyRemoteViewManufacturer != null : !otherAppNotifyRemoteViewManufacturer.equals(that.otherAppNotifyRemoteViewManufacturer)) {
            return false;
        }
        // Objects.equals gives the same null-safe result as the hand-written checks around it.
        if (!Objects.equals(this.customPushWhiteList, that.customPushWhiteList)) {
            return false;
        }
        if (!Objects.equals(this.activePushWhiteList, that.activePushWhiteList)) {
            return false;
        }
        List<String> otherAppNotifyRemoteViewModel = this.otherAppNotifyRemoteViewModel;
        if (otherAppNotifyRemoteViewModel == null ? that.otherAppNotifyRemoteViewModel != null : !otherAppNotifyRemoteViewModel.equals(that.otherAppNotifyRemoteViewModel)) {
            return false;
        }
        List<String> pushFromKeyList = this.pushFromKeyList;
        if (pushFromKeyList == null ? that.pushFromKeyList != null : !pushFromKeyList.equals(that.pushFromKeyList)) {
            return false;
        }
        ActiveBadgerConfig activeBadgerConfig = this.badgerConfig;
        // Delegates to ActiveBadgerConfig.equals once both sides are non-null.
        if (activeBadgerConfig == null ? that.badgerConfig != null : !activeBadgerConfig.equals(that.badgerConfig)) {
            return false;
        }
        // The last checks are folded together. true comes back only when lockerDailyDisplayCount,
        // lockerDisplayInterval, lockerStatusRefresh (null matching null) and
        // isLockerFortuneEnable all match; any mismatch falls through to false.
        if (this.lockerDailyDisplayCount == that.lockerDailyDisplayCount && this.lockerDisplayInterval == that.lockerDisplayInterval) {
            String lockerStatusRefresh = this.lockerStatusRefresh;
            if (lockerStatusRefresh != null) {
                if (lockerStatusRefresh.equals(that.lockerStatusRefresh)) {
                    return this.isLockerFortuneEnable == that.isLockerFortuneEnable;
                }
            } else if (that.lockerStatusRefresh == null) {
                return this.isLockerFortuneEnable == that.isLockerFortuneEnable;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // For example, a null reportLineLog gives 0. A closePushLog of 1 then makes the result
        // 0*31+1 = 1, and a null enableMiPush at the next step makes it 31.
        int result = this.reportLineLog != null ? this.reportLineLog.hashCode() : 0;
        result = result * 31 + this.closePushLog;
        result = result * 31 + (this.enableMiPush != null ? this.enableMiPush.hashCode() : 0);
        result = result * 31 + (this.alwaysOpenNormalPush != null ? this.alwaysOpenNormalPush.hashCode() : 0);
        result = result * 31 + (this.enableHWPush != null ? this.enableHWPush.hashCode() : 0);
        result = result * 31 + (this.enableMeizuPush != null ? this.enableMeizuPush.hashCode() : 0);
        result = result * 31 + (this.enableUPush != null ? this.enableUPush.hashCode() : 0);
        result = result * 31 + (this.enableBadger != null ? this.enableBadger.hashCode() : 0);
        result = result * 31 + this.pushNotificationCount;
        result = result * 31 + this.multiLine;
        result = result * 31 + this.highPriority;
        result = result * 31 + this.maxPriority;
        result = result * 31 + this.maxTime;
        result = result * 31 + this.headsUp;
        result = result * 31 + this.enableAssistPush;
        result = result * 31 + this.assistPushMinInterval;
        result = result * 31 + this.assistPushMaxRetry;
        result = result * 31 + this.assistPushStopInterval;
        result = result * 31 + this.assistPushMultiProcessor;
        result = result * 31 + (this.assistPushDefaultProcessor != null ? this.assistPushDefaultProcessor.hashCode() : 0);
        result = result * 31 + (this.assistPushApps != null ? this.assistPushApps.hashCode() : 0);
        result = result * 31 + this.usingPushJCEProtocol;
        result = result * 31 + this.otherAppPushTestMode;
        // Each long is folded to an int by XOR-ing its upper 32 bits into its lower 32, the same
        // mix Long.hashCode uses. For 14400000 the upper half is 0, so the fold adds 14400000
        // itself.
        result = result * 31 + (int) (this.otherAppPushMaxCountDaily ^ (this.otherAppPushMaxCountDaily >>> 32));
        result = result * 31 + (int) (this.otherAppPushMinInterval ^ (this.otherAppPushMinInterval >>> 32));
        result = result * 31 + this.allowPushFloatNotify;
        result = result * 31 + this.allowPushLockScreenNotify;
        result = result * 31 + (int) (this.floatNotifyShowingTime ^ (this.floatNotifyShowingTime >>> 32));
        result = result * 31 + (int) (this.showVisualPushNotifyInterval ^ (this.showVisualPushNotifyInterval >>> 32));
        result = result * 31 + (int) (this.showVisualPushNotifyDailyCount ^ (this.showVisualPushNotifyDailyCount >>> 32));
        result = result * 31 + (int) (this.showLockScreenPushNotifyDailyCount ^ (this.showLockScreenPushNotifyDailyCount >>> 32));
        result = result * 31 + (int) (this.queryVisualPushNotifyInterval ^ (this.queryVisualPushNotifyInterval >>> 32));
        result = result * 31 + this.isStickNotifyDefaultShowing;
        result = result * 31 + this.isStickNotifyForcedOff;
        result = result * 31 + this.allowAdjustHeartbeatWhenUnexpectedReset;
        result = result * 31 + this.allowShowLatestPushAfterUnlock;
        result = result * 31 + this.showLatestPushTimesAfterUnlock;
        result = result * 31 + this.disablePushProcessWhenHuaweiPushRunning;
        result = result * 31 + (this.otherAppNotifyRemoteViewManufacturer != null ? this.otherAppNotifyRemoteViewManufacturer.hashCode() : 0);
        // The whitelist hashes come right after the manufacturer list here, while equals checks
        // them in a different place; the order only affects the value, not agreement with equals.
        result = result * 31 + (this.customPushWhiteList != null ? this.customPushWhiteList.hashCode() : 0);
        result = result * 31 + (this.activePushWhiteList != null ? this.activePushWhiteList.hashCode() : 0);
        result = result * 31 + (this.otherAppNotifyRemoteViewModel != null ? this.otherAppNotifyRemoteViewModel.hashCode() : 0);
        result = result * 31 + this.allowRenotify;
        result = result * 31 + this.allowRenotifySeen;
        result = result * 31 + (int) (this.renotifyExpireTime ^ (this.renotifyExpireTime >>> 32));
        result = result * 31 + (int) (this.renotifySeenTimeLimit ^ (this.renotifySeenTimeLimit >>> 32));
        result = result * 31 + this.allowFloatNotifyWhenSystemSwitchOff;
        result = result * 31 + this.disableOffActivityDaysWhenUserTouch3Times;
        result = result * 31 + this.enableServicePriority;
        result = result * 31 + (this.pushFromKeyList != null ? this.pushFromKeyList.hashCode() : 0);
        result = result * 31 + this.permissionGuideAllowed;
        result = result * 31 + this.enablePushArriveReport;
        result = result * 31 + this.permissionGuideDayStart;
        result = result * 31 + this.permissionGuideRefreshCount;
        result = result * 31 + this.isAllowMsgPush;
        result = result * 31 + this.showMsgPushSwitch;
        result = result * 31 + this.isAlwaysEnableAM;
        result = result * 31 + this.useOEMPush;
        result = result * 31 + this.isOpenOEMPush;
        result = result * 31 + this.allowOPPOPush;
        result = result * 31 + this.allowKeepAlive;
        result = result * 31 + this.allowActivityThreadHook;
        result = result * 31 + this.enableVivoPush;
        // Uses ActiveBadgerConfig.hashCode, matching the equals check on the same field; null adds
        // 0.
        result = result * 31 + (this.badgerConfig != null ? this.badgerConfig.hashCode() : 0);
        result = result * 31 + this.enableAllianceAssist;
        result = result * 31 + this.lockerDailyDisplayCount;
        result = result * 31 + (int) (this.lockerDisplayInterval ^ (this.lockerDisplayInterval >>> 32));
        result = result * 31 + (this.lockerStatusRefresh != null ? this.lockerStatusRefresh.hashCode() : 0);
        result = result * 31 + this.isLockerFortuneEnable;
        result = result * 31 + this.enableVivoChannel;
        return result;
    }
}
