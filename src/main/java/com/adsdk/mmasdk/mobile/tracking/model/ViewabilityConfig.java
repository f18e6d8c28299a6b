/*
 * Holds integer viewability settings, all zero until assigned, and prints them.
 */
package com.adsdk.mmasdk.mobile.tracking.model;

/**
 * Used for viewability settings.
 */
public class ViewabilityConfig {
    public int interval;
    public int framerate;
    public int abilityTime;
    public int viewabilityVideoTime;
    public int maxTime;
    public int maxAmount;

    /**
     * A fresh instance prints "[
     * interval:0,framerate:0,abilitytime:0,viewabilityVideoTime:0,maxtime:0,maxAmount:0 ]"; some
     * labels are lowercase forms of the field names.
     */
    public String toString(){
        StringBuilder builder=new StringBuilder();
        builder.append("[ interval:");
        builder.append(this.interval);
        builder.append(",framerate:");
        builder.append(this.framerate);
        builder.append(",abilitytime:");
        builder.append(this.abilityTime);
        builder.append(",viewabilityVideoTime:");
        builder.append(this.viewabilityVideoTime);
        builder.append(",maxtime:");
        builder.append(this.maxTime);
        builder.append(",maxAmount:");
        builder.append(this.maxAmount);
        builder.append(" ]");
        return builder.toString();
    }
}
