/*
 * Mutable holder pairing the target version with a force flag; they stay null and false until
 * their setters are called.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.model.pojo.NewsVersion;

public class UpgradeParams {

    private NewsVersion version;
    private boolean force;

    public void setVersion(NewsVersion newsVersion) {
        this.version = newsVersion;
    }

    public NewsVersion getVersion(){
        return  version;
    }
    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
