/*
 * Reads one value for a SIM slot from a content provider. querySimValue picks the caller's table
 * description or falls back to the telephony siminfo table. queryCursorValue then matches rows
 * whose slot column equals the given type and returns the first row's id column as text.
 * ColumnKeys builds the five preference key names for one table description.
 */
package app.elmenia;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class SimInfoQuery {
    public static String querySimValue(Context context, int type, String defUri, String defIdColumn, String defSlotColumn, String defSelection, int valType) {
        String uri, idColumn, slotColumn, selection;
        // The fallback applies only when defUri is empty; with a non-empty defUri the other three
        // arguments are used as given, even if null.
        if (!TextUtils.isEmpty(defUri)) {
            uri = defUri;
            idColumn = defIdColumn;
            slotColumn = defSlotColumn;
            selection = defSelection;
        } else {
            uri = "content://telephony/siminfo";
            idColumn = "_id";
            slotColumn = "slot";
            selection = slotColumn + " = ?";
        }

        return queryCursorValue(context, type, uri, idColumn, slotColumn, selection, valType);
    }

    private static String queryCursorValue(Context context, int simType, String uri, String idColumn, String slotColumn, String selection, int valType) {
        QueryCursor cursor = null;
        try {
            cursor = new ContentQuerier(context).query(Uri.parse(uri),
                    new String[]{idColumn, slotColumn}, selection, new String[]{String.valueOf(simType)});
            if (cursor != null && cursor.moveToFirst()) {
                // valType picks the getter: 1 int, 2 long, 3 double, 4 float, and any other value
                // reads the column as a string.
                switch (valType) {
                    case 1:
                        return String.valueOf(cursor.getInt(cursor.getColumnIndex(idColumn)));
                    case 2:
                        return String.valueOf(cursor.getLong(cursor.getColumnIndex(idColumn)));
                    case 3:
                        return String.valueOf(cursor.getDouble(cursor.getColumnIndex(idColumn)));
                    case 4:
                        return String.valueOf(cursor.getFloat(cursor.getColumnIndex(idColumn)));
                    default:
                        return cursor.getString(cursor.getColumnIndex(idColumn));
                }
            }
        } finally {
            // Runs on the early returns from the switch too, so the cursor is closed on every
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty string means no cursor or no matching row.
        return "";
    }

    public static final class ColumnKeys {
        /**
         * Keys come in the order uri, id column, slot column, cursor type, selection; for example
         * keysFor("1") starts with "key_db_table_uri_1".
         */
        public static String[] keysFor(String idx) {
            return new String[]{
                    "key_db_table_uri_" + idx,
                    "key_db_column_id_" + idx,
                    "key_db_column_slot_" + idx,
                    "key_db_cursor_type_" + idx,
                    "key_db_selection_" + idx
            };
        }
    }
}
