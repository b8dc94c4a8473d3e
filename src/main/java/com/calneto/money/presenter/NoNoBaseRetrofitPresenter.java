/*
 * Base for presenters. It stores the context that subclasses use to build their subscribers,
 * returns new empty maps for both manager methods, and leaves the varargs getParams overload to
 * each subclass.
 */
package com.calneto.money.presenter;

import android.content.Context;

import com.calneto.money.bean.NoNoBaseResponseInfo;
import com.calneto.money.http.NoNoSubcriberManager;

import java.util.HashMap;
import java.util.Map;

public abstract class NoNoBaseRetrofitPresenter implements NoNoSubcriberManager {
    protected Context mContext;

    public NoNoBaseRetrofitPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Map<String, String> getPublicParams() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getParams(NoNoBaseResponseInfo info) {
        return new HashMap<>();
    }

    protected abstract Map<String, String> getParams(String... params);

}
