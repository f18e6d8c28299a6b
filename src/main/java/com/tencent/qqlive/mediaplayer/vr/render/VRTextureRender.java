package com.tencent.qqlive.mediaplayer.vr.render;

/**
 * 以 SurfaceTexture 纹理为源的 VR 渲染的回调
 */
public final class VRTextureRender {

    /**
     * 外部纹理已生成，textureId 小于 0 表示生成失败
     */
    public interface TexturePrepared {
        void onPrepared(int textureId);
    }

    private VRTextureRender() {
    }
}
