package ai.fenvevan.retrofit;

import ai.fenvevan.FenvevanApplication;
import ai.fenvevan.R;
import ai.fenvevan.h.SessionManager;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the app's backend: one Retrofit for the app, its base URL from the setting
 * {@code R.string.backend_url} (or {@link #setBaseUrl}), the session's token sent as
 * "Authorization: Bearer <token>", and the answers handed back on the main thread. The case photos'
 * address is the setting {@code R.string.image_url} (or {@link #setImageUrl}).
 */
public final class ApiClient {

    /**
     * All three values are guarded by the class lock. The base URL is filled from resources on the
     * first create().
     */
    private static String baseUrl;
    private static Retrofit retrofit;
    private static String imageUrl;

    private ApiClient() {
    }

    /** Points the client at another backend, such as one started on a free port. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the Retrofit makes the next create() use the new URL. Services created earlier
        // keep the old one.
        retrofit = null;
    }

    /** Loads the case photos from another backend, such as one started on a free port. */
    public static synchronized void setImageUrl(String url) {
        // Images are loaded outside Retrofit, so the client is not rebuilt for this.
        imageUrl = url;
    }

    public static synchronized String imageUrl() {
        return imageUrl != null ? imageUrl : FenvevanApplication.getInstance().getString(R.string.image_url);
    }

    public static synchronized <T> T create(Class<T> service) {
        // The client is built lazily, because the application instance and its resources are first
        // needed here.
        if (retrofit == null) {
            final FenvevanApplication app = FenvevanApplication.getInstance();
            if (baseUrl == null) {
                baseUrl = app.getString(R.string.backend_url);
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The token is read on every request, so login and logout take effect without
                // rebuilding the client. An empty token sends no Authorization header.
                String token = SessionManager.getInstance(app).getToken();
                Request.Builder request = chain.request().newBuilder();
                if (token != null && !token.isEmpty()) {
                    request.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(request.build());
            }).build();
            Handler main = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path does not end in "/". Such a setting fails
            // here, on the first create().
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post).build();
        }
        return retrofit.create(service);
    }

    /** A callback handing the answer's body to done, or the refusal's or failure's message to error. */
    public static <T> Callback<T> callback(Consumer<T> done, Consumer<String> error) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // A successful answer with no body, such as HTTP 204, hands null to done.
                    done.accept(response.body());
                } else {
                    error.accept(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A failure always gives the same generic message. The Throwable's details are not
                // passed on.
                error.accept(FenvevanApplication.getInstance().getString(R.string.try_again_error));
            }
        };
    }

    /** The message of a refused call: the backend's {"message": ...}, else the HTTP status. */
    public static String errorMessage(Response<?> response) {
        // The error body can be read only once. try-with-resources closes it on every path.
        try (ResponseBody body = response.errorBody()) {
            if (body != null) {
                // A non-JSON body throws JSONException and falls through. A missing "message" key
                // gives "", which also falls through.
                String message = new JSONObject(body.string()).optString("message");
                if (!message.isEmpty()) {
                    return message;
                }
            }
        } catch (IOException | org.json.JSONException ignored) {
            // falls back to the status below
        }
        // For example, a refused call with status 404 and no message gives "Request failed (404)".
        return "Request failed (" + response.code() + ")";
    }
}
