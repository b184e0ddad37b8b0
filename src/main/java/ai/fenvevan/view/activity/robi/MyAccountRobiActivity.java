/*
 * Shows the user's subscription status on an account screen and lets the user change the app
 * language. onCreate binds the layout through data binding, creates the presenter, wires the
 * language group and back button, then asks the presenter to load user info, which returns through
 * showUserInfo. showProgress and showError are empty, so loading and failures leave no visible
 * trace on this screen.
 */
package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;
import ai.fenvevan.b.RobiAccountContract;
import ai.fenvevan.databinding.ActivityRobiMyAccountBinding;
import ai.fenvevan.f.RobiAccountPresenterImpl;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;
import ai.fenvevan.view.activity.LandingActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class MyAccountRobiActivity extends AppCompatActivity implements RobiAccountContract.RobiAccountView,View.OnClickListener {


    private RobiAccountContract.RobiAccountPresenter presenter;
    private SessionManager prefs;
    private ActivityRobiMyAccountBinding binding;



    @Override
    protected void attachBaseContext(Context base) {
        // Loads resources in the saved language through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            // getSupportActionBar() is null under a theme without an action bar, and the empty
            // catch lets setup continue.
            this.getSupportActionBar().hide(); // hide the title bar
        } catch (NullPointerException e) {
        }

        binding= DataBindingUtil.setContentView(this, R.layout.activity_robi_my_account);
        presenter = new RobiAccountPresenterImpl(this);
        prefs = SessionManager.getInstance(this);


        setupLanguageSelector();


        binding.backButton.setOnClickListener(view -> {
            openLanding(view);
        });





        // Runs last, so binding and prefs already exist when the result reaches showUserInfo.
        presenter.loadUserInfo();
    }

    private void openLanding(View view) {
        // Does not finish, so this screen stays on the back stack under LandingActivity.
        startActivity(new Intent(this, LandingActivity.class));

    }






    /**
     * Pre-checks the button matching the saved language. Unlike the login screens, a change here
     * opens LandingActivity instead of recreating this activity.
     */
    private void setupLanguageSelector() {


        if (prefs.getLanguage().equals("English")) {
            binding.radioButtonEn.setChecked(true);
        } else if (prefs.getLanguage().equals("বাংলা")) {
            binding.radioButtonBn.setChecked(true);
        }
        binding.radioGroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                // Skips the -1 id that RadioGroup reports when the selection is cleared, as well
                // as ids not found in the group.
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("English")) {
                        LocaleHelper.setLocale(getApplicationContext(), "en");
                        binding.radioButtonEn.setChecked(true);
                        prefs.setLanguage("English");
                    } else if (checkedRadioButton.getText().equals("বাংলা")) {
                        LocaleHelper.setLocale(getApplicationContext(), "bn");
                        binding.radioButtonBn.setChecked(true);
                        prefs.setLanguage("বাংলা");
                    }
                    Intent refresh = new Intent(MyAccountRobiActivity.this, LandingActivity.class);
                    startActivity(refresh);

                }

            }
        });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {


        }


    }

    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public void showError(String mError) {

    }

    @Override
    public void showUserInfo(BDUserResponse mResponse) {



        // Subscribed users get status, plan name and a start date formatted by
        // PermissionHelper.formatDate. Otherwise only the status changes, and the plan and date
        // views keep whatever the layout already holds.
        if(mResponse.getData().isIs_subscribed()){
            binding.subscriptionStatus.setText(getString(R.string.active));
            binding.planName.setText(getString(R.string.fenvevan_doctor));
            String formattedDate = PermissionHelper.formatDate(mResponse.getData().getFirst_started());
            binding.startDate.setText(formattedDate);
        }else{
            binding.subscriptionStatus.setText(getString(R.string.inactive));
        }
    }
}
