package ai.fenvevan;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Test helper: a user of the freshly started backend, signed in there and in the session; its cases and profile. */
public final class SignedIn {

    /**
     * Field initializers run before the constructor body, so the backend is started and the user
     * added before the sign-in below.
     */
    public final BackendServer backend = Backend.start();
    public final Store.User user = backend.store.addUser("Rina Das", "rina@example.com", "secret1");

    public SignedIn() {
        // Stores the token the backend issued, so the app's requests are accepted as this user.
        session().createLoginSession(user.id, backend.store.signIn(user));
    }

    private static SessionManager session() {
        return SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Adds a finished diagnosis of the user with these conditions and two photos, its id the session's case. */
    public Store.Case add(String... conditions) {
        // conditions needs at least three entries; with fewer, the indexing below throws.
        UserCaseDetail detail = new UserCaseDetail();
        detail.setDate("2020-05-01T10:00:00");
        detail.setPredictedCondition1(conditions[0]);
        detail.setPredictedCondition2(conditions[1]);
        detail.setPredictedCondition3(conditions[2]);
        // 72 + 20 + 8 = 100.
        detail.setPredictedConfidence1(72);
        detail.setPredictedConfidence2(20);
        detail.setPredictedConfidence3(8);
        detail.setWikiLink1("https://sampleapp.example/wiki/" + conditions[0]);
        detail.setItch("Yes");
        detail.setFever("No");
        detail.setOozing("Yes");
        detail.setImages(new ArrayList<>(Arrays.asList("https://api.skinapp.example/image/a1",
                "https://api.skinapp.example/image/a2")));
        Store.Case added = backend.store.addCase(user.id, detail);
        // Screens that read the session's case id show this case.
        session().setCaseId(added.id);
        return added;
    }

    /** Saves a full profile of the user. */
    public void profile() {
        // Profiles are keyed by the Store.User object, not by its id.
        backend.store.profiles.put(user, new UserDetails("Rina Akter", "01812345678", "03/05/90",
                "Teacher", "Female", "B+", "Asia"));
    }

    /** A small real JPEG. */
    public static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8×8 black image without alpha, which the JPEG writer accepts. Real JPEG bytes make
        // decoders treat it as a photo.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }
}
