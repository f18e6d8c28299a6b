/*
 * Service interface with one refresh call and five getters that return list and channel-bar layout
 * values.
 */
package com.tencent.reading.rss.channels.constants;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IListDimensProxy {
   void refresh();

   int listItemTitleMaxLines();

   int listItemTitleTextSize();

   float imageCornerRadius();

   int channelBarHeight();

   int getScreenOrientaion();
}
