package com.tencent.reading.darkmode;

/**
 * A dark-mode page that shows a comment panel over its content; the panel asks the page to hide it.
 */
public interface DarkModeSupport extends CommentViewHideListener {
}
