/*
 * Declares a readable and writable view name string for implementing objects.
 */
package com.ixnefen.app.model;

public interface Viewable {

    public String getViewName();

    public void setViewName(String viewName);
}
