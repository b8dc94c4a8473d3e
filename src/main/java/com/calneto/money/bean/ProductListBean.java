/*
 * Gson fills this from one product-list page. The rows are in data.kzs, and each KzsBean's private
 * fields are set from JSON keys with the same names and read only through getters. Every field is
 * a String, numbers included.
 */
package com.calneto.money.bean;

import java.util.List;

/**
 * One page of the product list (kouzi/liebiao).
 */
public class ProductListBean extends NoNoBaseResponseInfo {
    public DataBean data;

    public static class DataBean {
        /**
         * Stays null when the response has no kzs key.
         */
        public List<KzsBean> kzs;

        public static class KzsBean {
            private String id;
            private String pic;
            private String title;
            private String max_ed;
            private String rililv;
            private String sub_title;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getMax_ed() {
                return max_ed;
            }

            public String getRililv() {
                return rililv;
            }

            public String getSub_title() {
                return sub_title;
            }
        }
    }
}
