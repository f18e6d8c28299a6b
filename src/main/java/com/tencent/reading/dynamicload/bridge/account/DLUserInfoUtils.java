/*
 * Static accessors over the account manager's user info for dynamically loaded code. The skey,
 * lskey and stock uin getters read getUserInfo(2) and return an empty string when it is null. When
 * LoginHelper reports an access-token login, they return the access token in place of skey or
 * lskey.
 */
package com.tencent.reading.dynamicload.bridge.account;

import com.tencent.reading.login.helper.LoginHelper;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class DLUserInfoUtils {

	/**
	 * 是否是有效UserInfo
	 */
	public static boolean isAvailable() {
		return AccountManager.getInstance().getCurrentUserInfo().isAvailable();
	}

	/**
	 * 获取用户信息
	 */
	public static UserInfo getUserInfo() {
		return AccountManager.getInstance().getCurrentUserInfo();
	}

	/**
	 * 获取Skey
	 */
	public static String getSkey() {
		UserInfo ui = AccountManager.getInstance().getUserInfo(2);
		if (ui != null) {
			return LoginHelper.getInstance().isAccessTokenLogin(ui) ? ui.getAccessToken() : ui.getSkey();
		}
		return "";
	}

	/**
	 * 获取Lskey
	 */
	public static String getLskey() {
		UserInfo ui = AccountManager.getInstance().getUserInfo(2);
		if (ui != null) {
			return LoginHelper.getInstance().isAccessTokenLogin(ui) ? ui.getAccessToken() : ui.getLskey();
		}
		return "";
	}

	/**
	 * 获取uin
	 */
	public static String getUin() {
		return AccountManager.getInstance().getCurrentUserInfo().getUin();
	}

	/**
	 * 获取证券用uin
	 */
	public static String getUinForStock() {
		UserInfo ui = AccountManager.getInstance().getUserInfo(2);
		if (ui != null) {
			return ui.getUinForStock();
		}
		return "";
	}

	/**
	 * 获得当前登录qq号码
	 */
	public static String getLoginQQ() {
		UserInfo ui = AccountManager.getInstance().getCurrentUserInfo();
		// A null or zero-length lskey falls through to the access-token check; only a non-empty
		// lskey yields the account name.
		if (ui != null && ui.getLskey() != null && ui.getLskey().length() > 0) {
			return ui.getAccount();
		}
		// An access-token login is identified by uin rather than account; null is returned when
		// neither check passes.
		if (LoginHelper.getInstance().isAccessTokenLogin(ui))
			return ui.getUin();
		return null;
	}

	/**
	 * 获取头像地址
	 */
	public static String getCurrentHeadUrl(int accountType) {
		UserInfo info = AccountManager.getInstance().getCurrentUserInfo();
		// accountType is handed to isAvailable, so the head URL comes back only when the current
		// user is available for that type, else null.
		if (info.isAvailable(accountType)) {
			return info.getHeadurl();
		}
		return null;
	}

	/**
	 * 获取昵称
	 */
	public static String getCurrentHeadName(int accountType) {
		UserInfo info = AccountManager.getInstance().getCurrentUserInfo();
		if (info.isAvailable(accountType)) {
			return info.getName();
		}
		return null;
	}


}
