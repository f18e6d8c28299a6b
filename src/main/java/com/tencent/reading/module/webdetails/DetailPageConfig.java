package com.tencent.reading.module.webdetails;

/**
 * The page that shows a comment list: told when the article's comments turn out to be forbidden.
 */
public interface DetailPageConfig {
    void forbid();
}
