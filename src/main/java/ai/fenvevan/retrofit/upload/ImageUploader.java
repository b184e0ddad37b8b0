package ai.fenvevan.retrofit.upload;

import ai.fenvevan.retrofit.model.ResponseType;

/**
 * Sends a chat image of a case to the backend. The backend call comes in a later issue; until then
 * every upload is answered at once with ResponseType.Failure (not uploaded, no URL).
 */
public class ImageUploader {

    /**
     * Receives the outcome: the response type, whether the image was uploaded, and the URL of the
     * uploaded image (null when it was not).
     */
    public interface UploadCallback {
        void onUploaded(ResponseType responseType, Boolean uploaded, String imageUrl);
    }

    public ImageUploader() {
    }

    /**
     * Uploads the image of the case. caseId, token, appVersion and deviceId are sent as given
     * (the caller URL-encodes them).
     */
    public void upload(String caseId, String token, String appVersion, byte[] image, String deviceId,
                       UploadCallback callback) {
        if (callback != null) {
            callback.onUploaded(ResponseType.Failure, false, null);
        }
    }
}
