/*
 * Inflated two-button confirm or cancel panel for a league request. populate stores the request
 * data and only then enables clicks. Any click stamps the stored data with a confirm or cancel
 * action and passes it to the listener.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.LeagueAcceptData;

public class DialogAceept extends RelativeLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private SelectionListener<SelectableData> mListener;
    private Button mBtnAceept;
    private Button mBtnUnAceept;
    private LeagueAcceptData mData;

    public DialogAceept(Context context) {
        this(context, null);
    }

    public DialogAceept(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** 初始化View */
    private void initView() {
        // Inflated with no parent and added afterwards, so the layout root's own layout params are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(2130903129, null);
        mBtnAceept = (Button) view.findViewById(2131558886);
        mBtnUnAceept = (Button) view.findViewById(2131558583);
        addView(view);
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        // Only the confirm button's id yields the confirm action; the cancel button and the panel
        // itself fall to the cancel action.
        switch (arg0.getId()) {
            case 2131558886:
                intent.setAction("com.sylalin.app.ui.league.confirm");
                break;
                
            default:
               
                intent.setAction("com.sylalin.app.ui.league.cancel");
                break;
        }
        
        // Reuses the populated data object, overwriting its previous intent; a listener must be
        // set before any click.
        mData.setIntent(intent);
        mListener.onSelectionChanged(mData, true);
    }

    @Override
    public void populate(SelectableData arg0) {
        if(arg0 != null) {
            // The data must be a LeagueAcceptData or the cast throws ClassCastException.
            mData = (LeagueAcceptData)arg0;
            // Attached only here, so a click can never arrive before mData is set; a null argument
            // leaves the panel unclickable.
            mBtnAceept.setOnClickListener(this);
            mBtnUnAceept.setOnClickListener(this);
            this.setOnClickListener(this);
        }
    }

    @Override
    public void setSelectable(boolean arg0) {
       
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> arg0) {
        mListener = arg0;
    }

    @Override
    public void setXSelected(boolean arg0) {
        
    }
}
