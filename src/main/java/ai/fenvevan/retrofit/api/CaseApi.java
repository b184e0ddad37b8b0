package ai.fenvevan.retrofit.api;

import ai.fenvevan.retrofit.model.PatientChat;
import ai.fenvevan.retrofit.model.PatientChatEnabledResponse;
import ai.fenvevan.retrofit.model.PatientChatResponse;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.PremiumCasesList;
import ai.fenvevan.retrofit.model.UnreadMessages;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Consumer;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The signed-in user's cases: the history, a case's detail, the doctor's report and the chat. */
public interface CaseApi {

    /** The user's cases of the type ("freeCase": not yet sent to a doctor). */
    @GET("cases")
    Call<List<UserCaseDetail>> cases(@Query("type") String type);

    /**
     * The user's premium cases, each with its reviewing doctor.
     */
    @GET("cases/premium")
    Call<PremiumCasesList> premiumCases();

    /** The case as a one-element list. */
    @GET("cases/{id}")
    Call<List<UserCaseDetail>> caseDetail(@Path("id") String caseId);

    /**
     * Void: only the status tells whether the case was deleted.
     */
    @DELETE("cases/{id}")
    Call<Void> deleteCase(@Path("id") String caseId);

    /** Asks for a doctor's review of a free case; answers the case as it stands. */
    @POST("cases/{id}/verify")
    Call<UserCaseDetail> verifyCase(@Path("id") String caseId);

    /** The doctor's side of a premium case: report, chat, progress. */
    @GET("cases/{id}/report")
    Call<PremiumCaseResponse> report(@Path("id") String caseId);

    /**
     * Unread counts across all of the user's cases.
     */
    @GET("cases/unread")
    Call<UnreadMessages> unread();

    @GET("cases/{id}/chat/enabled")
    Call<PatientChatEnabledResponse> chatEnabled(@Path("id") String caseId);

    /**
     * The whole chat of the case; sendChat adds to it.
     */
    @GET("cases/{id}/chat")
    Call<PatientChatResponse> chat(@Path("id") String caseId);

    /** Adds the patient's message (type "text" or "image", content the text or image URL). */
    @POST("cases/{id}/chat")
    Call<PatientChat> sendChat(@Path("id") String caseId, @Body PatientChat message);

    /** Uploads a chat photo ({"image": base64 JPEG}); answers {"imageUrl": ...}. */
    @POST("cases/{id}/chat/images")
    Call<JsonObject> uploadChatImage(@Path("id") String caseId, @Query(value = "appVersion", encoded = true) String appVersion,
                                     @Query(value = "deviceId", encoded = true) String deviceId, @Body JsonObject image);

    /**
     * Sends a case for a doctor's review: a case whose patient details were sent but not paid for
     * goes on to the doctor's offers (the case id kept in the session), any other to the form.
     */
    static void verify(String caseId, Runnable openServiceNotification, Consumer<String> openDemoGraphic,
                       Consumer<String> error) {
        // The answer is the case as the backend now holds it, after the review was asked for.
        enqueue(ApiClient.create(CaseApi.class).verifyCase(caseId), detail -> {
            // Boolean.TRUE.equals reads a missing flag as false: a null premium goes to the form,
            // and a null premiumCharged counts as unpaid.
            if (Boolean.TRUE.equals(detail.getPremium()) && !Boolean.TRUE.equals(detail.getPremiumCharged())) {
                // Saved before the screen opens, so the offers screen can read the case id from
                // the session.
                SessionManager.getInstance(FenvevanApplication.getInstance()).saveCaseId(caseId);
                openServiceNotification.run();
            } else {
                // The form gets the case id directly; the session is left unchanged.
                openDemoGraphic.accept(caseId);
            }
        }, error);
    }

    /** Runs the call; hands its answer to done, or the backend's refusal or the failure to error. */
    static <T> void enqueue(Call<T> call, Consumer<T> done, Consumer<String> error) {
        // Asynchronous: this returns at once, before done or error runs.
        call.enqueue(ApiClient.callback(done, error));
    }
}
