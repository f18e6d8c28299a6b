/*
 * Loads the "related_medias" sub-item list for a media channel and keeps the loader's channel
 * record in step with the server's copy. loadRelatedMedia sends a signed request built from
 * catItem's channel id, open id and channel type, and adds push-origin query parameters when uri
 * marks a push launch. A response with ret "0" is wrapped and stored in subItem. Its channel info
 * is then merged into catItem, and catItem is written to the cache in the background. catItem is
 * volatile and is replaced inside the map step, which runs on the thread the HTTP listener emits
 * on, while isSelfMedia and writeCache read it.
 */
package com.tencent.reading.mediacenter.manager.info;

import android.content.Context;
import android.net.Uri;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.push.router.PushFromParams;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

public class RelatedMediaLoader {

    private Context context;
    public volatile RssCatListItem catItem;
    public String cacheKey = "";
    public RssSubItem subItem;
    /**
     * Read only by applyUrlParams; uri must be set before subscribing for push parameters to be
     * sent, and a null uri sends none.
     */
    public Uri uri;

    public RelatedMediaLoader(Context context,RssCatListItem catItem,String cacheKey){
        this.context = context;
        this.catItem = catItem;
        this.cacheKey = cacheKey;
    }

    public Observable<RssSubItem> loadRelatedMedia() {
      return Observable.create(new ObservableOnSubscribe<RssSubItem>() {
          @Override
          public void subscribe(ObservableEmitter<RssSubItem> emitter) throws Exception {
              // catItem is read when a subscriber arrives, not when the Observable is built, and
              // must be non-null at that point.
              SignedRequest req = NewsRequestBuilder.getInstance().buildSubItemRequest(catItem.getChlid(), catItem.getOpenid(), "related_medias", String.valueOf(catItem.chlidType));
              applyUrlParams(req);
              req.isDataProcessOnUIThread = false;
              ThreadPoolHelper.startHttpTask(req, new HttpRecvListener() {
                  @Override
                  public void onHttpRecvCancelled(SignedRequest request) {
                      emitter.onComplete();
                  }

                  @Override
                  public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String msg) {
                      emitter.onError(new RuntimeException("load media data fail,httpcode:"+httpCode));
                  }

                  @Override
                  public void onHttpRecvOK(SignedRequest request, Object Data) {
                      RssSubItem data  = (RssSubItem) Data;
                      // Only ret "0" counts as success; any other ret, or a null body, fails the
                      // stream with the same message.
                      if (data!= null&&"0".equals(data.getRet())) {
                          data.wapperRssCatListItem();
                          emitter.onNext(data);
                          emitter.onComplete();
                      }else{
                          emitter.onError(new RuntimeException("load media data fail,ret is not 0"));
                      }
                  }
              });
          }
      }).map(new Function<RssSubItem, RssSubItem>(){
            @Override
            public RssSubItem apply(RssSubItem data) throws Exception {
                subItem = data;
                // mergeChannelInfo replaces catItem with the response's channel record, so the
                // cache write below saves the merged record, not the one passed to the
                // constructor.
                mergeChannelInfo(data.getChannelInfo());
                // The cache write does not affect the returned stream: its success action is empty
                // and failures are only logged. writeCache itself posts a second task that catches
                // and prints its own exceptions, so the logging consumer only sees errors raised
                // before that task is queued.
                Completable.fromAction(new Action() {
                          @Override
                          public void run() throws Exception {
                              writeCache(catItem);
                          }
                      }).subscribeOn(ThreadPoolSchedulers.namedScheduler("media_write_cache"))
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUploader.logError("MediaInfoManager","error when writing cache",throwable);
                        }
                    });
                return data;
            }
        });


    }

    /**
     * Skips a null item. The file path joins rssMediaDir, the current catItem's channel id,
     * cacheKey and the suffix "header"; for example, channel id "123" and cacheKey "_a" give
     * rssMediaDir + "123_aheader". The object saved is itemTmp, while the path is taken from the
     * catItem field at the moment the task runs.
     */
    public void writeCache(final RssCatListItem itemTmp) {
        if (itemTmp != null) {
            ThreadPoolHelper.execute(new NamedTask("RssMediaContentFormater_writeCacheItem") {

                @Override
                public void run() {
                    try {
                        FileUtil2.saveObject(new File(AppPaths.rssMediaDir + catItem.getChlid() + cacheKey + "header"), itemTmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        }

    }

    /**
     * Adds push query parameters only when both request and uri are non-null and the uri marks a
     * push launch; otherwise the request is left unchanged.
     */
    public void applyUrlParams(final SignedRequest request) {
        if (request != null && uri != null) {
            PushFromParams fromParams = new PushFromParams(uri);
            if (fromParams.isFromPush()) {
                request.addUrlParams(fromParams.toQueryMap());
            }
        }
    }

    /**
     * True only when catItem's channel id is non-empty and equals the signed-in user's guest media
     * id. A missing user, guest info or catItem yields false, because an empty id never matches;
     * for example, chlid "m1" with mediaid "m1" gives true, and chlid "" gives false.
     */
    public boolean isSelfMedia() {
        String selfMediaId = "";
        UserInfo spImpl = UserInfoManager.getInstance().getUserInfo();
        if (spImpl != null) {
            GuestInfo guestInfo = spImpl.getGuestInfo();
            if (guestInfo != null) {
                selfMediaId = (StringUtils2.nullToEmpty(guestInfo.getMediaid()));
            }
        }
        final String mediaId = catItem!=null?StringUtils2.nullToEmpty(catItem.getChlid()):"";
        return !"".equals(mediaId) && mediaId.equals(selfMediaId);
    }

    /**
     * Fills each empty channel id, name, icon, uin and open id of the server record val from the
     * current catItem, then makes val the new catItem. The local isFromGuest and startFrom values
     * of the old record are copied onto it. A null val leaves catItem untouched, and a non-null
     * val requires catItem to be non-null.
     */
    public void mergeChannelInfo(RssCatListItem val) {
        if (val != null) {
            if (StringUtils2.isEmpty(val.getChlid())) {
                val.setChlid(catItem.getChlid());
            }
            if (StringUtils2.isEmpty(val.getChlname())) {
                val.setChlname(catItem.getChlname());
            }
            if (StringUtils2.isEmpty(val.getIcon())) {
                val.setIcon(catItem.getIcon());
            }
            if (StringUtils2.isEmpty(val.getUin())) {
                val.setUin(catItem.getUin());
            }
            if (StringUtils2.isEmpty(val.getOpenid())) {
                val.setOpenid(catItem.getOpenid());
            }
            // These are read before the swap, because afterwards catItem points at val.
            boolean isFromGuest = catItem.mLocalExtraInfo.isFromGuest;
            String startFrom = catItem.mLocalExtraInfo.startFrom;
            catItem = val;
            catItem.mLocalExtraInfo.isFromGuest = isFromGuest;
            catItem.mLocalExtraInfo.startFrom = startFrom;
        }
    }



}
