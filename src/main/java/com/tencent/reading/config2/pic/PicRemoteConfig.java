/*
 * Holds the picture settings that come from remote config. These are the host sets for image
 * tracking, WebP and SharpP, upload thresholds per network type, an upload switch and a GIF
 * auto-load size limit. Each field keeps its default until a setter overrides it. The host-set
 * getters never return null. Setting the continue-last flag also writes it into StartupSpHelper,
 * so filling this object has a side effect outside it.
 */
package com.tencent.reading.config2.pic;

import com.tencent.reading.config.StartupSpHelper;
import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PicRemoteConfig implements ConfigModel2, Serializable {

  private static final long serialVersionUID = 2647004374099300752L;
  // 上报位置
  private Set<String> imageTrackingHosts;
  // 图片上传相关：Wifi
  private int uploadPicKNumInWifi = 100;
  private int uploadPicSizeInWifi = 1000;
  // 图片上传相关：Gsm
  private int uploadPicKNumInGsm = 100;
  private int uploadPicSizeInGsm = 1000;

  // 图片上传
  private int enableUpPic = 1;
  // webp支持的域名
  public Set<String> webpHosts;
  // sharpp支持的域名
  public Set<String> sharpPHosts;

  /**
   * 5 * 1024 = 5120, kept whenever nothing sets it.
   */
  private int gifAutoLoadMaxSize = 5 * 1024; // GIF自动加载的最大大小

  /**
   * @see StartupSpHelper#setDisContinueLast(boolean)
   */
  private int disableContinuelast;

  public int getEnableUpPic() {
    return enableUpPic;
  }

  public int getGifAutoLoadMaxSize() {
    return gifAutoLoadMaxSize;
  }

  public Set<String> getImageTrackingHosts() {
    // A null field yields a fresh empty HashSet that is not stored, so adding to the returned set
    // does not change this config until a setter assigns a set.
    return imageTrackingHosts == null ? new HashSet<String>() : imageTrackingHosts;
  }

  public Set<String> getSharpPHosts() {
    return sharpPHosts == null ? new HashSet<String>() : sharpPHosts;
  }

  public int getUploadPicKNumInGsm() {
    return uploadPicKNumInGsm;
  }

  public int getUploadPicKNumInWifi() {
    return uploadPicKNumInWifi;
  }

  public int getUploadPicSizeInGsm() {
    return uploadPicSizeInGsm;
  }

  public int getUploadPicSizeInWifi() {
    return uploadPicSizeInWifi;
  }

  public Set<String> getWebpHosts() {
    return webpHosts == null ? new HashSet<String>() : webpHosts;
  }

  /**
   * Stores the raw int and also writes a boolean to StartupSpHelper. Only the value 1 counts as
   * true, so 0, 2 or -1 all write false.
   */
  public void setDisableContinuelast(int disableContinuelast) {
    this.disableContinuelast = disableContinuelast;
    StartupSpHelper.setDisContinueLast(disableContinuelast == 1);
  }

  public void setEnableUpPic(int enableUpPic) {
    this.enableUpPic = enableUpPic;
  }

  public void setGifAutoLoadMaxSize(int gifAutoLoadMaxSize) {
    this.gifAutoLoadMaxSize = gifAutoLoadMaxSize;
  }

  public void setImageTrackingHosts(Set<String> imageTrackingHosts) {
    this.imageTrackingHosts = imageTrackingHosts;
  }

  public void setSharpPHosts(Set<String> sharpPHosts) {
    this.sharpPHosts = sharpPHosts;
  }

  public void setUploadPicKNumInGsm(int uploadPicKNumInGsm) {
    this.uploadPicKNumInGsm = uploadPicKNumInGsm;
  }

  public void setUploadPicKNumInWifi(int uploadPicKNumInWifi) {
    this.uploadPicKNumInWifi = uploadPicKNumInWifi;
  }

  public void setUploadPicSizeInGsm(int uploadPicSizeInGsm) {
    this.uploadPicSizeInGsm = uploadPicSizeInGsm;
  }

  public void setUploadPicSizeInWifi(int uploadPicSizeInWifi) {
    this.uploadPicSizeInWifi = uploadPicSizeInWifi;
  }

  public void setWebpHosts(Set<String> webpHosts) {
    this.webpHosts = webpHosts;
  }
}
