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
