// Stand-in for RxEasyHttp's CacheMode: the cache policies the app uses.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    /** Network only, nothing stored. */
    NO_CACHE,
    /** The stored copy first (when there is one), then the network, whose answer is stored. */
    FIRSTCACHE,
    /** Network only, the answer is stored. */
    ONLYREMOTE
}
