package com.calneto.money.bean;

/**
 * The answer to a product click (kouzi/site): the link to open.
 */
public class ItemBean extends NoNoBaseResponseInfo {
    public DataBean data;

    public static class DataBean {
        /**
         * Gson fills this by field name, so it keeps the response's JSON key.
         */
        public String url_tg;
    }
}
