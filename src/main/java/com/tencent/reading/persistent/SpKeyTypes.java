/*
 * Maps preference keys to the simple class name of the value each key holds, filled once by a
 * static initializer. The names used are "String", "Boolean", "Integer", "Long" and "Set". These
 * are the same strings MmkvSpComparer.buildTypeMap records through getSimpleName, so a key's
 * listed type can be set against what a file actually stores. No entry uses Float or Double,
 * although buildTypeMap can produce both names.
 */
package com.tencent.reading.persistent;

import java.util.HashMap;

public class SpKeyTypes
{
  /**
   * Public, static and not final, so any code can read, add or replace entries, and every caller
   * shares this one map. HashMap itself is not synchronized.
   */
  public static HashMap<String, String> keyTypes = new HashMap();
  
  /**
   * Runs once, when the class is initialized and before keyTypes is first read, so every entry
   * below is present by the first lookup.
   */
  static
  {
    // Keys from all files share this one flat map, because the file name is not part of the key; a
    // key used in two files with different types would keep only the type from the last put.
    keyTypes.put("ActionTabConfigMgr", "String");
    keyTypes.put("activity_one_version", "String");
    // Several keys are a fixed prefix followed by a suffix that is also a key of its own; the
    // "sp_recommend_last_time" entry with suffix "kb_video_news" sits beside the plain
    // "kb_video_news" key.
    keyTypes.put("sp_recommend_last_timekb_video_news", "String");
    keyTypes.put("sp_recommend_last_timedaily_timeline", "String");
    keyTypes.put("welfare_switch_sync_first", "Boolean");
    keyTypes.put("main_tab_list", "String");
    keyTypes.put("need_change_text_size_for_aged", "Boolean");
    keyTypes.put("last_login_guide_show_time_totally", "Integer");
    keyTypes.put("advert_show_times", "String");
    keyTypes.put("sp_news_version", "String");
    keyTypes.put("sp_rss_check_time", "Long");
    keyTypes.put("1activity", "String");
    keyTypes.put("sp_recommend_last_timekb_location_beijing", "String");
    keyTypes.put("sp_recommend_last_timekb_news_mil", "String");
    keyTypes.put("sp_user_active_int_kkvideo", "Boolean");
    keyTypes.put("kb_news_sjd", "String");
    keyTypes.put("sp_device_rss_media_merge_result", "Boolean");
    keyTypes.put("SP_DEFAULT_SELECTED", "String");
    keyTypes.put("sp_clean_key", "String");
    keyTypes.put("photo_show_type", "String");
    keyTypes.put("5activity", "String");
    keyTypes.put("activity_two_version", "String");
    keyTypes.put("last_check_should_show_login_guide_timestamp", "Long");
    keyTypes.put("getKBConfig", "String");
    keyTypes.put("sp_recommend_last_timekb_video_cat10011", "String");
    keyTypes.put("app_skin", "String");
    // The "rss_last_refresh_items_time" entries are all Long, whereas the "sp_recommend_last_time"
    // entries with the same suffixes are String.
    keyTypes.put("rss_last_refresh_items_timedaily_timeline", "Long");
    keyTypes.put("rss_last_refresh_items_timekb_video_cat10009", "Long");
    keyTypes.put("sp_device_rss_media_merge_uin", "String");
    keyTypes.put("rss_last_refresh_items_timekb_video_cat10005", "Long");
    keyTypes.put("video_auto_play_flag", "String");
    keyTypes.put("sp_recommend_last_timekb_news_zhengnengliang", "String");
    keyTypes.put("rss_last_refresh_items_timekb_news_mil", "Long");
    keyTypes.put("sp_recommend_last_timekb_news_sjd", "String");
    keyTypes.put("sp_recommend_last_timekb_news_bagua", "String");
    keyTypes.put("sp_global_uuid", "String");
    keyTypes.put("ad_blacklist_data", "String");
    keyTypes.put("mine_tab_cloud_key", "String");
    keyTypes.put("daily_timeline", "String");
    keyTypes.put("last_login_guide_show_timestamp", "Long");
    keyTypes.put("sp_recommend_last_timekb_video_cat10005", "String");
    keyTypes.put("sp_recommend_last_timekb_video_cat10009", "String");
    keyTypes.put("rss_last_refresh_items_timekb_news_discovery", "Long");
    keyTypes.put("skin_info", "String");
    keyTypes.put("sp_recommend_last_timekb_news_hotnews", "String");
    keyTypes.put("sp_open_immersive", "Integer");
    keyTypes.put("last_imei_key", "String");
    keyTypes.put("rss_last_refresh_items_timekb_video_cat10011", "Long");
    keyTypes.put("sp_recommend_last_timekb_video_xiaoshipin", "String");
    keyTypes.put("sp_recommend_last_timekb_video_cat10001", "String");
    keyTypes.put("WebViewCacheConfigMgr", "String");
    keyTypes.put("recommend_show_time", "Integer");
    keyTypes.put("remote_config", "String");
    keyTypes.put("kb_video_xiaoshipin", "String");
    keyTypes.put("rss_last_refresh_items_timekb_video_cat10001", "Long");
    keyTypes.put("rss_last_refresh_items_timekb_video_news", "Long");
    keyTypes.put("KEY_OS_VER_LAST", "Integer");
    keyTypes.put("kb_news_mil", "String");
    keyTypes.put("rss_last_refresh_items_timekb_news_zhengnengliang", "Long");
    keyTypes.put("rss_last_refresh_items_timekb_news_bagua", "Long");
    keyTypes.put("sp_cloud_tips_key", "String");
    keyTypes.put("rss_last_refresh_items_timekb_news_hotnews", "Long");
    keyTypes.put("video_ab_test", "String");
    keyTypes.put("config_imsi_history", "String");
    keyTypes.put("sp_uuid", "String");
    keyTypes.put("permission_guide_last_locale_success", "Boolean");
    keyTypes.put("rss_last_refresh_items_timekb_location_beijing", "Long");
    keyTypes.put("config_imei", "String");
    keyTypes.put("12game_info_version", "String");
    keyTypes.put("heart", "Long");
    keyTypes.put("sp_chrome_version", "Integer");
    keyTypes.put("kb_news_zhengnengliang", "String");
    keyTypes.put("sp_rss_channel_version", "String");
    keyTypes.put("is_first_list_request_new_install", "Boolean");
    keyTypes.put("pull_refresh_gif_data", "String");
    keyTypes.put("focus_list_version", "String");
    keyTypes.put("kb_video_cat10011", "String");
    keyTypes.put("qa_sum", "Integer");
    keyTypes.put("game_info_version", "String");
    keyTypes.put("kb_video_news", "String");
    keyTypes.put("rss_last_refresh_items_timekb_news_sjd", "Long");
    keyTypes.put("full_app_list_md5_key", "String");
    keyTypes.put("kb_news_hotnews", "String");
    keyTypes.put("rss_last_fetch_items_time", "Long");
    keyTypes.put("last_start_time", "Long");
    keyTypes.put("kb_location_beijing", "String");
    keyTypes.put("is_first_open_detail_page", "Boolean");
    keyTypes.put("full_screen_pic", "String");
    // The only Set entry; buildTypeMap names any Set value "Set", whatever its elements are.
    keyTypes.put("channel_direct_chlid_set", "Set");
    keyTypes.put("2activity", "String");
    keyTypes.put("kb_video_cat10005", "String");
    keyTypes.put("HAS_SHOW_NOW_QA_GUIDE", "Boolean");
    keyTypes.put("rss_last_refresh_items_timekb_video_xiaoshipin", "Long");
    keyTypes.put("kb_news_bagua", "String");
    keyTypes.put("kb_video_cat10001", "String");
    keyTypes.put("kb_video_cat10009", "String");
    keyTypes.put("old_adcode", "String");
    keyTypes.put("app_name_list_md5", "String");
    keyTypes.put("request_timestamp_videoTL_last_display", "Long");
    keyTypes.put("setting_key_if_push", "Boolean");
    keyTypes.put("setting_key_text_size", "Integer");
    keyTypes.put("oem_setting_close_push_tag", "Boolean");
    keyTypes.put("setting_key_if_auto_load_more", "Boolean");
    keyTypes.put("setting_key_if_text_mode", "Boolean");
    keyTypes.put("setting_key_if_message_push", "Boolean");
    keyTypes.put("sp_house_last_channel_city", "String");
    keyTypes.put("sp_house_location_city", "String");
    keyTypes.put("sp_main_acc", "String");
    keyTypes.put("user_login_show_phone", "Integer");
    keyTypes.put("sp_main_acc_weixin_is_logout", "Boolean");
    keyTypes.put("qq_do_what", "Integer");
    keyTypes.put("sp_activity_hierarchy_size", "Integer");
    keyTypes.put("sub_channels_selected_old", "String");
    keyTypes.put("sub_chl_cities_key", "String");
    keyTypes.put("sub_channels_selected", "String");
    keyTypes.put("report_change_channels", "String");
    keyTypes.put("last_sync_server", "Long");
    keyTypes.put("sp_is_account_expire", "Boolean");
    // A second put for this key with the same value; HashMap replaces the earlier mapping, so one
    // entry remains and its type stays Integer.
    keyTypes.put("user_login_show_phone", "Integer");
    keyTypes.put("user_id", "String");
    keyTypes.put("user_info", "String");
    keyTypes.put("weixin_do_what", "Integer");
    keyTypes.put("refresh_token_time_stamp", "Long");
    // weixin_do_what is put again with the same Integer value, which still leaves a single entry.
    keyTypes.put("weixin_do_what", "Integer");
    keyTypes.put("werxin_last_async", "Long");
    // refresh_token_time_stamp is repeated as Long; the last put wins but matches the first.
    keyTypes.put("refresh_token_time_stamp", "Long");
    keyTypes.put("huawei_last_sync_server", "Long");
  }
  
  /**
   * Instances hold no state; every use goes through the static keyTypes field.
   */
  public SpKeyTypes() {}
}
