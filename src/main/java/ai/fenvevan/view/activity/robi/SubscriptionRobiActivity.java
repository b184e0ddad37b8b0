/*
 * Shows a subscribe or unsubscribe screen and passes the user's choice to a
 * SubscriptionRobiPresenter. onCreate binds the layout, wires the buttons and then calls
 * presenter.start(). The presenter reports back through the SubscriptionView methods, and
 * updateSubscriptionView stores the charge in fields and decides which of the two buttons is
 * visible. Each button tap builds a new confirmation Dialog held in subscriptionDialog; its
 * confirm handler calls presenter.subscribe() or presenter.unsubscribe(), and every handler
 * dismisses that same field. When the saved language is not "English", charge figures are
 * rewritten in Bengali digits before they are shown.
 */
package ai.fenvevan.view.activity.robi;

import ai.fenvevan.R;
import ai.fenvevan.contract.SubscriptionContract;
import ai.fenvevan.databinding.ActivityRobiSubscriptionBinding;
import ai.fenvevan.presenter.SubscriptionRobiPresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.view.activity.LandingActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

/**
 * Serves as both the presenter's view and the click listener for the subscribe and unsubscribe
 * buttons; the back button has its own lambda instead.
 */
public class SubscriptionRobiActivity extends AppCompatActivity implements SubscriptionContract.SubscriptionView, View.OnClickListener {

    private SessionManager preferences;

    private SubscriptionContract.SubscriptionPresenter presenter;
    private ActivityRobiSubscriptionBinding binding;

    /**
     * Holds whichever dialog was opened last (subscribe, unsubscribe or non-user). Every dismiss
     * handler acts on this field, so opening a new dialog replaces the reference to the earlier
     * one.
     */
    private Dialog subscriptionDialog;
    private TextView chargeText;
    private Button paymentCancelButton;
    private Button paymentConfirmButton;

    private Button unsubscriptionConfirmButton;
    private Button unsubscriptionCancelButton;

    /**
     * Charge text last set by updateSubscriptionView. It stays empty until then, so a subscribe
     * dialog opened earlier shows only the two surrounding strings. The subscribe dialog may
     * overwrite it with its Bengali-digit form.
     */
    private String dailyCharge = "";
    private Integer dailyChargeValue = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.setLocale(newBase, "en") becomes the base context;
        // it has to be set here, before onCreate inflates layouts and reads strings.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar() returns null when the theme has no action bar; the empty catch
            // lets onCreate carry on in that case.
            this.getSupportActionBar().hide();
        }catch (NullPointerException e){}

        binding = DataBindingUtil.setContentView(this, R.layout.activity_robi_subscription);
        presenter = new SubscriptionRobiPresenter(this);
        preferences = SessionManager.getInstance(this);
        binding.subscribeButton.setOnClickListener(this);
        binding.unSubscribeButton.setOnClickListener(this);

        // Starts LandingActivity without finishing this activity, so this screen stays on the back
        // stack.
        binding.backButton.setOnClickListener(view -> openLanding(view));

        // binding and preferences are assigned first because updateSubscriptionView reads both if
        // the presenter calls back from start().
        presenter.start();
    }

    private void openLanding(final View view) {
        startActivity(new Intent(this, LandingActivity.class));
    }


    @Override
    public void onClick(View view) {
        // Only the two subscription buttons are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.unSubscribeButton:
                // A new Dialog is built on each tap, so the button fields below always point to
                // the views of the dialog being shown.
                subscriptionDialog = new Dialog(this);
                subscriptionDialog.setContentView(R.layout.unsubscription_custom_dialog);

                // The rounded drawable replaces the window's default background, which gives the
                // dialog its rounded corners.
                subscriptionDialog.getWindow().setBackgroundDrawable((androidx.core.content.ContextCompat.getDrawable(getApplicationContext(),R.drawable.rounded_corner_unread_messages)));

                unsubscriptionCancelButton = subscriptionDialog.findViewById(R.id.unsubscriptionCancel);
                unsubscriptionConfirmButton = subscriptionDialog.findViewById(R.id.unsubscriptionConfirm);

                unsubscriptionConfirmButton.setOnClickListener(this::onUnsubscribeConfirm);
                unsubscriptionCancelButton.setOnClickListener(this::onUnsubscribeCancel);

                subscriptionDialog.show();
                break;

            case R.id.subscribeButton:

                subscriptionDialog = new Dialog(this);
                subscriptionDialog.setContentView(R.layout.subscription_custom_dialog);

                subscriptionDialog.getWindow().setBackgroundDrawable((androidx.core.content.ContextCompat.getDrawable(getApplicationContext(),R.drawable.rounded_corner_unread_messages)));

                paymentCancelButton = subscriptionDialog.findViewById(R.id.paymentCancel);
                paymentConfirmButton = subscriptionDialog.findViewById(R.id.paymentConfirm);
                chargeText = subscriptionDialog.findViewById(R.id.tibotdailyServiceCharge);

                // Only the listed values are converted; any other value, such as "25", is left as
                // it is. Example: "30" becomes "৩০" and is written back into the field. When the
                // dialog is opened again, "৩০" matches no case and stays unchanged.
                if(!preferences.getLanguage().equals("English")){

                    if (dailyCharge.equals("1")){
                        dailyCharge = "১";
                    }else if (dailyCharge.equals("2")){
                        dailyCharge = "২";
                    }else if (dailyCharge.equals("3")){
                        dailyCharge = "৩";
                    }else if (dailyCharge.equals("4")){
                        dailyCharge = "৪";
                    }else if (dailyCharge.equals("5")){
                        dailyCharge = "৫";
                    }else if (dailyCharge.equals("6")){
                        dailyCharge = "৬";
                    }else if (dailyCharge.equals("7")){
                        dailyCharge = "৭";
                    }else if (dailyCharge.equals("8")){
                        dailyCharge = "৮";
                    }else if (dailyCharge.equals("9")){
                        dailyCharge = "৯";
                    }else if (dailyCharge.equals("10")){
                        dailyCharge = "১০";
                    }else if (dailyCharge.equals("15")){
                        dailyCharge = "১৫";
                    }else if (dailyCharge.equals("20")){
                        dailyCharge = "২০";
                    }else if (dailyCharge.equals("30")){
                        dailyCharge = "৩০";
                    }else if (dailyCharge.equals("45")){
                        dailyCharge = "৪৫";
                    }else if (dailyCharge.equals("50")){
                        dailyCharge = "৫০";
                    }else if (dailyCharge.equals("100")){
                        dailyCharge = "১০০";
                    }else if (dailyCharge.equals("130")){
                        dailyCharge = "১৩০";
                    }else if (dailyCharge.equals("150")){
                        dailyCharge = "১৫০";
                    }else if (dailyCharge.equals("300")){
                        dailyCharge = "৩০০";
                    }else if (dailyCharge.equals("400")){
                        dailyCharge = "৪০০";
                    }else if (dailyCharge.equals("500")){
                        dailyCharge = "৫০০";
                    }else if (dailyCharge.equals("600")){
                        dailyCharge = "৬০০";
                    }else if (dailyCharge.equals("700")){
                        dailyCharge = "৭০০";
                    }else if (dailyCharge.equals("1000")){
                        dailyCharge = "১০০০";
                    }
                }
                // The line reads resource string bd, then the charge, then resource string
                // vat_sd_sc.
                chargeText.setText(getString(R.string.bd) + dailyCharge + getString(R.string.vat_sd_sc));

                paymentConfirmButton.setOnClickListener(this::onPaymentConfirm);
                paymentCancelButton.setOnClickListener(this::onPaymentCancel);

                subscriptionDialog.show();
                break;
        }
    }

    private void onPaymentConfirm(View view) {
        presenter.subscribe();
        subscriptionDialog.dismiss();
    }

    private void onPaymentCancel(View view) {
        subscriptionDialog.dismiss();
    }

    private void onUnsubscribeConfirm(View view) {
        presenter.unsubscribe();
        subscriptionDialog.dismiss();
    }

    private void onUnsubscribeCancel(View view) {
        subscriptionDialog.dismiss();
    }


    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // GONE (not INVISIBLE) means the progress bar takes no layout space while hidden.
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSubscriptionView(String type, Integer dailyChargeAmount, String dailyChargeString) {

        // The raw values are stored before any conversion below, so dailyCharge keeps plain digits
        // such as "30" and the subscribe dialog converts it on its own.
        dailyChargeValue = dailyChargeAmount;
        dailyCharge = dailyChargeString;

        // Only the exact string "subscribe" shows the unsubscribe button; any other value shows
        // the subscribe button. type must not be null, or equals throws.
        if (type.equals("subscribe")) {

            binding.subscribeButton.setVisibility(View.GONE);
            binding.unSubscribeButton.setVisibility(View.VISIBLE);

        } else {
            binding.subscribeButton.setVisibility(View.VISIBLE);
            binding.unSubscribeButton.setVisibility(View.GONE);
        }

            // Holds the Bengali form of the integer amount for the second line of text.
            String dailyChargeStr = "";

        if (!preferences.getLanguage().equals("English")){

            // dailyChargeAmount is unboxed for each ==, so it must not be null. Only 1 to 5, 10
            // and 15 get a value here; for any other amount dailyChargeStr stays empty.
            if (dailyChargeAmount == 1){
                 dailyChargeStr = "১";
            }else if (dailyChargeAmount == 2){
                 dailyChargeStr = "২";
            }else if (dailyChargeAmount == 3){
                dailyChargeStr = "৩";
            }else if (dailyChargeAmount == 4){
                dailyChargeStr = "৪";
            }else if (dailyChargeAmount == 5){
                dailyChargeStr = "৫";
            }else if (dailyChargeAmount == 10){
                dailyChargeStr = "১০";
            }else if (dailyChargeAmount == 15){
                dailyChargeStr = "১৫";
            }


            // This reassigns the parameter, not the field, so dailyCharge still holds the value
            // stored above.
            if (dailyChargeString.equals("1")){
                dailyChargeString = "১";
            }else if (dailyChargeString.equals("2")){
                dailyChargeString = "২";
            }else if (dailyChargeString.equals("3")){
                dailyChargeString = "৩";
            }else if (dailyChargeString.equals("4")){
                dailyChargeString = "৪";
            }else if (dailyChargeString.equals("5")){
                dailyChargeString = "৫";
            }else if (dailyChargeString.equals("6")){
                dailyChargeString = "৬";
            }else if (dailyChargeString.equals("7")){
                dailyChargeString = "৭";
            }else if (dailyChargeString.equals("8")){
                dailyChargeString = "৮";
            }else if (dailyChargeString.equals("9")){
                dailyChargeString = "৯";
            }else if (dailyChargeString.equals("10")){
                dailyChargeString = "১০";
            }else if (dailyChargeString.equals("15")){
                dailyChargeString = "১৫";
            }else if (dailyChargeString.equals("20")){
                dailyChargeString = "২০";
            }else if (dailyChargeString.equals("30")){
                dailyChargeString = "৩০";
            }else if (dailyChargeString.equals("45")){
                dailyChargeString = "৪৫";
            }else if (dailyChargeString.equals("50")){
                dailyChargeString = "৫০";
            }else if (dailyChargeString.equals("100")){
                dailyChargeString = "১০০";
            }else if (dailyChargeString.equals("130")){
                dailyChargeString = "১৩০";
            }else if (dailyChargeString.equals("150")){
                dailyChargeString = "১৫০";
            }else if (dailyChargeString.equals("300")){
                dailyChargeString = "৩০০";
            }else if (dailyChargeString.equals("400")){
                dailyChargeString = "৪০০";
            }else if (dailyChargeString.equals("500")){
                dailyChargeString = "৫০০";
            }else if (dailyChargeString.equals("600")){
                dailyChargeString = "৬০০";
            }else if (dailyChargeString.equals("700")){
                dailyChargeString = "৭০০";
            }else if (dailyChargeString.equals("1000")){
                dailyChargeString = "১০০০";
            }
        }

            // English uses the Integer itself, so an amount of 10 gives "10"; any other language
            // uses dailyChargeStr, which gives "১০".
            if (preferences.getLanguage().equals("English")){
                binding.secondText.setText(getString(R.string.second_text_part_one) + dailyChargeAmount + getString(R.string.second_text_part_two));
            }else {
                binding.secondText.setText(getString(R.string.second_text_part_one) + dailyChargeStr + getString(R.string.second_text_part_two));
            }
            // The service charge line uses the parameter, which has already been converted for a
            // non-English language.
            binding.serviceChargeText.setText(getString(R.string.bd) + dailyChargeString + getString(R.string.vat_sd_sc));
    }

    @Override
    public void showNonUserDialog() {
        // The dialog is built with the PauseDialogTitle style, unlike the subscribe and
        // unsubscribe dialogs, which use the default theme.
        subscriptionDialog = new Dialog(this, R.style.PauseDialogTitle);
        subscriptionDialog.setContentView(R.layout.robi_non_user_custom_dialog);
        subscriptionDialog.setTitle(getString(R.string.popup_notification));

        Button okButton = subscriptionDialog.findViewById(R.id.OkButton);

        okButton.setOnClickListener(this::onOkClicked);
        subscriptionDialog.show();
    }

    private void onOkClicked(View view) {
        subscriptionDialog.dismiss();
        // No code in this class enables the button again, so it stays disabled for the rest of
        // this activity instance.
        binding.subscribeButton.setEnabled(false);
    }
}
