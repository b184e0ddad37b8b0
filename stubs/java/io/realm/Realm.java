// Stand-in for Realm (io.realm:realm-android): the served library's native core does not load on
// the JVM, and the app only initialises Realm and sets its default configuration (no model is a
// RealmObject). Only those calls; no database is opened.
package io.realm;

import android.content.Context;

public final class Realm {

    private Realm() {
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }
}
