/*
 * Walks the list stored under "musicList" in the data map, giving each QQMusic entry the shared
 * music key and a scheme URL for its album picture. Each entry takes its own id from the
 * ContentTemplate as the loop reaches it, so the ids follow the list order.
 */
package com.tencent.reading.module.webdetails.binding;

import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.module.webdetails.pagecontent.ContentTemplate;

import java.util.HashMap;
import java.util.List;

public class QQMusicListBinding extends TemplateBinding {
    private String musicKey;
    private ContentTemplate urlResolver;

    public QQMusicListBinding(String source, Object data, ContentTemplate urlResolver, String musicKey) {
        super(source, data);
        this.urlResolver = urlResolver;
        this.musicKey = musicKey;
        onBind();
    }

    @Override
    protected void onBind() {
        // The data must be a HashMap that holds a List of QQMusic under "musicList". The list must
        // be present, because its size is read right away.
        List qqmusicList = (List) ((HashMap) this.data).get("musicList");
        int listSize = qqmusicList.size();
        for (int i = 0; i < listSize; i++) {
            QQMusic item = (QQMusic) qqmusicList.get(i);
            item.key = this.musicKey;
            String imgId = this.urlResolver.nextId();
            item.imgSrc = this.urlResolver.buildSchemeUrl(imgId, item.getAlbumpic());
        }
    }
}
