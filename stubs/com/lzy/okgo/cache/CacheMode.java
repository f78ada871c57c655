// Stand-in for OkGo's cache mode (com.lzy.okgo.cache, not served): the one mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server; nothing is cached. */
    NO_CACHE
}
