/*
 * Keeps HTTP cookies in memory, grouped by domain and then by cookie name, and saves them to a
 * private SharedPreferences file as hex-encoded serialized SerializableCookie objects. The
 * constructor reloads the saved cookies, dropping expired ones or ones with no domain. add,
 * addCookie and the removal methods change only the in-memory map; persistentCookies must be
 * called to write it back. get also purges expired cookies as it reads, and it puts the stored
 * login cookie ahead of the others for URLs that start with certain configured prefixes.
 * Utils.CONTEXT must be set before construction.
 */
package com.tencent.ads.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentCookieStore implements CookieStore {
    private static final String LOG_TAG = "PersistentCookieStore";

    private static final String COOKIE_PREFS = "ad.CookiePrefsFile";

    private final SharedPreferences cookiePrefs;

    /**
     * The outer key is the cookie domain and the inner key is the cookie name, so a new cookie
     * with the same domain and name replaces the old one. ConcurrentHashMap lets the loops below
     * remove entries while iterating without a ConcurrentModificationException.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, CompatibleCookie>> cookies = new ConcurrentHashMap<String, ConcurrentHashMap<String, CompatibleCookie>>();

    public PersistentCookieStore() {
        cookiePrefs = Utils.CONTEXT.getSharedPreferences(COOKIE_PREFS, 0);// 0: MODE_PRIVATE

        Map<String, ?> prefsMap = cookiePrefs.getAll();
        if (prefsMap != null) {
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                Object cookieObj = entry.getValue();
                // Only String values are read. Any entry that fails to decode is skipped instead
                // of stopping the load.
                if (cookieObj != null && cookieObj instanceof String) {
                    SerializableCookie encodedCookie = decodeSerCookie((String) cookieObj);
                    if (encodedCookie == null) {
                        continue;
                    }
                    HttpCookie cookie = encodedCookie.getCookie();
                    Date expiredTime = encodedCookie.getExpiryDate();
                    // Only cookies whose stored expiry is strictly after now are loaded. Expired
                    // or domain-less entries stay in the prefs file until the next
                    // persistentCookies or clear.
                    int compare = expiredTime.compareTo(new Date());
                    // 过滤掉过期的cookie
                    if (cookie != null && compare > 0) {
                        if (cookie != null) {
                            String domain = cookie.getDomain();
                            if (domain == null) {
                                continue;
                            }
                            ConcurrentHashMap<String, CompatibleCookie> map = cookies.get(domain);
                            if (null == map) {
                                map = new ConcurrentHashMap<String, CompatibleCookie>();
                                cookies.put(domain, map);
                            }
                            map.put(cookie.getName(), new CompatibleCookie(cookie, expiredTime));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (uri == null || cookie == null) {
            return;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String domain = cookie.getDomain();
        // A cookie can be set only for the request host or a suffix of it. The check is a plain
        // string suffix, so host "a.example.com" accepts domain "example.com".
        if (!TextUtils.isEmpty(domain) && !host.endsWith(domain)) {
            // 不允许为其它网站设置cookie
            return;
        }

        // Ensure non-null domain
        if (TextUtils.isEmpty(domain)) {
            // A cookie with no domain is scoped to the exact request host, and the caller's cookie
            // object is modified in place.
            cookie.setDomain(host);
        }

        addCookie(cookie);
    }

    /**
     * Stores the cookie in memory only. The domain bucket is created even when the cookie ends up
     * being removed.
     */
    public void addCookie(HttpCookie cookie) {
        String domain = cookie.getDomain();
        ConcurrentHashMap<String, CompatibleCookie> map = cookies.get(domain);
        if (null == map) {
            map = new ConcurrentHashMap<String, CompatibleCookie>();
            cookies.put(domain, map);
        }
        if (!cookie.hasExpired()) {

            Date expire = null;
            // A max-age of -1 (a session cookie) gets a fixed far-future expiry of
            // Integer.MAX_VALUE seconds after the epoch. Otherwise the expiry is now plus max-age,
            // so max-age 3600 lasts one hour from this call.
            if (cookie.getMaxAge() == -1) {
                expire = new Date(Integer.MAX_VALUE * 1000l);
            } else {
                long deltaMillis = cookie.getMaxAge() * 1000l;
                long nowMillis = System.currentTimeMillis();
                expire = new Date(nowMillis + deltaMillis);
            }
            map.put(cookie.getName(), new CompatibleCookie(cookie, expire));
        } else {
            // An already-expired cookie, such as one with max-age 0, deletes any stored cookie
            // with the same name in that domain.
            map.remove(cookie.getName());
        }
    }

    public void clear() {
        // Wipes both the saved file and the in-memory map.
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        prefsWriter.clear();
        Utils.commitSp(prefsWriter);
        cookies.clear();
    }

    /**
     * 清除所有过期数据
     * @param cutoff
     * @return
     */
    public boolean clearExpired(Date cutoff) {
        // Compares against the current time, not cutoff. Returns true if at least one cookie was
        // removed.
        boolean flag = false;
        for (String domain : cookies.keySet()) {
            Map<String, CompatibleCookie> all = cookies.get(domain);
            for (Entry<String, CompatibleCookie> entry : all.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                CompatibleCookie ccookie = entry.getValue();
                if (ccookie == null) {
                    continue;
                }
                Date expiredTime = ccookie.getExpiredTime();
                if (expiredTime.compareTo(new Date()) <= 0) {
                    cookies.get(domain).remove(key);
                    flag = true;
                }
            }
        }
        return flag;
    }

    protected String encodeCookie(SerializableCookie cookie) {
        if (cookie == null) {
            return null;
        }
        // Java-serializes the cookie, which runs SerializableCookie.writeObject, then stores the
        // bytes as an uppercase hex string so they fit in a String preference.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Exception e) {
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    /**
     * Reverses encodeCookie. Any failure, including malformed hex or a wrong class, is logged and
     * returns null.
     */
    protected SerializableCookie decodeSerCookie(String cookieString) {
        SerializableCookie cookie = null;
        try {
            byte[] bytes = hexStringToByteArray(cookieString);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = (SerializableCookie) objectInputStream.readObject();
        } catch (Exception e) {
            SLog.d(LOG_TAG, "decodeCookie failed");
        }
        return cookie;
    }

    // Using some super basic byte array <-> hex conversions so we don't
    // have to rely on any large Base64 libraries. Can be overridden if you
    // like!
    protected String byteArrayToHexString(byte[] bytes) {
        // Each byte becomes exactly two hex digits: 0x0A gives "0A" because of the leading '0',
        // and 0xFF gives "FF".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Reads two characters per byte, so "0AFF" gives {0x0A, (byte) 0xFF}. An odd-length string
     * throws when reading past its end.
     */
    protected byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        List<HttpCookie> matchedCookies = new ArrayList<HttpCookie>();
        if (uri == null) {
            return matchedCookies;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return matchedCookies;
        }

        // 账户登录相关cookie
        List<HttpCookie> loginCookies = getLoginCookie(uri.toString());
        if (loginCookies != null) {
            matchedCookies.addAll(loginCookies);
        }

        // 正常cookie
        Set<String> keys = cookies.keySet();
        for (String domain : keys) {
            if (host != null && hostMatches(host, domain)) {
                ConcurrentHashMap<String, CompatibleCookie> all = cookies.get(domain);
                Set<Entry<String, CompatibleCookie>> entrySet = all.entrySet();
                for (Entry<String, CompatibleCookie> entry : entrySet) {
                    if (null == entry) {
                        continue;
                    }
                    CompatibleCookie compcookie = entry.getValue();
                    if (null == compcookie) {
                        continue;
                    }
                    HttpCookie cookie = compcookie.getCookie();
                    if (null == cookie) {
                        continue;
                    }
                    String key = entry.getKey();
                    Date expiredTime = compcookie.getExpiredTime();
                    // Expired cookies are removed from memory during the lookup instead of being
                    // returned.
                    if (expiredTime.compareTo(new Date()) <= 0) {
                        cookies.get(domain).remove(key);
                    } else {
                        matchedCookies.add(cookie);
                    }
                }
            }
        }
        return matchedCookies;
    }

    /**
     * Matches on a suffix that ends at a label boundary. With domain "example.com", host
     * "a.example.com" matches (diff 2, char before is '.') but "badexample.com" does not (diff 3,
     * char is 'd'). A domain starting with '.' matches any host ending in it.
     */
    private static boolean hostMatches(String host, String domain) {
        if (!host.endsWith(domain)) {
            return false;
        }
        int diff = host.length() - domain.length();
        return diff == 0 || domain.startsWith(".") || host.charAt(diff - 1) == '.';
    }

    /**
     * 获取登录cookie
     * 
     * @param oriUrl 设置cookie的url
     * @return
     */
    private List<HttpCookie> getLoginCookie(String oriUrl) {
        // Returns null unless the URL starts with one of three configured prefixes and a login
        // cookie is stored.
        if (oriUrl == null) {
            return null;
        }
        if (!(oriUrl.startsWith(AdConfig.getInstance().getOidUrl())
                || oriUrl.startsWith(AdConfig.getInstance().getAdidUrl())
                || oriUrl.startsWith(AdConfig.getInstance().getLivepDomain()))) {
            return null;
        }

        String loginCookie = AdStore.getInstance().getLoginCookie();
        if (TextUtils.isEmpty(loginCookie)) {
            return null;
        }

        List<HttpCookie> loginCookies = null;
        try {
            loginCookies = new ArrayList<HttpCookie>();
            // The stored string is split on ';' and each piece is parsed on its own. Any parse
            // exception discards every login cookie for this call.
            String[] cookies = loginCookie.split(";");
            for (String cookie : cookies) {
                if (!TextUtils.isEmpty(cookie)) {
                    List<HttpCookie> cookieList = HttpCookie.parse(cookie);
                    if (cookieList != null) {
                        loginCookies.addAll(cookieList);
                    }
                }
            }
        } catch (Exception e) {
            loginCookies = null;
        }
        return loginCookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        return null;
    }

    @Override
    public List<URI> getURIs() {
        return null;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Uses a plain suffix test and not hostMatches. It returns true whenever a matching domain
        // bucket exists, even if no cookie with that name was in it.
        String host = uri.getHost();
        boolean flag = false;
        for (String key : cookies.keySet()) {
            if (host.endsWith(key) && cookies.get(key) != null) {
                cookies.get(key).remove(cookie.getName());
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean removeAll() {
        // Computed before clearing and based only on the in-memory map.
        boolean changed = !cookies.isEmpty();
        clear();
        return changed;
    }

    /**
     * 持久化存储cookie
     */
    public void persistentCookies() {
        // Expired cookies are dropped from memory here as well. Live ones are saved under the key
        // domain + name, e.g. "example.com" + "sid" gives "example.comsid".
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        for (String domain : cookies.keySet()) {
            ConcurrentHashMap<String, CompatibleCookie> map = cookies.get(domain);
            Set<Entry<String, CompatibleCookie>> entrySet = map.entrySet();
            for (Entry<String, CompatibleCookie> entry : entrySet) {
                if (null == entry) {
                    continue;
                }
                String key = entry.getKey();
                CompatibleCookie compcookie = entry.getValue();
                if (null == compcookie) {
                    continue;
                }
                HttpCookie cookie = compcookie.getCookie();
                if (null == cookie) {
                    continue;
                }
                Date expiredTime = compcookie.getExpiredTime();
                // 过滤掉过期的cookie
                if (expiredTime.compareTo(new Date()) <= 0) {
                    cookies.get(domain).remove(key);
                } else {
                    prefsWriter.putString(domain + key, encodeCookie(new SerializableCookie(cookie, expiredTime)));
                }
            }
        }
        // On commit, Editor.clear() is applied before the puts whatever the call order, so the
        // saved file is replaced by the live cookies written above.
        prefsWriter.clear();
        Utils.commitSp(prefsWriter);
    }
}
