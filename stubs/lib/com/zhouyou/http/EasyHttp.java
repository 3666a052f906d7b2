// Stand-in for RxEasyHttp's EasyHttp (not served): global settings and the GET entry point.
package com.zhouyou.http;

import android.app.Application;
import android.util.Log;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.GetRequest;

import java.io.File;

import io.reactivex.disposables.Disposable;

public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application context;

    private String baseUrl = "";
    private String debugTag;
    private int readTimeOut = 60 * 1000;
    private int connectTimeout = 60 * 1000;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private SerializableDiskConverter converter = new SerializableDiskConverter();

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        return this;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        debugTag = isPrintException ? tag : null;
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = (int) readTimeOut;
        return this;
    }

    /** Accepted for the settings chain; a GET sends no body, so there is nothing to time out. */
    public EasyHttp setWriteTimeOut(long writeTimeOut) {
        return this;
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = (int) connectTimeout;
        return this;
    }

    /** Accepted for the settings chain; requests are not repeated. */
    public EasyHttp setRetryCount(int retryCount) {
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        return this;
    }

    /** Default cache mode of requests that set none. */
    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Default cache time of requests that set none; -1 means no expiry. */
    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.converter = converter;
        return this;
    }

    /** Accepted for the settings chain; the store is not trimmed. */
    public EasyHttp setCacheMaxSize(long maxSize) {
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public SerializableDiskConverter getCacheDiskConverter() {
        return converter;
    }

    /** The cache folder (cacheDir/easyhttp-cache), or null before init. */
    public File getCacheDir() {
        return context == null ? null : new File(context.getCacheDir(), "easyhttp-cache");
    }

    public void log(String message) {
        if (debugTag != null) Log.d(debugTag, message);
    }
}
