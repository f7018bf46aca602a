/*
 * Declares one callback that hands a value of type T to watchers.
 */
package com.ixnefen.app.model;

public interface Watcher<T> {
    
    void notifyWatchers(T t);
}
