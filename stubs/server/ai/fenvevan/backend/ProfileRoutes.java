// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.entity.UserDetails;
import ai.fenvevan.retrofit.model.robi.bduser.BDUserResponse;
import ai.fenvevan.retrofit.model.robi.bduser.Data;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The profile endpoints: user details, profile edits, account deletion, the carrier subscription. */
class ProfileRoutes {

    /** The daily charge of the carrier subscription, in taka. */
    static final String DAILY_CHARGE = "2";

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.route("GET", "/profile", request -> {
            Store.User user = request.user();
            UserDetails saved = store.profiles.get(user);
            if (saved == null) {
                return new UserDetails(user.name, user.phone, null, null, null, null, null);
            }
            return saved;
        });
        backend.route("PUT", "/profile", request -> {
            Store.User user = request.user();
            UserDetails details = request.body(UserDetails.class);
            for (String field : new String[]{details.getName(), details.getPhone(), details.getDateOfBirth(),
                    details.getOccupation(), details.getGender(), details.getBloodGroup(), details.getCountry()}) {
                if (field == null || field.trim().isEmpty()) {
                    throw new BackendServer.ApiError(400, "Please fill up all the information");
                }
            }
            user.name = details.getName();
            user.phone = details.getPhone();
            store.profiles.put(user, details);
            return details;
        });
        backend.route("DELETE", "/profile", request -> {
            store.removeUser(request.user());
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Account deleted");
            return answer;
        });
        backend.route("GET", "/profile/subscription", request -> subscription(store, request.user(), null));
        backend.route("POST", "/profile/subscription", request -> {
            Store.User user = request.user();
            if (!onCarrier(user.phone)) {
                throw new BackendServer.ApiError(403, "The subscription is for Robi and Airtel numbers only");
            }
            if (!store.dailyChargePaid) {
                throw new BackendServer.ApiError(402, "The daily charge could not be taken");
            }
            store.subscribedSince.putIfAbsent(user,
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            return subscription(store, user, "You are subscribed");
        });
        backend.route("DELETE", "/profile/subscription", request -> {
            Store.User user = request.user();
            if (store.subscribedSince.remove(user) == null) {
                throw new BackendServer.ApiError(409, "You are not subscribed");
            }
            return subscription(store, user, "You are unsubscribed");
        });
    }

    /** Robi (018) and Airtel (016) numbers, with or without the country code 88. */
    static boolean onCarrier(String phone) {
        return phone != null && phone.replaceAll("[^0-9]", "").matches("(88)?01[68][0-9]{8}");
    }

    private static BDUserResponse subscription(Store store, Store.User user, String message) {
        Data data = new Data();
        data.setPhone(user.phone);
        data.setRobiUser(onCarrier(user.phone));
        data.setOnRobiNetwork(data.isRobiUser());
        data.setFirst_started(store.subscribedSince.get(user));
        data.setIs_subscribed(data.getFirst_started() != null);
        data.setChargeAmount(DAILY_CHARGE);
        BDUserResponse answer = new BDUserResponse();
        answer.setData(data);
        answer.setMessage(message);
        return answer;
    }
}
