// Stand-in for io.realm.RealmConfiguration (Realm Java): file name, schema version, migration and key of a Realm.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private static final int KEY_LENGTH = 64;

    private final File directory;
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final byte[] key;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        key = builder.key;
    }

    /** The Realm file: the name inside the app's files directory. */
    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    byte[] getEncryptionKey() {
        return key == null ? null : key.clone();
    }

    static void checkKey(byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("A non-null key must be provided");
        }
        if (key.length != KEY_LENGTH) {
            throw new IllegalArgumentException(String.format("The provided key must be %s bytes. Yours was: %s", KEY_LENGTH, key.length));
        }
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] key;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            checkKey(key);
            this.key = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
