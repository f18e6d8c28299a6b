/*
 * Exposes an RssGirlView to any caller holding an implementing object.
 */
package com.tencent.reading.rss;

import com.tencent.reading.ui.view.RssGirlView;

/**
 * RssGirlView 的提供者.
 */
public interface GirlHangProvider {

    RssGirlView getGirlHang();

}
