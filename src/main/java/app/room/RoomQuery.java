package app.room;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A reusable query holding its SQL and typed argument bindings. Released queries go into a static
 * pool keyed by capacity, so their argument arrays are reused.
 */
public class RoomQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity, with one query per key. Releasing a second query of the same capacity
     * replaces the first one in the pool.
     */
    static final TreeMap<Integer, RoomQuery> POOL = new TreeMap<>();

    // Drops the largest pooled queries once the pool grows past its limit.
    private static void trimPool()
    {
        // Trimming only starts above 15 entries and cuts back to 10. With 16 pooled, 6 are
        // removed. The largest capacities, with the biggest arrays, go first.
        if(POOL.size() > POOL_LIMIT)
        {
            int toBeRemoved = POOL.size() - DESIRED_POOL_SIZE;
            final Iterator<Integer> iter = POOL.descendingKeySet().iterator();

            while(toBeRemoved-- > 0)
            {
                iter.next();
                iter.remove();
            }
        }
    }

    @Override
    public void bindTo(SupportSQLiteProgram binder) {
        // Indices are 1-based like SQL parameters, so slot 0 of every array is unused. A type of 0
        // binds nothing. initialize does not reset bindTypes, so an unbound slot keeps its type
        // from earlier use.
        for (int i = 1; i <= argCount; i++) {
            switch (bindTypes[i]) {
                case 1:
                    binder.bindNull(i);
                    break;

                case 2:
                    binder.bindLong(i, longBindings[i]);
                    break;

                case 3:
                    binder.bindDouble(i, doubleBindings[i]);
                    break;

                case 4:
                    binder.bindString(i, stringBindings[i]);
                    break;

                case 5:
                    binder.bindBlob(i, blobBindings[i]);
                    break;
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void clearBindings() {
        Arrays.fill(bindTypes, 1);
    }

    /**
     * Returns a pooled query with room for at least {@code argumentCount}
     * arguments, or a new one if none is free.
     * @param query The SQL of the query.
     * @param argumentCount The number of arguments in the query.
     * @return The query, initialized with the given SQL and argument count.
     */
    public static RoomQuery obtain(String query, int argumentCount) {
        RoomQuery result;
        synchronized (POOL) {
            // Takes the smallest pooled capacity that is at least argumentCount. A request for 3
            // with capacities 2 and 5 pooled takes the 5.
            Map.Entry<Integer, RoomQuery> entry = POOL.ceilingEntry(argumentCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                result = entry.getValue();
                result.initialize(query, argumentCount);
                return result;
            }
        }
        // Built outside the lock. A new query's capacity equals argumentCount exactly.
        result = new RoomQuery(argumentCount);
        result.initialize(query, argumentCount);
        return result;
    }

    private static final int POOL_LIMIT = 15;
    private static final int DESIRED_POOL_SIZE = 10;
    final int capacity;

    final long[] longBindings;
    final double[] doubleBindings;
    final String[] stringBindings;
    final byte[][] blobBindings;
    private final int[] bindTypes;

    int argCount;

    private volatile String sql;

    /**
     * Arrays get capacity + 1 slots so that indices 1 through capacity can be used directly.
     */
    private RoomQuery(int capacity) {
        this.capacity = capacity;
        bindTypes = new int[capacity + 1];
        longBindings = new long[capacity + 1];
        doubleBindings = new double[capacity + 1];
        stringBindings = new String[capacity + 1];
        blobBindings = new byte[capacity + 1][];
    }

    /**
     * Returns the SQL of this query.
     */
    @Override
    public String getSql() {
        return sql;
    }

    /**
     * Binds null to the argument at the given index.
     * @param index The index of the argument.
     */
    @Override
    public void bindNull(int index) {
        bindTypes[index] = 1;
    }

    /**
     * Binds a long value to the argument at the given index.
     * @param index The index of the argument.
     * @param value The value to bind.
     */
    @Override
    public void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longBindings[index] = value;
    }

    /**
     * Binds a double value to the argument at the given index.
     * @param index The index of the argument.
     * @param value The value to bind.
     */
    @Override
    public void bindDouble(int index, double value) {
        bindTypes[index] = 3;
        doubleBindings[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringBindings[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindTypes[index] = 5;
        blobBindings[index] = value;
    }

    /**
     * Puts this query back in the pool under its capacity. It must not be used afterwards, since
     * obtain may hand it to another caller.
     */
    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    void initialize(String query, int argCount) {
        sql = query;
        this.argCount = argCount;
    }
}
