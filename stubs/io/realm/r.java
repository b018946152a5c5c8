// Stands in for Realm's RealmConfiguration (obfuscated as r) and its Builder (r.a_2).
package io.realm;

public class r {
    final String name;
    final long schemaVersion;

    private r(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    public static class a_2 {
        private String name = "default.realm";
        private long schemaVersion;

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public a_2 a(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public r c() {
            return new r(name, schemaVersion);
        }
    }
}
