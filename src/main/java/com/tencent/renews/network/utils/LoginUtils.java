/*
 * Reads the user's login state from the UserInfoProvider on NetworkContext: the user list and the
 * logged-in, VIP and test-user flags. The flag getters return false when no provider is
 * registered.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class LoginUtils {

  /**
   * Expects a registered provider and asks it twice, once for the null check and once for the
   * result; a null list becomes a new empty list that the caller may modify.
   */
  public static List<String> getUserList() {
    UserInfoProvider userInfoProvider = NetworkContext.getUserInfoProvider();
        if (userInfoProvider.getUserList() != null){
            return userInfoProvider.getUserList();
        }else {
            return  new ArrayList<>();
        }
  }

  public static boolean isLoggedIn() {
    UserInfoProvider userInfoProvider = NetworkContext.getUserInfoProvider();
        if (userInfoProvider != null){
            return  userInfoProvider.isLoggedIn();
        }else {
            return false;
        }
  }

  public static boolean isVipUser() {
    UserInfoProvider userInfoProvider = NetworkContext.getUserInfoProvider();
        if (userInfoProvider != null){
            return  userInfoProvider.isVipUser();
        }else {
            return false;
        }

  }

  public static boolean isTestUser() {
    UserInfoProvider userInfoProvider = NetworkContext.getUserInfoProvider();
        if (userInfoProvider != null){
            return  userInfoProvider.isTestUser();
        }else {
            return false;
        }
  }
}
