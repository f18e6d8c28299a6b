package com.tencent.reading.rss.channels.weibo.event.subscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Owns disposables and subscribers and releases them together.
 */
public abstract class SubscriptionHost {
    private CompositeDisposable disposables = new CompositeDisposable();
    private ArrayList<Subscriber> subscribers = new ArrayList<>();
    public SubscriptionHost(){

    }

    public void addSubscriber(Subscriber s){
        if(s != null) {
            subscribers.add(s);
        }
    }

    public void addDisposable(Disposable d){
        if(disposables != null) {
            disposables.add(d);
        }
    }

    public void release(){
        // Subscriptions are disposed before the subscribers are released. The list is then
        // cleared, so a second release does not release them again.
        disposeSubscriptions();
        for (Subscriber s: subscribers) {
            s.release();
        }
        clearSubscribers();
    }

    public void disposeSubscriptions(){
        if(disposables != null && !disposables.isDisposed()){
            disposables.dispose();
        }
    }

    public void clearSubscribers(){
        subscribers.clear();
    }
}
