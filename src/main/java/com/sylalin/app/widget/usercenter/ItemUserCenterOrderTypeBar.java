/*
 * Builds a horizontal bar of four order-type items as a LinearLayout. The constructor inflates a
 * layout, binds its child views and strings through the generated ViewBinder, sets each item's
 * text to its string, and adds the inflated layout as a child. Clicks on the four items all arrive
 * at one onClick. The bar also takes a selection listener as part of the Selectable contract.
 */
package com.sylalin.app.widget.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.R;
import com.sylalin.app.model.SelectionData;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.custom.usercenter.CustomOrderType;

public class ItemUserCenterOrderTypeBar extends LinearLayout implements Selectable<SelectionData> {

    @Bind(R.id.custom_ordertype_all)
    CustomOrderType customOrdertypeAll;

    @Bind(R.id.custom_ordertype_unpay)
    CustomOrderType customOrdertypeUnpay;

    @Bind(R.id.custom_ordertype_payed)
    CustomOrderType customOrdertypePayed;


    @Bind(R.id.custom_ordertype_sended)
    CustomOrderType customOrdertypeSended;

    /**
     * These strings are filled in by ButterKnife.bind and used in initView to set each item's
     * label.
     */
    @BindString(R.string.order_type_all)
    String orderTypeAll;
    @BindString(R.string.order_type_unpay)
    String orderTypeUnpay;
    @BindString(R.string.order_type_payed)
    String orderTypePayed;
    @BindString(R.string.order_type_sended)
    String orderTypeSended;
    /**
     * Set from outside through setSelectionListener and kept for later use. It stays null until
     * that call.
     */
    private SelectionListener<SelectionData> mListener;

    public ItemUserCenterOrderTypeBar(Context context) {
        // The one-argument constructor passes null attributes, so both constructors build the view
        // through initView.
        this(context, null);
    }

    public ItemUserCenterOrderTypeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with a null parent, so the parameters on its root element are not
        // applied. addView later gives it default LinearLayout parameters.
        View view = inflater.inflate(R.layout.item_usercenter_ordertype,null);
        // Binding must come before the setText calls below, because the view and string fields
        // stay null until ButterKnife.bind fills them.
        ButterKnife.bind(this,view);

        customOrdertypeAll.setText(orderTypeAll);
        customOrdertypeUnpay.setText(orderTypeUnpay);
        customOrdertypePayed.setText(orderTypePayed);
        customOrdertypeSended.setText(orderTypeSended);
        addView(view);
    }

    @OnClick({R.id.custom_ordertype_all, R.id.custom_ordertype_unpay, R.id.custom_ordertype_payed, R.id.custom_ordertype_sended})
    public void onClick(View v) {
        // The generated binder sends clicks from all four items here, and the view id shows which
        // one was tapped.
        switch (v.getId()) {
            case R.id.custom_ordertype_all:
                break;
            case R.id.custom_ordertype_unpay:
                break;
            case R.id.custom_ordertype_payed:
                break;
            case R.id.custom_ordertype_sended:
                break;
        }
    }


    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectionData> listener) {
        mListener = listener;
    }
}
