/*
 * Keeps only four of the constructor's thirteen arguments; the runtime's configuration keeps them
 * all.
 */
package b.t;

import android.content.Context;

import b.v.a.g.c_2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Small working replacement of the support database runtime's configuration.
 */
public class a_2 {
    public final c_2 a;
    public final Context b;
    public final String c;
    public final h.b_2 g;

    public a_2(Context context, String name, c_2 openHelperFactory, h.c_2 migrations, List<Object> callbacks,
               boolean allowMainThreadQueries, h.b_2 journalMode, Executor queryExecutor, Executor transactionExecutor,
               boolean multiInstanceInvalidation, boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade,
               Set<Integer> migrationNotRequiredFrom) {
        a = openHelperFactory;
        b = context;
        c = name;
        g = journalMode;
    }
}
