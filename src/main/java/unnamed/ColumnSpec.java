/*
 * Pairs a schema column with a flag for whether that column is unique. Both fields are public and
 * can be changed after construction.
 */
package unnamed;

import com.linecorp.lineec.android.database.schema.AbsSchema$Column;

public final class ColumnSpec {
    public AbsSchema$Column column;
    public boolean unique;

    public ColumnSpec(AbsSchema$Column column, boolean unique) {
        this.column = column;
        this.unique = unique;
    }
}
