/*
 * Host-supplied checks on other packages: process liveness, reported with one of the four result
 * codes, and install state.
 */
package com.tencent.alliance.alive;

/**
 * 附加功能提供方接口
 */
public interface IPullHelper {
  
  int PROCESS_RESULT_ALIVE = 1;
  int PROCESS_RESULT_NOT_ALIVE = 2;
  int PROCESS_RESULT_HIDEPID = 3;
  int PROCESS_RESULT_PS_ERROR = 4;
  /**
   * 判断进程是否存在
   */
  int isProcessAlive(String pkgName);
  
  /**
   * 判断包是否已安装
   */
  boolean isPkgInstalled(String pkgName);
}
