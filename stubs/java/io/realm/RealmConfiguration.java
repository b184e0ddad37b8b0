// Stand-in for Realm's RealmConfiguration (the served Realm's native core does not load on the JVM;
// see Realm). The builder takes the app's settings; no database is opened with them.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder name(String filename) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // Ignored; Realm's builder throws on a negative version, this one accepts any.
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
