package ai.fenvevan.view.b;

import ai.fenvevan.R;
import ai.fenvevan.databinding.FragmentDiagnoseBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

/**
 * Diagnose tab of LandingActivity. Skeleton: the layout only; the diagnosis chat comes in a later
 * issue.
 */
public class DiagnoseFragment extends Fragment {

    private FragmentDiagnoseBinding binding;

    public DiagnoseFragment() {
    }

    public static DiagnoseFragment newInstance() {
        return new DiagnoseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_diagnose, container, false);
        return binding.getRoot();
    }

    public FragmentDiagnoseBinding getBinding() {
        return binding;
    }
}
