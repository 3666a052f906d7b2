/*
 * Sets up the process-wide services when the base application calls init: the HTTP client, push
 * messaging, the local Realm database, and then a network-state receiver. super.init runs first,
 * and each library is then set up in turn. Nothing in this class holds state; every setting goes
 * into the libraries' own global singletons.
 */
package com.syvotix.cookbook.cooker;

import cn.jpush.android.api.JPushInterface;

import com.lib.sun.baselib.BaseApp;
import com.lib.sun.baselib.weight.statelayout.network.NetStateReceiver;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends BaseApp {

    @Override
    public void init() {
        super.init();
        initHttp();
        initJpush();
        initRealm();
        NetStateReceiver.registerNetworkStateReceiver(this);
    }

    private void initHttp() {
        EasyHttp.init(this);
        // The base URL comes from the cooker.api.url system property and falls back to the
        // built-in default when that property is unset. Timeouts are in milliseconds, so reads
        // wait 30 s while writes and connects wait 3 s. Retries are off (count 0, no delay),
        // caching is NO_CACHE, and the disk cache is still given a converter, a 100 * 1024 * 1024
        // = 104857600 byte cap and version 1.
        EasyHttp.getInstance()
                //可以全局统一设置全局URL
                .setBaseUrl(System.getProperty("cooker.api.url", "https://api.yunxiapi.com/"))
                // 打开该调试开关并设置TAG,不需要就不要加入该行
                .debug("CookbookHttp", true)
                .setReadTimeOut(30 * 1000)//局部定义读超时
                .setWriteTimeOut(3 * 1000)//局部定义写超时
                .setConnectTimeout(3 * 1000)//局部定义连接超时
                .setRetryCount(0)
                .setRetryDelay(0)
                .setRetryIncreaseDelay(0)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024)
                .setCacheVersion(1);//缓存版本为1
    }

    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initRealm() {
        // Realm 数据库初始化。
        Realm.init(this);

        // Realm 数据库配置类。
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("cooker.realm")
                .schemaVersion(1)
                .build();
        // As the default configuration, it lets Realm.getDefaultInstance elsewhere open the same
        // cooker.realm file at schema version 1.
        Realm.setDefaultConfiguration(config);

        // 获取 Realm 实例
        Realm.getInstance(config).close();
    }

}
