/*
 * Bridges Java and Kotlin: wrap turns an iterator into a lazy, once-only Kotlin sequence, and
 * toList drains a sequence into a list.
 */
package collections;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Static helpers that delegate to Kotlin's SequencesKt.
 */
public final class IterableUtil {

    public static <T> Sequence<T> wrap(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static <T> List<T> toList(Sequence<? extends T> iterableWrapper) {
        return SequencesKt.toList(iterableWrapper);
    }
}
