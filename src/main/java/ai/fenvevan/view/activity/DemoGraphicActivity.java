/*
 * Shows a form and photo slots for one case and sends the user's answers to a presenter. onCreate
 * reads case ids from the launching intent and asks the presenter for form fields and case images.
 * renderFields turns each field definition into a view whose listener writes its value into
 * fields_value under the field id, and the submit click checks required entries in that map before
 * serializing it. The photo buttons get permissions through Dexter, then start the camera or
 * gallery; a gallery pick is re-encoded off the main thread, uploaded, and the case images
 * requested again.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.contract.DemographicContract;
import ai.fenvevan.databinding.ActivityDemographicBinding;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.g.a.ImageChooser;
import ai.fenvevan.presenter.DemographicPresenterImpl;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.model.DemographicField;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.util.FileUtils;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.h.SessionManager;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the view side of DemographicContract: the presenter built in onCreate is handed this
 * activity, and the contract methods below are how its results come back. This activity is also
 * the single OnClickListener for the back, add-photo, dialog and submit buttons, which onClick
 * tells apart by view id.
 */
public class DemoGraphicActivity extends AppCompatActivity implements DemographicContract.DemographicView, View.OnClickListener {
    /**
     * Both come from intent extras and become null when an extra is missing, replacing the empty
     * initial values; a non-null cameraPremium makes onCreate load the images of
     * cameraPremiumCaseId.
     */
    private String cameraPremium="", cameraPremiumCaseId = "";
    /**
     * Image entries of the single case detail last given to showCaseImages; null until that method
     * runs with a one-element list.
     */
    private List<String> imageUrls = null;
    private String fromFreeCase = "";
    /**
     * Session token after UTF-8 URL encoding, recomputed at the start of showCaseImages and
     * renderFields and sent as the "token" header of every image request; if encoding throws, the
     * earlier value stays, which is null before the first success.
     */
    private String encodedToken;
    // views
    private ActivityDemographicBinding binding;
    /**
     * Case id from the "caseIdPremium" extra; when present it is stored in the session, and later
     * calls read it back through session.getCaseId() rather than this field.
     */
    private String premiumCaseId = "";
    /**
     * One slot shared by the photo-source dialog and the payment dialog, so the dismiss calls in
     * onClick and onPaymentOk act on whichever dialog was built most recently.
     */
    private Dialog dialog;
    private ImageButton galleryButton, captureButton;
    private DemographicContract.DemographicPresenter presenter;
    private String imagePath;
    /**
     * Request code of the gallery pick; it has to differ from 1888, the camera code, because
     * onActivityResult tells the two results apart only by this number.
     */
    private static int GALLERY_REQUEST_CODE = 1;
    private Button okButton;
    private ProgressDialog loadingDialog;
    /**
     * Written on the background thread of ImageLoadTask and read in its onPostExecute, which
     * AsyncTask runs only after doInBackground returns.
     */
    private Bitmap bitmap;
    private byte[] imageBytes;
    private SessionManager session;
    private FirebaseAnalytics analytics;
    /**
     * Field definitions from the last renderFields call; the submit check walks this list, so its
     * types and required flags decide which entries of fields_value must be filled.
     */
    private List<DemographicField> fields;
    private EditText description;
    /**
     * Each of these four holds the most recent view of its type made by renderFields; dateField is
     * also repointed by showDatePicker to the date field the user tapped.
     */
    private EditText textField;
    private Spinner selectField;
    private EditText dateField;
    private EditText numberField;
    private Button submitButton;
    /**
     * Size of the last list given to renderFields, used as its loop bound.
     */
    private int fieldCount = 0;

    /**
     * Current answer per field id, filled only by the listeners renderFields attaches, so a field
     * the user never touched has no entry. A spinner reports its first item once laid out, so each
     * select starts out holding its label text as its value. The whole map becomes the demographic
     * JSON on submit.
     */
    Map<String, String> fields_value = new HashMap<>();
    /**
     * Shared by every date field: it starts at the current time, and because onDateSet writes the
     * picked date back into it, the next picker opens on the last chosen date, whichever field
     * that was for.
     */
    private Calendar myCalendar;
    /**
     * Progress dialog of the gallery image task, created in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog processingDialog;
    /**
     * Last date text produced by updateDateField.
     */
    private String dateText;

    /**
     * Runs before onCreate and hands the framework the context that LocaleHelper.setLocale returns
     * for "en", so this activity's resources are resolved through that context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flag come ahead of super.onCreate and the data binding call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_demographic);

        session = SessionManager.getInstance(this);
        // The presenter gets this activity as its view; whatever it delivers arrives through the
        // contract methods below.
        presenter = new DemographicPresenterImpl(this);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        loadingDialog = new ProgressDialog( this);

        // All four click targets go to onClick, which chooses the action by view id.
        binding.imageTwoAdd.setOnClickListener(this);
        binding.imageThreeAdd.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        submitButton = findViewById(R.id.demoGraphicSubmit);
        submitButton.setOnClickListener(this);
        myCalendar = Calendar.getInstance();
        description = findViewById(R.id.description);


        // admin case id
        Intent premiumCaseIntent = getIntent();
        // getStringExtra returns null for a missing extra, so these fields can be null from here
        // on even though they were initialised to empty strings.
        premiumCaseId = premiumCaseIntent.getStringExtra("caseIdPremium");
        fromFreeCase = premiumCaseIntent.getStringExtra("fromFreeCase");
        // Only a supplied id overwrites the stored one; without the extra, session.getCaseId()
        // below and in later calls returns whatever the session already held.
        if(premiumCaseId!=null){
            session.saveCaseId(premiumCaseId);
        }
        cameraPremium = premiumCaseIntent.getStringExtra("cameraPremium");
        cameraPremiumCaseId = premiumCaseIntent.getStringExtra("cameraPremiumCaseId");
        // The form progress indicator stays visible until renderFields hides it after building the
        // field views.
        if(premiumCaseId!=null){
            setFormVisible(true);
            presenter.loadDemographicFields(session.getCaseId(), true);
        }
        // Existing photos are requested for the id from the "cameraPremiumCaseId" extra with the
        // flag true; the reload after an upload passes false instead.
        if(cameraPremium!=null){
            presenter.loadCaseImages(cameraPremiumCaseId,true);
        }
    }

    /**
     * Routes two kinds of results: a gallery pick with GALLERY_REQUEST_CODE goes to ImageLoadTask
     * for decoding and upload, and a camera capture with code 1888 opens PreviewDisplay with the
     * case id and a photo path. Cancelled results, other codes and a gallery result without data
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                new DemoGraphicActivity.ImageLoadTask(uri).execute();
            }
            else if (requestCode == 1888 && resultCode == RESULT_OK) {
                Intent intent = new Intent(this, PreviewDisplay.class);
                intent.putExtra("premiumCase", session.getCaseId());
                intent.putExtra("path", FileUtils.getCurrentPhotoPath());
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception while handling either result ends in this long toast instead of
            // propagating.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * GONE hides the form progress indicator and also frees its layout space.
     */
    @Override
    public void setFormVisible(boolean status) {
        binding.formProgress.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpinnerVisible(boolean status) {
        binding.imageProgress.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads existing case photos into the three image slots. Only a list with exactly one case
     * detail is handled, and within it only image lists of size one, two or three; any other size
     * leaves the slots as they are. Each slot shows the loading placeholder until its download
     * finishes. Exceptions inside the try are swallowed, and the passed list is cleared at the
     * end, so the caller's list is empty afterwards.
     */
    @Override
    public void showCaseImages(List<UserCaseDetail> list) {
        try {
            // Recomputed on every call so a changed session token is picked up; on failure the
            // previous value is kept.
            encodedToken = URLEncoder.encode(session.getToken(), "UTF-8");
        }catch (Exception ee){

        }

        // each image is fetched with the session token and image id as request headers
        try{
            if(list.size()==1) {
                imageUrls = list.get(0).getImages();
                // With a single image both add buttons stay visible, so more photos can still be
                // added.
                if (imageUrls.size() == 1) {
                    String imageStringOne = "";
                    // Each pass assigns the same value, so the result is the first entry with the
                    // ApiClient.imageUrl() prefix removed; for a base of "B" and an entry of "B42"
                    // the id is "42".
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageStringOne = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    // Every request goes to the same URL, ApiClient.imageUrl(); the server learns
                    // which image to send only from the "imageId" header, sent with the session
                    // token.
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringOne).build());

                    // GlideUrl derives its cache key from the URL string alone and all images here
                    // share one URL, so both caches are turned off; with caching on, one image
                    // could be shown in place of another.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrl)
                            .apply(options)
                            .into(binding.imageOne);
                }
                // Two images: slot two replaces its add button, and entries 0 and 1 fill slots one
                // and two.
                if (imageUrls.size() == 2) {
                    binding.imageTwoAdd.setVisibility(View.GONE);
                    binding.imageTwo.setVisibility(View.VISIBLE);
                    String imageStringOne = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageStringOne = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringOne).build());

                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrl)
                            .apply(options)
                            .into(binding.imageOne);

                    String imageStringTwo = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        // Same prefix stripping as above, applied to the second entry.
                        imageStringTwo = imageUrls.get(1).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrlTwo = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringTwo).build());

                    RequestOptions imageTwoOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrlTwo)
                            .apply(imageTwoOptions)
                            .into(binding.imageTwo);

                }
                // Three images: both add buttons give way to slots two and three, filled from
                // entries 1 and 2 after slot one gets entry 0.
                if (imageUrls.size() == 3) {
                    binding.imageTwoAdd.setVisibility(View.GONE);
                    binding.imageTwo.setVisibility(View.VISIBLE);
                    binding.imageThreeAdd.setVisibility(View.GONE);
                    binding.imageThree.setVisibility(View.VISIBLE);


                    String imageStringOne = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageStringOne = imageUrls.get(0).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrl = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringOne).build());

                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrl)
                            .apply(options)
                            .into(binding.imageOne);

                    String imageStringTwo = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageStringTwo = imageUrls.get(1).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrlTwo = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringTwo).build());

                    RequestOptions imageTwoOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrlTwo)
                            .apply(imageTwoOptions)
                            .into(binding.imageTwo);

                    String imageStringThree = "";
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imageStringThree = imageUrls.get(2).replace(ApiClient.imageUrl(), "");
                    }
                    GlideUrl glideUrlThree = new GlideUrl(ApiClient.imageUrl(),
                            new LazyHeaders.Builder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", encodedToken)
                                    .addHeader("imageId", imageStringThree).build());
                    RequestOptions imageThreeOptions = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading);
                    Glide.with(getApplicationContext())
                            .load(glideUrlThree)
                            .apply(imageThreeOptions)
                            .into(binding.imageThree);

                }
            }
        }catch (Exception e){

        }
        // Empties the caller's list once the image requests are queued.
        list.clear();
    }

    /**
     * Builds the form from the given definitions, appending one view per field to
     * demoGraphicLayout in list order. Types "text", "select", "date" and "number" each get their
     * own kind of view; a definition with any other type gets none. A call appends to the layout
     * without removing views from an earlier call. A required field's label gets a trailing "*".
     */
    @Override
    public void renderFields(List<DemographicField> list) {
        fields = list;
        try {
            // Recomputed here as in showCaseImages; a failure keeps the previous token.
            encodedToken = URLEncoder.encode(session.getToken(), "UTF-8");
        }catch (Exception ee){

        }
        LinearLayout footerLayout = findViewById(R.id.demoGraphicLayout);
        fieldCount = list.size();
        for(int i = 0; i<fieldCount; i++){
            if(list.get(i).getType().equals("text")) {
                textField = new EditText(this);
                // The height of 90, the margins and the padding are raw pixel values, since
                // LayoutParams and setPadding take pixels, so the drawn size varies with screen
                // density.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                textParams.setMargins(20,10,20,10);
                textField.setTextSize(15);
                textField.setSingleLine();
                textField.setLayoutParams(textParams);
                if(list.get(i).getRequired()){
                    // ui_text text view in edit text
                    SpannableStringBuilder builder = new SpannableStringBuilder(list.get(i).getUiText()+"*");
                    // The span runs from the label length to the builder length, so it covers only
                    // the star: for a label "Age" the text is "Age*" and the span covers [3, 4).
                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), list.get(i).getUiText().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textField.setHint( builder);
                    textField.setHintTextColor(Color.BLACK);
                }
                else {
                    // ui_text text view in edit text
                    textField.setHint(list.get(i).getUiText());
                    textField.setHintTextColor(Color.BLACK);
                }
                textField.setTextColor(Color.BLACK);
                textField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                textField.setBackgroundResource(R.drawable.demographic_border_background);//your border in drawbles
                textField.setPadding(20, 8, 8, 8);
                footerLayout.addView(textField);
                // i keeps changing as the loop runs, so the listener captures this final copy to
                // look up the field id of its own definition.
                final int fieldIndex = i;
                textField.addTextChangedListener(new TextWatcher() {
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String fieldId = list.get(fieldIndex).getFieldId();
                        String value = s.toString();
                        // Each change replaces the stored value with the whole current text;
                        // clearing the field leaves an empty string under the key rather than
                        // removing it.
                        fields_value.put(fieldId, value);

                    }
                    @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                            int after) { }
                    @Override public void afterTextChanged(Editable s) { }
                });
            }


            if(list.get(i).getType().equals("select")) {
                selectField = new Spinner(this);
                LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                selectParams.setMargins(20,10,20,10);
                selectField.setLayoutParams(selectParams);
                selectField.setMinimumWidth(50);
                selectField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                selectField.setBackgroundResource(R.drawable.demographic_border_background);//your border in drawbles
                selectField.setPadding(0, 8, 8, 8);

                // The first spinner entry is the label itself, with "*" when required, and acts as
                // the prompt; the field's options follow. String.valueOf keeps only the
                // characters, giving plain text such as "Gender*".
                List<String> options = new ArrayList<>();
                if(list.get(i).getRequired()){
                    SpannableStringBuilder builder = new SpannableStringBuilder(list.get(i).getUiText()+"*");
                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), list.get(i).getUiText().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    options.add(String.valueOf(builder));
                }
                else {
                    options.add( list.get(i).getUiText());
                }

                int size = list.get(i).getOptions().size();
                for (int opt =0; opt<size; opt++){
                    options.add(list.get(i).getOptions().get(opt));
                }

                ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, options);
                optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectField.setAdapter(optionsAdapter);
                footerLayout.addView(selectField);

                final int fieldIndex = i;
                // The selected text is stored as is, so leaving or picking the first entry stores
                // the label; submit compares against that label to detect an unanswered required
                // select.
                selectField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                        String value = adapter.getSelectedItem().toString();
                        String fieldId = list.get(fieldIndex).getFieldId();
                        fields_value.put(fieldId, value);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            if(list.get(i).getType().equals("date")) {
                dateField = new EditText(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                textParams.setMargins(20,10,20,10);
                dateField.setTextSize(15);
                dateField.setLayoutParams(textParams);
                // Clickable but not focusable in touch mode, so a tap reaches the click listener
                // and opens the picker instead of a keyboard; the text is then set only by
                // updateDateField.
                dateField.setClickable(true);
                dateField.setFocusableInTouchMode(false);
                if(list.get(i).getRequired()){
                    // ui_text text view in edit text
                    SpannableStringBuilder builder = new SpannableStringBuilder(list.get(i).getUiText()+"*");
                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), list.get(i).getUiText().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dateField.setHint( builder);
                    dateField.setHintTextColor(Color.BLACK);
                }
                else {
                    // ui_text text view in edit text
                    dateField.setHint(list.get(i).getUiText());
                    dateField.setHintTextColor(Color.BLACK);
                }
                dateField.setTextColor(Color.BLACK);
                dateField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                dateField.setBackgroundResource(R.drawable.demographic_border_background);//your border in drawbles
                dateField.setPadding(20, 8, 8, 8);
                footerLayout.addView(dateField);


                // The tapped view is passed on so the picked date lands in this field and not in
                // the last date field built.
                dateField.setOnClickListener(v -> { showDatePicker((EditText) v);

                });

                final int fieldIndex = i;
                // setText in updateDateField fires this watcher, which is how a picked date
                // reaches fields_value.
                dateField.addTextChangedListener(new TextWatcher() {
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String fieldId = list.get(fieldIndex).getFieldId();
                        String value = s.toString();
                        fields_value.put(fieldId, value);

                    }
                    @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                            int after) { }
                    @Override public void afterTextChanged(Editable s) { }
                });
            }

            // Built like the text field, except that single-line mode is not set.
            if(list.get(i).getType().equals("number")) {
                numberField = new EditText(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                textParams.setMargins(20,10,20,10);
                numberField.setTextSize(15);
                numberField.setLayoutParams(textParams);
                if(list.get(i).getRequired()){
                    // ui_text text view in edit text
                    SpannableStringBuilder builder = new SpannableStringBuilder(list.get(i).getUiText()+"*");
                    builder.setSpan(new ForegroundColorSpan(Color.BLACK), list.get(i).getUiText().length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    numberField.setHint( builder);
                    numberField.setHintTextColor(Color.BLACK);
                }
                else {
                    // ui_text text view in edit text
                    numberField.setHint(list.get(i).getUiText());
                    numberField.setHintTextColor(Color.BLACK);
                }
                numberField.setTextColor(Color.BLACK);
                numberField.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                numberField.setBackgroundResource(R.drawable.demographic_border_background);//your border in drawbles
                numberField.setPadding(20, 8, 8, 8);
                footerLayout.addView(numberField);
                final int fieldIndex = i;
                numberField.addTextChangedListener(new TextWatcher() {
                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String fieldId = list.get(fieldIndex).getFieldId();
                        String value = s.toString();
                        fields_value.put(fieldId, value);

                    }
                    @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                            int after) { }
                    @Override public void afterTextChanged(Editable s) { }
                });
            }

        }
        // The form progress indicator is hidden and the submit button shown only after the loop
        // has added every view.
        setFormVisible(false);
        submitButton.setVisibility(View.VISIBLE);

    }

    /**
     * Opens a picker preset to myCalendar's year, month and day; the chosen date reaches
     * dateSetListener, which updates myCalendar and then writes into the field stored here.
     */
    private void showDatePicker(EditText dateField){
        // The picked date goes into the field that was tapped.
        this.dateField = dateField;
        DatePickerDialog datePickerDialog =  new DatePickerDialog(this, dateSetListener,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Copies the picked date into the shared calendar before formatting; monthOfYear counts from 0
     * like Calendar.MONTH, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateField();
        }

    };

    /**
     * Formats the calendar as two-digit month, day and year joined by slashes, with Locale.US so
     * digits and order do not follow the device locale, and writes the result into the current
     * dateField, whose watcher records it.
     */
    private void updateDateField() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateText = sdf.format(myCalendar.getTime());
        dateField.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Moves on to PremiumConfirmationActivity with the case id under "caseIdPremium", the same
     * extra name onCreate reads, and finishes this activity so going back does not return to the
     * form.
     */
    @Override
    public void openPremiumConfirmation(String premiumCaseId) {
        Intent intent = new Intent(this, PremiumConfirmationActivity.class);
        intent.putExtra("caseIdPremium", premiumCaseId);
        startActivity(intent);
        finish();
    }

    // onStart and onStop for EventBus init and destroying
    @Override
    protected void onStart() {
        super.onStart();
        // register requires the class to declare at least one @Subscribe method, which ResultInfo
        // provides; unregistering in onStop keeps registrations paired.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so on each registration in onStart EventBus delivers the last posted ResultEvent on
     * the main thread; the body takes no action with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ResultInfo(ResultEvent resultEvent) {

    }
    /**
     * Dispatches every click in this screen by view id: the two add buttons open the photo-source
     * dialog, its two buttons start camera or gallery after a permission check, submit validates
     * and sends the form, and back opens the landing screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageThreeAdd:
                // A fresh dialog is built on every tap; its two buttons route back into this
                // onClick under their own ids.
                dialog = new Dialog(DemoGraphicActivity.this, R.style.PauseDialogTitle);
                dialog.setContentView(R.layout.imageupload_custom_dialog);
                dialog.setTitle(getString(R.string.upload_photo));
                captureButton = dialog.findViewById(R.id.button_image_capture);
                galleryButton = dialog.findViewById(R.id.button_gallery_image);
                captureButton.setOnClickListener(this);
                galleryButton.setOnClickListener(this);
                dialog.show();
                break;

            // Same dialog as for imageThreeAdd; the chosen photo is not tied to a slot here, since
            // slots are filled from the image list loaded afterwards.
            case R.id.imageTwoAdd:
                dialog = new Dialog(DemoGraphicActivity.this, R.style.PauseDialogTitle);
                dialog.setContentView(R.layout.imageupload_custom_dialog);
                dialog.setTitle(getString(R.string.upload_photo));
                captureButton = dialog.findViewById(R.id.button_image_capture);
                galleryButton = dialog.findViewById(R.id.button_gallery_image);
                captureButton.setOnClickListener(this);
                galleryButton.setOnClickListener(this);
                dialog.show();
                break;

            case R.id.button_image_capture:
                // The source dialog is closed before the permission prompt appears.
                dialog.dismiss();
                // The camera starts only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
                // onSameThread makes Dexter deliver the callbacks on the calling thread.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {

                                if (report.areAllPermissionsGranted()) {
                                    // The capture is started inside ImageChooser.prepare's
                                    // callback; its status argument is not read.
                                    new ImageChooser().prepare(status -> {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // resolveActivity returns null when no app can take the
                                        // picture, and then nothing happens.
                                        if (cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                                            // Create the File where the photo should go
                                            File photoFile = null;
                                            try {
                                                photoFile = FileUtils.createImageFile(getApplicationContext());
                                            } catch (IOException ex) {
                                                // Error occurred while creating the File
                                                Toast.makeText(getApplicationContext(), getString(R.string.try_again_error), Toast.LENGTH_SHORT).show();
                                            }
                                            // Continue only if the File was successfully created
                                            if (photoFile != null) {
                                                // FileProvider turns the file into a content Uri the
                                                // camera app can write to; the authority string must
                                                // match the one the provider is declared with, or
                                                // getUriForFile throws.
                                                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                                        "ai.fenvevan.android.fileprovider",
                                                        photoFile);
                                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                                // The result returns to onActivityResult under 1888,
                                                // which opens the preview using
                                                // FileUtils.getCurrentPhotoPath().
                                                startActivityForResult(cameraIntent, 1888);

                                            }
                                        }
                                    });

                                }
                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // permission is denied permanently, navigate user to app settings
                                    PermissionHelper.openAppSettings(getApplicationContext());
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system prompt without showing an
                                // explanation first.
                                token.continuePermissionRequest();
                            }

                        })
                        .withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public void onError(DexterError error) {
                                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .onSameThread()
                        .check();
                break;
            case R.id.button_gallery_image:
                dialog.dismiss();
                // The picker opens only when READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are
                // both granted; a permanent denial of either sends the user to the app settings
                // instead.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    new ImageChooser().prepare(status -> {
                                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
                                    });
                                }
                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // permission is denied permanently, navigate user to app settings
                                    PermissionHelper.openAppSettings(getApplicationContext());
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }

                        })
                        .withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public void onError(DexterError error) {
                                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .onSameThread()
                        .check();
                break;

            case R.id.demoGraphicSubmit:
                // Starts true and can only be cleared, so one missing required answer blocks the
                // submit whatever the other fields hold.
                Boolean approvalStatus = true;
                for (int x = 0; x<fields.size(); x++ ) {
                    // condition for text view
                    if(fields.get(x).getType().equals("text")){
                        if(fields.get(x).getRequired()){
                            String fieldId = fields.get(x).getFieldId();
                            // A required text field passes only with a non-empty stored value; an
                            // absent key or an empty string fails.
                            approvalStatus = approvalStatus && !TextUtils.isEmpty(fields_value.get(fieldId));
                        }
                    }

                    if(fields.get(x).getType().equals("select")){
                        if(fields.get(x).getRequired()){
                            // Each select's own choice, which its listener keeps under its field id.
                            String selected = fields_value.get(fields.get(x).getFieldId());
                            // A required select still on its prompt stores its label plus "*", so
                            // that value counts as unanswered, as does having no entry at all.
                            if(selected == null || selected.equals(fields.get(x).getUiText()+"*")){
                                approvalStatus =  false;
                            }
                        }
                    }

                    if(fields.get(x).getType().equals("date")){
                        if(fields.get(x).getRequired()){
                            String fieldId = fields.get(x).getFieldId();
                            // A required date passes once any value is stored under its id; the
                            // picker is its only input, so an entry means a date was chosen.
                            approvalStatus = approvalStatus && fields_value.containsKey(fieldId);
                        }
                    }
                    if(fields.get(x).getType().equals("number")){
                        if(fields.get(x).getRequired()){
                            String fieldId = fields.get(x).getFieldId();
                            // Same rule as for text: an absent key or an empty string fails.
                            approvalStatus = approvalStatus && !TextUtils.isEmpty(fields_value.get(fieldId));
                        }
                    }
                }

                // The map is wrapped in a JSONObject and then serialized by Gson; that string, the
                // description text and the session's case id are what the presenter receives.
                JSONObject json = new JSONObject(fields_value);
                String demographic = new Gson().toJson(json);
                String descriptions = description.getText().toString();
                if(approvalStatus) {
                    presenter.submitDemographic(session.getCaseId(), demographic, descriptions);
                }
                else {
                    showMessage("Please fill up mandatory fields and proceed.");
                }
                break;

            case R.id.back_button:
                // LandingActivity is started without finishing this one, so this screen stays on
                // the back stack.
                startActivity(new Intent(DemoGraphicActivity.this, LandingActivity.class));
                break;
        }

    }

    // onStart and onStop for EventBus init and destroying
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // payment success dialog with OK button
    @Override
    public void showPaymentSuccess(String message) {
        // The dialog cannot be closed by touching outside it, so leaving it goes through the OK
        // button.
        dialog = new Dialog(this, R.style.PauseDialogTitle);
        dialog.setContentView(R.layout.robi_doctor_custom_dialog);
        dialog.setTitle(getString(R.string.payment_success));
        okButton = dialog.findViewById(R.id.paymentOk);
        okButton.setOnClickListener(this::onPaymentOk);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Dismisses the payment dialog, then opens UserCaseActivity and finishes this one so back does
     * not return here.
     */
    private void onPaymentOk(View view) {
        dialog.dismiss();
        dialog.setCanceledOnTouchOutside(true);
        startActivity(new Intent(DemoGraphicActivity.this, UserCaseActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns a gallery Uri into JPEG bytes off the main thread and uploads them. As an inner class
     * it writes imagePath, bitmap and imageBytes on the activity; doInBackground always returns
     * null, so onPostExecute reads the outcome from imageBytes, not from its parameter.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private Uri imageUri;

        ImageLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background step; because the dialog is
            // cancelable, the user can close it, which does not stop the task.
            processingDialog = new ProgressDialog(DemoGraphicActivity.this);
            processingDialog.setMessage("Processing. Please wait...");
            processingDialog.setIndeterminate(false);
            processingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            processingDialog.setCancelable(true);
            processingDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // The DATA column gives the file path behind the picked Uri, and that path is what
                // BitmapFactory decodes.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                } finally {
                    // Closed in finally so the cursor is released even when reading the path
                    // throws.
                    cursor.close();
                }

                // A null cursor, a missing path or an undecodable file all throw within this try
                // and end in the catch.
                bitmap = BitmapFactory.decodeFile(imagePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 re-encodes at the highest JPEG setting, so the bytes can be larger
                // than the source file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                imageBytes = (stream.toByteArray());
            } catch (Exception e) {
                // An unreadable pick is reported, and the previous pick is not sent again.
                imageBytes = null;
            }
            // The result travels through imageBytes, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Dismissed before either outcome so the spinner never outlives the task.
            processingDialog.dismiss();
            if (imageBytes != null) {
                // Payloads of 16777200 bytes or more are refused with a message and not uploaded.
                if (imageBytes.length >= 16777200) {
                    showMessage("The image size is too big. Please upload small size image.");
                } else {
                    // When the upload callback runs, the case images are requested again for the
                    // session's case id with the flag false; the status value is not checked.
                    new ImageChooser().uploadImage(imageBytes, status -> {
                        presenter.loadCaseImages(session.getCaseId(), false);
                    });
                }
            } else {
                showMessage(getString(R.string.try_again_error));
            }
        }
    }
}
