/*
 * Offers a static countdown Observable whose timer runs on the io scheduler and whose values are
 * delivered on the Android main thread.
 */
package com.calneto.money.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A helper class to handle common RxJava-related boilerplates
 * such as Scheduler shifting.
 */
public final class RxHelper {

    private RxHelper() {
        try {
            throw new Exception("no instance");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时
     * @param time
     * @return
     */
    public static Observable<Integer> countdown(int time) {
        // A negative count is clamped to 0, so take(0) completes at once without emitting
        // anything.
        if (time < 0) time = 0;

        final int countTime = time;

        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // Interval ticks 0, 1, 2 become count minus tick, so time 3 emits 3, 2, 1
                        // with the first value immediately, and take stops before 0 is reached.
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(time)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
