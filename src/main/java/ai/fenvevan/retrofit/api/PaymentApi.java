/*
 * Declares the premium-consult endpoints as Retrofit calls. Each method only builds a Call, and
 * nothing is sent until the caller enqueues or executes it. Most answers come wrapped in
 * SuccessResponse, whose String payload is, for example, an order id or a page URL. The static
 * helpers give callers the service, the shared session and a do-nothing callback.
 */
package ai.fenvevan.retrofit.api;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.model.CreateOrderRequest;
import ai.fenvevan.retrofit.model.DemoGraphicDataRequest;
import ai.fenvevan.retrofit.model.DemoGraphicResponse;
import ai.fenvevan.retrofit.model.EasyPayRequest;
import ai.fenvevan.retrofit.model.HeartLandRequest;
import ai.fenvevan.retrofit.model.PaymentCurrencyResponse;
import ai.fenvevan.retrofit.model.PaymentRequest;
import ai.fenvevan.retrofit.model.SuccessResponse;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.retrofit.model.UserConversionUpload;
import ai.fenvevan.retrofit.model.VerifySignatureRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The premium consult: demographic form, doctors' offers, orders and payments of a case. */
public interface PaymentApi {

    @GET("premium/{caseId}/demographic")
    Call<DemoGraphicResponse> demographicFields(@Path("caseId") String caseId);

    /**
     * The form data goes as the JSON body, while description travels separately as a query
     * parameter that Retrofit URL-encodes instead of placing in the body.
     */
    @POST("premium/demographic")
    Call<SuccessResponse<String>> submitDemographic(@Body DemoGraphicDataRequest request,
                                                    @Query("description") String description);

    /** The case itself, as a one-element list, for its images. */
    @GET("premium/{caseId}/images")
    Call<List<UserCaseDetail>> caseImages(@Path("caseId") String caseId);

    @GET("premium/{caseId}/services")
    Call<PaymentCurrencyResponse> services(@Path("caseId") String caseId);

    @POST("premium/events")
    Call<SuccessResponse<String>> trackEvent(@Body UserConversionUpload event);

    /** Answers the new order's id. */
    @POST("premium/orders")
    Call<SuccessResponse<String>> createOrder(@Body CreateOrderRequest request);

    /**
     * Takes only the case id in the path and sends no body.
     */
    @POST("premium/{caseId}/free")
    Call<SuccessResponse<String>> createFreeCase(@Path("caseId") String caseId);

    /** Answers the URL of the EasyPay page for the case. */
    @POST("premium/easypay")
    Call<SuccessResponse<String>> startEasyPay(@Body EasyPayRequest request);

    @POST("premium/razorpay")
    Call<SuccessResponse<String>> verifySignature(@Body VerifySignatureRequest request);

    @POST("premium/heartland")
    Call<SuccessResponse<String>> chargeHeartland(@Body HeartLandRequest request);

    @POST("premium/stripe")
    Call<SuccessResponse<String>> chargeStripe(@Body PaymentRequest request);

    /**
     * Builds the service through ApiClient.create on every call; a caller making several requests
     * can keep the returned instance.
     */
    static PaymentApi get() {
        return ApiClient.create(PaymentApi.class);
    }

    /**
     * Reaches the app-wide SessionManager through the application instance, so it works without an
     * Activity at hand.
     */
    static SessionManager session() {
        return SessionManager.getInstance(FenvevanApplication.getInstance());
    }

    /** A callback for a call whose answer nobody waits for. */
    static <T> Callback<T> ignored() {
        // Both consumers do nothing, so a success, a backend refusal and a network failure are all
        // dropped without trace.
        return ApiClient.callback(value -> { }, message -> { });
    }
}
