// Stand-in for RxEasyHttp's GetRequest: a real HTTP GET on Schedulers.io(), answered on the main thread, with a file cache.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetRequest {

    private final String url;
    private HttpParams params = new HttpParams();
    private CacheMode cacheMode = EasyHttp.getInstance().getCacheMode();
    private String cacheKey;
    private long cacheTime = EasyHttp.getInstance().getCacheTime();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest params(HttpParams params) {
        if (params != null) this.params = params;
        return this;
    }

    public GetRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public GetRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** Kept for the chain; entries are kept with no expiry (as -1 asks). */
    public GetRequest cacheTime(long cacheTime) {
        // Any value acts as -1 here because the field is never read, whereas RxEasyHttp treats a
        // stored entry older than cacheTime as absent.
        this.cacheTime = cacheTime;
        return this;
    }

    public Disposable execute(final SimpleCallBack<String> callBack) {
        final EasyHttp http = EasyHttp.getInstance();
        final File file = cacheMode == CacheMode.NO_CACHE || cacheKey == null || http.getCacheDir() == null
                ? null : new File(http.getCacheDir(), hex(cacheKey));
        return Observable.<String>create(emitter -> {
            try {
                // With a stored copy, FIRSTCACHE here calls onSuccess twice, first with the cache
                // and then with the network answer, whereas RxEasyHttp's FIRSTCACHE stops at the
                // stored copy and goes to the network only when there is none.
                if (cacheMode == CacheMode.FIRSTCACHE && file != null && file.isFile()) {
                    String cached = readCache(http, file);
                    if (cached != null) emitter.onNext(cached);
                }
                String body = fetch(http);
                if (file != null) writeCache(http, file, body);
                emitter.onNext(body);
                emitter.onComplete();
            } catch (ApiException e) {
                emitter.tryOnError(e); // a cancelled request drops its failure quietly
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess, e -> callBack.onError(e instanceof ApiException
                        ? (ApiException) e : new ApiException(e.toString(), e)));
    }

    private String fetch(EasyHttp http) throws ApiException {
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : http.getBaseUrl() + url;
        String query = params.toQuery();
        if (!query.isEmpty()) full += (full.contains("?") ? "&" : "?") + query;
        http.log("GET " + full);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(full).openConnection();
            conn.setConnectTimeout(http.getConnectTimeout());
            conn.setReadTimeout(http.getReadTimeOut());
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new ApiException("HTTP " + code + " " + conn.getResponseMessage() + " for " + full);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new ApiException("GET " + full + " failed: " + e, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String readCache(EasyHttp http, File file) {
        try (InputStream in = new FileInputStream(file)) {
            Object value = http.getCacheDiskConverter().load(in);
            return value instanceof String ? (String) value : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeCache(EasyHttp http, File file, String body) {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (OutputStream out = new FileOutputStream(file)) {
            http.getCacheDiskConverter().writer(out, body);
        } catch (IOException e) {
            http.log("cache write failed: " + e);
        }
    }

    /** File name for a cache key: hex of its UTF-8 bytes. */
    public static String hex(String key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
