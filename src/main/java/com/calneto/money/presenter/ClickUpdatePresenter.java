/*
 * Sends the single-item update request on an IO thread and passes the ItemBean to a listener on
 * the main thread when its flag is "ok". Every call to updateSingle subscribes the same subscriber
 * field, which shows a loading dialog from the start of the request. The listener must be set
 * before a response arrives, because onNoNoNext calls it directly.
 */
package com.calneto.money.presenter;

import android.content.Context;

import com.calneto.money.bean.ItemBean;
import com.calneto.money.http.NoNoBaseResponseCallBack;
import com.calneto.money.http.NoNoBaseSubscriber;
import com.calneto.money.http.NoNoService;
import com.calneto.money.http.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClickUpdatePresenter extends NoNoBaseRetrofitPresenter{
    private OnClickUpdateListener onClickUpdateListener;
    public void setOnClickUpdateListener(OnClickUpdateListener onClickUpdateListener) {
        this.onClickUpdateListener = onClickUpdateListener;
    }
    public ClickUpdatePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 点击更新
     *
     */
    public void updateSingle(String phone,
                             String app_label,
                             String qudao_label,
                             String kzid,
                             String phone_type,
                             String ip){
        // The request and unsubscription run on the IO scheduler, while results are observed on
        // the main thread, where the dialog and the listener are used.
        ServiceFactory.createServiceFrom(NoNoService.class).updateSingle(phone,app_label,qudao_label,kzid,phone_type,ip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    /**
     * Builds a map from four positional strings in the order phone, app_label, qudao_label,
     * market. Fewer than four arguments throws ArrayIndexOutOfBoundsException.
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
     * Field initializers run after the super constructor, so mContext is already set when this
     * subscriber and its callback are built.
     */
    Subscriber subscriber = new NoNoBaseSubscriber<>(mContext,true,new NoNoBaseResponseCallBack<ItemBean>(mContext) {
        @Override
        public void onNoNoNext(ItemBean noNoResponseInfo) {
            // Writing "ok".equals avoids a null-pointer exception when the flag is missing. Any
            // flag other than "ok", including null, is dropped silently.
            if ("ok".equals(noNoResponseInfo.flag)){
                onClickUpdateListener.getOnClickUpdateSuccess(noNoResponseInfo);
            }
        }
        @Override
        public void onNoNoComplete() {

        }
    });

    public interface OnClickUpdateListener{
        void getOnClickUpdateSuccess(ItemBean item);
    }
}
