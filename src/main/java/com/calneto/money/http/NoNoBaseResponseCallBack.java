/*
 * Gives every callback method except onNoNoNext and onNoNoComplete an empty body, so a subclass
 * only has to supply the success and completion handlers.
 */
package com.calneto.money.http;

import android.content.Context;

import com.calneto.money.bean.NoNoBaseResponseInfo;

/**
 * Stays abstract because onNoNoNext and onNoNoComplete have no body here.
 */
public abstract class NoNoBaseResponseCallBack<T extends NoNoBaseResponseInfo> implements NoNoResponseCallBack<T> {
    private Context context;

    @Override
    public void onConnectionError() {
    }

    @Override
    public void onHttpException() {
    }

    @Override
    public void onUnknownHostException() {

    }

    @Override
    public void onNoNoError() {

    }

    @Override
    public void onParseException() {

    }

    @Override
    public void onNoNoStart() {
    }

    public NoNoBaseResponseCallBack(Context context){
        this.context = context;
    }
}
