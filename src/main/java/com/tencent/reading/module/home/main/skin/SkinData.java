/*
 * Holds the skin list response (ret, version, desc, skinList) together with LocalSkinInfo, a set
 * of client-side marks that are not among the response fields. Lookups walk skinList in order and
 * filter by the marks. The recommend and tips lookups return the first skin not yet clicked or
 * used, and updateSkinPath picks the current skin by matching file paths. SkinData and its nested
 * LocalSkinInfo are both Serializable, so the marks can be stored together with the list.
 */
package com.tencent.reading.module.home.main.skin;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkinData implements Serializable {

  private static final long serialVersionUID = 3866744149389631983L;
  /**
   * 本地数据， 不会从后台获取
   */
  public LocalSkinInfo mLocalSkinInfo = new LocalSkinInfo();
  private String ret;
  private String version;
  private String desc;
  private List<SkinInfo> skinList;

  public String getRet() {
    return ret;
  }

  public void setRet(String ret) {
    this.ret = ret;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public List<SkinInfo> getSkinList() {
    // Never returns null: a missing list is replaced by an empty one that is kept, so callers can
    // iterate and add without checks.
    if (skinList == null) {
      skinList = new ArrayList<SkinInfo>();
    }
    return skinList;
  }

  public void setSkinList(List<SkinInfo> skinList) {
    this.skinList = skinList;
  }

  public boolean isValid() {
    // Valid only when ret is exactly "0"; null, empty or any other code is invalid.
    return !TextUtils.isEmpty(this.ret) && "0".equals(this.ret);
  }

  public SkinInfo getUpgradeSkinInfo() {
    return mLocalSkinInfo.upgradeSkinInfo;
  }

  public void setUpgradeSkinInfo(SkinInfo upgradeSkinInfo) {
    mLocalSkinInfo.upgradeSkinInfo = upgradeSkinInfo;
  }

  public SkinInfo getCurrentSkinInfo() {
    return mLocalSkinInfo.skinInfo;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void updateSkinPath(String skinPath) {
    // A null or empty path, or one that matches no skin, sets the current skin to null.
    SkinInfo info = getSkinInfo(skinPath);
    mLocalSkinInfo.skinInfo = info;
  }

  /**
   * 是否有此皮肤
   */
  public boolean hasSkinInfo(SkinInfo skinInfo) {
    List<SkinInfo> skinList1 = getSkinList();
    for (SkinInfo info : skinList1) {
      // Compares by id only, unlike SkinInfo.equals, which also compares subVersion. An entry
      // whose subVersion changed is still found here, so applyConfig does not treat it as new.
      if (info.id == skinInfo.id) {
        return true;
      }
    }
    return false;
  }

  private SkinInfo getSkinInfo(String skinPath) {
    if (!StringUtils2.isEmpty(skinPath)) {
      // 在原始数据中找到，不是本地皮肤
      List<SkinInfo> skinList1 = getSkinList();
      for (SkinInfo info : skinList1) {
        // Matches either the regular skin file path or the background download path, both derived
        // from the skin key.
        if (skinPath.equals(info.getSkinPath()) || skinPath.equals(info.getSkinBGPath())) {
          return info;
        }
      }
    }

    return null;
  }

  /**
   * 获取下一个可推荐的皮肤
   */
  public SkinInfo getRecommendSkinInfo() {
    //新皮肤推荐的处理
    for (SkinInfo skin : getSkinList()) {
      // Checks skins in list order and returns the first recommended one whose key is in neither
      // recommendIcons nor skinUsed.
      if (skin.isRecommend()
          && !mLocalSkinInfo.hasRecommendIconClicked
          (skin.getKey()) && !mLocalSkinInfo.hasSkinUsed
          (skin.getKey())) {
        return skin;
      }
    }
    return null;
  }

  public void markRecommendIcon(String recommendIconUrl) {
    mLocalSkinInfo.recommendIcons.add(recommendIconUrl);
  }

  /**
   * 获取下一个可推荐tips的皮肤
   */
  public SkinInfo getSkinTipsInfo() {
    //新皮肤公告栏的提示
    for (SkinInfo skin : getSkinList()) {
      // Same scan as getRecommendSkinInfo but with the tips flags: keys marked through
      // markSkinTips, and used skins, are skipped.
      if (skin.isSkinTip() && !mLocalSkinInfo
          .hasSkinTipsExplored(skin.getKey())
          && !mLocalSkinInfo.hasSkinUsed(skin.getKey())) {
        return skin;
      }
    }
    return null;
  }

  public void markSkinTips(String key) {
    // The marks are sets, so marking the same key twice has no further effect.
    mLocalSkinInfo.skinTips.add(key);
  }

  public void markSkinUsed(String key) {
    mLocalSkinInfo.skinUsed.add(key);
  }

  @Override
  public String toString() {
    return "SkinData{" +
        "ret='" + ret + '\'' +
        ", version='" + version + '\'' +
        ", desc='" + desc + '\'' +
        ", skinList=" + skinList +
        ", mLocalSkinInfo=" + mLocalSkinInfo +
        '}';
  }

  /**
   * 当前皮肤相关信息
   */
  public static class LocalSkinInfo implements Serializable {

    private static final long serialVersionUID = -1538878136427052415L;
    /**
     * 推荐icon已经被点击过了，不要再显示
     */
    public Set<String> recommendIcons = new HashSet<String>();
    /**
     * 从新皮肤提示中点击过
     */
    public Set<String> skinTips = new HashSet<String>();
    /**
     * 皮肤使用过
     */
    public Set<String> skinUsed = new HashSet<String>();
    /**
     * 新版本升级的皮肤
     */
    public SkinInfo upgradeSkinInfo;
    /**
     * 是否展示皮肤更换item
     */
    public boolean hasNewSkin;
    /**
     * 上次展示给用户的，未被更换的皮肤信息
     */
    public SkinInfo skinInfo;

    public boolean hasRecommendIconClicked(String key) {
      return recommendIcons.contains(key);
    }

    public boolean hasSkinTipsExplored(String key) {
      return skinTips.contains(key);
    }

    public boolean hasSkinUsed(String key) {
      return skinUsed.contains(key);
    }

    @Override
    public String toString() {
      // The three mark sets are left out of the text form.
      return "LocalSkinInfo{" +
          "upgradeSkinInfo=" + upgradeSkinInfo +
          ", skinInfo=" + skinInfo +
          '}';
    }
  }
}
