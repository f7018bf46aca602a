// Stand-in for the platform interface that Fresco 0.12 still names; Android (and android-all 35) no longer holds it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
