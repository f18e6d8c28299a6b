/*
 * Base for serializable report events that fills the shared User payload with account, device,
 * network, location, client and root-check data. Subclasses call buildUser() from build() to fill
 * the user field once per instance, guarded by an atomic flag. The private build steps write
 * straight into nested objects of user, so user and its sub-objects must already exist. A
 * transient flag is restored on deserialization, so an event that is read back fills its user info
 * again.
 */
package com.tencent.reading.module.rad.report;

import android.text.TextUtils;

import com.tencent.reading.house.model.City;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.report.model.User;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseEvent implements Serializable {

    private static final long serialVersionUID = -8975479876093542102L;
    /**
     * Transient, so Java serialization leaves it null on read; readObject below recreates it,
     * otherwise buildUser would throw on a deserialized event.
     */
    private transient AtomicBoolean hasBuildUserInfo = new AtomicBoolean(false);

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        hasBuildUserInfo = new AtomicBoolean(false);
    }

    public User user;

    /**
     * Nullable; CacheManager.commitPendingEvents only writes a task to the database when its event
     * has this equal to 1, or when the task has no event.
     */
    public Integer isRepeated;

    private void buildAccount() {
        String uin = UserInfoManager.getInstance().getUserInfo().getUin();
        // An empty or null uin is recorded as login_type -1 and leaves account.uin untouched.
        if (TextUtils.isEmpty(uin)) {
            user.account.login_type = -1;
        } else {
            user.account.login_type = UserInfoManager.getInstance().getUserInfo().getLoginType();
            user.account.uin = uin;
        }
        user.account.omgid = OmgIdManager.getInstance().getOmgId();
        user.account.guid = DeviceIdentities.getUuid();
    }

    private void buildTerminal() {
        user.terminal.os_type = 0;
        user.terminal.androidid = DeviceIdentities.getUuid();
        user.terminal.imei = DeviceIdentities.getInterceptedImei();
        user.terminal.imsi = DeviceIdentities.getFixImsi();
        user.terminal.osversion = DeviceUtils2.getSdkVersion();
        user.terminal.manufacture = DeviceUtils2.getManufacturer();
        user.terminal.mode = DeviceUtils2.getDeviceModel();
    }

    private void buildNetwork() {
        // Maps connection state to a code. No available network gives -1, and NetStatusChecker
        // reporting connected gives 1. Otherwise networkType 2, 3 or 4 passes through and anything
        // else becomes 0; e.g. available, not connected and networkType 3 gives 3.
        int netType = NetStatusReceiver.isNetworkAvailable() ?
                (NetStatusChecker.isConnected() ? 1
                        : (NetStatusReceiver.networkType == 2 ? 2 : (NetStatusReceiver.networkType == 3 ? 3
                        : (NetStatusReceiver.networkType == 4 ? 4 : 0))))
                : -1;

        user.terminal.access_net.net_type = netType;
        user.terminal.access_net.mac = DeviceUtils2.getPlaceholderId();
        String wssid = NetStatusReceiver.getSsid();
        // Each end quote is removed on its own; e.g. a quoted Home (length 6) becomes substring(1,
        // 5), Home. Null, empty and one-character SSIDs are stored unchanged.
        if (!TextUtils.isEmpty(wssid) && wssid.length() >= 2) {
            int len = wssid.length();
            // strip surrounding quotes from the SSID
            wssid = wssid.substring(wssid.charAt(0) == '"' ? 1 : 0, wssid.charAt(wssid.length() - 1) == '"' ? len - 1 : len);
        }
        user.terminal.access_net.wifi_ssid = wssid;
        user.terminal.access_net.wifi_bssid = NetStatusReceiver.getBssid();
        user.terminal.access_net.is_wap = NetStatusReceiver.isWapConnected() ? 1 : 0;
    }

    private void buildLocation() {
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        // Without a last channel city the lbs_loc fields keep whatever values they already had.
        if (city != null) {
            user.user_info.lbs_loc.latitude = city.getLat();
            user.user_info.lbs_loc.longitude = city.getLon();
            user.user_info.lbs_loc.city_code = city.getAdCode();
            user.user_info.lbs_loc.accuracy = city.getLocAccuracy();
            user.user_info.lbs_loc.province = city.getProvincename();
            user.user_info.lbs_loc.city = city.getCityname();
            user.user_info.lbs_loc.street = city.getLocstreetNo();
        }

    }

    private void buildClientInfo() {
        user.client_info.version = DeviceIdentities.getVersionName();
        // A user agent already set on the payload is kept; only an empty one is filled.
        if (TextUtils.isEmpty(user.client_info.ua)) {
            user.client_info.ua = DeviceIdentities.getUserAgent();
        }
        user.client_info.channel = DeviceUtils2.getChannel();
    }

    private void buildAntiCheat() {
        user.mAntiCheat.is_root = DeviceUtils2.isRooted() ? 1 : 0;

        user.mAntiCheat.gyroscope_info = "null";
    }

    public abstract String build();

    protected User buildUser() {
        // compareAndSet lets only the first caller fill the data. If a step throws, the later
        // steps are skipped and the error is logged, but the flag stays set, so nothing is
        // retried.
        if (hasBuildUserInfo.compareAndSet(false, true)) {
            try {
                buildAccount();
                buildTerminal();
                buildNetwork();
                buildLocation();
                buildClientInfo();
                buildAntiCheat();
            } catch (Exception e) {
                RadLog.logInfo("BaseEvent", "build user info error", e);
            }
        }
        return user;
    }
}
