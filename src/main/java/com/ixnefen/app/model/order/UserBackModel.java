/*
 * Keeps a status and a message, both as Strings in public fields. toString prints both quoted.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class UserBackModel extends Entry {

    private static final long serialVersionUID = -7981604954049360243L;
    public String status;
    public String msg;

    @Override
    public String toString() {
        return "UserBackData{" + "status='" + status + '\'' + ", msg='" + msg + '\'' + '}';
    }
}
