/*
 * Declares no members; getUserInfo in IUserInfoService points its int type parameter here through
 * a Javadoc link.
 */
package com.tencent.news.dlplugin.plugin_interface.account;

public interface UserInfoType {
}
