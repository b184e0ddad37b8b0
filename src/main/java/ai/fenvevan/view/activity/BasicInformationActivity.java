/*
 * Shows and edits the user's basic profile: name, phone, date of birth, occupation, gender, blood
 * group and country. onCreate builds the three spinners, binds the views, asks ProfileApi for the
 * stored profile and wires the buttons, and populateProfile then fills the form from the answer.
 * The chosen values live in the String fields, which the date picker, the spinner callbacks and
 * the Save click each update. Save checks that every value is present, sends them all through
 * ProfileApi.updateProfile and reports the outcome in a toast.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.network.api.ProfileApi;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BasicInformationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * These are the values sent on save. name, phone and occupation are read from the edit boxes
     * at click time; dateOfBirth comes from the picker or the server, and gender, bloodGroup and
     * country come from the spinners or the server.
     */
    private String name, phone, dateOfBirth, occupation, gender, bloodGroup, country;
    private EditText dobEditBox;
    private LinearLayout backButton;
    private EditText nameEditBox, phoneEditBox, occupationEditBox;

    private Spinner bloodSpinner, genderSpinner, countrySpinner;

    /**
     * Backs the date picker: it gives the picker its start date and takes the picked one. It is
     * created in onCreate, before any click can open the picker.
     */
    private Calendar calendar;

    private Button saveButton, homeButton;
    private SessionManager session;
    /**
     * Copies the picked date into calendar, then updateDobText formats it. The month arrives
     * zero-based, as Calendar.MONTH expects, so it is stored without adjustment.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDobText();
        }

    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.setLocale with "en" before the activity
        // uses it for resources.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
    }

    private void updateDobText() {
        // Example: 5 March 1990 becomes "03/05/90". Locale.US keeps the digits Western whatever
        // the device locale is, and the same string is both stored in dateOfBirth and shown in the
        // box.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateOfBirth = sdf.format(calendar.getTime());
        dobEditBox.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // NullPointerException is caught so the screen still opens.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {

        }
        setContentView(R.layout.activity_basic_information);
        session = SessionManager.getInstance(this);
        // setupSpinners runs before loadProfile, so the fixed lists are in place first and the
        // server values are then selected in them.
        setupSpinners();
        calendar = Calendar.getInstance();
        dobEditBox = findViewById(R.id.dobEditBox);
        backButton = findViewById(R.id.back_button);
        nameEditBox = findViewById(R.id.nameEditBox);
        phoneEditBox = findViewById(R.id.phoneEditBox);
        occupationEditBox = findViewById(R.id.occupationEditBox);
        saveButton = findViewById(R.id.save);
        homeButton = findViewById(R.id.home);
        loadProfile();
        setClickListeners();
    }

    private void loadProfile() {
        // Uses the stored session token. populateProfile is passed as the callback, so the form is
        // filled only when fetchProfile calls it back, and a null user leaves the form untouched.
        new ProfileApi().fetchProfile(session.getToken(), this::populateProfile);
    }

    private void populateProfile(UserDetails user) {
        // Until a profile is saved, the backend answers only the account's name and phone; the
        // other fields keep the form's defaults.
        if (user != null && user.getCountry() == null) {
            nameEditBox.setText(user.getName());
            phoneEditBox.setText(user.getPhone());
        } else if (user != null) {
            name = user.getName();
            phone = user.getPhone();
            // Of the two branches only this one sets dateOfBirth, so after the other branch it
            // stays null until a date is picked, and Save is refused.
            dateOfBirth = user.getDateOfBirth();
            occupation = user.getOccupation();
            gender = user.getGender();
            bloodGroup = user.getBloodGroup();
            country = user.getCountry();
            nameEditBox.setText(name);
            phoneEditBox.setText(phone);
            dobEditBox.setText(dateOfBirth);
            occupationEditBox.setText(occupation);
            // Each spinner keeps all its choices, with the stored value selected.
            bloodSpinner.setSelection(((ArrayAdapter<String>) bloodSpinner.getAdapter()).getPosition(bloodGroup));
            // getPosition matches by equals, so a server value must equal a list entry exactly,
            // including case; with no match it returns -1.
            genderSpinner.setSelection(((ArrayAdapter<String>) genderSpinner.getAdapter()).getPosition(gender));
            countrySpinner.setSelection(((ArrayAdapter<String>) countrySpinner.getAdapter()).getPosition(country));
        }
    }

    private void saveProfile() {
        // Sends the fields as they stand, and onProfileSaved receives the success flag.
        new ProfileApi().updateProfile(session.getToken(), name, phone, dateOfBirth, occupation, gender, bloodGroup, country, this::onProfileSaved);
    }

    private void onProfileSaved(boolean success) {
        // The success text is a literal, while the failure text comes from a string resource.
        Toast.makeText(this, success ? "Basic information updated" : getString(R.string.basic_information_not_saved), Toast.LENGTH_SHORT).show();
    }

    private void setClickListeners() {
        dobEditBox.setOnClickListener(this::onDobClick);
        backButton.setOnClickListener(this::onBackClick);
        homeButton.setOnClickListener(this::onHomeClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onDobClick(View view) {
        new DatePickerDialog(BasicInformationActivity.this, dateSetListener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onBackClick(View view) {
        // Sets the skip-login flag before leaving. Unlike onHomeClick this does not call finish,
        // so this screen stays on the back stack under LandingActivity.
        session.setSkipLogin(true);
        Intent intent = new Intent(BasicInformationActivity.this, LandingActivity.class);
        startActivity(intent);
    }

    private void onHomeClick(View view) {
        Intent intent = new Intent(BasicInformationActivity.this, LandingActivity.class);
        startActivity(intent);
        // finish removes this screen, so Back from LandingActivity does not return here.
        finish();
    }

    private void onSaveClick(View view) {
        // Text fields are read only when Save is clicked; an emptied field is refused below.
        name = nameEditBox.getText().toString();
        phone = phoneEditBox.getText().toString();
        occupation = occupationEditBox.getText().toString();
        // A null token blocks saving just as an empty field does. Example: a first-time profile
        // with name and phone filled but no date picked still has dateOfBirth null and gets the
        // prompt.
        if (session.getToken() == null || name.isEmpty() || phone.isEmpty() || dateOfBirth == null || occupation.isEmpty() || gender == null || bloodGroup == null || country == null) {
            Toast.makeText(BasicInformationActivity.this, "Please fill up all the information and proceed", Toast.LENGTH_SHORT).show();
        } else {
            saveProfile();
        }
    }

    private void setupSpinners() {
        bloodSpinner = findViewById(R.id.Bloodspinner);
        genderSpinner = findViewById(R.id.Malespinner);
        countrySpinner = findViewById(R.id.Countryspinner);

        // Spinner click listener
        bloodSpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        countrySpinner.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> categoriesBlood = new ArrayList<String>();
        // List order sets the spinner positions, so for example "O+" is index 4, and
        // populateProfile's lookups depend on these exact strings.
        categoriesBlood.add("A+");
        categoriesBlood.add("A-");
        categoriesBlood.add("B+");
        categoriesBlood.add("B-");
        categoriesBlood.add("O+");
        categoriesBlood.add("O-");
        categoriesBlood.add("AB+");
        categoriesBlood.add("AB-");
        List<String> categoriesGender = new ArrayList<String>();
        categoriesGender.add("Male");
        categoriesGender.add("Female");
        List<String> categoriesCountry = new ArrayList<String>();
        categoriesCountry.add("USA");
        categoriesCountry.add("Europe");
        categoriesCountry.add("Asia");
        categoriesCountry.add("Afria");
        categoriesCountry.add("Australia");


        // Creating adapter for spinner
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesGender);

        // Drop down layout style - list view with radio button
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        genderSpinner.setAdapter(genderAdapter);

        ArrayAdapter<String> bloodAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesBlood);
        bloodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        bloodSpinner.setAdapter(bloodAdapter);

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesCountry);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        countrySpinner.setAdapter(countryAdapter);
    }

    /**
     * Shared by all three spinners, which are told apart by view id; each selection overwrites the
     * matching field with the item's text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        switch (parent.getId()) {
            case R.id.Bloodspinner:
                bloodGroup = parent.getItemAtPosition(position).toString();
                break;

            case R.id.Malespinner:
                gender = parent.getItemAtPosition(position).toString();
                break;
            case R.id.Countryspinner:
                country = parent.getItemAtPosition(position).toString();
        }


    }

    /**
     * When nothing is selected, the fields keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
