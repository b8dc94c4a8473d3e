/*
 * Receives the outcome of a request: the response, start and completion, plus five kinds of
 * failure.
 */
package com.calneto.money.http;

public interface NoNoResponseCallBack<T> {
    void onNoNoNext(T info);

    void onNoNoStart();

    void onNoNoComplete();

    void onNoNoError();

    void onParseException();

    void onHttpException();

    void onConnectionError();

    void onUnknownHostException();
}
