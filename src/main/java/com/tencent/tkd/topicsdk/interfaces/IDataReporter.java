/*
 * Receives user-action reports from the topic pages: one of the enum actions plus a map of string
 * details.
 */
package com.tencent.tkd.topicsdk.interfaces;

import java.util.Map;

public interface IDataReporter {

  void onReport(ACTION action, Map<String, String> data);

  /**
   * 用于话题页的用户行为数据上报，包括进入发帖页、发成功帖子、发不成功帖子；创建话题；编辑话题；创建成功话题；创建不成功话题
   */
  enum ACTION {
    ACTION_ENTER_PUBLISH,//进入发帖页
    ACTION_SUCCESS_PUBLISH,//发成功帖子
    ACTION_FAIL_PUBLISH,//发不成功帖子
    ACTION_CREATE_TOPIC,//创建话题
    ACTION_EDIT_TOPIC,//编辑话题
    ACTION_SUCCESS_TOPIC,//创建成功话题
    ACTION_FAIL_TOPIC//创建不成功话题
  }
}
