package ai.fenvevan;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.entity.UserDetails;

/** Test helper: a user made directly in the backend's store and signed in, and its saved profile. */
public final class SignedIn {

    private SignedIn() {
    }

    public static Store.User user(BackendServer backend, String phone) {
        Store.User user = Backend.signIn(backend, "Rina Das", "rina@example.com");
        user.phone = phone;
        return user;
    }

    /** Saves a full profile of the user in the store. */
    public static void profile(BackendServer backend, Store.User user) {
        backend.store.profiles.put(user, new UserDetails("Rina Akter", "01812345678", "03/05/90",
                "Teacher", "Female", "B+", "Asia"));
    }
}
