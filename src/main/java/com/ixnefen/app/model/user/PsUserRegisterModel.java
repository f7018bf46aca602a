package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 注册的返回内容
 */
public class PsUserRegisterModel extends Entry {

    private static final long serialVersionUID = -554377629941107849L;


}
