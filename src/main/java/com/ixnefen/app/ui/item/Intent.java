package com.ixnefen.app.ui.item;

import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Adds Serializable to the platform Intent; the fixed serialVersionUID keeps its serialized form
 * stable. The platform Intent is not Serializable, so its state (action, data, extras) is written
 * as its parcel bytes and read back from them.
 */
public class Intent extends android.content.Intent implements Serializable {	
	private static final long serialVersionUID = -4893169057234885255L;

	private void writeObject(ObjectOutputStream out) throws IOException {
		Parcel parcel = Parcel.obtain();
		writeToParcel(parcel, 0);
		out.writeObject(parcel.marshall());
		parcel.recycle();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		byte[] bytes = (byte[]) in.readObject();
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		readFromParcel(parcel);
		parcel.recycle();
	}
}
