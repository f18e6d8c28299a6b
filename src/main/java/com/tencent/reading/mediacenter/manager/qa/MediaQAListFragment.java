/*
 * Creates the media account Q&A list fragment. newInstance stores the required page info in the
 * fragment arguments under "key_media_page_info". The createAdapter override returns a
 * QaListPresenter backed by a PersonAnswerProvider, with the Q&A tag and a localized title set.
 */
package com.tencent.reading.mediacenter.manager.qa;

import android.os.Bundle;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.article.MediaListFragment;
import com.tencent.reading.mediacenter.manager.base.MediaListPresenter;
import com.tencent.reading.rss.channels.adapters.PersonAnswerProvider;
import com.tencent.reading.utils.AppGlobals;

/**
 * 媒体号问答列表fragment
 */

public class MediaQAListFragment extends MediaListFragment {

  public static MediaQAListFragment newInstance(MediaPageInfo info) {
    // The page info is mandatory, so a null value fails here instead of producing a fragment with
    // no page info.
    if (info == null) {
      throw new NullPointerException("card can not be null");
    }

    MediaQAListFragment fragment = new MediaQAListFragment();
    // A new fragment usually has no arguments yet, so a fresh Bundle is made; an existing one
    // would be reused rather than replaced.
    Bundle bundle = fragment.getArguments();
    if (bundle == null) {
      bundle = new Bundle();
    }

    bundle.putParcelable("key_media_page_info", info);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected MediaListPresenter createAdapter() {
    // channelId comes from MediaListFragment; the two string keys select the provider's prefix and
    // data type for this list.
    PersonAnswerProvider provider = new PersonAnswerProvider(getContext(), channelId, "person_provider_", "media_or_person_answer");
    QaListPresenter presenter = new QaListPresenter(provider);
    presenter.tag = "MediaCenterManager_QA";
    presenter.title = AppGlobals.getApplication().getResources().getString(R.string.we_questions_answer);
    return presenter;
  }

}
