package app.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Base class for operations that bind a single entity to a shared statement
 * and return the statement's int result.
 * @param <T> The type of the entity.
 */
public abstract class RowIdInsertAdapter<T> extends SharedStatement {
    /**
     * Creates an adapter whose statement is compiled on the given database.
     * @param database The database to run the statement on.
     */
    public RowIdInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Binds the given entity and executes the statement.
     * @param entity The entity to bind.
     * @return The int result of the statement.
     */
    public final int handle(T entity) {
        // The statement is released in the finally block even when bind or execution throws, so a
        // cached statement is freed again after a failure.
        final SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            // The value returned is the int that executeUpdateDelete reports for this single
            // execution.
            return stmt.executeUpdateDelete();
        } finally {
            release(stmt);
        }
    }

    /**
     * Binds the values of an entity to the statement.
     * @param statement The statement that will be executed.
     * @param entity The entity whose values are bound.
     */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);
}
