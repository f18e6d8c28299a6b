/*
 * Holds the report's user data as a tree of serializable sub-objects: the root creates its five
 * parts, and Terminal and UserInfo create their own AccessNet and LbsLoc, so a chain such as
 * terminal.access_net.net_type can be written at once without null checks.
 */
package com.tencent.reading.module.rad.report.model;

import java.io.Serializable;

/**
 * Who reports an ad event: account, device, network, location, client and anti-cheat fields, as
 * BaseEvent fills them and fastjson writes them.
 */
public class User implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable; each nested class keeps its own id for the
     * same reason, and changing one makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6125417893207365310L;

    public Account account = new Account();
    public Terminal terminal = new Terminal();
    public UserInfo user_info = new UserInfo();
    public ClientInfo client_info = new ClientInfo();
    public AntiCheat mAntiCheat = new AntiCheat();

    public static class Account implements Serializable {
        private static final long serialVersionUID = -3380713539461322781L;
        /**
         * Primitive fields such as login_type, os_type, osversion, net_type and is_wap read as 0
         * until set, so an unset value can't be told from a real 0.
         */
        public int login_type;
        public String uin;
        public String omgid;
        public String guid;
    }

    public static class Terminal implements Serializable {
        private static final long serialVersionUID = 4472181937618305529L;
        public int os_type;
        public String androidid;
        public String imei;
        public String imsi;
        public int osversion;
        public String manufacture;
        public String mode;
        public AccessNet access_net = new AccessNet();
    }

    public static class AccessNet implements Serializable {
        private static final long serialVersionUID = 2305826116519390402L;
        public int net_type;
        public String mac;
        public String wifi_ssid;
        public String wifi_bssid;
        public int is_wap;
    }

    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = -8402213770453127906L;
        public LbsLoc lbs_loc = new LbsLoc();
    }

    public static class LbsLoc implements Serializable {
        private static final long serialVersionUID = 1838452269037185594L;
        /**
         * Coordinates are primitive doubles, so a location never set reads as 0.0, 0.0 rather than
         * null.
         */
        public double latitude;
        public double longitude;
        public String city_code;
        public String accuracy;
        public String province;
        public String city;
        public String street;
    }

    public static class ClientInfo implements Serializable {
        private static final long serialVersionUID = -6929304476532913340L;
        public String version;
        public String ua;
        public String channel;
    }
}
