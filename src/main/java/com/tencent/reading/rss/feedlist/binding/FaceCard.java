/*
 * A card contract giving a NamedCount tag, a string-keyed map of FaceDimen values, and tag texts.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public interface FaceCard<Data> extends CardData<Data> {

    NamedCount getFaceTag();

    Map<String, FaceDimen> getFaceDimens();

    String[] getTagTexts();
}
