/*
 * Shows a single animated notice row. The constructor inflates the layout and binds its image and
 * text views. populate casts the entry to UdouMessage, shows its description and starts a frame
 * animation on the image.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.socket.v1.UdouMessage;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemUdouDialog extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

    private AnimationDrawable animationDrawable;

    /**
     * Holds the last message passed to populate; each new entry replaces it.
     */
    private UdouMessage udouMessage;

    private SelectionListener<Entry> mListener;

    @Bind(R.id.iv_udou_dh)
    ImageView ivUdouDh;

    @Bind(R.id.tv_udou_num)
    TextView tvUdouNum;

    public ItemUdouDialog(Context context) {
        this(context, null);
    }

    public ItemUdouDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_udou_dialog, null);
        // Bind looks up ids inside the inflated view and stores them on this object before the
        // view is added as a child.
        ButterKnife.bind(this, v);
        addView(v);
    }

    @Override
    public void populate(Entry data) {
        // A null entry skips the update, so the previous text and animation stay.
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Entry data) {
        // An entry that is not a UdouMessage throws ClassCastException.
        udouMessage = (UdouMessage) data;

        tvUdouNum.setText(udouMessage.getDesc());
        // The image resource is set again on every populate, so each call gets a fresh drawable,
        // and its animation starts from the first frame.
        ivUdouDh.setImageResource(R.drawable.udou_animation);
        //获取动画资源
        animationDrawable = (AnimationDrawable) ivUdouDh.getDrawable();
        //开始启动动画
        animationDrawable.start();
    }

    @Override
    public void setSelectable(boolean isSelectable) {

    }

    @Override
    public void setXSelected(boolean xSelected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // The listener is stored but never called anywhere in this class.
        mListener = listener;
    }

}
