// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.ForgetPasswordRequest;
import ai.fenvevan.retrofit.model.SignInRequest;
import ai.fenvevan.retrofit.model.SignInResponse;
import ai.fenvevan.retrofit.model.UserSignUpResponse;
import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

/** The account endpoints: sign-up, sign-in, password reset, social and phone sign-in. */
class AccountRoutes {

    static void register(BackendServer backend) {
        Store store = backend.store;

        backend.route("POST", "/account/signup", request -> {
            SignInRequest form = request.body(SignInRequest.class);
            if (blank(form.getName()) || blank(form.getEmail()) || blank(form.getPassword())) {
                throw new BackendServer.ApiError(400, "Name, email and password are required");
            }
            synchronized (store) {
                if (store.userByEmail(form.getEmail()) != null) {
                    throw new BackendServer.ApiError(409, "This email is already registered");
                }
                store.addUser(form.getName(), form.getEmail(), form.getPassword());
            }
            return new UserSignUpResponse("Your account has been created");
        });

        backend.route("POST", "/account/login", request -> {
            SignInRequest form = request.body(SignInRequest.class);
            Store.User user = store.userByEmail(form.getEmail());
            if (user == null) {
                throw new BackendServer.ApiError(404, "No account with this email");
            }
            if (!user.password.equals(form.getPassword())) {
                throw new BackendServer.ApiError(401, "Incorrect password");
            }
            return signedIn(store, user);
        });

        backend.route("POST", "/account/forgot-password", request -> {
            String email = request.body(ForgetPasswordRequest.class).getEmail();
            if (blank(email) || store.userByEmail(email) == null) {
                throw new BackendServer.ApiError(404, "No account with this email");
            }
            return new SignInResponse(null, null, null, "A password reset link has been sent to " + email);
        });

        backend.route("POST", "/account/google", request -> serviceSignIn(store, "google", request));
        backend.route("POST", "/account/facebook", request -> serviceSignIn(store, "facebook", request));
    }

    /**
     * Signs in the account of a sign-in service's token, made on first use. The stand-ins hand out
     * the token of the account a test set, and nothing without one: an empty token is refused.
     */
    static SignInResponse serviceSignIn(Store store, String service, BackendServer.Request request)
            throws BackendServer.ApiError {
        String token = request.body(BDLoginRegisteredUserRequest.class).getToken();
        if (blank(token)) {
            throw new BackendServer.ApiError(401, "The " + service + " sign-in was not accepted");
        }
        return signedIn(store, store.serviceUser(service + ":" + token));
    }

    static SignInResponse signedIn(Store store, Store.User user) {
        return new SignInResponse(user.id, user.email, store.signIn(user), null);
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
