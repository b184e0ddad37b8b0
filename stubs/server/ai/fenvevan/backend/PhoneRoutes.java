// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.robi.others.BDLoginRegisteredUserRequest;

/** The phone and Account Kit sign-in endpoints. */
class PhoneRoutes {

    /** The form of the ID token that the Firebase phone sign-in stand-in hands out by default. */
    static final String PHONE_TOKEN = "firebase-phone-token:";

    static void register(BackendServer backend) {
        Store store = backend.store;

        // A Firebase phone user: known by the number in the token, else by the token itself.
        backend.route("POST", "/phone/firebase", request -> {
            String token = request.body(BDLoginRegisteredUserRequest.class).getToken();
            if (AccountRoutes.blank(token)) {
                throw new BackendServer.ApiError(401, "The phone sign-in was not accepted");
            }
            if (!token.startsWith(PHONE_TOKEN)) {
                return AccountRoutes.signedIn(store, store.serviceUser("firebase:" + token));
            }
            String phone = token.substring(PHONE_TOKEN.length());
            Store.User user = store.serviceUser("phone:" + phone);
            user.phone = phone;
            return AccountRoutes.signedIn(store, user);
        });

        backend.route("POST", "/phone/accountkit", request -> AccountRoutes.serviceSignIn(store, "Account Kit", request));
    }
}
