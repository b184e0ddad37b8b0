package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.b.MedicineContract;
import ai.fenvevan.f.MedicinePresenter;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.Medicine;
import ai.fenvevan.view.a.MedicineAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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

import java.util.List;

// MedicineActivity lists medicines for a chosen skin condition category, switching between
// over-the-counter medicines and a button to contact a doctor for prescriptions.

public class MedicineActivity extends AppCompatActivity implements MedicineContract.View, View.OnClickListener {


    // Toggle between over-the-counter medicines and prescriptions, with the button to contact a doctor.
    private RadioGroup toggleGroup;
    private RadioButton overTheCounterRadio;
    private RadioButton prescriptionsRadio;
    private LinearLayout backLayout;
    private TextView toolbarTitle;
    private TextView medicineInfoTitle;
    private Button contactDoctorButton;

    // Presenter that loads the medicines for this screen.
    private MedicineContract.Presenter presenter;

    // List that shows the loaded medicines.
    private RecyclerView medicineList;
    private MedicineAdapter adapter;

    // its provides access to user specific information stored in session object
    private SessionManager session;

    // START ALL THE IMAGEVIEW WHICH WILL BE SHOWING THE LIST OF DIFFERENT CATEGORY.
    private ImageView alopeciaImage;
    private ImageView viralInfectionImage;
    private ImageView benignTumorImage;
    private ImageView eczemaImage;
    private ImageView acneRosaceaImage;
    private ImageView fungalInfectionImage;
    private ImageView skinInfestationImage;
    private ImageView rosaceaImage;
    private ImageView acneVulgarisImage;
    private RelativeLayout overTheCounterLayout;
    private RelativeLayout overTheCounterSubCategoryLayout;

    /**
     * medicineType is never read or written after this declaration.
     */
    private String medicineType ="";
    private String shopMedicines = "";

    // intialize strings to pass to the mediceine presenter
    private String category = "";
    /**
     * category and subCategory are the condition and its description that the result screen
     * sends (none in shop mode); caseId is the session's case.
     */
    private String subCategory = "";
    private String caseId = "";

    private AdView adView;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so this screen always uses the "en" locale, whatever the device
        // language.
        super.attachBaseContext(LocaleHelper.setLocale(base,"en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Make the activity full screen
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_treatment);

        // Dependency Injection
        presenter = new MedicinePresenter(this);

        // Session for user specific data
        session = SessionManager.getInstance(this);

        // Wire up ads
        setupAdView();

        // Wire up UI
        medicineList = findViewById(R.id.medicine_list_view);
        toggleGroup = findViewById(R.id.toggleMedicineButton);
        overTheCounterRadio = findViewById(R.id.over_the_counter);
        prescriptionsRadio = findViewById(R.id.prescriptions);
        backLayout = findViewById(R.id.back_button);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        medicineInfoTitle = findViewById(R.id.medicineInfoTitle);
        contactDoctorButton = findViewById(R.id.contactDoctor);
        alopeciaImage = findViewById(R.id.Alopecia);
        overTheCounterLayout = findViewById(R.id.overTheCounter);
        viralInfectionImage = findViewById(R.id.Viral_infection);
        benignTumorImage = findViewById(R.id.Benign_Tumor);
        eczemaImage = findViewById(R.id.Eczema);
        acneRosaceaImage = findViewById(R.id.acne_rosacea);
        fungalInfectionImage = findViewById(R.id.Fungal_infection);
        skinInfestationImage = findViewById(R.id.Skin_Infestation);
        rosaceaImage = findViewById(R.id.Rosacea);
        acneVulgarisImage = findViewById(R.id.Acne_Vulgaris);
        overTheCounterSubCategoryLayout = findViewById(R.id.overTheCounterSubCategory);

        // wiring up on click listeners for all the buttons.
        backLayout.setOnClickListener(this);
        overTheCounterRadio.setOnClickListener(this);
        prescriptionsRadio.setOnClickListener(this);
        alopeciaImage.setOnClickListener(this);
        viralInfectionImage.setOnClickListener(this);
        benignTumorImage.setOnClickListener(this);
        eczemaImage.setOnClickListener(this);
        acneRosaceaImage.setOnClickListener(this);
        fungalInfectionImage.setOnClickListener(this);
        skinInfestationImage.setOnClickListener(this);
        rosaceaImage.setOnClickListener(this);
        acneVulgarisImage.setOnClickListener(this);

        // The value is null when the intent has no "shopMedicines" extra, which replaces the
        // empty-string default.
        shopMedicines = getIntent().getStringExtra("shopMedicines");
        category = getIntent().getStringExtra("medicineName");
        subCategory = getIntent().getStringExtra("level2Desc");
        caseId = session.getCaseId();


    }

    // This method will setup the banner Ad view of the activity
    private void setupAdView () {
        // The ad size and unit id are set on a new AdView, but the next line replaces it with the
        // layout's view, so only the layout's settings are used.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.test_unit_id_banner));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    // shows the loaded medicines in the list
    @Override
    public void showMedicines(List<Medicine> list) {
        // define LinearLayoutManager Which is the container of the view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // provide ability for scroll vertical using vertical lists.
        medicineList.setLayoutManager(layoutManager);
        // divide list item and displays horizontal devideritem, once for all loads
        if (medicineList.getItemDecorationCount() == 0) {
            medicineList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        }
        medicineList.setItemAnimator(new DefaultItemAnimator());
        // attach the adapter for the list
        adapter = new MedicineAdapter(list, presenter, this);
        medicineList.setAdapter(adapter);
    }

    // method is used to display messages using toast.
    @Override
    public void showMessage(String message) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
    }


    // Each category image shows the list and asks the presenter for that category's medicines;
    // the acne and rosacea image opens its sub categories instead. The toggle switches between
    // over-the-counter medicines and the contact doctor button, and back returns to the case or result.
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back_button :
                // A past case goes back to its detail screen with caseId; otherwise back goes to
                // the result screen. This screen is not finished in either case.
                if(session.isViewingPastCase()){
                    Intent userCaseDetailActivity = new Intent(MedicineActivity.this,UserCaseDetailActivity.class);
                    userCaseDetailActivity.putExtra("caseId",caseId);
                    startActivity(userCaseDetailActivity);
                }else{
                    startActivity(new Intent(MedicineActivity.this,ViewResultActivity.class));
                }

                break;
            case R.id.Alopecia :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Alopecia");
                break;
            case R.id.Viral_infection :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Viral_infection");
                break;
            case R.id.Benign_Tumor :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Benign_Tumor");
                break;
            case R.id.Eczema :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Eczema");
                break;
            // Acne and rosacea fetches nothing here; it shows the sub-category choices, and
            // Rosacea or Acne_Vulgaris then loads the medicines.
            case R.id.acne_rosacea :
                medicineList.setVisibility(View.GONE);
                overTheCounterLayout.setVisibility(View.GONE);
                overTheCounterSubCategoryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.Fungal_infection :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Fungal_infection");
                break;
            case R.id.Skin_Infestation :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                // The server key is "Skin_infestation" with a lower-case i, which differs from the
                // view id.
                presenter.fetchMedicinesByCategory(getApplicationContext(),"Skin_infestation");
                break;
            case R.id.Rosacea :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                // Both sub-categories are sent under the parent key "Acne_&_Rosacea", which must
                // match the server's category key.
                presenter.fetchMedicinesBySubCategory(getApplicationContext(),"Acne_&_Rosacea","Rosacea");
                break;
            case R.id.Acne_Vulgaris :
                medicineList.setVisibility(View.VISIBLE);
                overTheCounterLayout.setVisibility(View.GONE);
                presenter.fetchMedicinesBySubCategory(getApplicationContext(),"Acne_&_Rosacea","Acne_Vulgaris");
                break;
            case R.id.over_the_counter :
                medicineList.setVisibility(View.VISIBLE);
                contactDoctorButton.setVisibility(View.GONE);

                // fetch the medicine list for the over the counter medication
                presenter.fetchOverTheCounterMedicines(category, subCategory, caseId);
                break;
            case R.id.prescriptions :
                medicineList.setVisibility(View.GONE);
                contactDoctorButton.setVisibility(View.VISIBLE);
                // The click listener is set again each time prescriptions is chosen; each new
                // listener replaces the previous one.
                contactDoctorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTreatment(v);
                    }
                });
                break;
        }
    }

    // opens the treatment screen for the current case
    private void openTreatment(View view) {
        Intent intent = new Intent(MedicineActivity.this, TreatmentActivity.class);
        intent.putExtra("pastCaseId", caseId);
        startActivity(intent);
        // Finishing removes this screen, so pressing Back from the treatment screen does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
