package com.tencent.thinker.framework.base.model;

/**
 * Every host value ends with a slash. The fields are mutable statics, so a change affects every
 * later reader.
 */
public class UrlConfig {

    /**
     * The system property "content.server" names a local content server (see ApiConfig's forced test server).
     */
    public static String TEST_HOST = System.getProperty("content.server", "http://test.news.example/");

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

    /**
     * Where the app's own images (badges, marks) are served from.
     */
    public static String RESOURCE_BASE_URL = "https://res.news.example/";

    /*
     * The names under which the search and head-icon views read the values above.
     */
    public static String resourceUrl = RESOURCE_BASE_URL;

    public static String keywordKey = KEYWORD_KEY;

    public static String isFromSearchResultKey = IS_FROM_SEARCH_RESULT_KEY;

    public static String shouldUseMultiQueryKey = SHOULD_USE_MULTI_QUERY_KEY;
}
