package ai.fenvevan.view.activity;

import ai.fenvevan.Backend;
import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.backend.Store;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Test helper: a user signed in on the backend and in the session, with a finished case; a photo. */
public final class SignedIn {

    public final Store.User user;
    public final Store.Case lastCase;

    /** A small real JPEG. */
    public static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    public SignedIn(BackendServer server) {
        user = Backend.signIn(server, "Ann", "ann@example.com");
        UserCaseDetail detail = new UserCaseDetail();
        detail.setPredictedCondition1("Eczema");
        lastCase = server.store.addCase(user.id, detail);
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setCaseId(lastCase.id);
    }
}
