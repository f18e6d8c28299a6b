package com.tencent.rmp.operation;

import java.util.ArrayList;
import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

/**
 * 运营数据在请求之间的共享存放处：落地页链接、反馈回来的源链接、上报 URL。
 * BaseOpenUrlHandler 在发请求时取走反馈链接，在收到数据时写入合并后的落地页链接和上报 URL。
 */
public class OperationDataHolder {

    public static final String KEY_FEEDBACK_LINK = "feedback_link";
    public static final String KEY_LINK_URL = "link_url";
    public static final String KEY_STAT_URL = "stat_url";

    public static final Map<String, String> sDataMap = Collections.synchronizedMap(new HashMap<String, String>());

    /** Key 0 of a value holds the click report URLs, key 1 the exposure ones. */
    public static final Map<String, Map<Integer, ArrayList<String>>> sStatUrlMap =
            Collections.synchronizedMap(new HashMap<String, Map<Integer, ArrayList<String>>>());
}
