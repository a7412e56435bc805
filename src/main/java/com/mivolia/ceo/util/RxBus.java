package com.mivolia.ceo.util;

import android.os.Handler;
import android.os.Looper;

import com.mivolia.ceo.common.Constants;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * App-wide event bus. A value published on a topic reaches every consumer subscribed to that
 * topic at that moment; any number of owners may listen to one topic. Consumers always run on the
 * main thread: a publish from the main thread delivers at once, one from another thread (a timer,
 * a push or SMS receiver) is posted there. Each subscription is kept under its owner, so
 * unregister(owner) ends all of that owner's subscriptions. DELIVERY_AREAS also hands its last
 * value to a later subscriber: the address pages may be made after the store's areas came.
 */
public class RxBus {

    private static final Map<String, Subject<Object>> topics = new HashMap<>();
    private static final Map<Object, CompositeDisposable> owners = new IdentityHashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void subscribe(String topic, Object owner, Consumer<Object> consumer) {
        CompositeDisposable subscriptions = owners.get(owner);
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
            owners.put(owner, subscriptions);
        }
        subscriptions.add(topic(topic).subscribe(consumer));
    }

    public static synchronized void unregister(Object owner) {
        CompositeDisposable subscriptions = owners.remove(owner);
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    public static void publish(String topic, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            topic(topic).onNext(value);
        } else {
            mainHandler.post(() -> topic(topic).onNext(value));
        }
    }

    private static synchronized Subject<Object> topic(String name) {
        Subject<Object> subject = topics.get(name);
        if (subject == null) {
            subject = Constants.BUS_DELIVERY_AREAS.equals(name) ? BehaviorSubject.create() : PublishSubject.create();
            topics.put(name, subject);
        }
        return subject;
    }
}
