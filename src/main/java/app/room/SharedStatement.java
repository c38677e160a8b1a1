package app.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for statements that are shared between callers.
 *
 * The caller of {@link #acquire()} gets the cached statement when it is free,
 * guarded by an {@link AtomicBoolean} flag; otherwise a new statement is compiled.
 * {@link #release(SupportSQLiteStatement)} frees the flag again.
 */
public abstract class SharedStatement {
    private final RoomDatabase database;
    /**
     * True while one caller holds the cached statement. Only the caller whose compareAndSet wins
     * may use it.
     */
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SupportSQLiteStatement cachedStatement;

    /**
     * Creates a shared statement for the given database.
     */
    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns the SQL used to compile the statement.
     */
    protected abstract String createQuery();

    private SupportSQLiteStatement createNewStatement() {
        String query = createQuery();
        return database.compileStatement(query);
    }

    private SupportSQLiteStatement acquireStatement(boolean canUseCached) {
        if (canUseCached) {
            // Compiled lazily on first use and then kept. Only the flag holder reaches this
            // branch, so the cached statement is compiled at most once.
            if (cachedStatement == null) {
                cachedStatement = createNewStatement();
            }
            return cachedStatement;
        } else {
            return createNewStatement();
        }
    }

    /**
     * Returns the cached statement if it is free, otherwise a newly compiled one.
     */
    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        // A caller that loses the race gets a freshly compiled statement instead of waiting.
        return acquireStatement(inUse.compareAndSet(false, true));
    }

    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    /**
     * Frees the in-use flag if the given statement is the cached one; the
     * statement itself is not closed.
     */
    public void release(SupportSQLiteStatement statement) {
        // The comparison is by identity, so only the cached statement clears the flag. Other
        // statements are left as they are.
        if (statement == cachedStatement) {
            inUse.set(false);
        }
    }
}
