/*
 * Turns the events of an Rx subscription into calls on a NoNoResponseCallBack. onStart may open
 * the dialog and reports the start, onNext forwards each response, and onCompleted closes the
 * dialog and reports completion. onError sorts the throwable into one of five callback methods.
 * The dialog field is set only in onStart, so every dismiss is guarded against null.
 */
package com.calneto.money.http;

import android.content.Context;
import android.net.ParseException;

import com.calneto.money.bean.NoNoBaseResponseInfo;
import com.calneto.money.utils.LoadingDialog;
import com.calneto.money.utils.LogUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Adapts an Rx subscription to NoNoResponseCallBack, showing a loading dialog, where asked, from
 * start until completion or certain errors.
 */
public class NoNoBaseSubscriber<T extends NoNoBaseResponseInfo> extends Subscriber<T> {

    private Context context;
    private NoNoResponseCallBack<T> noNoResponseCallBack;
    private LoadingDialog loadingDialog;
    private boolean isShowLoading = false;
    /**
     * When true, HTTP, connection, timeout and unknown-host errors dismiss the dialog. When false,
     * those errors leave it showing. Only the four-argument constructor sets it.
     */
    private boolean isFirstMenu = false;

    public NoNoBaseSubscriber(Context context, boolean isShowLoading, NoNoResponseCallBack<T> noNoResponseCallBack) {
        this.context = context;
        this.noNoResponseCallBack = noNoResponseCallBack;
        this.isShowLoading = isShowLoading;
    }

    public NoNoBaseSubscriber(Context context, boolean isShowLoading, boolean isFirstMenu,NoNoResponseCallBack<T> noNoResponseCallBack) {
        this.context = context;
        this.noNoResponseCallBack = noNoResponseCallBack;
        this.isShowLoading = isShowLoading;
        this.isFirstMenu = isFirstMenu;
    }

    @Override
    public void onCompleted() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // The dialog is dismissed before the callback runs, so the listener sees it already gone.
        noNoResponseCallBack.onNoNoComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Each branch calls exactly one callback. For example, a non-2xx response with isFirstMenu
        // false calls onHttpException, and the dialog keeps showing.
        if (e instanceof HttpException) {
            if (isFirstMenu){//如果这是一级菜单的接口则显示连接错误信息框
                noNoResponseCallBack.onConnectionError();
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }else {
                LogUtils.e("HttpException这不是一级菜单的接口，所以需等待框一直存在");
                noNoResponseCallBack.onHttpException();
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {//均视为解析错误
            noNoResponseCallBack.onParseException();
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            if (isFirstMenu){//如果这是一级菜单的接口则显示连接错误信息框
                noNoResponseCallBack.onConnectionError();
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }else {
                LogUtils.e("SocketTimeoutException这不是一级菜单的接口，所以需等待框一直存在");
                noNoResponseCallBack.onConnectionError();
            }
        } else if (e instanceof UnknownHostException) {
            if (isFirstMenu){//如果这是一级菜单的接口则显示连接错误信息框
                noNoResponseCallBack.onConnectionError();
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }else {
                LogUtils.e("UnknownHostException这不是一级菜单的接口，所以需等待框一直存在");
                noNoResponseCallBack.onUnknownHostException();
            }
        } else {
            noNoResponseCallBack.onNoNoError();
        }
        // The stack trace is printed for every error, after the callback has returned.
        e.printStackTrace();
    }

    @Override
    public void onNext(T info) {
        // Each response is passed on unchanged. The flag is not checked here; the callback decides
        // what success means.
        noNoResponseCallBack.onNoNoNext(info);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With isShowLoading, a new dialog is created on every subscription, so the context has to
        // be able to host a dialog when subscribing.
        if (isShowLoading) {
            loadingDialog = LoadingDialog.createDialog(context);
            loadingDialog.show();
        }
        // The start hook runs after the dialog is shown, or straight away when no dialog is
        // wanted.
        noNoResponseCallBack.onNoNoStart();
    }
}
