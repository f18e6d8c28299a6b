/*
 * Builds the one request that fetches the car channel's home data and exposes it as an RxJava
 * Observable. Nothing is sent until something subscribes. Each subscription then builds a new
 * HttpRequest3, sets fastjson to parse the body into CarVerticalDataInfo, and passes the request
 * and the subscriber's emitter to TaskExecutor through EmitterHttpCallback.
 */
package com.tencent.reading.dynamicload.car;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 汽车频道接口
 */
public class CarDataRepository {
    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    private static final CarDataRepository instance = new CarDataRepository();

    public static CarDataRepository getInstance() {
        return instance;
    }
    private CarDataRepository() {
    }

    public Observable<CarVerticalDataInfo> loadHomeData() {
        return Observable.create(new ObservableOnSubscribe<CarVerticalDataInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CarVerticalDataInfo> carVerticalDataInfoObservableEmitter) throws Exception {
                HttpRequest3 request = new HttpRequest3();
                request.setGzip(true);
                request.setNeedAuth(false);
                // Retries are off, so a failed fetch is not repeated for this subscription.
                request.retry = false;
                request.setTag("car_home");
                request.setSort("GET");
                request.setUrl("https://app.autoportal.example/index.php?mod=kuaibao&act=home");
                request.addUrlParams("apptype", "android");
                request.setParser(new ResponseParser() {
                    @Override
                    public Object parser(String s) throws Exception {
                        // Maps the whole response body onto CarVerticalDataInfo; fields the JSON
                        // does not name keep their defaults, such as retcode 0.
                        return JSON.parseObject(s, CarVerticalDataInfo.class);
                    }
                });
                TaskExecutor.execute(request,new EmitterHttpCallback(carVerticalDataInfoObservableEmitter));
            }
        });
    }

}
