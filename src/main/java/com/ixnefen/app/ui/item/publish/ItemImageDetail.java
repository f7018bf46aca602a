package com.ixnefen.app.ui.item.publish;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravario.album.ImageInfoDetailModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

import java.io.File;

/**
 * One picture of the article being written, with its description under it. Typing updates the
 * model's description; the change and delete buttons report the model with
 * "action.item.publish.change.image" and "action.item.publish.delete.image".
 */
public class ItemImageDetail extends LinearLayout implements Populatable<Entry>, Selectable<Entry>,
        View.OnClickListener {
    private SimpleDraweeView mIvImage;
    private EditText mEtDescription;

    private SelectionListener<Entry> mListener;
    private ImageInfoDetailModel mImageInfoDetailModel;

    public ItemImageDetail(Context context) {
        this(context, null);
    }

    public ItemImageDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_image_detail, this, true);
        mIvImage = (SimpleDraweeView) v.findViewById(R.id.iv_image_detail);
        mEtDescription = (EditText) v.findViewById(R.id.et_image_description);
        v.findViewById(R.id.btn_image_change).setOnClickListener(this);
        v.findViewById(R.id.btn_image_delete).setOnClickListener(this);
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mImageInfoDetailModel != null) {
                    mImageInfoDetailModel.setImgDescription(s.toString());
                }
            }
        });
    }

    /**
     * Pictures picked on the device ("local") show from their file, others from their URL.
     */
    @Override
    public void populate(Entry data) {
        if (data != null) {
            mImageInfoDetailModel = (ImageInfoDetailModel) data;
            String url = mImageInfoDetailModel.getImgUrl();
            mIvImage.setImageURI("local".equals(mImageInfoDetailModel.getImgUrlType())
                    ? Uri.fromFile(new File(url)) : Uri.parse(url));
            mEtDescription.setText(mImageInfoDetailModel.getImgDescription());
        }
    }

    public ImageInfoDetailModel getImageInfoDetail() {
        return mImageInfoDetailModel;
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
        if (mListener != null && mImageInfoDetailModel != null) {
            Intent intent = new Intent();
            intent.setAction(v.getId() == R.id.btn_image_change ? "action.item.publish.change.image"
                    : "action.item.publish.delete.image");
            mImageInfoDetailModel.setIntent(intent);
            mListener.onSelectionChanged(mImageInfoDetailModel, true);
        }
    }
}
