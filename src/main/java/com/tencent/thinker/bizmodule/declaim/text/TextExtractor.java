/*
 * Turns article HTML into plain text and can start reading it aloud. Text is taken from <P>…</P>
 * blocks only: each block has its tags stripped and, if non-empty, is appended followed by CRLF.
 * extractParagraphs does this work on the io scheduler and delivers the result on the Android main
 * thread. extractAndSave subscribes to it, builds a DeclaimDO from the item and the text, and
 * passes it to DeclaimManager.playContent. extractText runs the same extraction synchronously.
 */
package com.tencent.thinker.bizmodule.declaim.text;

import android.text.TextUtils;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章提取
 */
public class TextExtractor {

    public static Disposable extractAndSave(final String html,
                                            final Item item,
                                            final NormalCallBack<Boolean> callBack,
                                            final String source) {
        // The work starts here at subscribe time. The returned Disposable lets the caller cancel
        // it before the result arrives.
        return extractParagraphs(html).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // 创建文章
                DeclaimDO declaim = new DeclaimDO(item, s, true);
                // The emptiness test reads the content held by the new DeclaimDO. When it is
                // empty, only a toast is shown and callBack is never called, so a caller cannot
                // count on a callback for every run.
                if (TextUtils.isEmpty(declaim.declaimItem.getNewscontent())) {
                    ToastHelper.getInstance().showPlain("未获取到朗读内容");
                    // 不调用回调
                    return;
                }

                // 播放文章
                boolean success = DeclaimManager.getInstance().playContent(declaim, source);

                // 通知回调
                if (null != callBack) {
                    // success is the value playContent returns. Because of observeOn, the callback
                    // runs on the main thread.
                    callBack.onBack(success);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed extraction only shows a toast, and callBack is not called in this case.
                ToastHelper.getInstance().showPlain("朗读内容抽取失败，请稍后再试");
            }
        });
    }

    public static Observable<String> extractParagraphs(final String html) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                // The pattern is case-sensitive and . does not match line terminators, so only
                // uppercase <P> blocks that open and close on one line are captured. The reluctant
                // .*? ends each match at the first </P>. Example: "<P>Hi <b>you</b></P><P></P>"
                // yields "Hi you\r\n", because the empty block is dropped.
                Pattern patternP = Pattern.compile("<P>.*?</P>");
                // A null html makes matcher throw. Inside Observable.create that error goes to
                // onError, which reaches the failure toast in extractAndSave.
                Matcher matcherP = patternP.matcher(html);
                while (matcherP.find()) {
                    String paragraph = matcherP.group().replaceAll("<[^>]+>","");
                    if (!TextUtils.isEmpty(paragraph)) {
                        stringBuilder.append(paragraph);
                        stringBuilder.append("\r\n");
                    }
                }
                // Exactly one string is emitted, and it is empty when no block matches.
                subscriber.onNext(stringBuilder.toString());
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same extraction rules as extractParagraphs, but it runs on the calling thread and returns
     * the text directly. The pattern is compiled again on every call.
     */
    public static String extractText(String html) {
        StringBuilder stringBuilder = new StringBuilder();
        Pattern patternP = Pattern.compile("<P>.*?</P>");
        Matcher matcherP = patternP.matcher(html);
        while (matcherP.find()) {
            String paragraph = matcherP.group().replaceAll("<[^>]+>","");
            if (!TextUtils.isEmpty(paragraph)) {
                stringBuilder.append(paragraph);
                stringBuilder.append("\r\n");
            }
        }
        return stringBuilder.toString();
    }
}
