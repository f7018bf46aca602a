/*
 * Declares an int comparison value that implementing entries supply.
 */
package com.ixnefen.app.model;

public interface EntryComparable {

    int entryCompare();
    
}
