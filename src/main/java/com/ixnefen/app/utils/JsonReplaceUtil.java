/*
 * Rewrites a JSON string so that fields sent as empty strings become empty containers, guided by
 * the fields declared on a class. "name":"" becomes "name":[] for List fields and "name":{} for
 * any other non-scalar field. jsonReplace then recurses into that field's type. All of this is
 * plain text replacement over the whole string, so a key with the same name anywhere in the JSON
 * is changed, whichever object it sits in.
 */
package com.ixnefen.app.utils;

import java.lang.reflect.Field;

public class JsonReplaceUtil<T> {
    private JsonReplaceUtil() {
    }


    public static String jsonReplace(Class<?> tClass, String netJson) {
        Field[] fields = tClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String typeName = fields[i].getType().getName();
            String fieldsName = fields[i].getName();
            // The List branch does not skip the rest of the loop, so List fields also reach the
            // object replacement and the recursion below.
            if (typeName.equals("java.util.List")) {
               netJson = netJson.replace(nullChar(fields[i].getName()), arrayChar(fields[i].getName()));
            }
            // Primitives, their wrappers, String and Date keep their empty-string values
            // unchanged.
            if(typeName.equals("int")||typeName.equals("long")||typeName.equals("short")||typeName.equals("char")
            ||typeName.equals("float")||typeName.equals("double")||typeName.equals("boolean")
                    ||typeName.equals("java.util.Date")||typeName.equals("java.lang.Integer")
                    ||typeName.equals("java.lang.Long")||typeName.equals("java.lang.Short")
                    ||typeName.equals("java.lang.Float")||typeName.equals("java.lang.Double")
                    ||typeName.equals("java.lang.Boolean")||typeName.equals("java.lang.String")){
                continue;
            }
            netJson=netJson.replace(nullChar(fieldsName),objChar(fieldsName));
            // This is a substring test on the whole JSON, so the recursion runs whenever the name
            // appears anywhere, not only as a key.
            if(netJson.contains(fieldsName)) {

                Class<?> aClass = null;
                try {
                    // The nested type is loaded by its name; if it can't be found, the trace is
                    // printed and that branch is skipped.
                    aClass = Class.forName(typeName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if(aClass!=null) {
                    netJson = jsonReplace(aClass, netJson);
                }
            }
        }
        return netJson;
    }

    private static String nullChar(String str) {
        return "\"" + str + "\":\"\"";
    }

    private static String arrayChar(String str) {
        return "\"" + str + "\":[]";
    }
    private static String objChar(String str) {
        return "\"" + str + "\":{}";
    }


}
