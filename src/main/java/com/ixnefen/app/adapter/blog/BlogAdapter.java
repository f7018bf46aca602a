/*
 * Feeds a list of blog content entries to a list view, showing each entry either as a text row or
 * as an image row. For each position, getView asks getItemViewType(String) for the entry's type
 * and inflates the matching layout. It then fills the row: text entries show their content, and
 * image entries are sized from a height and width that Utility reads out of the content string.
 * The constructor keeps the caller's list itself, so the adapter sees any later changes the caller
 * makes to it.
 */
package com.ixnefen.app.adapter.blog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.homepage.BloggerDetailModel;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.List;

public class BlogAdapter extends BaseAdapter {

    private List<BloggerDetailModel.BloggerinfoEntity.ContentEntity> datas;
    private LayoutInflater inflater;
    private Context context;

    public BlogAdapter(Context context, List<BloggerDetailModel.BloggerinfoEntity.ContentEntity> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Row codes returned by getItemViewType(String); there are two of them, matching
     * getViewTypeCount.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * Maps the entry's type string to a row type code. Any value other than "text" or "image",
     * including null, gives -1, which getView shows as an empty text row.
     */
    public int getItemViewType(String type) {
        UtanLogcat.i("type>>", type);
        int nowtype = -1;
        if ("text".equals(type)) {
            nowtype = TYPE_1;
        } else if ("image".equals(type)) {
            nowtype = TYPE_2;
        }
        return nowtype;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder1 holder1 = null;
        viewHolder2 holder2 = null;
        // The type is worked out again from the entry's own type string on every call.
        final int type = getItemViewType(datas.get(position).getType());
        switch (type) {
            // Because default comes before TYPE_1, the unknown code -1 also gets the text layout,
            // so a row is always inflated and getView never returns null.
            default:
            case TYPE_1:
                // A new row is inflated on every call and any recycled convertView is ignored, so
                // each row always gets a fresh holder in its tag.
                convertView = inflater.inflate(R.layout.item_blog_list_type_text, parent, false);
                holder1 = new viewHolder1();
                holder1.textView = (TextView) convertView.findViewById(R.id.tv_type_text);
                convertView.setTag(holder1);
                break;
            case TYPE_2:
                convertView = inflater.inflate(R.layout.item_blog_list_type_image, parent, false);
                holder2 = new viewHolder2();
                holder2.imageView = (ImageView) convertView.findViewById(R.id.sdv_type_image);
                convertView.setTag(holder2);
                break;
        }

        // The second switch fills the holder made above; -1 matches no case here, so such a row
        // keeps the layout's own text.
        switch (type) {
            case TYPE_1:
                holder1.textView.setText(datas.get(position).getContent());
                break;
            case TYPE_2:
                // Both values come from Utility parsing the content string, which is also used as
                // the image URI; an empty height hides the row's image.
                String hight = Utility.getImageHight(datas.get(position).getContent());
                String width = Utility.getImageWidth(datas.get(position).getContent());
                if (!TextUtils.isEmpty(hight)) {
                    // With both values known, the height keeps the image's aspect ratio at the
                    // available width; with only a height, that height is treated as dp and
                    // converted with dip2px.
                    if (!TextUtils.isEmpty(width)) {
                        // scale the image to the screen width minus the side margins
                        int width1 = UtanApplication.getInstance().getDisplayMetrics().widthPixels - Utility.dip2px(10) * 2;
                        // The multiplication happens before the integer division, e.g. if width1
                        // is 1020 and the image is 600 wide by 400 high, the height is
                        // 1020*400/600 = 680. A value that is not an integer makes parseInt throw
                        // NumberFormatException.
                        holder2.imageView.getLayoutParams().height = width1 * Integer.parseInt(hight) / Integer.parseInt(width);
                    } else holder2.imageView.getLayoutParams().height = Utility.dip2px(Integer.parseInt(hight));
                    holder2.imageView.setVisibility(View.VISIBLE);
                    holder2.imageView.setImageURI(Uri.parse(datas.get(position).getContent()));
                } else
                    holder2.imageView.setVisibility(View.GONE);
                UtanLogcat.i("BlogAdapter-->", hight + "--" + width + "--" + datas.get(position).getContent());
                break;
        }

        return convertView;
    }

    class viewHolder1 {
        TextView textView;
    }

    class viewHolder2 {
        ImageView imageView;
    }


}
