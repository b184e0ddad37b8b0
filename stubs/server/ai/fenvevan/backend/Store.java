// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The backend replacement's memory: users and their sign-in tokens, and the users' cases. */
public class Store {

    /** One case of a user: the finished diagnosis, and its premium consult once one is paid. */
    public static class Case {
        public final String id;
        public final String userId;
        public final UserCaseDetail detail;
        /** The doctor's side of a premium case (report, chat), or null while the case is free. */
        public PremiumCaseResponse premium;
        /** The case's photos by their imageId ("<case id>-<n>"), as decoded from the uploads. */
        public final Map<String, byte[]> photos = new ConcurrentHashMap<>();

        Case(String id, String userId, UserCaseDetail detail) {
            this.id = id;
            this.userId = userId;
            this.detail = detail;
        }
    }

    /** One account. */
    public static class User {
        public final String id;
        public String name;
        public String email;
        public String password;
        public String phone;
        public String token;

        User(String id) {
            this.id = id;
        }
    }

    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    public final List<Case> cases = new ArrayList<>();

    /** Forgets everything, as a fresh server would. */
    public synchronized void clear() {
        users.clear();
        tokens.clear();
        cases.clear();
        chatImages.clear();
        dailyChargePaid = false;
    }

    /** Keeps a finished diagnosis as a new case of the user; its id is set on the detail too. */
    public synchronized Case addCase(String userId, UserCaseDetail detail) {
        Case found = new Case(String.valueOf(cases.size() + 1), userId, detail);
        detail.setCaseId(found.id);
        detail.setUserId(userId);
        cases.add(found);
        return found;
    }

    public synchronized List<Case> casesOf(String userId) {
        List<Case> found = new ArrayList<>();
        for (Case each : cases) {
            if (each.userId.equals(userId)) {
                found.add(each);
            }
        }
        return found;
    }

    /** The user's own case with that id, else null. */
    public synchronized Case caseOf(String userId, String caseId) {
        for (Case each : cases) {
            if (each.id.equals(caseId) && each.userId.equals(userId)) {
                return each;
            }
        }
        return null;
    }

    public synchronized User addUser(String name, String email, String password) {
        User user = new User(String.valueOf(users.size() + 1));
        user.name = name;
        user.email = email;
        user.password = password;
        users.add(user);
        return user;
    }

    public synchronized User userByEmail(String email) {
        for (User user : users) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Signs the user in: a new token for each sign-in. */
    public String signIn(User user) {
        user.token = UUID.randomUUID().toString();
        tokens.put(user.token, user);
        return user.token;
    }

    public User userByToken(String token) {
        return tokens.get(token);
    }

    // ---- premium consult (PaymentRoutes) ----

    /** The premium consult of one case: its answers, offers, orders and what was reported. */
    public static class Consult {
        public String demographic;
        public String description;
        /** The form's fields for the case, or null for the standard ones (PaymentRoutes.FIELDS). */
        public List<ai.fenvevan.retrofit.model.DemographicField> fields;
        /** The doctors' offers for the case, or null for the standard ones (PaymentRoutes.OFFERS). */
        public List<ai.fenvevan.retrofit.model.ServiceAvailable> offers;
        /** Order id to amount, for the Razorpay orders and the started EasyPay payment. */
        public final Map<String, Integer> orders = new ConcurrentHashMap<>();
        /** The card (Heartland) and EasyPay services answer unpaid unless a test sets this. */
        public boolean servicePaid;
        /** The actions the app reported (conversions and payment outcomes). */
        public final List<String> events = new ArrayList<>();
    }

    private final Map<Case, Consult> consults = new java.util.IdentityHashMap<>();

    public synchronized Consult consultOf(Case found) {
        return consults.computeIfAbsent(found, c -> new Consult());
    }

    /** The case with that id, whoever owns it, else null. */
    public synchronized Case caseById(String caseId) {
        for (Case each : cases) {
            if (each.id.equals(caseId)) {
                return each;
            }
        }
        return null;
    }

    // Profile area: each user's saved profile and carrier subscription start; a user that clear()
    // or removeUser() forgets drops out of these too.
    public final Map<User, ai.fenvevan.entity.UserDetails> profiles =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    public final Map<User, String> subscribedSince =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Stands in for the carrier's daily charge: it is refused unless a test sets this. */
    public volatile boolean dailyChargePaid;

    /** Deletes the account: its tokens, cases, profile and sign-in data; its id stays taken. */
    public synchronized void removeUser(User user) {
        tokens.values().removeIf(each -> each == user);
        cases.removeIf(each -> each.userId.equals(user.id));
        profiles.remove(user);
        subscribedSince.remove(user);
        user.name = user.email = user.password = user.phone = user.token = null;
    }

    // ---- case history and chat ----

    /** The chat photos patients uploaded; photo n is served under the backend's base at images/chat/n. */
    public final List<byte[]> chatImages = new ArrayList<>();

    // Account and phone areas: the account behind each sign-in service's id (a Google, Facebook or
    // Account Kit token, a phone number), made on its first sign-in; clear() forgets them with the users.
    private final Map<String, User> serviceUsers = new ConcurrentHashMap<>();

    public synchronized User serviceUser(String key) {
        User user = serviceUsers.get(key);
        if (user == null || !users.contains(user)) {
            user = addUser(null, null, null);
            serviceUsers.put(key, user);
        }
        return user;
    }
}
