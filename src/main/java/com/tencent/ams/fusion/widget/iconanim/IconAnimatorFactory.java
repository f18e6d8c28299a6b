/*
 * Builds bitmap layers that carry a looping two-stage icon animation, plus one-shot animators that
 * move an icon up and fade it out. The two layer builders place a BitmapLayer from IconParams,
 * chain two stage animators into a SequenceAnimator with a 180 ms repeat delay, and store that
 * sequence on the layer's animator field. The exit and rise builders instead return a
 * GroupAnimator that pairs a fade with an upward move, and leave attaching it to the caller. Every
 * stage comes from the private translate and alpha helpers at the end, which differ only in
 * target, duration and Bezier easing curve.
 */
package com.tencent.ams.fusion.widget.iconanim;

import android.graphics.Bitmap;
import android.view.animation.PathInterpolator;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.PointAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequenceAnimator;
import com.tencent.ams.fusion.widget.utils.DimenUtils;

public class IconAnimatorFactory {
    /**
     * Holds the icon's position and size. The fields are private but the outer class's builders
     * read them directly, which Java allows for a nested class, so no getters are needed.
     */
    public static class IconParams {
        private float iconX;
        private float iconY;
        private float iconWidth;
        private float iconHeight;

        public IconParams(float iconX, float iconY, float iconWidth, float iconHeight) {
            this.iconX = iconX;
            this.iconY = iconY;
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
        }

        @Override
        public String toString() {
            return "IconParams{" +
                    "iconX=" + iconX +
                    ", iconY=" + iconY +
                    ", iconWidth=" + iconWidth +
                    ", iconHeight=" + iconHeight +
                    '}';
        }
    }

    /**
     * 下上翻飞效果
     */
    public static BaseLayer createSwingIcon(
            Bitmap bitmap, IconParams iconParams, Animator.FinishListener listener) {
        // Returns null instead of throwing when the bitmap or params are missing, so callers must
        // check the result before using it.
        if (bitmap == null || iconParams == null) {
            return null;
        }

        // Width and height are cast to int, which truncates fractions: an iconWidth of 48.9
        // becomes 48, while X and Y keep their float values.
        BaseLayer icon = new BitmapLayer(bitmap)
                .setX(iconParams.iconX)
                .setY(iconParams.iconY)
                .setWidth((int) iconParams.iconWidth)
                .setHeight((int) iconParams.iconHeight);

        SequenceAnimator sequenceAnimator = new SequenceAnimator(icon);
        // The listener is set on the sequence, not on either stage, so it covers the whole
        // two-stage run.
        sequenceAnimator.finishListener = listener;
        // 第一个动画：上移
        Animator moveDownAnimator = createSpinAnimator(icon, iconParams);
        // 第二个动画：横向移动
        Animator fadeOutUpAnimator = createSideShakeAnimator(icon, iconParams);

        // The order of the adds is the play order: the 540 ms upward move runs first, then the 640
        // ms sideways move, making 1180 ms per pass before the 180 ms repeat delay.
        sequenceAnimator.addAnimator(moveDownAnimator);
        sequenceAnimator.addAnimator(fadeOutUpAnimator);

        sequenceAnimator.setRepeatCount(0);
        sequenceAnimator.setRepeatDelay(180L);
        sequenceAnimator.setRepeatMode(1);
        // Storing the sequence on the layer is what ties the animation to it; without this line
        // the returned layer carries no animation.
        icon.animator = sequenceAnimator;

        return icon;
    }

    /**
     * 上下退出动画
     */
    public static Animator createExitAnimator(BaseLayer icon) {
        // A null layer gives a null result, and no animator is built.
        if (icon == null) {
            return null;
        }

        // 上下移动动画
        PointAnimator translateAnimator = createTranslateAnimator(icon, 0,
                DimenUtils.dp2px(-80f));
        // 渐隐动画
        AlphaAnimator alphaAnimator = createFadeOutAnimator(icon);

        // 组合动画
        GroupAnimator animator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        // Only the group gets a duration here, because the move from createTranslateAnimator and
        // the fade have none of their own. Both parts share the 0.17, 0.17, 0.67, 1 easing curve.
        animator.setDuration(220L);
        return animator;
    }

    /**
     * 创建带监听器的退出动画
     *
     * @param icon 目标图层
     * @param listener 动画结束监听器
     * @return 组合动画
     */
    public static Animator createExitAnimatorWithListener(BaseLayer icon,
            Animator.FinishListener listener) {
        if (icon == null) {
            return null;
        }

        // 移动动画
        PointAnimator translateAnimator = createTranslateAnimator(icon, 0,
                DimenUtils.dp2px(-208f));
        // 渐隐动画
        AlphaAnimator alphaAnimator = createFadeOutAnimator(icon);

        // 组合动画
        GroupAnimator animator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        animator.setDuration(360L);
        // This matches createExitAnimator in shape, but it moves 208 dp instead of 80 dp, takes
        // 360 ms instead of 220 ms, and reports completion to the listener.
        animator.finishListener = listener;

        return animator;
    }

    /**
     * 创建纵向平移动画
     *
     * @param icon 目标图层
     * @return 平移动画
     */
    private static Animator createSpinAnimator(BaseLayer icon, IconParams params) {
        // 上下移动动画
        PointAnimator translateAnimator = createTimedTranslateAnimator(icon, 0, DimenUtils
                .dp2px(-15f), 540L);
        // The target is (0, -15 dp) over 540 ms with the symmetric ease-in-out curve from
        // createTimedTranslateAnimator.
        return translateAnimator;
    }

    /**
     * 创建平移渐隐组合动画
     *
     * @param icon 目标图层
     * @return 平移渐隐组合动画
     */
    private static Animator createFadeSlideAnimator(BaseLayer icon) {
        PointAnimator translateAnimator = createTimedTranslateAnimator(icon, DimenUtils
                .dp2px(-15f), 0, 640L);
        // Alpha falls from 1 to 0.2 rather than to 0, and 0.2 is the value createBounceAnimator
        // starts from. A repeated bounce sequence therefore begins at the opacity the previous
        // pass ended at.
        AlphaAnimator alphaAnimator = createAlphaAnimator(icon, 1, 0.2f);

        GroupAnimator alphaGroupAnimator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        // The move and the fade both last 640 ms, which matches this group duration.
        alphaGroupAnimator.setDuration(640L);
        return alphaGroupAnimator;
    }

    /**
     * 左右晃动效果
     */
    public static BaseLayer createBounceIcon(Bitmap bitmap, IconParams iconParams,
            Animator.FinishListener listener) {
        if (bitmap == null || iconParams == null) {
            return null;
        }

        BaseLayer icon = new BitmapLayer(bitmap)
                .setX(iconParams.iconX)
                .setY(iconParams.iconY)
                .setWidth((int) iconParams.iconWidth)
                .setHeight((int) iconParams.iconHeight);

        SequenceAnimator sequenceAnimator = new SequenceAnimator(icon);
        sequenceAnimator.finishListener = listener;

        // 上移渐显动画
        Animator rotateAnimator = createBounceAnimator(icon);
        // 平移渐隐动画
        Animator alphaAnimator = createFadeSlideAnimator(icon);

        // The fade-in stage (alpha 0.2 to 1, 540 ms) plays first, then the sideways fade (alpha 1
        // to 0.2, 640 ms), giving 1180 ms per pass.
        sequenceAnimator.addAnimator(rotateAnimator);
        sequenceAnimator.addAnimator(alphaAnimator);
        sequenceAnimator.setRepeatCount(0);
        sequenceAnimator.setRepeatMode(1);
        sequenceAnimator.setRepeatDelay(180L);
        icon.animator = sequenceAnimator;

        return icon;
    }

    /**
     * 上移退出动画
     */
    public static Animator createRiseAnimator(BaseLayer icon) {
        if (icon == null) {
            return null;
        }

        // 上移动画
        PointAnimator translateAnimator = createTranslateAnimator(icon, 0, DimenUtils
                .dp2px(-80f));
        // 渐隐动画
        AlphaAnimator alphaAnimator = createFadeOutAnimator(icon);

        // 组合动画
        GroupAnimator animator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        // Uses the same 80 dp rise, 220 ms duration and curves as createExitAnimator.
        animator.setDuration(220L);
        return animator;
    }

    /**
     * 创建带监听器的上移动画
     *
     * @param icon 目标图层
     * @param listener 动画结束监听器
     * @return 组合动画
     */
    public static Animator createRiseAnimatorWithListener(BaseLayer icon,
            Animator.FinishListener listener) {
        if (icon == null) {
            return null;
        }

        // 上移动画
        PointAnimator translateAnimator = createTranslateAnimator(icon, 0, DimenUtils
                .dp2px(-80f));
        // 渐隐动画
        AlphaAnimator alphaAnimator = createFadeOutAnimator(icon);

        // 组合动画
        GroupAnimator animator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        animator.setDuration(220L);
        // The listener belongs to the group, so it covers the combined move and fade rather than
        // either one alone.
        animator.finishListener = listener;

        return animator;
    }

    private static Animator createSideShakeAnimator(BaseLayer icon, IconParams params) {
        // Moves to (-15 dp, 0) over 640 ms with the symmetric ease-in-out curve; this is the
        // second stage of createSwingIcon.
        PointAnimator translateAnimator = createTimedTranslateAnimator(icon, DimenUtils
                .dp2px(-15f), 0, 640L);
        return translateAnimator;
    }

    /**
     * 创建上移渐显组合动画
     *
     * @param icon 目标图层
     * @return 上移渐显组合动画
     */
    private static Animator createBounceAnimator(BaseLayer icon) {
        PointAnimator translateAnimator = createTimedTranslateAnimator(icon, 0, DimenUtils
                .dp2px(-15f), 540L);
        translateAnimator.setDuration(540L);
        // Fades from 0.2 up to 1 while moving up 15 dp. The move, the fade and the group all use
        // 540 ms.
        AlphaAnimator alphaAnimator = createAlphaAnimator(icon, 0.2f, 1);
        GroupAnimator alphaGroupAnimator = new GroupAnimator(icon, alphaAnimator, translateAnimator);
        alphaGroupAnimator.setDuration(540L);
        return alphaGroupAnimator;
    }

    /**
     * 创建透明度动画（带缓入缓出插值器）
     *
     * @param icon 目标图层
     * @param from 起始透明度
     * @param to 结束透明度
     * @return 透明度动画
     */
    private static AlphaAnimator createAlphaAnimator(
            BaseLayer icon, float from, float to) {
        AlphaAnimator alphaAnimator = new AlphaAnimator(icon, from, to);
        // PathInterpolator exists only from API 21 (Lollipop). On older devices the animator keeps
        // its default interpolator.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Control points (0.33, 0) and (0.67, 1) give a cubic Bezier ease-in-out that starts
            // and ends slowly and is symmetric about its midpoint.
            PathInterpolator easeInOutInterpolator =
                    new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            alphaAnimator.setInterpolator(easeInOutInterpolator);
        }
        return alphaAnimator;
    }

    /**
     * 创建渐隐动画（贝塞尔曲线插值器）
     *
     * @param icon 目标图层
     * @return 渐隐动画
     */
    private static AlphaAnimator createFadeOutAnimator(BaseLayer icon) {
        // Always fades fully, from opaque 1 to transparent 0.
        AlphaAnimator alphaAnimator = new AlphaAnimator(icon, 1, 0);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The first control point (0.17, 0.17) gives an initial slope of 1 instead of 0, so
            // this fade starts moving at once and only eases at the end.
            PathInterpolator easeInOutInterpolator =
                    new PathInterpolator(0.17f, 0.17f, 0.67f, 1f);
            alphaAnimator.setInterpolator(easeInOutInterpolator);
        }
        return alphaAnimator;
    }

    /**
     * 创建平移动画（标准配置）
     *
     * @param icon 目标图层
     * @param targetX 目标X坐标
     * @param targetY 目标Y坐标
     * @return 平移动画
     */
    private static PointAnimator createTranslateAnimator(
            BaseLayer icon, float targetX, float targetY) {
        // The start point is fixed at (0, 0), and targetX and targetY are the end point in pixels,
        // which callers get from DimenUtils.dp2px. No duration is set here, so callers such as the
        // group builders must supply one.
        PointAnimator translateAnimator = new PointAnimator(icon, 0, 0, targetX, targetY);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator easeInOutInterpolator =
                    new PathInterpolator(0.17f, 0.17f, 0.67f, 1.0f);
            translateAnimator.setInterpolator(easeInOutInterpolator);
        }
        return translateAnimator;
    }

    /**
     * 创建带时长的平移动画
     *
     * @param icon 目标图层
     * @param targetX 目标X坐标
     * @param targetY 目标Y坐标
     * @param duration 动画时长（毫秒）
     * @return 带时长的平移动画
     */
    private static PointAnimator createTimedTranslateAnimator(
            BaseLayer icon, float targetX, float targetY, long duration) {
        PointAnimator translateAnimator = new PointAnimator(icon, 0, 0, targetX, targetY);
        // The duration is set on the translation itself, so these moves keep their timing even
        // when they are used outside a group.
        translateAnimator.setDuration(duration);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator easeInOutInterpolator =
                    new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            translateAnimator.setInterpolator(easeInOutInterpolator);
        }
        return translateAnimator;
    }
}
