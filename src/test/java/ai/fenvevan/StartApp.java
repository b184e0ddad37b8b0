/*
 * Runs one JUnit test under Robolectric as a standalone program. main sets system properties that
 * the test reads; the test then starts the backend and an activity, and dumps its view tree as
 * text. The launcher name reaches the test only through the fenvevan.launcher system property.
 */
package ai.fenvevan;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.retrofit.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, with Robolectric as the host: the backend replacement on
 * port 8080 (unless one runs there already), the Application, then the launcher activity named by
 * the argument (LoginActivity when none is named), and prints what its screen shows. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Set before the run begins, so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("fenvevan.launcher", args[0]);
        }
        // The exit code is 0 only when the single test passed, so a shell can check the outcome.
        System.exit(new JUnitCore().run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        try {
            BackendServer.start(8080);
        } catch (java.net.BindException alreadyRunning) {
            System.out.println("Using the backend replacement already on port 8080");
        }
        // The base URL comes from the app's own resource rather than from the server started
        // above, so that resource decides which server the screen talks to.
        ApiClient.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.backend_url));
        Activity activity = launch(System.getProperty("fenvevan.launcher", "LoginActivity"));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Builds the manifest's launcher activity of that simple name. */
    public static Activity launch(String name) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo each : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // Matching on the dot-prefixed suffix avoids picking an activity whose simple name
            // merely ends in the same letters, e.g. MyLoginActivity when LoginActivity is asked
            // for.
            if (each.activityInfo.name.endsWith("." + name)) {
                // setup drives create, start and resume, so the view tree exists before it is
                // printed.
                return Robolectric.buildActivity(Class.forName(each.activityInfo.name).asSubclass(Activity.class)).setup().get();
            }
        }
        throw new IllegalArgumentException("No launcher activity " + name);
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in parentheses; with neither, the view prints
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            // EditText is tested first because it is also a TextView. Any other clickable text
            // counts as a button.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            if (!shown.isEmpty()) {
                System.out.println(indent + "[" + kind + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
