/*
 * Reads and writes WorkTag rows through Room. getTagsForWorkSpecId runs a one-argument query for
 * the distinct tags of a work spec id and returns them as a list. The nested adapter binds a
 * WorkTag's tag and work spec id into an insert that skips conflicting rows. Both use the
 * RoomDatabase passed to the constructor.
 */
package app.work.tags;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;

// Abstract: of WorkManager's WorkTagDao it implements only getTagsForWorkSpecId.
public abstract class WorkTagDaoImpl implements WorkTagDao {
    public final RoomDatabase database;

    public final WorkTagInsertAdapter insertAdapter;

    public WorkTagDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new WorkTagInsertAdapter(database);
    }

    @Override
    public ArrayList<String> getTagsForWorkSpecId(String id) {
        final String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        // The pooled query takes one bound argument and must be released, which the finally block
        // does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and work_spec_id=NULL matches no row, so the result is
        // empty.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Room's check that this blocking query is not running inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(_statement);
        try {
            // Sized to the row count so the list does not grow while it is filled.
            final ArrayList<String> _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _item;
                // Column 0 is the only selected column, the tag.
                _item = cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading throws.
            cursor.close();
            _statement.release();
        }
    }

    public static final class WorkTagInsertAdapter extends EntityInsertionAdapter<WorkTag> {
        public WorkTagInsertAdapter(final RoomDatabase db) {
            super(db);
        }

        @Override
        public String createQuery() {
            // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, instead of
            // failing.
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }

        @Override
        public void bind(final SupportSQLiteStatement stmt, final WorkTag value) {
            // Indexes 1 and 2 follow the column order tag, work_spec_id, and a null value is bound
            // as SQL NULL.
            if (value.getTag() == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, value.getTag());
            }
            if (value.getWorkSpecId() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, value.getWorkSpecId());
            }
        }
    }
}
