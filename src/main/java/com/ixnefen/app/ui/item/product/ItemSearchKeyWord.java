package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.SearchKeyWordModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * One suggested search keyword. A tap reports the SearchKeyWordModel with "action.item.keyword".
 */
public class ItemSearchKeyWord extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    private TextView mTvKeyword;

    private SelectionListener<Entry> mListener;
    private SearchKeyWordModel mSearchKeyWordModel;

    public ItemSearchKeyWord(Context context) {
        this(context, null);
    }

    public ItemSearchKeyWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_search_keyword, this, true);
        mTvKeyword = (TextView) v.findViewById(R.id.tv_search_keyword);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSearchKeyWordModel != null && mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("action.item.keyword");
                    mSearchKeyWordModel.setIntent(intent);
                    mListener.onSelectionChanged(mSearchKeyWordModel, true);
                }
            }
        });
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mSearchKeyWordModel = (SearchKeyWordModel) data;
            mTvKeyword.setText(mSearchKeyWordModel.getKeyword());
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }
}
