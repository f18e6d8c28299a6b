package com.tencent.reading.module.webdetails.pagecontent;

import com.tencent.reading.model.pojo.Image;

/**
 * What a page's HTML pieces need from the page being built: a fresh image id, the url of an image
 * registered under an id (decorated so the page's image loader can find it), and the page's image
 * list with the index the next image gets.
 */
public interface ContentTemplate {
    String nextId();

    String buildSchemeUrl(String id, String url);

    void addImage(Image image);

    void putImage(String id, Image image);

    int getImageIndex();
}
