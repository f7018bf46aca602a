package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;

/**
 * 设置地址的返回内容
 */
public class UserSetAddressModel extends Entry {

    private static final long serialVersionUID = -2199422502407662339L;


}
