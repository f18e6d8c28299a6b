/*
 * Declares read-only accessors for a version code and name and a build code and name.
 */
package com.tencent.mtt.external;

public interface ExternalInfo {

    public int getVersionCode();

    public String getVersionName();

    public int getBuildCode();

    public String getBuildName();
}
