/*
 * Displays a level-promotion panel for a SystemMessage: a crown image and its caption, chosen from
 * the message level, over a view that spins continuously. The spin starts in the constructor, so
 * it runs before any data arrives and whatever data arrives. populate then picks the images and
 * wires the cancel button to this class's onClick. onClick stores a close Intent on the message
 * and passes the message to the SelectionListener.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

import message.SystemMessage;

public class DialogPromotion extends LinearLayout implements Populatable<Entry>, Selectable<Entry>,
        View.OnClickListener {
    private ImageView mIvCrown;
    private ImageView mIvCrownDesc;
    private ImageView mIvRotationApertrue;
    private Button mBtnCancel;

    private SelectionListener<Entry> mListener;

    private SystemMessage mData;

    public DialogPromotion(Context context) {
        this(context, null);
    }

    public DialogPromotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_promotion, null);
        mIvCrown = (ImageView) contentView.findViewById(R.id.iv_crown1);
        mIvCrownDesc = (ImageView) contentView.findViewById(R.id.iv_crown_desc);
        mIvRotationApertrue = (ImageView) contentView.findViewById(R.id.iv_rotation_apertrue);
        // 光环
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // Loaded once per instance; the interpolator set below replaces whatever interpolator the
        // resource itself specifies.
        Animation operationAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.promotion_dialog_rotation);
        // 线性插值器，使旋转匀速
        LinearInterpolator lin = new LinearInterpolator();
        operationAnim.setInterpolator(lin);

        // Started here rather than in populate, so repopulating the view never restarts the spin.
        mIvRotationApertrue.startAnimation(operationAnim);
        addView(contentView);
    }

    private void setData(SystemMessage data) {

        // A null level throws NullPointerException, because a switch on a String dereferences it.
        switch (data.getLevel()) {
            case "Yin":
                mIvCrown.setImageResource(R.drawable.icon_promotion_silver);
                mIvCrownDesc.setImageResource(R.drawable.icon_silver_desc);
                break;
            case "Jin":
                mIvCrown.setImageResource(R.drawable.icon_promotion_gold);
                mIvCrownDesc.setImageResource(R.drawable.icon_gold_desc);
                break;
            case "BoJin":
                mIvCrown.setImageResource(R.drawable.icon_promotion_platinum);
                mIvCrownDesc.setImageResource(R.drawable.icon_platinum_desc);
                break;
            case "ZuanShi":
                mIvCrown.setImageResource(R.drawable.icon_promotion_diamonds);
                mIvCrownDesc.setImageResource(R.drawable.icon_diamonds_desc);
                break;

            // An unrecognized level leaves both images as the layout or an earlier populate set
            // them, yet the lines below still make both visible.
            default:
                break;
        }

        mIvCrown.setVisibility(View.VISIBLE);
        mIvCrownDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SystemMessage) data;
            setData(mData);

            // Only the cancel button is wired, and only after mData is assigned, so onClick always
            // has a message to store the intent on.
            mBtnCancel.setOnClickListener(this);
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
        // A fresh Intent is built for every tap; for any id other than btn_cancel it carries no
        // action.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_cancel:
                intent.setAction("com.sylalin.app.intent.action.dialog.close");
                break;

            default:
                break;
        }

        // The intent is stored before the listener check, so the message is updated even when no
        // listener is set.
        mData.setIntent(intent);

        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
    }
}
