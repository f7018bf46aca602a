// Stand-in for React Native (not the real library): makes maps for JavaScript, held in plain Java.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static class JavaMap implements WritableMap {
        private final Map<String, String> mValues = new LinkedHashMap<String, String>();

        @Override
        public void putString(String key, String value) {
            mValues.put(key, value);
        }

        @Override
        public String getString(String name) {
            return mValues.get(name);
        }

        // Values are held as text only, so every value present is a String.
        @Override
        public ReadableType getType(String name) {
            return mValues.get(name) == null ? ReadableType.Null : ReadableType.String;
        }

        @Override
        public boolean getBoolean(String name) {
            return Boolean.parseBoolean(mValues.get(name));
        }

        @Override
        public double getDouble(String name) {
            return Double.parseDouble(mValues.get(name));
        }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            final Iterator<String> keys = mValues.keySet().iterator();
            return new ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }

        @Override
        public String toString() {
            return mValues.toString();
        }
    }
}
