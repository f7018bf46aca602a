/*
 * A chat list row that shows one product link (picture, name and price) and offers a send button.
 * The constructor inflates the row layout and binds its widgets. populate casts the entry to
 * ChatProductLinkModel and fills the widgets. A tap on send tags that model with a send-link
 * action, hands it to the selection listener and disables the button. populate must come before
 * any send tap, because the click handler reads the stored model.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.ChatProductLinkModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanLogcat;

public class ItemProductLink extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    /**
     * Set through setSelectionListener and may stay null; in that case a send tap only tags the
     * model and disables the button.
     */
    private SelectionListener<Entry> mListener;
    private ChatProductLinkModel mChatProductLinkModel;

    @Bind(R.id.iv_product_pic)
    SimpleDraweeView iv_product_pic;
    @Bind(R.id.tv_product_content)
    TextView tv_product_content;
    @Bind(R.id.tv_product_price)
    TextView tv_product_price;
    @Bind(R.id.bt_product_send)
    Button bt_product_send;

    public ItemProductLink(Context context) {
        this(context, null);
    }

    public ItemProductLink(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent and then added as the only child, so this
        // LinearLayout wraps the layout's root. ButterKnife.bind(this, v) looks the ids up inside
        // v, which works even before v is attached.
        View v = mInflater.inflate(R.layout.item_product_link, null);
        ButterKnife.bind(this, v);
        this.addView(v);
    }

    @OnClick(R.id.bt_product_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_product_send:
                Intent intent = new Intent();
                intent.setAction("GMLM.ACTION.CHAT.SEND.LINK");
                mChatProductLinkModel.setIntent(intent);
                if (mListener != null) {
                    mListener.onSelectionChanged(mChatProductLinkModel, true);
                }
                // populate never enables the button again, so once disabled it stays disabled for
                // this row. A row therefore sends through this button at most once.
                bt_product_send.setEnabled(false);
                break;
            default:
                break;
        }

    }

    private void setData(Entry mEntry) {
        // The cast throws ClassCastException for any other Entry type, so this row must only be
        // given ChatProductLinkModel entries.
        mChatProductLinkModel = (ChatProductLinkModel) mEntry;
        UtanLogcat.i("getPicurl-->", mChatProductLinkModel.getPicurl());
        iv_product_pic.setImageURI(Uri.parse(mChatProductLinkModel.getPicurl()));
        tv_product_content.setText(mChatProductLinkModel.getName());
        // The price is shown as a yen sign, a space, then the price level. For example, a level of
        // 199 shows as "¥ 199".
        tv_product_price.setText("¥ " + mChatProductLinkModel.getPriceLevel());

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean isSelected) {

    }

    @Override
    public void populate(Entry e) {
        // A null entry is ignored, and the row keeps whatever data it showed before.
        if (e != null) {
            setData(e);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.mListener = selectionListener;
    }
}
