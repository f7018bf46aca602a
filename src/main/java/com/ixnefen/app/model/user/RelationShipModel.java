package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 站内信中的关联关系
 */
public class RelationShipModel extends Entry {

    private static final long serialVersionUID = -1274192373012619828L;


}
