/*
 * Describes one skin entry: URLs and an MD5 for the theme package, display flags for the
 * recommendation icon and tips, and an apply flag. Its identity is the pair of id and subVersion,
 * which drives equals, hashCode and the key that names its local files.
 */
package com.tencent.reading.module.home.main.skin;

import android.text.TextUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.Serializable;
import java.util.Arrays;

public class SkinInfo implements Serializable {

  /**
   * 勿轻易更改，大数序列化
   */
  private static final long serialVersionUID = 8712239027975219739L;

  /**
   * 皮肤预览图（文件md5）
   */
  public String themePicUrl;
  /**
   * 预览图
   */
  public String themePreviewUrl;
  /**
   * 皮肤zip包地址（文件md5）
   */
  public String themeDownloadUrl;
  /**
   * 文件md5
   */
  public String themeDownloadMD5;
  /**
   * 皮肤描述
   */
  public String themeDesc;
  /**
   * 标题
   */
  public String title;
  /**
   * mID
   */
  public long id;
  public String userCurShowIcon;
  /**
   * 是否主题图标1-是->显示icon, 0-否则不显示
   */
  public int isMyRecom;
  /**
   * 主题tips提示1-是->显示主题的tips提示, 0-否则不显示
   */
  public int isNewTips;
  public String recomUrl;
  public String newTipsUrl;
  /**
   * 版本号
   */
  public String subVersion;
  /**
   * chlid
   */
  public String chlid;
  /**
   * 配置的皮肤是否生效
   */
  public boolean apply;
  /**
   * 内存状态，是否正在使用
   */
  public transient boolean isUse;

  private String mSkinPath;

  public static boolean equals(Object a, Object b) {
    // Null-safe equality: two nulls are equal, and null never equals a non-null value.
    return (a == b) || (a != null && a.equals(b));
  }

  public static int hash(Object... values) {
    // Arrays.hashCode over the values. The long id is boxed, so equal id and subVersion always
    // give the same hash.
    return Arrays.hashCode(values);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // Uses an exact class comparison, so an instance of a subclass is never equal to a plain
    // SkinInfo.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    SkinInfo skinInfo = (SkinInfo) obj;

    // All other fields are ignored: two entries with id 5 and subVersion "1" are equal even if
    // their URLs differ.
    if (id != skinInfo.id) {
      return false;
    }
    return equals(subVersion, skinInfo.subVersion);
  }

  @Override
  public int hashCode() {
    return hash(id, subVersion);
  }

  @Override
  public String toString() {
    return "SkinInfo{" +
        "id=" + id +
        ", subVersion='" + subVersion + '\'' +
        ", themeDownloadUrl='" + themeDownloadUrl + '\'' +
        ", themeDownloadMD5='" + themeDownloadMD5 + '\'' +
        '}';
  }

  public String getSkinPath() {
    // Computes the path from the key once and keeps it in mSkinPath. That field is not transient,
    // so a serialized entry keeps the path it already had.
    if (TextUtils.isEmpty(mSkinPath)) {
      mSkinPath = FileDownloadUtil.getApkFilePath(getKey());
    }
    return mSkinPath;
  }

  public String getSkinBGPath() {
    // Recomputed on every call, unlike getSkinPath.
    return FileDownloadUtil.getBgApkFilePath(getKey());
  }

  /**
   * 是否会显示皇冠
   */
  public boolean isRecommend() {
    // Requires both the flag value 1 and a non-empty recomUrl.
    return isMyRecom == 1 && !StringUtils2.isEmpty(recomUrl);
  }

  /**
   * 是否可以看到tips
   */
  public boolean isSkinTip() {
    return isNewTips == 1 && !StringUtils2.isEmpty(newTipsUrl);
  }

  public String getKey() {
    // For example, id 12 with subVersion "3" gives "12_3", and a null subVersion gives "12_null".
    return id + "_" + subVersion;
  }

}
