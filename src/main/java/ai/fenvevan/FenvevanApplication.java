/*
 * Sets up process-wide services when the application starts. The base context is first passed
 * through LocaleHelper.wrap with "en". onCreate then obtains the session manager, starts the
 * Facebook SDK and app-event logging, and initializes Mobile Ads. Last, it makes the named Realm
 * configuration the default; that configuration deletes the database file instead of migrating it
 * when the schema no longer matches.
 */
package ai.fenvevan;

import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class FenvevanApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null until that line has run.
     */
    private static FenvevanApplication instance;
    private SessionManager sessionManager;
    private static RealmConfiguration realmConfiguration;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base, "en"));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sessionManager = SessionManager.getInstance(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        instance = this;
        MobileAds.initialize(this,getString(R.string.app_id));
        Realm.init(this);
        // Builds the configuration for the file "fenvevan.realm" with schema version 0; setDefaultConfiguration
        // installs it as the default, so it must come after Realm.init.
        realmConfiguration = new RealmConfiguration.Builder().name("fenvevan.realm").schemaVersion(0L).deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    public static FenvevanApplication getInstance() {
        return instance;
    }
}
