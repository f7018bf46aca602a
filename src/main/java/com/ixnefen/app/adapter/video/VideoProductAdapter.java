/*
 * Adapts a linked list of ProductListModel entries to product rows for a list view, and draws each
 * row according to a display state set at construction or later through setState. getView inflates
 * a row once and keeps a ButterKnife-bound ViewHolder in the row's tag, then fills in the name,
 * picture and price texts for the current state. Clicks on the button area, the live price and its
 * label all go through this adapter's onClick to the VideoProductClickListener from
 * setClickListener. Each clicked view carries its row position in its tag. getItemForProductId and
 * removeItem search the same list by product id.
 */
package com.ixnefen.app.adapter.video;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.listener.VideoProductClickListener;
import com.ixnefen.app.model.video.ProductListModel;

import java.util.LinkedList;

public class VideoProductAdapter extends BaseAdapter implements View.OnClickListener {
    private LinkedList<ProductListModel> list;
    private Context context;
    private VideoProductClickListener mCallback;
    /**
     * getView handles only the values 1, 2 and 3. With any other value, the price views keep
     * whatever a recycled row last showed.
     */
    private int state;//1为预约状态  2直播状态 3回看状态


    public VideoProductAdapter(Context context, LinkedList<ProductListModel> list,int state) {
        super();
        this.context = context;
        // The caller's list is stored by reference, so getList, removeItem and getView all act on
        // that same list. removeItem does not notify the view of changes itself.
        this.list = list;
        this.state=state;
    }

    public void setClickListener(VideoProductClickListener Listener) {
        mCallback=Listener;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProductListModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LinkedList<ProductListModel> getList() {
        return list;
    }

    /**
     * Scans the whole list and returns the last item whose product id matches, after storing that
     * item's index through setPosition. A match at index 0 returns null at once, and so does no
     * match at all. For ids [5, 7, 7], asking for 7 returns the item at index 2 with position 2,
     * and asking for 5 returns null.
     */
    public  ProductListModel getItemForProductId(int product_id){
        ProductListModel data=null;
        for(int i=0;i<getList().size();i++){
            if( getList().get(i).getProductId()==product_id){
                if(i==0){
                    return null;
                }else{
                    data=getList().get(i);
                    data.setPosition(i);
                }
            }
        }
        return data;
    }
    /**
     * Removes every item with the given id. After each removal, i is stepped back so the element
     * that shifted into slot i is checked as well. For ids [7, 7, 3], removing 7 leaves [3].
     */
    public void removeItem(int product_id){
        for(int i=0;i<getList().size();i++){
            if(getList().get(i).getProductId()==product_id){
                getList().remove(i);
                i--;
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // holder stored as the tag. A recycled row reuses the holder from its tag, so any view
        // property not set below still shows the item that row displayed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_product, null);
            holder=new  ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // A null list entry keeps its row slot but hides the content area. The next non-null item
        // drawn into that recycled row makes the area visible again.
        if(list.get(position)!=null){
            holder.mRlContent.setVisibility(View.VISIBLE);
            holder.mTvProductText.setText(list.get(position).getProductName());
            holder.mSdvProduct.setImageURI(Uri.parse(list.get(position).getPicurl()));
            // In state 1 the discount and original price are hidden, the live price is replaced by
            // fixed text, and the market price is shown as the local price.
            if (state==1){
                holder.mTvDiscount.setVisibility(View.INVISIBLE);
                holder.mTvOriginalPrice.setVisibility(View.INVISIBLE);
                holder.mTvLivePriceText.setText("直播价有惊喜");
                holder.mTvLocalPriceText.setText("市场价");
                holder.mTvLivePrice.setText("敬请期待");
                holder.mLlBtn.setBackgroundResource(R.color.video_product_btn);
                holder.mRlItemBg.setBackgroundResource(R.color.video_product_item_bg);
                holder.mTvLocalPrice.setText("¥: "+String.valueOf(list.get(position).getPrice_market()));
            }else if (state==2){
                holder.mTvDiscount.setVisibility(View.VISIBLE);
                holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                holder.mRlItemBg.setBackgroundResource(R.color.video_product_item_bg);
                holder.mTvDiscount.setText(list.get(position).getZhe()+"折");
                holder.mTvOriginalPrice.setText("¥ "+list.get(position).getPrice_market());
                holder.mTvLivePrice.setText("¥ " +list.get(position).getPrice_active());
                // The strike-through flag is OR-ed into the existing paint flags, so the paint's
                // other flags stay set.
                holder.mTvOriginalPrice.getPaint().setFlags(
                        holder.mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The local price is the currency text followed directly by the overseas price,
                // with no separator.
                holder.mTvLocalPrice.setText(list.get(position).getCurrency()+String.valueOf(list.get(position).getPrice_overseas()));
            }else if (state==3){
                holder.mTvDiscount.setVisibility(View.VISIBLE);
                holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                holder.mRlItemBg.setBackgroundResource(R.color.video_product_item_bg);
                holder.mTvDiscount.setText(list.get(position).getZhe()+"折");
                holder.mTvOriginalPrice.setText("¥ "+list.get(position).getPrice_market());
                holder.mTvLivePrice.setText("¥ " +list.get(position).getPrice_agent());
                holder.mTvOriginalPrice.getPaint().setFlags(
                        holder.mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mTvLivePriceText.setText("闺蜜价");
                holder.mTvLocalPrice.setText(list.get(position).getCurrency()+String.valueOf(list.get(position).getPrice_overseas()));
            }
            // This adapter is the click listener for all three tappable views. Because recycled
            // views change rows, the current position is written into each view's tag every time
            // the row is drawn.
            holder.mLlBtn.setOnClickListener(this);
            holder.mTvLivePriceText.setOnClickListener(this);
            holder.mTvLivePrice.setOnClickListener(this);

            holder.mLlBtn.setTag(position);
            holder.mTvLivePriceText.setTag(position);
            holder.mTvLivePrice.setTag(position);
        }else{
            holder.mRlContent.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }




    /**
     * Holds one row's views. The generated ViewBinder fills its fields when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.rl_content)
        RelativeLayout mRlContent;
        @Bind(R.id.sdv_product)
        SimpleDraweeView mSdvProduct;
        @Bind(R.id.tv_product_text)
        TextView mTvProductText;
        @Bind(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @Bind(R.id.tv_discount)
        TextView mTvDiscount;
        @Bind(R.id.tv_local_price)
        TextView mTvLocalPrice;
        @Bind(R.id.tv_live_price)
        TextView mTvLivePrice;
        @Bind(R.id.zhibojia)
        TextView mTvLivePriceText;
        @Bind(R.id.dangdijia)
        TextView mTvLocalPriceText;
        @Bind(R.id.ll_btn)
        LinearLayout mLlBtn;
        @Bind(R.id.rl_item_bg)
        RelativeLayout mRlItemBg;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // All three ids pass the same clicked view to onYuyueClick, so the listener has to tell
        // them apart by id and read the row position from the view's tag. Clicks on any other id
        // are ignored.
        switch (v.getId()){
            case R.id.ll_btn:
            case R.id.tv_live_price:
            case R.id.zhibojia:
                    mCallback.onYuyueClick(v);
                break;
        }
    }
}
