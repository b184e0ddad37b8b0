package ai.fenvevan.retrofit.api;

import ai.fenvevan.retrofit.model.ChatUserResponseUpload;
import ai.fenvevan.retrofit.model.Medicine;
import ai.fenvevan.retrofit.model.MedicinesTreatmentRequest;
import ai.fenvevan.retrofit.model.QuesAskRequest;
import ai.fenvevan.retrofit.model.QuesReceiveResponse;
import ai.fenvevan.retrofit.model.SuccessResponse;
import ai.fenvevan.retrofit.model.TreatmentOnlineRequest;
import ai.fenvevan.retrofit.model.UserIPResponse;
import ai.fenvevan.retrofit.model.UserIpRequest;
import ai.fenvevan.retrofit.model.end.EndMessage;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's diagnosis calls: the question chat, the photo, the results, medicines and treatment. */
public interface DiagnosisApi {

    /** The current question; an empty chat id starts a new diagnosis. */
    @POST("diagnosis/question")
    Call<QuesReceiveResponse> question(@Body QuesAskRequest request);

    /** Sends the chosen option; answers with the next question. */
    @POST("diagnosis/answer")
    Call<QuesReceiveResponse> answer(@Body ChatUserResponseUpload answer);

    /** The ranked conditions of a finished diagnosis, now kept as a case (its id in chatId). */
    @POST("diagnosis/result")
    Call<EndMessage> result(@Body QuesAskRequest request);

    /** Uploads a photo ({"image": base64}) to the diagnosis in progress or to a case. */
    @POST("cases/{caseId}/images")
    Call<SuccessResponse<String>> uploadImage(@Path("caseId") String caseId, @Body Map<String, String> image);

    /**
     * Both filters go in the query string; Retrofit leaves out a parameter whose value is null.
     */
    @GET("medicines")
    Call<List<Medicine>> medicines(@Query("category") String category, @Query("subCategory") String subCategory);

    /**
     * The treatment request built from the chosen medicines; the answer carries a single string.
     */
    @POST("treatment")
    Call<SuccessResponse<String>> treatment(@Body MedicinesTreatmentRequest request);

    /**
     * The online treatment request; like treatment, it answers a single string.
     */
    @POST("treatment/online")
    Call<SuccessResponse<String>> treatmentOnline(@Body TreatmentOnlineRequest request);

    /** Whether the case is premium already (true) or still free. */
    @GET("diagnosis/cases/{caseId}/premium")
    Call<SuccessResponse<Boolean>> premium(@Path("caseId") String caseId);

    /**
     * Sends a UserIpRequest and answers the country details in a UserIPResponse.
     */
    @POST("diagnosis/country")
    Call<UserIPResponse> country(@Body UserIpRequest request);
}
