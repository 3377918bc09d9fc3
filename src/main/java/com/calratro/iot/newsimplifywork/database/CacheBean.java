package com.calratro.iot.newsimplifywork.database;

/**
 * The CacheBean: one row of the local cache table (DbTable_Cache), keyed by
 * account name and cache type (UserCacheType), holding a JSON string.
 */
public class CacheBean {
    private String key;
    private int type;
    private String content;

    public CacheBean(String key, int type, String content) {
        this.key = key;
        this.type = type;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
