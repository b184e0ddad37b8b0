/*
 * Runs the diagnosis as a loop of backend calls. start sends a question request, ask enqueues it,
 * and a successful answer goes to show, which appends the bot message and builds answer buttons
 * whose clicks call ask again. When the message type is neither OPTION nor IMAGE, showResults
 * fetches the end message, puts the sponsored fields into ResultHolder's static fields and the top
 * three results into a sticky ResultEvent, and opens ViewResultActivity. The session's case id and
 * active-case flag are updated from each answer, and onCreateView uses the flag to decide whether
 * to resume. The message list and its adapter live with the fragment instance, not its view.
 */
package ai.fenvevan.view.b;

import ai.fenvevan.R;
import ai.fenvevan.databinding.FragmentDiagnoseBinding;
import ai.fenvevan.event.ResultEvent;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.presenter.ResultHolder;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;
import ai.fenvevan.retrofit.model.ChatUserResponseUpload;
import ai.fenvevan.retrofit.model.MessageSourceType;
import ai.fenvevan.retrofit.model.QuesAskRequest;
import ai.fenvevan.retrofit.model.QuesReceiveResponse;
import ai.fenvevan.retrofit.model.end.AdMessageChat;
import ai.fenvevan.retrofit.model.end.EndMessage;
import ai.fenvevan.retrofit.model.end.Result;
import ai.fenvevan.view.activity.PhotoCaptureActivity;
import ai.fenvevan.view.activity.ViewResultActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Diagnose tab of LandingActivity: the question chat with the backend. It shows each bot message
 * and its options, sends the option picked, opens the camera for the photo step, and at the end
 * posts the ranked conditions (sticky ResultEvent) and opens ViewResultActivity. The diagnosis in
 * progress is kept in the session (its id as the case id), so it goes on after the photo.
 */
public class DiagnoseFragment extends Fragment {

    /**
     * The channel value sent with every request this fragment makes.
     */
    private static final String CHANNEL = "android";

    /**
     * Replaced on each onCreateView; callbacks use whichever binding is current when they run.
     */
    private FragmentDiagnoseBinding binding;
    private SessionManager session;
    private DiagnosisApi api;
    /**
     * Backs the inline adapter. Only addMessage changes it, and it reports each insert to the
     * adapter.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Each row is a bare TextView whose padding values are in pixels, not dp.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };
    /**
     * Empty until the first answer arrives. The answer and result requests send it as the chat to
     * continue.
     */
    private String chatId = "";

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
        session = SessionManager.getInstance(requireContext());
        api = ApiClient.create(DiagnosisApi.class);
        binding.chatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.chatRecyclerView.setAdapter(adapter);
        // A fresh start sends an empty id, while the resume path below sends the session's case
        // id.
        binding.startDiagnoseButton.setOnClickListener(v -> start(""));
        // A diagnosis in progress (e.g. back from the photo) goes on where it was.
        if (session.hasActiveCase()) {
            start(session.getCaseId());
        }
        return binding.getRoot();
    }

    private void start(String id) {
        // Hidden while a chat runs; ask shows it again only when the backend answers 404.
        binding.startDiagnoseButton.setVisibility(View.GONE);
        session.setFromDiagnose(false);
        ask(api.question(new QuesAskRequest(id, session.getUserId(), CHANNEL, session.getToken())));
    }

    private void ask(Call<QuesReceiveResponse> call) {
        // The previous answer buttons are removed before each request, so an option cannot be sent
        // twice while a reply is pending.
        binding.chatInputLayout.removeAllViews();
        binding.diagnoseProgress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<QuesReceiveResponse>() {
            @Override
            public void onResponse(Call<QuesReceiveResponse> call, Response<QuesReceiveResponse> response) {
                // answered has already hidden the progress bar and toasted any refusal other than
                // a success.
                if (answered(response)) {
                    show(response.body());
                } else if (response.code() == 404) {
                    // The diagnosis is gone on the backend: offer a new one.
                    session.setActiveCase(false);
                    binding.startDiagnoseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<QuesReceiveResponse> call, Throwable t) {
                failed();
            }
        });
    }

    /** Shows the bot's message and what the user can answer: its options, the camera, or the results. */
    private void show(QuesReceiveResponse question) {
        // Every question updates chatId, and the session's case id mirrors it, so a resume sends
        // the latest chat id.
        chatId = question.getChatId();
        session.setCaseId(chatId);
        session.setActiveCase(true);
        addMessage(question.getMessage());
        // OPTION and IMAGE wait for user input; any other type ends the chat and fetches the
        // results.
        switch (MessageSourceType.valueOf(question.getMessageType())) {
            case OPTION:
                // split takes a regex, so the bar is escaped. For example, "Yes|No|Not sure" gives
                // three buttons.
                for (String option : question.getOptionsText().split("\\|")) {
                    // A click first echoes the option into the chat, then sends it; ask then
                    // clears every option button.
                    addOption(option, v -> {
                        addMessage(option);
                        ask(api.answer(new ChatUserResponseUpload(chatId, session.getUserId(), CHANNEL, option,
                                session.getToken())));
                    });
                }
                break;
            case IMAGE:
                // Only the photo screen handles this step; no answer is sent from here.
                addOption(getString(R.string.chat_take_photo),
                        v -> startActivity(new Intent(getContext(), PhotoCaptureActivity.class)));
                break;
            default:
                showResults();
        }
    }

    private void showResults() {
        binding.diagnoseProgress.setVisibility(View.VISIBLE);
        api.result(new QuesAskRequest(chatId, session.getUserId(), CHANNEL, session.getToken()))
                .enqueue(new Callback<EndMessage>() {
                    @Override
                    public void onResponse(Call<EndMessage> call, Response<EndMessage> response) {
                        // Returns early if the fragment is detached or the backend refused, so
                        // nothing touches the view or starts an activity in those cases.
                        if (!answered(response)) {
                            return;
                        }
                        EndMessage end = response.body();
                        // The finished diagnosis is now a case of the user.
                        session.setActiveCase(false);
                        // The end message's chat id becomes the case id for the screens opened
                        // next.
                        session.setCaseId(end.getChatId());
                        // A missing ad becomes an empty AdMessageChat, whose fields are then
                        // stored through orEmpty so that no null reaches ResultHolder.
                        AdMessageChat ad = end.getAdMessage() != null ? end.getAdMessage() : new AdMessageChat();
                        ResultHolder.sponsoredTitle = orEmpty(ad.getTitle());
                        ResultHolder.sponsoredDesc = orEmpty(ad.getMessage());
                        ResultHolder.sponsoredImageUrl = orEmpty(ad.getImageUrl());
                        ResultHolder.sponsoredLink = orEmpty(ad.getLink());
                        // Reads the first three results in their given order; the list must hold
                        // at least three entries.
                        List<Result> r = end.getMessage().getResult();
                        // Posted as sticky so that screens created after this post, such as
                        // ViewResultActivity, can read it with getStickyEvent.
                        EventBus.getDefault().postSticky(new ResultEvent(
                                r.get(0).getValue(), r.get(0).getName(), r.get(0).getLevel2Desc(), r.get(0).getWiki(),
                                r.get(1).getValue(), r.get(1).getName(), r.get(1).getLevel2Desc(), r.get(1).getWiki(),
                                r.get(2).getValue(), r.get(2).getName(), r.get(2).getLevel2Desc(), r.get(2).getWiki()));
                        startActivity(new Intent(getContext(), ViewResultActivity.class));
                    }

                    @Override
                    public void onFailure(Call<EndMessage> call, Throwable t) {
                        failed();
                    }
                });
    }

    /** True for a backend answer; else shows the backend's refusal. */
    private boolean answered(Response<?> response) {
        // After the fragment is detached, this returns false without touching the binding or
        // showing a toast.
        if (!isAdded()) {
            return false;
        }
        binding.diagnoseProgress.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            // Shows the message that ApiClient.errorMessage derives from the failed response.
            Toast.makeText(getContext(), ApiClient.errorMessage(response), Toast.LENGTH_LONG).show();
        }
        return response.isSuccessful();
    }

    /**
     * Used for network-level failures with no HTTP response; it shows a generic retry message.
     */
    private void failed() {
        binding.diagnoseProgress.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.try_again_error, Toast.LENGTH_LONG).show();
    }

    private void addOption(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        binding.chatInputLayout.addView(button);
    }

    private void addMessage(String message) {
        messages.add(message);
        // Notifies the insert at the last index, then scrolls there. For example, the third
        // message is inserted at index 2.
        adapter.notifyItemInserted(messages.size() - 1);
        binding.chatRecyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Turns null into "" so the static ResultHolder fields always hold strings.
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
