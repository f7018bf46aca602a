/*
 * Backs a list of blog comments, with each row showing an avatar, a name and the comment text. The
 * adapter owns a list that callers empty with clearList, fill with addDatas or replace with
 * changeData. None of these calls notifyDataSetChanged, so the list view refreshes only when the
 * caller triggers it. getView reuses rows through a ButterKnife-bound ViewHolder and puts a
 * coloured @mention before the content when the comment names a user.
 */
package com.ixnefen.app.adapter.blog;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.homepage.CommentListModel;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private String atSomeone;
    private String mContent;
    private List<CommentListModel.CommentListEntity> datas = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void clearList() {
        datas.clear();
    }

    /**
     * Copies the entries one by one into the owned list, so the adapter does not see later changes
     * to the argument; a null argument throws.
     */
    public void addDatas(List<CommentListModel.CommentListEntity> datas) {
        for (CommentListModel.CommentListEntity entity : datas) {
            this.datas.add(entity);
        }
    }

    /**
     * Swaps in the caller's list by reference. After this, clearList and addDatas change that
     * shared list.
     */
    public void changeData(List<CommentListModel.CommentListEntity> datas) {
        this.datas = datas;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CommentListModel.CommentListEntity> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CommentListModel.CommentListEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UtanLogcat.i("getView-->", position + "");

        ViewHolder holder;

        // A row is inflated only when no recycled view is given; otherwise its tagged holder is
        // reused, so every branch below must set all three views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_blog_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mSdvCmtAvatar.setImageURI(Uri.parse(datas.get(position).getUserAvatar()));
        holder.mTvCmtName.setText(datas.get(position).getUserName());
        // For example, at-user "user1" with content "hi" becomes the HTML string <font
        // color='#CD2777'>@user1</font> hi. In this branch the content is parsed as HTML too,
        // while the else branch shows it as plain text.
        if (!TextUtils.isEmpty(datas.get(position).getAtUserName())) {
            atSomeone = datas.get(position).getAtUserName();
            String mContent = "<font color='#CD2777'>@" + atSomeone + "</font> " + datas.get(position).getContent();
            holder.mTvCmtContent.setText(Html.fromHtml(mContent));
        } else {
            // This branch must still set the text, because a recycled row may show an earlier
            // mention.
            holder.mTvCmtContent.setText(datas.get(position).getContent());
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled by the generated
     * ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.sdv_cmt_avatar)
        SimpleDraweeView mSdvCmtAvatar;
        @Bind(R.id.tv_cmt_name)
        TextView mTvCmtName;
        @Bind(R.id.tv_cmt_content)
        TextView mTvCmtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
