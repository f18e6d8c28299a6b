/*
 * Builds a UserBase request header, filling groups of fields chosen by bits in a flag: 1 account,
 * 2 app, 4 network, 8 location and 16 device. Each filler catches every exception and stops at the
 * first failure. A failing source therefore leaves the rest of that group at its defaults, while
 * the other groups are still filled. One eagerly created instance is shared through getInstance.
 */
package com.tencent.kdfacade;

import MTT.UserBase;

import android.text.TextUtils;

import com.tencent.common.IUserBaseBuilder;
import com.tencent.common.http.Apn;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.location.CellInfoRecord;
import com.tencent.mtt.base.location.LocationCollector;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.supplier.IChannelParamsSupplier;
import com.tencent.supplier.IQuaParamsSupplier;

import java.util.List;

public class UserBaseBuilderImp implements IUserBaseBuilder {
    /**
     * Created at class load. The builder has no state, so each build works only on the UserBase it
     * creates.
     */
    private static UserBaseBuilderImp instance = new UserBaseBuilderImp();

    private UserBaseBuilderImp() {}

    public static IUserBaseBuilder getInstance() {
        return instance;
    }

    private static void fillAccount(UserBase userBase) {
        try {
            // GUID
            userBase.sGUID = GuidManager.getInstance().getGuidString();

            // uin
            String uin = AccountManager2.getInstance().getAccountInfo().getQQorWxId();
            // An empty id and the placeholder "default_user" (in any case) both become an empty
            // string.
            userBase.sUin = (TextUtils.isEmpty(uin) || "default_user".equalsIgnoreCase(uin)) ? ""
                    : uin;
        } catch (Exception ignore) {
        }
    }

    private static void fillApp(UserBase userBase) {
        try {
            // QUA
            IQuaParamsSupplier quaSupplier = AppManifest.getInstance().queryExtension(IQuaParamsSupplier.class, null);
            // Without a QUA supplier, sLC keeps its default, but sQUA below is still set, and
            // iServerVer is fixed at 2.
            if (quaSupplier != null) {
                userBase.sLC = quaSupplier.getVersionInfo().lc;
            }
            userBase.sQUA = ParamsFacade.getUaString();

            // serverVer
            userBase.iServerVer = 2;

            // channel
            IChannelParamsSupplier channelSupplier = AppManifest.getInstance().queryExtension(IChannelParamsSupplier.class, null);
            // Without a channel supplier, both channel fields keep their defaults.
            if (channelSupplier != null) {
                userBase.sChannel = channelSupplier.getCurrentChannelID();
                userBase.sFirstChannel = channelSupplier.getActiveChannelID();
            }
        } catch (Exception ignore) {
        }
    }

    private static void fillNetwork(UserBase userBase) {
        try {
            // MAC
            byte[] mac = CommonInfo.getMac();
            // A null MAC leaves sMac at its default rather than overwriting it.
            if (mac != null) {
                userBase.sMac = mac;
            }

            // APN
            int apn = Apn.getApnTypeS();
            userBase.sAPN = Apn.getApnName(apn);
        } catch (Exception ignore) {
        }
    }

    private static void fillDevice(UserBase userBase) {
        try {
            // IMEI
            userBase.sIMEI = CommonInfo.getImei();

            // IMSI
            userBase.sCellphone = CommonInfo.getImsi();
        } catch (Exception ignore) {
        }
    }

    private static void fillLocation(UserBase userBase) {
        try {
            // WIFI
            LocationCollector locationCollector;
            // Only the singleton lookup runs under the lock on the app context object; the
            // getWifiSsids and getCellInfos calls run outside it. A null app context throws here,
            // and the catch leaves every location field unset.
            synchronized (ContextHolder.getAppContext()) {
                locationCollector = LocationCollector.getInstance();
            }
            userBase.vWifiMacs = locationCollector.getWifiSsids();
            // LBS
            LocationCollector locationCollector2;
            synchronized (ContextHolder.getAppContext()) {
                locationCollector2 = LocationCollector.getInstance();
            }
            List<CellInfoRecord> cellInfos = locationCollector2.getCellInfos();
            // With no cell records, the Wi-Fi list set above is kept and the cell fields stay at
            // their defaults.
            if (cellInfos == null || cellInfos.isEmpty()) {
                return;
            }
            // Only the first record is used, whatever its order in the list.
            CellInfoRecord cellInfoRecord = cellInfos.get(0);
            // The short casts keep the low 16 bits, so a value over 32767 wraps; for example,
            // 40000 becomes -25536.
            userBase.iMNC = (short) cellInfoRecord.mnc;
            userBase.iMCC = (short) cellInfoRecord.mcc;
            userBase.sLAC = String.valueOf(cellInfoRecord.lac);
            userBase.sCellid = String.valueOf(cellInfoRecord.cid);
        } catch (Exception ignore) {
        }
    }

    @Override
    public UserBase build(int flag) {
        UserBase userBase = new UserBase();
        // Each bit is tested on its own. Flag 31 fills all five groups, flag 6 fills only app and
        // network, and flag 0 returns an empty UserBase.
        if ((flag & 1) == 1) {
            fillAccount(userBase);
        }
        if ((flag & 2) == 2) {
            fillApp(userBase);
        }
        if ((flag & 4) == 4) {
            fillNetwork(userBase);
        }
        if ((flag & 8) == 8) {
            fillLocation(userBase);
        }
        if ((flag & 0x10) == 16) {
            fillDevice(userBase);
        }
        return userBase;
    }
}
