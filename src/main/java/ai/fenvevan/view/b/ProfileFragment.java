/*
 * Fills the profile tab from the stored session first and then from a fetched user-details result.
 * It wires each entry to start its screen and runs account deletion behind a confirmation dialog.
 * The binding lives from onCreateView to onDestroyView. Callbacks that arrive later check the
 * binding (the fetch) or isAdded (the delete call) before touching views or the context. The
 * session obtained in onCreateView is reused by the delete callback to log out.
 */
package ai.fenvevan.view.b;

import ai.fenvevan.R;
import ai.fenvevan.data.source.ProfileApi;
import ai.fenvevan.databinding.FragmentProfileBinding;
import ai.fenvevan.databinding.ItemDeleteAccountBinding;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.ProfileService;
import ai.fenvevan.view.activity.BasicInformationActivity;
import ai.fenvevan.view.activity.EmailActivity;
import ai.fenvevan.view.activity.FaqActivity;
import ai.fenvevan.view.activity.LoginActivity;
import ai.fenvevan.view.activity.PrivacyPolicyActivity;
import ai.fenvevan.view.activity.UserCaseActivity;
import ai.fenvevan.view.activity.UserDetailsViewActivity;
import ai.fenvevan.view.activity.robi.MyAccountRobiActivity;
import ai.fenvevan.view.activity.robi.SubscriptionRobiActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile tab of LandingActivity: the user's name and phone, the entries to the profile screens,
 * and the deletion of the account.
 */
public class ProfileFragment extends Fragment {

    /**
     * Null after onDestroyView, so asynchronous callbacks must test it before use.
     */
    private FragmentProfileBinding binding;
    private SessionManager session;

    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        session = SessionManager.getInstance(requireContext());
        // The session values show at once, so the header is not empty while the details request is
        // in flight.
        binding.profileName.setText(session.getName());
        binding.profilePhone.setText(session.getPhone());
        // The profile image URL is what is passed to the fetch. A null result leaves the session
        // values in place, and a null binding means the view was already destroyed when the answer
        // came.
        new ProfileApi().fetchUserDetails(session.getProfileImageUrl(), details -> {
            if (details != null && binding != null) {
                binding.profileName.setText(details.getName());
                binding.profilePhone.setText(details.getPhone());
            }
        });
        opens(binding.profileMyDetails, UserDetailsViewActivity.class);
        opens(binding.profileEditDetails, BasicInformationActivity.class);
        opens(binding.profileMyCases, UserCaseActivity.class);
        opens(binding.profileContact, EmailActivity.class);
        opens(binding.profileFaq, FaqActivity.class);
        opens(binding.profileMyAccount, MyAccountRobiActivity.class);
        opens(binding.profileSubscription, SubscriptionRobiActivity.class);
        // Not wired through opens because this screen needs the privacyValue extra set to profile.
        binding.profilePrivacyPolicy.setOnClickListener(view -> startActivity(
                new Intent(requireContext(), PrivacyPolicyActivity.class).putExtra("privacyValue", "profile")));
        binding.profileDeleteAccount.setOnClickListener(view -> showDeleteDialog());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree and is the signal the fetch callback checks.
        binding = null;
    }

    /**
     * Each click builds a fresh Intent with no extras. requireContext throws if the fragment has
     * been detached.
     */
    private void opens(View entry, Class<?> screen) {
        entry.setOnClickListener(view -> startActivity(new Intent(requireContext(), screen)));
    }

    private void showDeleteDialog() {
        // Inflated with a null parent because the Dialog, not a layout, becomes its container.
        ItemDeleteAccountBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_delete_account, null, false);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.deleteAccountCancel.setOnClickListener(view -> dialog.dismiss());
        // The dialog closes before the request starts, so the confirm button cannot be tapped
        // again while the call runs.
        dialogBinding.deleteAccountConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            deleteAccount();
        });
        dialog.show();
    }

    /** The backend deletes the account; then the session is cleared and the sign-in screen opens. */
    private void deleteAccount() {
        ApiClient.create(ProfileService.class).deleteAccount().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The answer can arrive after the user has left the tab; without this check
                // requireContext and requireActivity would throw.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The session is cleared only after the backend confirms. NEW_TASK with
                    // CLEAR_TASK removes every activity of the task, so back cannot return to a
                    // signed-in screen, and finish ends the host as well.
                    session.logout();
                    startActivity(new Intent(requireContext(), LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    requireActivity().finish();
                } else {
                    // A non-successful answer keeps the session, so the user stays signed in and
                    // sees the backend's error.
                    Toast.makeText(requireContext(), ApiClient.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network or conversion failures show the exception's message; nothing is shown if
                // the fragment is gone.
                if (isAdded()) {
                    Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
