/*
 * Shows the signed-in user's profile by first filling the photo, name and phone from
 * SessionManager, then replacing the text fields with whatever UserDetails the ProfileApi callback
 * delivers. onCreate binds every view before calling loadProfileImage and loadUserDetails, since
 * both write into those views. The back button marks the details as viewed in the session and
 * opens LandingActivity.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.data.source.ImageCodec;
import ai.fenvevan.data.source.ProfileApi;
import ai.fenvevan.h.LocaleHelper;
import ai.fenvevan.h.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailsViewActivity extends AppCompatActivity {
    private SessionManager session;
    private ImageButton galleryButton;
    private LinearLayout backButton;
    private CircleImageView profileImage;
    private TextView nameText, phoneText,dobText,occupationText,genderText,bloodGroupText,countryText;
    /**
     * Copies of the fields from the last non-null UserDetails received; they are only written,
     * never read back.
     */
    private String name, phone,dob,occupation,gender,bloodGroup,country;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() can return null, and the caught exception is dropped so the screen
        // still loads without an action bar.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.acitivity_user_view);

        session = SessionManager.getInstance(this);

        //Initializing variables
        galleryButton = findViewById(R.id.gallery_image);
        backButton = findViewById(R.id.back_button);
        profileImage = findViewById(R.id.meProfile);
        nameText = findViewById(R.id.meName);
        phoneText = findViewById(R.id.mePhone);
        dobText = findViewById(R.id.dobText);
        occupationText = findViewById(R.id.occupationText);
        genderText = findViewById(R.id.genderText);
        bloodGroupText = findViewById(R.id.bloodGroupText);
        countryText =findViewById(R.id.countryText);

        //Initializing calls
        loadProfileImage();
        loadUserDetails();

        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        session.setDetailsViewed(true);
        startActivity(new Intent(UserDetailsViewActivity.this, LandingActivity.class));
    }

    private void loadProfileImage(){
        ImageCodec codec = new ImageCodec();
        // The stored profile image value is decoded to raw bytes; on null the gallery button stays
        // visible and the photo view keeps its layout state.
        byte[] imageAsBytes = codec.decode(session.getProfileImageUrl());

        if(imageAsBytes != null) {
            // BitmapFactory returns null for bytes that are not a decodable image, which leaves
            // the photo view empty but still swaps the buttons.
            Bitmap profileImageBitMap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            galleryButton.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);
            profileImage.setImageBitmap(profileImageBitMap);
        }
    }

    private void loadUserDetails(){
        // Both branches do the same thing, so name and phone stay blank in one case only: not
        // registered and skipped.
        if(session.isRegistered()){
            nameText.setText(session.getName());
            phoneText.setText(session.getPhone());
        }else if (!session.isRegistered() && !session.isSkipped()){
            nameText.setText(session.getName());
            phoneText.setText(session.getPhone());
        }
        // The session's profile image value is also the lookup key for the details request.
        new ProfileApi().fetchUserDetails(session.getProfileImageUrl(),userDetails -> showUserDetails(userDetails));
    }

    private void showUserDetails(UserDetails userDetails) {
        // A null result leaves the session-based name and phone in place and the other five fields
        // unset.
        if (userDetails != null) {
            name = userDetails.getName();
            phone = userDetails.getPhone();
            dob = userDetails.getDateOfBirth();
            occupation = userDetails.getOccupation();
            gender = userDetails.getGender();
            bloodGroup = userDetails.getBloodGroup();
            country = userDetails.getCountry();

            //Setting the received data
            nameText.setText(name);
            phoneText.setText(phone);
            dobText.setText(dob);
            occupationText.setText(occupation);
            genderText.setText(gender);
            bloodGroupText.setText(bloodGroup);
            countryText.setText(country);
        }
    }
}
