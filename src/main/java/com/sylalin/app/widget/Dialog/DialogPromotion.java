/*
 * Shows a promotion popup for a league level. The constructor inflates the layout and starts a
 * rotating image. populate takes a LeagueAcceptData, picks a crown image and a caption image from
 * the data's type, and wires the cancel button. A click turns into an Intent stored on that same
 * data object, which is then passed to the SelectionListener. The crown pair is matched only by
 * the exact type strings Yin, Jin, BoJin and ZuanShi; any other type leaves both images as they
 * were.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.LeagueAcceptData;

public class DialogPromotion extends LinearLayout implements View.OnClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private SimpleDraweeView mIvCrown;
    private SimpleDraweeView mIvCrownDesc;
    private SimpleDraweeView mIvRotationApertrue;
    private Button mBtnCancel;

    /**
     * Set in populate and read in onClick; the same object carries the outgoing intent back to the
     * listener.
     */
    private LeagueAcceptData mData;

    private SelectionListener<SelectableData> mListener;

    public DialogPromotion(Context context) {
        this(context, null);
    }

    public DialogPromotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(2130903142, null);
        mIvCrown = (SimpleDraweeView) rootView.findViewById(R.id.iv_crown);
        mIvCrownDesc = (SimpleDraweeView) rootView.findViewById(R.id.iv_crown_desc);
        mIvRotationApertrue = (SimpleDraweeView) rootView.findViewById(R.id.iv_rotation_apertrue);
        mBtnCancel = (Button) rootView.findViewById(2131558583);

        // The animation is loaded and started once, in the constructor, so it runs from the moment
        // the view is built, before populate is called.
        Animation roAnimation = AnimationUtils.loadAnimation(getContext(), 2130968599);
        // A linear interpolator keeps the rotation at a constant rate, with no easing at the start
        // or end of each cycle.
        LinearInterpolator lir = new LinearInterpolator();
        roAnimation.setInterpolator(lir);
        mIvRotationApertrue.startAnimation(roAnimation);

        addView(rootView);
    }

    private void setData(LeagueAcceptData data) {
        String type = data.getType();
        // A switch on a String calls equals on it, so a null type throws NullPointerException.
        // Matching is case-sensitive: "jin" falls through to default.
        switch (type) {
        case "Yin":
            mIvCrown.setImageURI(ScreenUtils.getImageUri(2130837762));
            mIvCrownDesc.setImageURI(ScreenUtils.getImageUri(2130837779));
            break;
        case "Jin":
            mIvCrown.setImageURI(ScreenUtils.getImageUri(2130837760));
            mIvCrownDesc.setImageURI(ScreenUtils.getImageUri(2130837732));
            break;
        case "BoJin":
            mIvCrown.setImageURI(ScreenUtils.getImageUri(2130837761));
            mIvCrownDesc.setImageURI(ScreenUtils.getImageUri(2130837758));
            break;
        case "ZuanShi":
            mIvCrown.setImageURI(ScreenUtils.getImageUri(2130837759));
            mIvCrownDesc.setImageURI(ScreenUtils.getImageUri(2130837724));
            break;
        // Unknown types keep whatever images are already shown, including those from an earlier
        // populate.
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The cancel button's id selects the close action. Any other id leaves the Intent with no
        // action set.
        switch (v.getId()) {
        case 2131558583:
            intent.setAction("com.sylalin.app.intent.action.dialog.close");
            break;
        default:
            break;
        }
        // The intent is written onto the data even when no listener is registered.
        mData.setIntent(intent);
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
        }
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (LeagueAcceptData) data;
            setData(mData);
            // The cancel button is wired only after mData is set, so a click from it finds data to
            // write to.
            mBtnCancel.setOnClickListener(this);
        }
    }

    @Override
    public void setSelectable(boolean arg0) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean arg0) {

    }
}
