package ai.fenvevan;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.h.SessionManager;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a user made directly in the backend's store, signed in, its token in the session. */
public final class SignedIn {

    private SignedIn() {
    }

    public static Store.User user(BackendServer backend, String phone) {
        Store.User user = backend.store.addUser("Rina Das", "rina@example.com", "secret1");
        user.phone = phone;
        SessionManager.getInstance(RuntimeEnvironment.getApplication())
                .createLoginSession(user.id, backend.store.signIn(user));
        return user;
    }
}
