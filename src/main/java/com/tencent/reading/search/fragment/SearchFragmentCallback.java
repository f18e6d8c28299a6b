package com.tencent.reading.search.fragment;

/**
 * What the search result fragments ask of the activity that hosts them.
 */
public interface SearchFragmentCallback {
    /** The result panel was slid away: the host closes. */
    void onSlideClose();
}
