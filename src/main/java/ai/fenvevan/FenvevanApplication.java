package ai.fenvevan;

import ai.fenvevan.utils.LocaleHelper;
import ai.fenvevan.utils.SessionManager;

import android.content.Context;

import androidx.i.b_2;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.i;

import io.realm.ab;
import io.realm.x;

/**
 * Application entry point that sets the locale and initialises the SDKs and the local database
 * before any activity starts.
 */
public class FenvevanApplication extends b_2 {

    private static FenvevanApplication instance;
    private SessionManager sessionManager;
    private static ab realmConfiguration;

    @Override
    protected void attachBaseContext(Context base) {
        // Forces the "en" locale onto the base context so resources resolve in English regardless
        // of the device setting.
        super.attachBaseContext(LocaleHelper.wrap(base, "en"));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sessionManager = SessionManager.create(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // getInstance returns null until onCreate has run this line.
        instance = this;
        i.a(this,getString(R.string.app_id));
        x.a(this);
        // Builds the configuration for the file "fenvevan.realm" with schema version 0; x.c installs
        // it as the default, so it must come after x.a.
        realmConfiguration = new ab.a_2().a("fenvevan.realm").a(0L).a().b();
        x.c(realmConfiguration);
    }

    public static FenvevanApplication getInstance() {
        return instance;
    }
}
