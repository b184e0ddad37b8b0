/*
 * Shows a user's past cases in two tabs, free and premium, each with its own RecyclerView, and
 * fills them through a presenter created in onCreate. The presenter answers through the
 * UserCaseContract.View callbacks. showCases and showPremiumCases store the new list, rebuild the
 * adapter and switch between the list and an empty-state message. showNoCases shows the free-tab
 * message. The radio buttons clear the visible list and ask the presenter to reload that tab. The
 * intent extra "regularCaseBack" decides whether the screen opens on the free tab or loads premium
 * cases first.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.UserCaseContract;
import ai.fenvevan.f.UserCasePresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.retrofit.model.PremiumCaseDoctor;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.view.a.PremiumCaseAdapter;
import ai.fenvevan.view.a.UserCaseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCaseActivity extends AppCompatActivity implements UserCaseContract.View, View.OnClickListener {

    private RecyclerView caseRecyclerView;
    private RecyclerView premiumRecyclerView;
    private List<UserCaseDetail> cases = new ArrayList<>();
    private List<PremiumCaseDoctor> premiumCases = new ArrayList<>();
    private UserCaseAdapter caseAdapter;
    private PremiumCaseAdapter premiumAdapter;
    private UserCaseContract.Presenter presenter;
    private LinearLayout backButton;
    private LinearLayout premiumMessageLayout;
    private AdView adView;
    /**
     * Holds the "regularCaseBack" extra. getStringExtra replaces the "" default with null when the
     * extra is absent, and null means premium cases load first.
     */
    private String regularCaseBack = "";
    private RadioGroup toggleGroup;
    private RadioButton freeCaseButton;
    private RadioButton premiumCaseButton;
    private TextView freeMessageView;
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve in English whatever the device locale is.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, because Android
        // requires window features to be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cases);
        presenter = new UserCasePresenter(this);

        regularCaseBack = getIntent().getStringExtra("regularCaseBack");
        setupAds();
        caseRecyclerView = findViewById(R.id.case_list_view);
        premiumRecyclerView = findViewById(R.id.case_premium_list_view);
        toggleGroup = findViewById(R.id.toggleCaseManagementButton);
        freeCaseButton = findViewById(R.id.freeCase);
        premiumCaseButton = findViewById(R.id.premiumCase);
        backButton = findViewById(R.id.back_button);
        premiumMessageLayout = findViewById(R.id.messagePremiumCase);
        freeMessageView = findViewById(R.id.messageFreeCase);
        progressBar = findViewById(R.id.spin_kit);
        backButton.setOnClickListener(this);
        freeCaseButton.setOnClickListener(this);
        premiumCaseButton.setOnClickListener(this);
        // A caller that passes the extra gets the free tab shown and checked, its list emptied,
        // and free cases requested. Otherwise only the premium request is made.
        if (regularCaseBack != null) {
            premiumMessageLayout.setVisibility(View.GONE);
            freeMessageView.setVisibility(View.VISIBLE);
            premiumRecyclerView.setVisibility(View.GONE);
            caseRecyclerView.setVisibility(View.VISIBLE);
            cases.clear();
            freeCaseButton.setChecked(true);
            presenter.loadCases("freeCase");
        } else {
            presenter.loadPremiumCases();
        }
    }

    /**
     * Loads a banner into the layout's AdView using a default ad request.
     */
    private void setupAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.test_unit_id_banner));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void showCases(List<UserCaseDetail> cases) {
        // Keeps the presenter's list as the field, so a later tab click clears this same list.
        // Each non-empty call sets a fresh layout manager, animator and adapter instead of
        // updating the old adapter.
        this.cases = cases;
        // An empty result hides the free list and shows the free-tab message, which is the same
        // state as showNoCases.
        if (cases.size() == 0) {
            caseRecyclerView.setVisibility(View.GONE);
            premiumMessageLayout.setVisibility(View.GONE);
            freeMessageView.setVisibility(View.VISIBLE);
        } else {
            caseRecyclerView.setVisibility(View.VISIBLE);
            premiumMessageLayout.setVisibility(View.GONE);
            freeMessageView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            caseRecyclerView.setLayoutManager(layoutManager);
            // The divider decoration is added once, on the first non-empty load.
            if (caseRecyclerView.getItemDecorationCount() == 0) {
                caseRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
            caseRecyclerView.setItemAnimator(new DefaultItemAnimator());
            caseAdapter = new UserCaseAdapter(cases, presenter, this);
            caseRecyclerView.setAdapter(caseAdapter);
        }
    }

    @Override
    public void showPremiumCases(List<PremiumCaseDoctor> premiumCases) {
        // Mirrors showCases for the premium tab. An empty list shows the premium message layout
        // instead of the free message, and this adapter gets no presenter.
        this.premiumCases = premiumCases;
        if (premiumCases.size() == 0) {
            premiumRecyclerView.setVisibility(View.GONE);
            premiumMessageLayout.setVisibility(View.VISIBLE);
            freeMessageView.setVisibility(View.GONE);
        } else {
            premiumRecyclerView.setVisibility(View.VISIBLE);
            premiumMessageLayout.setVisibility(View.GONE);
            freeMessageView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            premiumRecyclerView.setLayoutManager(layoutManager);
            // Same guard as the free list, so repeated loads don't stack extra dividers.
            if (premiumRecyclerView.getItemDecorationCount() == 0) {
                premiumRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
            premiumRecyclerView.setItemAnimator(new DefaultItemAnimator());
            premiumAdapter = new PremiumCaseAdapter(premiumCases, this);
            premiumRecyclerView.setAdapter(premiumAdapter);
        }
    }

    @Override
    public void showNoCases() {
        caseRecyclerView.setVisibility(View.GONE);
        premiumMessageLayout.setVisibility(View.GONE);
        freeMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openServiceNotification() {
        Intent intent = new Intent(this, ServiceNotificationActivity.class);
        // Marks the launch with a "fromFreeCase" extra.
        intent.putExtra("fromFreeCase","fromFreeCase");
        startActivity(intent);
    }

    @Override
    public void openDemoGraphic(String caseId) {
        Intent intent = new Intent(this, DemoGraphicActivity.class);
        intent.putExtra("fromFreeCase","fromFreeCase");
        // The case id travels under the key "caseIdPremium".
        intent.putExtra("caseIdPremium",caseId);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back starts LandingActivity as a new screen. This activity is not finished.
            case R.id.back_button:
                startActivity(new Intent(this, LandingActivity.class));
                break;
            case R.id.freeCase:
                // Switching tabs hides both empty messages and clears the list in place. The
                // adapter is notified, if one exists yet, so old rows disappear before the
                // presenter's reply arrives through showCases.
                premiumMessageLayout.setVisibility(View.GONE);
                freeMessageView.setVisibility(View.GONE);
                premiumRecyclerView.setVisibility(View.GONE);
                caseRecyclerView.setVisibility(View.VISIBLE);
                cases.clear();
                if (caseAdapter != null) {
                    caseAdapter.notifyDataSetChanged();
                }
                presenter.loadCases("freeCase");
                break;
            case R.id.premiumCase:
                // Same sequence for the premium tab, with the result returning through
                // showPremiumCases.
                freeMessageView.setVisibility(View.GONE);
                premiumMessageLayout.setVisibility(View.GONE);
                caseRecyclerView.setVisibility(View.GONE);
                premiumRecyclerView.setVisibility(View.VISIBLE);
                premiumCases.clear();
                if (premiumAdapter != null) {
                    premiumAdapter.notifyDataSetChanged();
                }
                presenter.loadPremiumCases();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * System back behaves like the back button. It launches LandingActivity and does not call
     * super.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LandingActivity.class));
    }
}
