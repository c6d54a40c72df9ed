package b.t;

import android.database.Cursor;

import b.v.a.b_2;

/**
 * Small working replacement of the support database runtime's open callback: it creates the
 * schema, rebuilds it when the file's version differs, and checks the file's identity on open.
 */
public class i {
    public final int version;
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public i(b.t.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        this.version = delegate.version;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    public void onCreate(b_2 db) {
        delegate.a(db);
        delegate.c(db);
    }

    /** No migrations are given, so an older or newer file is rebuilt and then validated. */
    public void onUpgrade(b_2 db, int oldVersion, int newVersion) {
        delegate.d(db);
        delegate.b(db);
        delegate.a(db);
        delegate.e(db);
        delegate.c(db);
    }

    public void onOpen(b_2 db) {
        String identity;
        try (Cursor cursor = db.a("SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1", "42")) {
            identity = cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        if (!identityHash.equals(identity) && !legacyHash.equals(identity)) {
            throw new IllegalStateException("The database's identity hash " + identity
                    + " is not this schema's; a schema change needs a new version number.");
        }
    }

    /** The schema of one version: a creates the tables, b drops them, c runs after either. */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b_2 db);

        public abstract void b(b_2 db);

        public abstract void c(b_2 db);

        /** Runs before a schema change. */
        public abstract void d(b_2 db);

        /** Validates the schema after a change. */
        public abstract void e(b_2 db);
    }
}
