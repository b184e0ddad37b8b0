package ai.fenvevan.b;

import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;

/**
 * Contract of the Robi account screen (MyAccountRobiActivity).
 */
public interface RobiAccountContract {

    interface RobiAccountView {
        /**
         * true shows the progress indicator and false hides it.
         */
        void showProgress(boolean show);

        void showError(String mError);

        /**
         * The subscription info that loadUserInfo fetched.
         */
        void showUserInfo(BDUserResponse mResponse);
    }

    interface RobiAccountPresenter {
        /**
         * Fetches the user's subscription info and answers with showUserInfo.
         */
        void loadUserInfo();
    }
}
