/*
 * Fixed build settings for the module: a release build with debug off, the package name, an empty
 * suffix, and the version code and name.
 */
package com.tencent.alliance.alive;

/**
 * 构建常量
 */
public final class AllianceConstants {

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.tencent.alliance.alive";
  public static final String SUFFIX = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
  
}
