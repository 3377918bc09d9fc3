// Stands in for RxEasyHttp (com.zhouyou:rxeasyhttp): the cache modes the app names.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    /** Always ask the server, never read or write the cache. */
    NO_CACHE,
    /** Deliver the cached answer first (if any), then the server's answer when it differs; the cache keeps the latest. */
    CACHEANDREMOTEDISTINCT
}
