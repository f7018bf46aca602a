package com.ixnefen.app.ui.item;

import java.io.Serializable;

/**
 * Adds Serializable to the platform Intent; the fixed serialVersionUID keeps its serialized form
 * stable.
 */
public class Intent extends android.content.Intent implements Serializable {	
	private static final long serialVersionUID = -4893169057234885255L;
}
