/*
 * An Entry that holds a nested EntryList of child entries. The add, remove and clear methods edit
 * that list, and print calls print on each child in list order.
 */
package com.ixnefen.app.model;

public class ListEntry extends Entry {

    private static final long serialVersionUID = 8369729682149235659L;

    /**
     * Created with the instance, so the list is never null before any add.
     */
    private EntryList entryList = new EntryList();

    public void add(Entry entry) {
        entryList.add(entry);
    }

    public void addIndex(int index, Entry entry) {
        entryList.add(index, entry);
    }

    public void remove(Entry entry) {
        entryList.remove(entry);
    }

    public void clear() {
        entryList.clear();
    }

    /**
     * Returns the live list, so changes made through it show in this entry.
     */
    public EntryList getEntries() {
        return entryList;
    }

    @Override
    public void print() {
        for (Entry entry : entryList) {
            entry.print();
        }
    }

}
