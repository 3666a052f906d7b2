// Stand-in for Realm (its native library cannot load on the JVM): init, the default configuration, getInstance and close only.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (appContext == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** Nothing is held open here. */
    public void close() {
    }
}
