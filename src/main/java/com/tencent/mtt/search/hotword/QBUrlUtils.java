package com.tencent.mtt.search.hotword;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.UrlUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QBUrlUtils {
    private static Pattern urlPattern;

    public static IQBUrlUtilHelper helper;

    /**
     * Caches the helper after the first successful lookup; while the lookup returns null, it is
     * repeated on each call.
     */
    static IQBUrlUtilHelper getHelper() {
        if (helper != null) {
            return helper;
        }
        if (helper == null) {
            helper = AppManifest.getInstance().queryExtension(IQBUrlUtilHelper.class, null);
        }
        return helper;
    }

    /**
     * 可以输入这几种情况：
     * 1. xxx.com
     * 2. xxx.com/yyy
     * 3. http://xxx.com
     * 4. http://xxx.com/yyy
     * 5. 支付url
     */
    public static String normalizeUrl(String url) {
        return normalizeUrlIfValid(url, true);
    }

    public static String normalizeUrlIfValid(String url, boolean checkDomainSuffix) {
        if (url == null || url.length() == 0) {
            return null;
        }
        url = url.trim();
        // ftp或者case需要检测的协议 不规格化url直接返回
        if (isDownloadLink(url) || UrlUtils.isJavascript(url) || isSpecialScheme(url)) {
            return url;
        }
        if (isValidUrl(url, checkDomainSuffix)) {
            if (UrlUtils.hasValidProtocal(url)) {
                return url;
            } else {
                // 默认给http://
                return "http://" + url;
            }
        }
        return null;
    }

    /**
     * synchronized so that concurrent first callers build the pattern only once; callers read
     * urlPattern after this returns.
     */
    private static synchronized void initUrlPattern() {
        if (urlPattern == null) {
            String url;

            Pattern pattern;
            String regEx;

            String suffixes = "(?:ac|ad|ae|aero|af|ag|ah|ai|al|am|an|ao|app|aq|ar|as|asia|at|au|aw|az|ba|band|bb|bd|be|bf|bg|bh|bi|bid|biz|bj|black|blog|blue|"
                    + "bm|bn|bo|br|bs|bt|bv|bw|by|bz|ca|camera|cc|cd|center|cf|cg|ch|ci|ck|cl|click|club|cm|cn|co|com|com\\.cn|coop|cq|cr|cu|cv|cx|cy|cz|"
                    + "date|de|design|dj|dk|dm|do|dz|ec|edu|ee|eg|eh|engineer|es|et|eu|ev|fi|fj|fk|fm|fo|fr|fun|fund|fyi|ga|gb|gd|ge|gf|gg|gh|gi|gift|gl|gm|gn|gov|gov\\.cn|gp|gq|gr|group|gs|gt|gu|gw|gy|he|help|hk|hl|hm|hn|host|hr|ht|hu|icu|id|ie|il|im|in|info|int|io|iq|ir|is|it|je|jl|"
                    + "jm|jo|jp|js|ke|kg|kh|ki|km|kn|kp|kr|kw|ky|kz|la|lawyer|lb|lc|li|link|live|lk|ln|loan|local|lol|love|lr|ls|lt|lu|lv|ly|ma|market|mc|md|me|mg|mh|mil|mk|ml|mm|mn|mo|mobi|moe|mp|mq|mr|ms|mt|museum|mv|mw|mx|my|mz|na|name|nc|ne|net|net\\.cn|news|nf|ng|ni|nl|nm|no|np|nr|nt|nu|nz|om|one|online|ooo|org|org\\.cn|pa|party|pe|pf|pg|ph|photo|php|pics|pink|pk|pl|pm|pn|pr|press|pro|pt|pub|pw|py|qa|re|red|"
                    + "ren|rip|ro|rocks|rs|ru|run|rw|sa|sb|sc|science|sd|se|sg|sh|shop|si|site|sj|sk|sl|sm|sn|so|social|software|space|sr|st|store|studio|su|sx|sy|sz|tc|td|team|tech|tel|tf|tg|th|tips|tj|tk|tl|tm|tn|to|today|top|tp|tr|trade|travel|tt|tv|tw|tz|ua|ug|uk|us|uy|uz|va|vc|ve|vg|video|vip|vn|vu|wang|website|wenjing|wf|wiki|win|work|world|ws|wtf|xin|xn--kput3i|xxx|xyz|ye|yt|yu|za|zj|zm|zr|zw|中信|中国|中文网|企业|佛山|信息|健康|公司|公益|商城|商店|商标|在线|娱乐|广东|我爱你|手机|招聘|政务|游戏|网址|网店|网络|购物|集团|餐厅)";
            // Shape: a non-empty host part, a dot, one listed suffix, then nothing or a slash and
            // a path, then an optional query. It is matched with matches() against the whole
            // lowercased text, so "news.example.cn/path" matches.
            regEx = "(.+?)(\\.)"
                    + suffixes
                    + "(|/(.*))\\??.*";
            pattern = Pattern.compile(regEx);

            url = pattern.toString();
            urlPattern = Pattern.compile(url);
        }
    }

    /**
     * 　检测是否为samsungapps地址
     */
    public static boolean isSamsungAppsUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("samsungapps://");
    }

    public static boolean isValidUrl(String url, boolean checkDomainSuffix) {
        return matchesUrlPattern(url, checkDomainSuffix);
    }

    /**
     * Input is lowercased first, so "DATA:" and "About:Blank" count too.
     */
    public static boolean isSpecialScheme(String url) {
        if (url == null) {
            return false;
        }

        try {
            url = url.toLowerCase();
            return isSamsungAppsUrl(url) || url.startsWith("about:blank") || url.startsWith("data:");
        } catch (ArrayIndexOutOfBoundsException ex) {
            return false;
        }
    }


    public static boolean matchesUrlPattern(String url, boolean checkDomainSuffix) {
        if (url == null || url.length() == 0) {
            return false;
        }

        // The limit is counted in chars: 1024 * 1024 = 1048576.
        if (url.length() > 1024 * 1024 || url.startsWith("data:")) { // 1M url,一般情况下肯定是无效了
            return false;
        }

        // Download links pass before trimming and lowercasing, which isDownloadLink does on its
        // own copy.
        if (isDownloadLink(url)) {
            return true;
        }
        url = url.trim().toLowerCase();

        // 后缀检查
        if (checkDomainSuffix) {
            // With suffix checking on, the built-in list is tried first, and the helper's list
            // only when it fails.
            if (matchesSuffixPattern(url)) {
                return true;
            }
            List<String> suffixDomains = null;
            if (getHelper()!=null) {
                suffixDomains = getHelper().getSearchSuffixDomainList();
            }
            if (suffixDomains != null && suffixDomains.size() > 0) {
                // Joins the helper's domains into one alternation, e.g. [abc, xyz] gives
                // (?:abc|xyz), inside the same shape as the built-in pattern; this pattern is
                // compiled on each call.
                StringBuilder builder = new StringBuilder("(?:");
                for (String domain : suffixDomains) {
                    builder.append(domain).append("|");
                }
                builder.setLength(builder.length() - 1); // 去掉最后一个"|"
                builder.append(")");

                String regEx = "(.+?)(\\.)"
                        + builder.toString()
                        + "(|/(.*))\\??.*";
                Pattern pattern = Pattern.compile(regEx);
                if (pattern.matcher(url).matches()) {
                    return true;
                }
            }
        } else {
            // Without suffix checking, any find() of UrlUtils.VALID_URL in the text is enough.
            Matcher m = UrlUtils.VALID_URL().matcher(url);

            if (m.find()) {
                return true;
            }
        }

        // 本地地址
        Matcher m = UrlUtils.VALID_LOCAL_URL().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_IP_ADDRESS().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_IPV6_ADDRESS().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_MTT_URL().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_QB_URL().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_PAY_URL().matcher(url);

        if (m.find()) {
            return true;
        }

        m = UrlUtils.VALID_GAME_URL().matcher(url);

        if (m.find()) {
            return true;
        }

        return false;
    }

    /**
     * @return Returns true iff the URL is an download
     */
    public static boolean isDownloadLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Before Gingerbread, nothing counts as a download link.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        url = url.trim().toLowerCase();
        return url.startsWith("magnet:") || url.startsWith("ftp://") || url.startsWith("thunder://") || url.startsWith("ed2k://");
    }

    /**
     * Builds the shared pattern on first use, then requires the whole url to match.
     */
    private static boolean matchesSuffixPattern(String url) {
        initUrlPattern();
        if (urlPattern.matcher(url).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Only getSearchSuffixDomainList is used in this class.
     */
    public interface IQBUrlUtilHelper {
        List<String> getSearchSuffixDomainList();
        List<String> getShareQbDomainList();
        List<String> getAppBroadcastDomainList();
    }
}
