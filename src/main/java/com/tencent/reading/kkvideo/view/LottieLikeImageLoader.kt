package com.tencent.reading.kkvideo.view

import android.widget.ImageView
import com.tencent.reading.lottie.KbLottieAnimationView
import com.tencent.reading.lottie.LottieManager
import com.tencent.reading.lottie.LottieResourceUrls
import com.tencent.reading.model.pojo.Item
import java.util.HashMap

/**
 * Custom lottie like image loader
 */
class LottieLikeImageLoader(resMap: HashMap<String, String>) : LottieFileMap(resMap) {

    override fun getFile(path: String?): String {
        var likeRes = super.getFile(path)
        // Only a non-empty path is passed to resolve, which prefixes it with the fixed resource
        // base URL.
        if (!likeRes.isNullOrEmpty()) {
            likeRes = LottieResourceUrls.resolve(likeRes)
        }
        return likeRes
    }

    /**
     * Does nothing while the debug switch forces default animations, so the view keeps its current
     * animation.
     */
    override fun setAnimationFile(item: Item?, view: ImageView?, url: String?) {
        if (LottieManager.isOnlyUseDefault()) {
            return
        }
        // Only a KbLottieAnimationView can take a URL; any other ImageView is left unchanged.
        if (view is KbLottieAnimationView) {
            val temp = view.assetName
            view.setLottieUrl(url)
        }
    }

}
