package com.ixnefen.app.adapter.blog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.homepage.BloggerDetailModel;

import java.util.List;

/**
 * Grid of the products an article links to: picture, name and price.
 */
public class ProductAdapter extends BaseAdapter {

    private List<BloggerDetailModel.ProEntity> datas;
    private LayoutInflater inflater;

    public ProductAdapter(Context context, List<BloggerDetailModel.ProEntity> datas) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BloggerDetailModel.ProEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_blog_product, parent, false);
            holder = new ViewHolder();
            holder.picture = (SimpleDraweeView) convertView.findViewById(R.id.sdv_blog_product);
            holder.name = (TextView) convertView.findViewById(R.id.tv_blog_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_blog_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BloggerDetailModel.ProEntity product = datas.get(position);
        holder.picture.setImageURI(Uri.parse(product.getPicurl()));
        holder.name.setText(product.getName());
        holder.price.setText("¥" + product.getPrice_agent());
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView picture;
        TextView name;
        TextView price;
    }
}
