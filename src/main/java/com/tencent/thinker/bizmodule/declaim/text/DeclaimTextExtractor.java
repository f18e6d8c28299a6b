/*
 * Turns article HTML into plain text and hands it to DeclaimManager for reading aloud.
 * extractTextAsync runs the paragraph scan on an io thread and delivers the result on the main
 * thread, and extractText does the same scan synchronously. startDeclaim subscribes to the async
 * path and wraps the text and Item in a DeclaimDO. If the item's news content is empty it shows a
 * toast; otherwise it starts playback and reports the boolean result to the callback.
 */
package com.tencent.thinker.bizmodule.declaim.text;

import android.text.TextUtils;

import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ToastManager.ToastHelper;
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

public class DeclaimTextExtractor {
    public static Observable<String> extractTextAsync(final String html) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                // Collect the tag-stripped text of every <P> paragraph, one per line
                StringBuilder sb = new StringBuilder();
                // Only uppercase <P> tags match, and each match stops at the nearest </P>; because
                // . excludes line breaks, a paragraph spanning lines is skipped.
                Matcher matcher = Pattern.compile("<P>.*?</P>").matcher(html);
                while (matcher.find()) {
                    // Strips every inner tag, so "<P>Hi <b>there</b></P>" becomes "Hi there"; a
                    // paragraph made only of tags ends up empty and is dropped.
                    String replaceAll = matcher.group().replaceAll("<[^>]+>", "");
                    if (!TextUtils.isEmpty(replaceAll)) {
                        sb.append(replaceAll);
                        // Every kept paragraph, the last included, ends with CRLF; with no match
                        // the result is "".
                        sb.append("\r\n");
                    }
                }
                observableEmitter.onNext(sb.toString());
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronous version of the same scan, run on the caller's thread.
     */
    public static String extractText(String html) {
        StringBuilder sb = new StringBuilder();
        Matcher matcher = Pattern.compile("<P>.*?</P>").matcher(html);
        while (matcher.find()) {
            String replaceAll = matcher.group().replaceAll("<[^>]+>", "");
            if (!TextUtils.isEmpty(replaceAll)) {
                sb.append(replaceAll);
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * Disposing the returned Disposable before the text arrives cancels the toast, the playback
     * and the callback.
     */
    public static Disposable startDeclaim(String html, final Item item, final NormalCallBack<Boolean> normalCallBack, final String extra) {
        return extractTextAsync(html).subscribe(new Consumer<String>() {
            public void accept(String text) throws Exception {
                onTextExtracted(text);
            }

            public void onTextExtracted(String text) {
                boolean playContent;
                DeclaimDO declaimDO = new DeclaimDO(item, text, true);
                // The check is on the DeclaimDO's item content, not the extracted text; when it is
                // empty the callback is never invoked.
                if (TextUtils.isEmpty(declaimDO.declaimItem.getNewscontent())) {
                    ToastHelper.getInstance().showPlain("未获取到朗读内容");
                    return;
                }
                // playContent runs even when the callback is null; only the report is skipped.
                playContent = DeclaimManager.getInstance().playContent(declaimDO, extra);
                NormalCallBack normalCallBack2 = normalCallBack;
                if (normalCallBack2 != null) {
                    normalCallBack2.onBack(playContent);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {
                onExtractFailed(th);
            }

            // Any extraction error lands here, including a null html; only a toast is shown and
            // the callback is not invoked.
            public void onExtractFailed(Throwable th) {
                ToastHelper.getInstance().showPlain("朗读内容抽取失败，请稍后再试");
            }
        });
    }
}
