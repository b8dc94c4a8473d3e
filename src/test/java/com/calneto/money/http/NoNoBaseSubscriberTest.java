/*
 * Checks how NoNoBaseSubscriber routes a failed request to the callback's error methods, and
 * whether it closes its loading dialog. fail() builds a callback that records each method it
 * reaches, fails an Observable with the given error, and returns the recorded calls plus the
 * latest dialog's state. Without the first-menu flag, each error type reaches its own method and
 * the dialog stays up. With the flag, HTTP, connect and unknown-host errors all become connection
 * errors and the dialog closes.
 */
package com.calneto.money.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.calneto.money.bean.NoNoBaseResponseInfo;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NoNoBaseSubscriberTest {
    /**
     * One activity serves every fail() call in a test, so the dialog each call reads is the latest
     * one shown by then.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fails a request with the error; returns the callbacks that it reached, then whether its
     * loading dialog is still showing.
     */
    private String fail(boolean isFirstMenu, Throwable error) {
        final List<String> calls = new ArrayList<>();
        NoNoResponseCallBack<NoNoBaseResponseInfo> callBack = new NoNoBaseResponseCallBack<NoNoBaseResponseInfo>(activity) {
            @Override
            public void onNoNoNext(NoNoBaseResponseInfo info) {
                calls.add("next");
            }

            @Override
            public void onNoNoComplete() {
                calls.add("complete");
            }

            @Override
            public void onConnectionError() {
                calls.add("connection");
            }

            @Override
            public void onHttpException() {
                calls.add("http");
            }

            @Override
            public void onUnknownHostException() {
                calls.add("unknownHost");
            }

            @Override
            public void onNoNoError() {
                calls.add("error");
            }

            @Override
            public void onParseException() {
                calls.add("parse");
            }
        };
        // true asks for a loading dialog here; the last test passes false and sees no dialog at
        // all.
        Observable.<NoNoBaseResponseInfo>error(error).subscribe(new NoNoBaseSubscriber<>(activity, true, isFirstMenu, callBack));
        // List.toString gives text such as [http], so an error that reached no callback or several
        // callbacks would show in the result.
        return calls + (ShadowDialog.getLatestDialog().isShowing() ? " showing" : " closed");
    }

    private static HttpException http500() {
        // Builds a Retrofit error response with status 500 and an empty body; the null media type
        // leaves it without a content type.
        return new HttpException(Response.error(500, ResponseBody.create(null, "")));
    }

    @Test
    public void errorsReachTheirCallbacksAndLeaveTheDialog() {
        assertEquals("[http] showing", fail(false, http500()));
        assertEquals("[parse] showing", fail(false, new JsonParseException("not json")));
        assertEquals("[connection] showing", fail(false, new ConnectException()));
        assertEquals("[unknownHost] showing", fail(false, new UnknownHostException()));
        // An error of any other type falls through to onNoNoError.
        assertEquals("[error] showing", fail(false, new IllegalStateException()));
    }

    @Test
    public void firstMenuNetworkErrorsAreConnectionErrorsThatCloseTheDialog() {
        // With the first-menu flag, an HTTP 500 also counts as a connection error, and the dialog
        // is dismissed.
        assertEquals("[connection] closed", fail(true, http500()));
        assertEquals("[connection] closed", fail(true, new ConnectException()));
        assertEquals("[connection] closed", fail(true, new UnknownHostException()));
    }

    @Test
    public void noLoadingDialogWhereNoneIsAsked() {
        // An empty Observable completes at once without emitting; this constructor has no
        // first-menu flag, and false means no loading dialog is created.
        Observable.<NoNoBaseResponseInfo>empty().subscribe(new NoNoBaseSubscriber<>(activity, false,
                new NoNoBaseResponseCallBack<NoNoBaseResponseInfo>(activity) {
                    @Override
                    public void onNoNoNext(NoNoBaseResponseInfo info) {
                    }

                    @Override
                    public void onNoNoComplete() {
                    }
                }));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
