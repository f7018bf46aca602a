/*
 * A group row with the group's name and a join button. populate binds a GroupData, shows its name
 * and makes the join button report that model as selected to the listener. A tap anywhere else on
 * the row reports nothing. setXSelected and setSelectable have no effect, so the row has no
 * selected look.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.social.GroupData;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemJoinGroup extends RelativeLayout implements Populatable<BaseModel>, Selectable<BaseModel> {
    
    private Button mBtnJoin;
    /**
     * The model last passed to populate; the join handler reads it when tapped.
     */
    GroupData mData;
    private TextView mTvGroup;
    
    /**
     * Null until setSelectionListener is called; taps on join before then do nothing.
     */
    SelectionListener<BaseModel> mListener;
    
    public ItemJoinGroup(Context context) {
        this(context, null);
    }

    public ItemJoinGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_join_group, null);
        mTvGroup = (TextView) layout.findViewById(R.id.tv_group);
        mBtnJoin = (Button) layout.findViewById(R.id.btn_join);
        addView(layout);
    }
    
    private void setData(GroupData data) {
        mTvGroup.setText(data.getName());
    }

    @Override
    public void populate(BaseModel data) {
        if(data != null) {
            // Only GroupData is accepted; any other BaseModel fails this cast.
            mData = (GroupData) data;
            setData(mData);
            // Set again on every populate, and the button keeps only the newest handler.
            mBtnJoin.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {                        
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }
    }

    @Override
    public void setXSelected(boolean selectable) {
        // Do nothing here        
    }

    @Override
    public void setSelectable(boolean selectable) {
        // Do nothing here
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseModel> listener) {
        mListener = listener;
    }

}
