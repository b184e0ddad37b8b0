/*
 * Holds the views of the Robi subscription layout, each looked up once by id in the constructor.
 * It offers subscribe and unsubscribe buttons, a progress bar and two text views. Through
 * PlainBinding nothing is bound, so the screen sets visibility and text itself.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_robi_subscription (SubscriptionRobiActivity).
 */
public class ActivityRobiSubscriptionBinding extends PlainBinding {

    /**
     * Both buttons are exposed; the binding itself does not decide which one shows.
     */
    public final Button subscribeButton;
    public final Button unSubscribeButton;
    public final ImageView backButton;
    public final ProgressBar progressBar;
    /**
     * Text views the screen fills, for example with the daily charge; the binding writes nothing
     * into them.
     */
    public final TextView secondText;
    public final TextView serviceChargeText;

    public ActivityRobiSubscriptionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id missing from the layout, so each field may be null.
        this.subscribeButton = root.findViewById(R.id.subscribeButton);
        this.unSubscribeButton = root.findViewById(R.id.unSubscribeButton);
        this.backButton = root.findViewById(R.id.backButton);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.secondText = root.findViewById(R.id.secondText);
        this.serviceChargeText = root.findViewById(R.id.serviceChargeText);
    }
}
