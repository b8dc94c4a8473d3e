/*
 * Requests one page of the product list with the channel and app labels, and hands the parsed
 * ProductListBean to the listener when its flag is "ok". The request runs on an IO thread, the
 * result arrives on the main thread, and a loading dialog shows from subscription until
 * completion.
 */
package com.calneto.money.presenter;

import android.content.Context;

import com.calneto.money.bean.ProductListBean;
import com.calneto.money.http.NoNoBaseResponseCallBack;
import com.calneto.money.http.NoNoBaseSubscriber;
import com.calneto.money.http.NoNoService;
import com.calneto.money.http.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductListPresenter extends NoNoBaseRetrofitPresenter{
    private ProductListPresenter.OnProductListListener onProductListListener;
    public void setOnProductListListener(OnProductListListener onProductListListener) {
        this.onProductListListener = onProductListListener;
    }
    public ProductListPresenter(Context mContext) {
        super(mContext);
    }
    /**
     * The arguments are page, qudao_label, app_label, matching NoNoService.getList. This is not
     * the key order used in getParams below.
     */
    public void getList(String page,String qudao_label,String app_label){
        ServiceFactory.createServiceFrom(NoNoService.class).getList(page,qudao_label,app_label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    /**
     * Maps only two positional strings, index 0 to page and index 1 to app_label. So
     * getParams("2","x") gives page=2 and app_label=x, with no qudao_label entry.
     */
    @Override
    protected Map<String, String> getParams(String... stringName) {
        Map<String, String> map = new HashMap<>();
        map.put("page", stringName[0]);
        map.put("app_label",stringName[1]);
        return map;
    }
    /**
     * Built after super(mContext) has run, so the subscriber receives the stored context.
     */
    Subscriber subscriber = new NoNoBaseSubscriber<>(mContext,true,new NoNoBaseResponseCallBack<ProductListBean>(mContext) {
        @Override
        public void onNoNoNext(ProductListBean noNoResponseInfo) {
            // Only an "ok" flag calls the listener, which must be set before the response arrives.
            // Other flags are ignored.
            if ("ok".equals(noNoResponseInfo.flag)){
                onProductListListener.getOnProductListSuccess(noNoResponseInfo);
            }
        }

        @Override
        public void onNoNoComplete() {

        }
    });

    public interface OnProductListListener{
        void getOnProductListSuccess(ProductListBean item);
    }
}
