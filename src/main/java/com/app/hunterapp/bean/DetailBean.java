package com.app.hunterapp.bean;

import java.util.List;

/**
 * One page of withdrawal records as the app server sends it: {"data":[{...}, ...]}.
 */
public class DetailBean {
    /**
     * Null when the answer has no "data" key. Gson fills fields by name.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A withdrawal record; the values stay text as received.
     */
    public static class DataBean {
        /**
         * Field names must equal the server's JSON keys, since Gson matches by name.
         */
        private String amount;//提现金额
        private String status;//状态
        private String datetime;//提现时间

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
