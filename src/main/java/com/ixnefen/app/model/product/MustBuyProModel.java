package com.ixnefen.app.model.product;

/**
 * 必买商品
 */
public class MustBuyProModel extends RepinProModel {

    private static final long serialVersionUID = -3775272639084811170L;
}
