package ai.fenvevan;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.util.Arrays;

/** Test data of the case screens: a signed-in user on a fresh backend, and a finished diagnosis. */
public final class Cases {

    private Cases() {
    }

    /** Starts the backend and signs a new user in (token and user id in the session). */
    public static Store signedIn() {
        BackendServer backend = Backend.start();
        Backend.signIn(backend, "Asha", "asha@example.org");
        return backend.store;
    }

    /** Adds a case of the signed-in user (the first one) with these three conditions. */
    public static Store.Case add(Store store, String... conditions) {
        UserCaseDetail detail = new UserCaseDetail();
        detail.setDate("2020-05-01T10:00:00");
        detail.setPredictedCondition1(conditions[0]);
        detail.setPredictedCondition2(conditions[1]);
        detail.setPredictedCondition3(conditions[2]);
        detail.setPredictedConfidence1(72);
        detail.setPredictedConfidence2(20);
        detail.setPredictedConfidence3(8);
        detail.setWikiLink1("https://sampleapp.example/wiki/" + conditions[0]);
        detail.setItch("Yes");
        detail.setFever("No");
        detail.setOozing("Yes");
        detail.setImages(Arrays.asList("https://api.skinapp.example/image/a1", "https://api.skinapp.example/image/a2"));
        return store.addCase(store.users.get(0).id, detail);
    }
}
