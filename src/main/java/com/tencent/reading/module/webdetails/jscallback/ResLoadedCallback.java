package com.tencent.reading.module.webdetails.jscallback;

/**
 * Told by the detail page's web view client when one of the page's own resources (a script such
 * as "note.js") has been loaded.
 */
public interface ResLoadedCallback {
    void onResLoaded(String url);
}
