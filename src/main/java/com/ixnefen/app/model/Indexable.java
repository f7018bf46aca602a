/*
 * Declares a readable and writable int index for implementing objects.
 */
package com.ixnefen.app.model;

public interface Indexable {
    
    int getIndex();

    void setIndex(int index);
    
}
