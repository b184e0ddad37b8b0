package ai.fenvevan.retrofit.upload;

import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.CaseApi;
import ai.fenvevan.retrofit.model.ResponseType;

import android.util.Base64;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends a chat photo of a case to the backend, which answers the URL it keeps it under. */
public class ImageUploader {

    /**
     * Receives the outcome: Success with the image's URL, Error when the backend refused the photo,
     * Failure when it could not be reached.
     */
    public interface UploadCallback {
        void onUploaded(ResponseType responseType, Boolean uploaded, String imageUrl);
    }

    public ImageUploader() {
    }

    /**
     * Uploads the JPEG of the case. appVersion and deviceId come URL-encoded; the session's token
     * goes in the client's Authorization header.
     */
    public void upload(String caseId, String token, String appVersion, byte[] image, String deviceId,
                       UploadCallback callback) {
        JsonObject body = new JsonObject();
        // NO_WRAP keeps the base64 on one line, so no line breaks end up inside the JSON string.
        body.addProperty("image", Base64.encodeToString(image, Base64.NO_WRAP));
        // Asynchronous: upload returns before the callback runs.
        ApiClient.create(CaseApi.class).uploadChatImage(caseId, appVersion, deviceId, body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any non-2xx status, refused authorisation included, comes back as Error with no
                // URL.
                if (response.isSuccessful()) {
                    callback.onUploaded(ResponseType.Success, true, response.body().get("imageUrl").getAsString());
                } else {
                    callback.onUploaded(ResponseType.Error, false, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No answer was received, either because the network failed or because the reply
                // could not be read.
                callback.onUploaded(ResponseType.Failure, false, null);
            }
        });
    }
}
