/*
 * Supplies word-count limits and hint texts for topic names, topic briefs and articles.
 */
package com.tencent.tkd.topicsdk.interfaces;

public interface IBizConfig {

  int getTopicNameWordNumberLimit();

  String getTopicNameHint();

  int getTopicBriefWordNumberLimit();

  String getTopicBriefHint();

  int getArticleWordNumberLimit();

  String getArticleHint();
}
