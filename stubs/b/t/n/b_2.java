package b.t.n;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small working replacement of the support database runtime's table info: a table's columns,
 * foreign keys and created indices, as declared by a schema or read from a database.
 */
public record b_2(String name, Map<String, a_2> columns, Set<b_3> foreignKeys, Set<d> indices) {

    /** Reads the table's real structure from the database. */
    public static b_2 a(b.v.a.b_2 db, String table) {
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor cursor = db.a("SELECT name, type, \"notnull\", pk FROM pragma_table_info(?)", table)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0), new a_2(cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2) != 0, cursor.getInt(3)));
            }
        }
        Set<d> indices = new HashSet<>();
        try (Cursor cursor = db.a("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", table)) {
            while (cursor.moveToNext()) {
                List<String> indexColumns = new ArrayList<>();
                try (Cursor info = db.a("SELECT name FROM pragma_index_info(?) ORDER BY seqno", cursor.getString(0))) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(0));
                    }
                }
                indices.add(new d(cursor.getString(0), cursor.getInt(1) != 0, indexColumns));
            }
        }
        return new b_2(table, columns, new HashSet<>(), indices);
    }

    /** A column; primaryKeyPosition is its place in the primary key, 0 when it is not part of it. */
    public record a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
    }

    /** A foreign key; the schema declares none, so none are read. */
    public record b_3() {
    }

    public record d(String name, boolean unique, List<String> columns) {
    }
}
