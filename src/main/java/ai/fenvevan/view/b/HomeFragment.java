/*
 * Builds the home tab's view and wires its two entries: one moves the hosting activity's bottom
 * navigation to the diagnose item, and the other posts a ButtonClickEvent on the default EventBus
 * for whichever subscriber handles it.
 */
package ai.fenvevan.view.b;

import ai.fenvevan.R;
import ai.fenvevan.d.ButtonClickEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab of LandingActivity: a welcome text, the way into a new diagnosis (the diagnose tab) and
 * the way to the user's cases (the profile tab).
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Selecting the item on the navigation view runs the same selection listener a tap would.
        // requireActivity throws if the fragment has been detached by the time of the click.
        view.findViewById(R.id.homeDiagnose).setOnClickListener(button -> {
            BottomNavigationView navigation = requireActivity().findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_diagnose);
        });
        view.findViewById(R.id.homeCases).setOnClickListener(
                button -> EventBus.getDefault().post(new ButtonClickEvent("caseButton")));
        return view;
    }
}
