package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.user.UserRedPackageModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * Tells the user a red package is waiting and how many. The open button reports the
 * UserRedPackageModel with "action.goto.get.red.packege"; the close button or a tap beside the box
 * reports it with "action.dialog.close.red.package".
 */
public class RedPackageDialog extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>,
        View.OnClickListener {
    private TextView mTvNum;
    private UserRedPackageModel mData;
    private SelectionListener<Entry> mListener;

    public RedPackageDialog(Context context) {
        this(context, null);
    }

    public RedPackageDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_package, this, false);
        mTvNum = (TextView) contentView.findViewById(R.id.tv_red_package_num);
        contentView.findViewById(R.id.btn_red_package_get).setOnClickListener(this);
        contentView.findViewById(R.id.btn_red_package_close).setOnClickListener(this);
        setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (UserRedPackageModel) data;
            mTvNum.setText(String.format(getResources().getString(R.string.red_package_num), mData.getRedPackageNum()));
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
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Shown only after populate, so the model is there to carry the action.
        if (mListener != null && mData != null) {
            Intent intent = new Intent();
            intent.setAction(v.getId() == R.id.btn_red_package_get ? "action.goto.get.red.packege"
                    : "action.dialog.close.red.package");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
    }
}
