/*
 * Wraps EasyHttp GET requests and passes each outcome to an ApiCallback: the response body as a
 * string goes to onApiSuccess, and the exception message goes to onApiError. The three request
 * methods differ only in cache mode. Each one stores the Disposable of the request it starts in
 * one shared field, which setStopApi uses to cancel. Because getInstance builds a new object on
 * every call, cancelling works only through the same instance that started the request.
 */
package com.syvotix.cookbook.cooker.network;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.reactivex.disposables.Disposable;

public class BaseApi {

    /**
     * Handle of the most recently started request on this instance. Each request method overwrites
     * it, so only the latest request can be cancelled.
     */
    private Disposable disposable;

    /**
     * Returns a fresh instance each time, so no request state is shared between callers.
     */
    public static BaseApi getInstance() {
        return new BaseApi();
    }



    /**
     * 普通的get 请求
     *
     * @param httpParams 请求参数
     * @param url        请求的URL
     * @param callback   返回
     */
    public void get(HttpParams httpParams, final String url, final ApiCallback callback) {
         disposable = EasyHttp.get(url)
                 .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onApiError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String t) {
                        callback.onApiSuccess(t);
                    }
                });
    }


    /**
     * 带缓存的get 请求, 先使用缓存，再请求网络
     *
     * @param httpParams 请求参数
     * @param url        请求的URL
     * @param callback   返回
     */
    public void getWithCache(HttpParams httpParams, final String url, String cacheKey, final ApiCallback callback) {
        // The caller's cacheKey names the cache entry for this request, and both cached methods
        // pass a cache time of -1.
        disposable = EasyHttp.get(url)
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(cacheKey)
                .cacheTime(-1)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onApiError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String t) {
                        callback.onApiSuccess(t);
                    }
                });
    }



    /**
     * 带缓存的get 请求, 只请求网络，结果写入缓存
     *
     * @param httpParams 请求参数
     * @param url        请求的URL
     * @param callback   返回
     */
    public void getWithCacheOnly(HttpParams httpParams, final String url, String cacheKey, final ApiCallback callback) {
        disposable = EasyHttp.get(url)
                .cacheMode(CacheMode.ONLYREMOTE)
                .cacheKey(cacheKey)
                .cacheTime(-1)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onApiError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String t) {
                        callback.onApiSuccess(t);
                    }
                });
    }

    /**
     * 取消请求
     */
    public void setStopApi() {
        // Does nothing if no request was ever started on this instance.
        if (disposable != null)
            EasyHttp.cancelSubscription(disposable);
    }

}
