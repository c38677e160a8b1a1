package app.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A shared prepared statement for inserting one or many items.
 * @param <T> The type of the class to be inserted.
 */
public abstract class BatchInsertAdapter<T> extends SharedStatement {
    /**
     * Creates a prepared statement for insertion.
     * @param database The database to insert into.
     */
    public BatchInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Inserts all of the given items into the database.
     * @param entities The items to insert.
     */
    public final void insertAll(Iterable<? extends T> entities) {
        // One statement is acquired for the whole batch and rebound for each entity. An empty
        // iterable still acquires and releases a statement but executes nothing.
        SupportSQLiteStatement stmt = acquire();
        try {
            // If one insert throws, the loop stops and the statement is still released. Rows
            // inserted before the failure are not undone by this method.
            for (T entity : entities) {
                bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts the given item into the database.
     * @param entity The item to insert.
     */
    public final void insert(T entity) {
        final SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    /**
     * Binds the values of an entity to the statement.
     * @param statement The statement that will be executed.
     * @param entity The entity that is being inserted.
     */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);
}
