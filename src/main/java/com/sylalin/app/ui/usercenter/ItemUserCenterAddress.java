/*
 * Shows one saved address with name, default tag, phone and the joined address text. init inflates
 * the layout and looks up the child views. updateAddress or populate stores the AddressData and
 * fills the views. Taps on the edit icon, and on the row in one session mode, pass the stored
 * address to the SelectionListener with false.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.address.AddressData;
import com.sylalin.app.user.UserSession;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemUserCenterAddress extends RelativeLayout implements Populatable, Selectable<SelectableData> {
    private TextView nameText;
    private TextView defaultTag;
    private TextView addressText;
    private TextView phoneText;
    private TextView badgeText;
    private ImageView editIcon;
    private LinearLayout container;
    /**
     * Null until updateAddress receives non-null data; the click listener passes whatever is
     * stored, so a tap before binding passes null.
     */
    AddressData address = null;
    SelectionListener<SelectableData> selectionListener;

    public ItemUserCenterAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_center_address, null);
        bindViews(view);
        addView(view);
    }

    /**
     * Tapping the row and tapping the edit icon both pass the same address with false, so the
     * listener cannot tell which was tapped.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(address, false);
            }
        }

    };

    private void bindViews(View view) {
        nameText = (TextView) view.findViewById(R.id.name);
        defaultTag = (TextView) view.findViewById(R.id.default_tag);
        addressText = (TextView) view.findViewById(R.id.address);
        phoneText = (TextView) view.findViewById(R.id.phone);
        badgeText = (TextView) view.findViewById(R.id.badge);
        container = (LinearLayout) view.findViewById(R.id.container);
        editIcon = (ImageView) view.findViewById(R.id.edit);
        // The whole row is clickable only in this session mode; the edit icon always is.
        if(UserSession.getSelectMode() == 1) {
        	container.setOnClickListener(clickListener);
        } else {
        	container.setOnClickListener(null);
        }
        editIcon.setOnClickListener(clickListener);
    }

    private void setData(AddressData address) {
        this.address = address;

        nameText.setText(address.getName());
        // Only an isDefault of exactly 1 shows the default tag.
        if (address.getIsDefault() == 1) {
            defaultTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.GONE);
        }
        phoneText.setText(address.getPhone());
        // The badge is always hidden, whatever the data.
        badgeText.setVisibility(View.GONE);
        // Joined with single spaces, e.g. province "A", city "B" and detail "12 Road" give "A B 12
        // Road".
        addressText.setText(address.getProvince() + " " + address.getCity() + " "
                + address.getDetailAddress());
    }

    public void updateAddress(SelectableData data) {
        // Null is ignored; any other type must be an AddressData or the cast throws
        // ClassCastException.
        if (data == null) {
            return;
        }
        setData((AddressData) data);
    }

    @Override
    public void populate(Object data) {
        updateAddress((SelectableData) data);
    }

    /**
     * No-op: the row keeps no selectable state.
     */
    @Override
    public void setSelectable(boolean selectable) {

    }

    /**
     * No-op; selection is reported only through the listener.
     */
    @Override
    public void setXSelected(boolean select) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        // Replacing the listener takes effect on the next tap because the click handler reads this
        // field each time.
        selectionListener = listener;
    }
}
