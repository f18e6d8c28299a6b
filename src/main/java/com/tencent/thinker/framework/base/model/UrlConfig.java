package com.tencent.thinker.framework.base.model;

/**
 * Every host value ends with a slash. The fields are mutable statics, so a change affects every
 * later reader.
 */
public class UrlConfig {

    public static String TEST_HOST = "http://test.news.example/";

    public static String WRITE_HOST = "https://w.news.example/";

    public static String READ_HOST = "https://r.news.example/";

    /**
     * The alternate and backup hosts hold the same values as the primaries.
     */
    public static String READ_HOST_ALT = "https://r.news.example/";
    public static String WRITE_HOST_ALT = "https://w.news.example/";

    public static String READ_HOST_BACKUP = "https://r.news.example/";

    public static String KEYWORD_KEY = "keyword";

    public static String IS_FROM_SEARCH_RESULT_KEY = "isFromSearchResult";

    public static String SHOULD_USE_MULTI_QUERY_KEY = "shouldUseMultiQuery";
}
