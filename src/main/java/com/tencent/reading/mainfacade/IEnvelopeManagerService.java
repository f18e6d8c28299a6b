/*
 * Service contract for opening a welfare page from a URL and CDN source, starting reward and
 * treasure-box fetches, checking welfare links, and setting or reading a search icon config.
 */
package com.tencent.reading.mainfacade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;

@Service
public interface IEnvelopeManagerService {

  void goToWelfareActivity(Context context, String url, int cdnSource);

  void fetchRewardInfoFromNet();

  void fetchTreasureBoxInfoFromNet();

  boolean isWelfareLink(String url);

  void updateRmpSearchIconConfig(RmpSourceSearch rmpSearchConfig);

  RmpSourceSearch getRmpSearchIconConfig();
}
