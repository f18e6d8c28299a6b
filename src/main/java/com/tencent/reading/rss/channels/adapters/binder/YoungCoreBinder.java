/*
 * Binds a row made of a cover image, a title, a subtitle and a Lottie animation. The image and
 * title come from the first entry of item.getSpecialListItems(), while the subtitle and animation
 * choice come from the outer item. The animation file is picked by lottieID from three asset
 * paths. It is reloaded and restarted only when the file differs from currentAnimation, so
 * rebinding with the same choice leaves a running animation alone. setAnimationPaused lets outside
 * code cancel or restart it.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 封面图+标题+副标题+lottie动画
 */
public class YoungCoreBinder extends BaseChannelListItemBinder {

    /**
     * 封面图
     */
    private SingleImageView imageView;

    /**
     * 副标题
     */
    private TextView subTitleView;

    /**
     * lottie动画
     */
    private LottieAnimationView lottieView;

    /**
     * 动画路径列表
     */
    private static final String[] lottieAnimationPaths = new String[]{
            "lottie/young/TLYoung1.json",
            "lottie/young/TLYoung2.json",
            "lottie/young/TLYoung3.json"
    };

    /**
     * 正在播放的动画
     */
    private String currentAnimation;

    public YoungCoreBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_tl_young_core;
    }

    @Override
    protected void bindViews() {
        // 封面图
        imageView = (SingleImageView) convertView.findViewById(R.id.image_layout);
        // The cover spans the screen width with a third of it as height; e.g. 1080 gives 360, with
        // integer division.
        int imageWidth = MobileUtil.getScreenWidth();
        int imageHeight = imageWidth / 3;
        imageView.configureImage(imageWidth, imageHeight, 0.0F, 0.0F, 0.0F, 0.0F,
                1,
                ScaleType.GOLDEN_SELECTION, true,
                R.drawable.tl_young_image_mask, false);

        // 标题
        textLayoutView = (TextLayoutView) convertView.findViewById(R.id.list_title_text);

        // 副标题
        subTitleView = (TextView) convertView.findViewById(R.id.sub_title);

        // lottie动画
        lottieView = (LottieAnimationView) convertView.findViewById(R.id.lottie_view);
    }

    /**
     * Empty, so top and bottom margin visibility is never changed for this row.
     */
    @Override
    protected void updateMarginVisibility(boolean marginTopShowing, boolean marginBottomShowing) {
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bindItem(Item item, int pos) {
        // Items without special-list entries return before any view is touched, so the row keeps
        // its previous content.
        if (item == null || item.getSpecialListItems() == null || item.getSpecialListItems().length <= 0) {
            return;
        }
        // Only the first entry is shown; any further entries are ignored.
        Item mainItem = item.getSpecialListItems()[0];

        // 第一块
        imageView.setImage(mainItem);
        ChannelListItemHelper.bindTitleLayout(textLayoutView, mainItem);

        // 第二块小标题
        subTitleView.setText(item.subTitle);

        // 绑定动画
        updateAnimation(item);
    }

    /**
     * 更新动画
     * @param item
     */
    private void updateAnimation(Item item) {
        String animationFile = pickAnimationFile(item);
        // currentAnimation starts as null, so the first bind always loads and plays a file.
        if (!animationFile.equals(currentAnimation)) {
            currentAnimation = animationFile;
            lottieView.setAnimation(animationFile);
            lottieView.playAnimation();
        }
    }

    /**
     * 获取需要播放的动画文件
     *
     * @param item
     * @return
     */
    private String pickAnimationFile(Item item) {
        int length = lottieAnimationPaths.length;
        // lottieID is 1-based: 1 to 3 map to TLYoung1 to TLYoung3, and any other value, such as 0
        // or 4, falls back to index 0.
        int id = item.lottieID - 1;
        if (id < 0 || id >= length) {
            id = 0;
        }
        return lottieAnimationPaths[id];
    }

    /**
     * 设置动画是否停止
     *
     * @param pause 是否暂停
     */
    public void setAnimationPaused(boolean pause){
        // Does nothing before bindViews has found the animation view.
        if(lottieView != null) {
            if (pause) {
                lottieView.cancelAnimation();
            } else {
                lottieView.playAnimation();
            }
        }
    }
}
