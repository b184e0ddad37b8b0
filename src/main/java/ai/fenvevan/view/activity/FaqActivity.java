/*
 * Shows the activity_faq layout with the action bar hidden; its back control starts
 * LandingActivity without calling finish(), so this screen remains in the task below it.
 */
package ai.fenvevan.view.activity;

import ai.fenvevan.R;
import ai.fenvevan.h.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class FaqActivity extends AppCompatActivity {

    private LinearLayout backButton;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() returns null when the theme has no action bar; the
        // NullPointerException is swallowed so the screen still opens.
        try {
            this.getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        setContentView(R.layout.activity_faq);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> openLanding(view));
    }
    private void openLanding(View view) {
        Intent intent = new Intent(this, LandingActivity.class);
        startActivity(intent);
    }
}
