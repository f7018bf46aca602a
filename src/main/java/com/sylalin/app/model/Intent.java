/*
 * Makes android.content.Intent Serializable, keeping its no-argument and action constructors.
 */
package com.sylalin.app.model;

import java.io.Serializable;

public class Intent extends android.content.Intent implements Serializable{
	
	public Intent() {
		super();
	}
	
	public Intent(String action){
		super(action);
	}
}
