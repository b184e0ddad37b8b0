package ai.fenvevan.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The backend replacement's memory: its users and their sign-in tokens. */
public class Store {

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

    /** Forgets everything, as a fresh server would. */
    public synchronized void clear() {
        users.clear();
        tokens.clear();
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
}
