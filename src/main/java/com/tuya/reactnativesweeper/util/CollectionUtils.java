/*
 * A single static check that treats a null collection the same as an empty one.
 */
package com.tuya.reactnativesweeper.util;

import java.util.Collection;

/**
 * Collection checks.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
