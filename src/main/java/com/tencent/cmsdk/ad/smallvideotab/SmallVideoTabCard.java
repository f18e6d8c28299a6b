/*
 * Shows a small-video tab ad as a big image fetched through the shared image loader, with three
 * text views below it. The whole card is the only click target, and the model is not kept after
 * binding.
 */
package com.tencent.cmsdk.ad.smallvideotab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.core.AdManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.model.AdInfo;

/**
 * 小视频tab页广告
 */
public class SmallVideoTabCard extends BaseView<AdInfo> implements View.OnClickListener {
    private ImageView imageView;
    private FrameLayout container;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;

    public SmallVideoTabCard(Context context) {
        super(context);
    }

    public SmallVideoTabCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558535;
    }

    @Override
    public void findViews(Context context) {
        imageView = findViewById(2131363105);
        container = findViewById(2131362591);
        // R here is the androidx core resource class imported above, so the title id comes from
        // that library's ids and not from the SDK's.
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(2131361915);
        descriptionView = findViewById(2131361900);
    }

    @Override
    public void applyLayoutConfig(AdError2 layoutConfig) {
    }

    @Override
    public void bindListeners() {
        // Only the card root gets a listener; clicks on child views are not given this listener
        // here.
        setOnClickListener(this);
    }

    @Override
    public void bindData(AdInfo model) {
        // 加载大图
        AdManager.getImageLoader()
                .load(
                        context,
                        new ImageLoader.Builder(model.bigImageUrl).into(imageView));
        // The model's name is shown as the title and its title is shown as the description; keep
        // this mapping when changing the layout text.
        titleView.setText(model.name);
        subtitleView.setText(model.subtitle);
        descriptionView.setText(model.title);
    }


    @Override
    public void onClick(View v) {
    }

}
