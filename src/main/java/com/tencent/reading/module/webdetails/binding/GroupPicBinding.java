/*
 * Sizes a group picture for the article page and gives it a scheme URL. The container width is the
 * screen's short side in density-independent units. It is narrowed when reduceWidth is set, and
 * narrowed again by both page margins under one skin type. The picture's width then picks one of
 * the sizing rules. Each binding takes one id from the shared ContentTemplate.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.GroupPic;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class GroupPicBinding extends TemplateBinding {
    private boolean reduceWidth;
    private ContentTemplate urlResolver;

    public GroupPicBinding(String source, Object data, boolean reduceWidth, ContentTemplate urlResolver) {
        super(source, data);
        this.reduceWidth = reduceWidth;
        this.urlResolver = urlResolver;
        onBind();
    }

    @Override
    protected void onBind() {
        GroupPic groupPic = (GroupPic) this.data;
        Image image = groupPic.getPic();
        int finalWidth = 0;
        int finalHeight = 0;
        // The screen size is converted from pixels to dp by dividing by density, then 0.5 is added
        // before rounding. A 1080 px short side at density 3 gives round(360.5) = 361.
        int defaultContainerWidth = Math.round((((float) DeviceUtils2.getScreenShortSide()) / DeviceUtils2.getDensity()) + 0.5f);
        if (this.reduceWidth) {
            defaultContainerWidth -= 18;
        }
        if (SkinManager.getInstance().getSkinType(2131427338) == 1) {
            defaultContainerWidth -= pageMargin * 2;
            // Records on the picture that the page margins were taken off the width.
            groupPic.isShowWidthMargin = true;
        }
        int width = StringUtils2.toIntTruncated(image.getWidth());
        if (width <= 40) {
            // Pictures 40 wide or narrower are shown at a fixed 20 by 20.
            finalWidth = 20;
            finalHeight = 20;
        } else if (StringUtils2.toIntTruncated(image.getWidth()) > 40 && StringUtils2.toIntTruncated(image.getWidth()) < defaultContainerWidth) {
            // A picture narrower than the container is stretched to the full container width while
            // its given height is kept, so its aspect ratio is not preserved.
            finalWidth = defaultContainerWidth;
            finalHeight = StringUtils2.toIntSafe(image.getHeight());
        } else if (StringUtils2.toIntTruncated(image.getWidth()) >= defaultContainerWidth) {
            // Wider pictures are scaled down with the ratio kept. A 720 by 480 picture in a 361
            // container gives a ratio of about 0.501 and a height of 240.
            float radio = ((float) defaultContainerWidth) / Float.parseFloat(image.getWidth());
            finalWidth = defaultContainerWidth;
            finalHeight = (int) (((float) StringUtils2.toIntTruncated(image.getHeight())) * radio);
        } else {
            finalWidth = 0;
            finalHeight = 0;
        }
        groupPic.showWidth = finalWidth;
        groupPic.showHeight = finalHeight;
        String imgId = this.urlResolver.nextId();
        groupPic.imgSrc = this.urlResolver.buildSchemeUrl(imgId, image.getUrl());
    }
}
