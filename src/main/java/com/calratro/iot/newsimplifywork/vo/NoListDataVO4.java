package com.calratro.iot.newsimplifywork.vo;

import java.util.List;

/**
 * Reply of a JSON-mode read or write by channel (server address, send interval): data holds one
 * entry per channel with its value, or the write result code ("0" success).
 */
public class NoListDataVO4 {
    private List<DataVo> data;

    public List<DataVo> getData() {
        return data;
    }

    public void setData(List<DataVo> data) {
        this.data = data;
    }

    public static class DataVo {
        private String channel;
        private String value;
        private String code;

        public String getChannel() {
            return channel;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
