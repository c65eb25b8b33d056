package com.nortetia.roav.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public class CollectionUtils {

    /** Receives each element in turn. */
    public interface Consumer<T> {
        void accept(T t);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Hands each element to the consumer; a null collection is skipped. A copy is walked, so the
     * consumer may remove itself from the collection. */
    public static <T> void forEach(Collection<T> collection, Consumer<? super T> consumer) {
        if (collection == null) {
            return;
        }
        for (T t : new ArrayList<>(collection)) {
            consumer.accept(t);
        }
    }
}
