package com.tencent.thinker.basecomponent.widget.sliding;

/**
 * The page that hands a sliding web-view fragment its content and reads it back.
 */
public interface WebviewFragmentClient {
}
