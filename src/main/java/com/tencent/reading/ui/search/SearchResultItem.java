package com.tencent.reading.ui.search;

/**
 * A row of the news search result lists (a result, a section tag, a "more" row); the lists tell
 * the kinds apart with instanceof.
 */
public interface SearchResultItem {
}
