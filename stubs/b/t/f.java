package b.t;

import java.util.Map;
import java.util.Set;

/**
 * Small working replacement of the support database runtime's invalidation tracker: it holds the
 * database and the names of the tables it watches.
 */
public class f {
    public final h database;
    public final String[] tableNames;

    public f(h database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        // Ignores both maps, which the runtime's tracker uses.
        this.database = database;
        this.tableNames = tableNames;
    }
}
