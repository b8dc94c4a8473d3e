/*
 * Sends the login request with the phone, labels and market on an IO thread. When the returned
 * flag is "ok", it tells the listener on the main thread; the response itself is not passed on.
 * The shared subscriber field shows a loading dialog from subscription until completion.
 */
package com.calneto.money.presenter;

import android.content.Context;

import com.calneto.money.bean.NoNoBaseResponseInfo;
import com.calneto.money.http.NoNoBaseResponseCallBack;
import com.calneto.money.http.NoNoBaseSubscriber;
import com.calneto.money.http.NoNoService;
import com.calneto.money.http.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginUpdatePresenter extends NoNoBaseRetrofitPresenter{
    private LoginUpdatePresenter.OnLoginUpdateListener onLoginUpdateListener;
    public void setOnLoginUpdateListener(OnLoginUpdateListener onLoginUpdateListener) {
        this.onLoginUpdateListener = onLoginUpdateListener;
    }
    public LoginUpdatePresenter(Context mContext) {
        super(mContext);
    }
    /**
     *登录
     *
     */
    public void loginUpdate(String phone,String app_label,String qudao_label,String maket){
        // The request and unsubscription run on the IO scheduler, while the callback runs on the
        // main thread so it can touch the dialog and the listener.
        ServiceFactory.createServiceFrom(NoNoService.class).loginUpdate(phone,app_label,qudao_label,maket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    /**
     * Reads four positional strings, indexes 0 to 3, as phone, app_label, qudao_label and market.
     * A shorter argument list throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Map<String, String> getParams(String... stringName) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", stringName[0]);
        map.put("app_label",stringName[1]);
        map.put("qudao_label",stringName[2]);
        map.put("market",stringName[3]);
        return map;
    }
    /**
     * This initializer runs after super(mContext), so the dialog gets a non-null context field.
     */
    Subscriber subscriber = new NoNoBaseSubscriber<>(mContext,true,new NoNoBaseResponseCallBack<NoNoBaseResponseInfo>(mContext) {
        @Override
        public void onNoNoNext(NoNoBaseResponseInfo noNoResponseInfo) {
            // Only an "ok" flag reaches the listener, and the listener must already be set by
            // then. Any other flag, including a null one, produces no call.
            if ("ok".equals(noNoResponseInfo.flag)){
                onLoginUpdateListener.getOnLoginUpdateSuccess();
            }
        }

        @Override
        public void onNoNoComplete() {

        }
    });

    public interface OnLoginUpdateListener{
        void getOnLoginUpdateSuccess();
    }
}
