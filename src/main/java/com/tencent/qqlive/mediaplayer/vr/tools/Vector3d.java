/*
 * A mutable three-component vector of doubles; a new one is all zeros.
 */
package com.tencent.qqlive.mediaplayer.vr.tools;

/**
 * 三维向量，初始为零向量
 */
public class Vector3d {
    public double x;
    public double y;
    public double z;

    public Vector3d() {
    }
}
