package collections;

import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that delegate to IteratorWrapper and IterableBase.
 */
public final class IterableUtil extends IterableBase {

    public static <T> IterableWrapper<T> wrap(Iterator<? extends T> iterator) {
        return IteratorWrapper.wrap(iterator);
    }

    public static <T> List<T> toList(IterableWrapper<? extends T> iterableWrapper) {
        return IterableBase.toList(iterableWrapper);
    }
}
