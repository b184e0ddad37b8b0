/*
 * Hosts four bottom-navigation tabs, adding a new fragment to frame_layout on each selection, and
 * picks the starting tab from SessionManager flags. While started it is registered with EventBus
 * for sticky WikiEvent and ButtonClickEvent posts, which set the wiki address shared through
 * WikiFragment.wikiUrl or switch tabs. onStop unregisters, resets ViewResultActivity.exitStatus
 * and may delete a storage folder. Back reopens the screen named by intent extras or asks before
 * closing the app.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.d.ButtonClickEvent;
import ai.fenvevan.d.WikiEvent;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.b.DiagnoseFragment;
import ai.fenvevan.view.b.HomeFragment;
import ai.fenvevan.view.b.ProfileFragment;
import ai.fenvevan.view.b.WikiFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * pastCaseId and endResultWiki come from intent extras and are null when absent; onBackPressed
     * chooses its target from whichever is non-null.
     */
    private String pastCaseId = "";
    private String endResultWiki = "";
    private LinearLayout backButton;
    private SessionManager sessionManager;
    private BottomNavigationView bottomNavigation;
    private MenuItem diagnoseItem;
    private FirebaseAnalytics analytics;

    /**
     * Only tested for null in forwardToWikiPage: either one being present keeps a WikiEvent from
     * setting the wiki address.
     */
    private String backButtonResult = "";
    private String homeDiagnoseButton = "";



    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        Sentry.init("https://PUBLIC_KEY@sentry.io/PROJECT_ID",new AndroidSentryClientFactory(this));


        setContentView(R.layout.activity_landing);

        analytics = FirebaseAnalytics.getInstance(this);
        sessionManager = SessionManager.getInstance(LandingActivity.this);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        Intent intent = getIntent();
        pastCaseId = intent.getStringExtra("pastCaseId");
        endResultWiki = intent.getStringExtra("endResultWiki");
        backButtonResult = intent.getStringExtra("backButtonViewResult");
        homeDiagnoseButton = intent.getStringExtra("homeDiagnoseButton");


        bottomNavigation = findViewById(R.id.navigation);

        Menu menu = bottomNavigation.getMenu();

        diagnoseItem = menu.findItem(R.id.navigation_diagnose);

        bottomNavigation.setOnNavigationItemSelectedListener(item -> onNavigationSelected(item));

        // Setting the selected item fires the listener, so each branch builds its tab at once. An
        // active case or diagnose flow wins over a profile redirect, which wins over a wiki
        // redirect; the profile flag is cleared here, the wiki flag by forwardToWikiPage.
        if (sessionManager.hasActiveCase() || sessionManager.isFromDiagnose()) {
            bottomNavigation.setSelectedItemId(R.id.navigation_diagnose);
        } else if (sessionManager.isProfileRedirect()) {
            bottomNavigation.setSelectedItemId(R.id.navigation_profile);
            sessionManager.setProfileRedirect(false);
        } else if (sessionManager.isWikiRedirect()) {
            bottomNavigation.setSelectedItemId(R.id.navigation_wiki);
        } else {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        }

    }

    /**
     * Returning true marks the item selected; an unrecognised id returns false and the selection
     * stays as it was.
     */
    private boolean onNavigationSelected(MenuItem item) {
        Fragment selectedFragment = null;
        switch (item.getItemId()) {
            case R.id.navigation_home:
                selectedFragment = HomeFragment.newInstance();
                // Switching to home, diagnose or profile resets the shared wiki address to the
                // base wiki page, so a later wiki tab starts there.
                WikiFragment.wikiUrl = "https://sampleapp.example/wiki/";
                WikiFragment.wikiUrl = new WikiEvent("https://sampleapp.example/wiki/").getUrl();
                showFragment(selectedFragment);
                return true;
            case R.id.navigation_wiki:
                // Opens whatever WikiFragment.wikiUrl holds now, possibly an address set by
                // forwardToWikiPage.
                selectedFragment = WikiFragment.newInstance(WikiFragment.wikiUrl);
                showFragment(selectedFragment);
                return true;
            case R.id.navigation_diagnose:
                selectedFragment = DiagnoseFragment.newInstance();
                WikiFragment.wikiUrl = "https://sampleapp.example/wiki/";
                WikiFragment.wikiUrl = new WikiEvent("https://sampleapp.example/wiki/").getUrl();
                sessionManager.setDiagnoseActive(true);
                diagnoseItem.setEnabled(false);
                showFragment(selectedFragment);
                // re-enable the diagnose tab after a short delay to block repeated taps
                new Handler().postDelayed(()-> enableDiagnoseItem(),1000);
                return true;
            case R.id.navigation_profile:
                selectedFragment = ProfileFragment.newInstance();
                WikiFragment.wikiUrl = "https://sampleapp.example/wiki/";
                WikiFragment.wikiUrl = new WikiEvent("https://sampleapp.example/wiki/").getUrl();
                showFragment(selectedFragment);
                return true;

        }
        return false;
    }

    private void enableDiagnoseItem() {
        diagnoseItem.setEnabled(true);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // add, not replace, so earlier tab fragments stay in the container under the new one; each
        // switch creates a fresh instance, and this class's onBackPressed does not pop the
        // recorded transactions.
        fragmentTransaction.add(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On registration EventBus delivers the latest sticky WikiEvent and ButtonClickEvent at
        // once to the subscribers below, on the main thread.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void forwardToWikiPage(WikiEvent wikiEvent) {
        // The wiki address is taken only with neither extra present and exitStatus not "success",
        // and the tab switches only when the wiki-redirect flag is set, clearing it; exitStatus
        // "success" opens the diagnose tab instead. The WikiEvent stays sticky and is delivered
        // again on each onStart.
        if ((backButtonResult == null) && (ViewResultActivity.exitStatus!="success") && (homeDiagnoseButton==null)) {
            WikiFragment.wikiUrl = wikiEvent.getUrl();
            if (sessionManager.isWikiRedirect()) {
                bottomNavigation.setSelectedItemId(R.id.navigation_wiki);
                sessionManager.setWikiRedirect(false);
            }
        } else if (ViewResultActivity.exitStatus.equals("success")) {
            bottomNavigation.setSelectedItemId(R.id.navigation_diagnose);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void forwardToProfilePage(ButtonClickEvent buttonClickEvent) {
        // Taken once: a later onStart does not open the profile tab again.
        EventBus.getDefault().removeStickyEvent(buttonClickEvent);
        // Any other type is consumed without changing tabs.
        if (buttonClickEvent.getType().equals("caseButton")) {
            bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        }
    }


    @Override
    public void onBackPressed() {

        // Both targets start if both extras are set, and this activity is not finished either way;
        // only with neither set does the closing dialog appear.
        if (pastCaseId != null) {
            Intent intent = new Intent(LandingActivity.this, UserCaseDetailActivity.class);
            intent.putExtra("caseId", pastCaseId);
            startActivity(intent);
        }
        if (endResultWiki != null) {
            startActivity(new Intent(LandingActivity.this, ViewResultActivity.class));
        }

        if (pastCaseId == null && endResultWiki == null) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.app_closing_message)).setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finishAffinity closes this activity and those below it in the task,
                            // then System.exit(0) ends the process.
                            finishAffinity();

                            System.exit(0);
                        }
                    }).setNegativeButton("No", null).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // exitStatus is reset so a leftover "success" does not send the next start to the diagnose
        // tab.
        EventBus.getDefault().unregister(this);
        ViewResultActivity.exitStatus = "";
        // clear the app's storage folder unless files should be kept
        if (!sessionManager.shouldKeepFiles()) {
            // The folder and its contents are deleted recursively unless the session asks to keep
            // files; a missing folder is not an error, and an IOException is only printed.
            File file = new File("/storage/emulated/0/SampleApp/");
            try {
                FileUtils.deleteDirectory(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_button:
                // The on-screen back control asks before closing whatever the intent extras hold,
                // unlike onBackPressed.
                new AlertDialog.Builder(this).setMessage("Are you sure you want to close this cool app?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();

                                System.exit(0);
                            }
                        }).setNegativeButton("No", null).show();
                break;
        }

    }
}
