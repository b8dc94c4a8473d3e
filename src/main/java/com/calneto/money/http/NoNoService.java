/*
 * Declares three Retrofit endpoints. Each is a form-encoded POST whose fields are sent as form
 * parameters, with the parsed response delivered as an RxJava Observable.
 */
package com.calneto.money.http;

import com.calneto.money.bean.ItemBean;
import com.calneto.money.bean.NoNoBaseResponseInfo;
import com.calneto.money.bean.ProductListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The paths are relative, so the base URL comes from ServiceFactory.createServiceFrom, which each
 * presenter calls. Login yields only the base flag and message, while the update and list calls
 * yield ItemBean and ProductListBean.
 */
public interface NoNoService {

    //登录
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("public/fblogin")
    Observable<NoNoBaseResponseInfo> loginUpdate(
            @Field("phone") String phone,
            @Field("app_label") String app_label,
            @Field("qudao_label") String qudao_label,
            @Field("market") String market);
    //点击更新
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("kouzi/site")
    Observable<ItemBean> updateSingle(
            @Field("phone") String phone,
            @Field("app_label") String app_label,
            @Field("qudao_label") String qudao_label,
            @Field("kzid") String kzid,
            @Field("phone_type") String phone_type,
            @Field("ip") String ip);
    //扣子列表
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("kouzi/liebiao")
    Observable<ProductListBean> getList(
            @Field("page") String page,
            @Field("qudao_label") String qudao_label,
            @Field("app_label") String app_label
    );

}
