/*
 * Declares a boxed Boolean selection flag, which can also hold null.
 */
package com.ixnefen.app.model;

public interface Selectionable {
	public Boolean getSelection();
	public void setSelection(Boolean selection);
}
