/*
 * Loads the "related_medias" data for one media channel and keeps that channel's header item
 * current. loadRelatedMedias wraps a single HTTP request in an Observable. Its map step stores the
 * response, fills gaps in the returned channel info from the current catListItem, swaps that
 * merged item in, and schedules a cache write in the background. isSelfMedia compares the
 * logged-in guest's media id with the current channel id, so after a load it sees the merged item.
 * Call setUri before subscribing if push parameters should be sent with the request.
 */
package com.tencent.reading.mediacenter.manager.info;

import android.content.Context;
import android.net.Uri;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.push.route.UriParams;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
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

public class MediaInfoManager {
    /**
     * Goes into the cache file name after the channel id, so managers for the same channel with
     * different keys write separate files.
     */
    private String cacheKey = "";
    private Context context;
    /**
     * Volatile because mergeChannelInfo replaces it inside the map step, which can run on the HTTP
     * callback's thread, while getCatListItem and isSelfMedia read it from callers.
     */
    private volatile RssCatListItem catListItem;
    private Uri uri;
    /**
     * Holds the last successful response and stays null until one arrives; it is public and set
     * before the channel info is merged.
     */
    public RssSubItem subItem;

    public MediaInfoManager(Context context, RssCatListItem catListItem, String cacheKey) {
        this.context = context;
        this.catListItem = catListItem;
        this.cacheKey = cacheKey;
    }

    public RssCatListItem getCatListItem() {
        return catListItem;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Adds the URI's parameters only when the URI exists and UriParams reports it as a push
     * launch; otherwise the request goes out unchanged.
     */
    private void appendUrlParams(HttpRequest3 request) {
        if (request != null && uri != null) {
            UriParams uriParams = new UriParams(uri);
            if (uriParams.isFromPush()) {
                request.addUrlParams(uriParams.toMap());
            }
        }
    }

    /**
     * Cold: each subscription sends a fresh request. catListItem must be non-null, since its id,
     * openid and type are read at subscribe time.
     */
    public Observable<RssSubItem> loadRelatedMedias() {
        return Observable.create(new ObservableOnSubscribe<RssSubItem>() {
            @Override
            public void subscribe(final ObservableEmitter<RssSubItem> emitter) throws Exception {
                HttpRequest3 request = NewsRequestFactory.getInstance().getSubItem(catListItem.getChlid(), catListItem.getOpenid(), "related_medias", String.valueOf(catListItem.chlidType));
                appendUrlParams(request);
                request.setIsDataProcessOnUIThread(false);
                TaskExecutor.execute(request, new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest3 httpRequest, Object o) {
                        RssSubItem rssSubItem = (RssSubItem) o;
                        // Success needs both a non-null response and ret "0"; a null body or any
                        // other ret ends the stream with an error instead.
                        if (rssSubItem != null && "0".equals(rssSubItem.getRet())) {
                            rssSubItem.wapperRssCatListItem();
                            emitter.onNext(rssSubItem);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new RuntimeException("load media data fail,ret is not 0"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String s) {
                        emitter.onError(new RuntimeException("load media data fail,httpcode:" + httpCode));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
                        // A cancelled request completes without emitting, so subscribers get an
                        // empty stream rather than an error and the map step never runs.
                        emitter.onComplete();
                    }
                });
            }
        }).map(new Function<RssSubItem, RssSubItem>() {
            @Override
            public RssSubItem apply(RssSubItem rssSubItem) throws Exception {
                // Runs only for a successful response, so subItem and catListItem change only
                // after a load that succeeded.
                subItem = rssSubItem;
                mergeChannelInfo(rssSubItem.getChannelInfo());
                // The cache write is not awaited: the item is returned at once, and a write
                // failure is only logged.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reads catListItem when the action runs, which after the merge above is
                        // the merged item, not the one that existed before the load.
                        writeCacheItem(catListItem);
                    }
                }).subscribeOn(RxSchedulers.create("media_write_cache"))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UploadLogManager.error("MediaInfoManager", "error when writing cache", throwable);
                    }
                });
                return rssSubItem;
            }
        });
    }

    private void writeCacheItem(final RssCatListItem listItem) {
        if (listItem != null) {
            TaskExecutor.execute(new NamedTask("RssMediaContentFormater_writeCacheItem") {
                @Override
                public void run() {
                    try {
                        // For chlid "123" and cacheKey "v", the file is CACHE_DIR + "123vheader".
                        // Any write exception is caught here and printed, so it never reaches the
                        // Completable's error logger.
                        FileUtil.writeObject(new File(StoragePaths.CACHE_DIR + catListItem.getChlid() + cacheKey + "header"), listItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        }
    }

    /**
     * Null account data, guest info or ids are treated as empty strings. An empty channel id
     * always gives false, so two missing ids never count as a match. Example: chlid "88" and guest
     * media id "88" give true, and chlid "" with media id "" gives false.
     */
    public boolean isSelfMedia() {
        String selfMediaId = "";
        String mediaId = "";
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            GuestInfo guestInfo = info.getGuestInfo();
            if (guestInfo != null) {
                mediaId = StringFormatUtils.nullToEmpty(guestInfo.getMediaid());
            }
        }
        if (catListItem != null) {
            selfMediaId = StringFormatUtils.nullToEmpty(catListItem.getChlid());
        }
        if (!"".equals(selfMediaId) && selfMediaId.equals(mediaId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each empty id, name, icon, uin or openid in the response is filled from the current item.
     * The response item then becomes catListItem. A null curItem leaves everything unchanged. Both
     * items need a non-null mLocalExtraInfo.
     */
    private void mergeChannelInfo(RssCatListItem curItem) {
        if (curItem != null) {
            if (StringFormatUtils.isEmpty((CharSequence) curItem.getChlid())) {
                curItem.setChlid(this.catListItem.getChlid());
            }
            if (StringFormatUtils.isEmpty((CharSequence) curItem.getChlname())) {
                curItem.setChlname(this.catListItem.getChlname());
            }
            if (StringFormatUtils.isEmpty((CharSequence) curItem.getIcon())) {
                curItem.setIcon(this.catListItem.getIcon());
            }
            if (StringFormatUtils.isEmpty((CharSequence) curItem.getUin())) {
                curItem.setUin(this.catListItem.getUin());
            }
            if (StringFormatUtils.isEmpty((CharSequence) curItem.getOpenid())) {
                curItem.setOpenid(this.catListItem.getOpenid());
            }
            // isFromGuest and startFrom are read before the swap and copied onto the new item, so
            // these values survive a reload rather than being taken from the response.
            boolean isFromGuest = this.catListItem.mLocalExtraInfo.isFromGuest;
            String startFrom = this.catListItem.mLocalExtraInfo.startFrom;
            this.catListItem = curItem;
            this.catListItem.mLocalExtraInfo.isFromGuest = isFromGuest;
            this.catListItem.mLocalExtraInfo.startFrom = startFrom;
        }
    }
}
