package com.tencent.rmp.operation.interfaces;

/**
 * Extension that tells the operation requests how this start came about: a new install or an
 * update, and whether it is the first start of this version.
 */
public interface ISdkBootInfoHandler {

    boolean isNewInstall();

    boolean isFirstBoot();
}
