package ai.fenvevan.f;

import ai.fenvevan.b.FirebaseLoginContract;

import android.content.Context;

/**
 * Presenter of LoginFirebaseSDKActivity. The screen only attaches and detaches it; the phone login
 * itself goes through ai.fenvevan.presenter.FirebaseLoginPresenterImpl.
 */
public class FirebaseLoginPresenterImpl implements FirebaseLoginContract.FirebaseLoginPresenter {

    private FirebaseLoginContract.FirebaseLoginView view;
    private Context context;

    public FirebaseLoginPresenterImpl(FirebaseLoginContract.FirebaseLoginView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void detach() {
        this.context = null;
        this.view = null;
    }
}
