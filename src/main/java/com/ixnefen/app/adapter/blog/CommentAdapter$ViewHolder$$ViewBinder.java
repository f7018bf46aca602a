/*
 * Binds the three views of a comment row to the fields of CommentAdapter.ViewHolder by resource
 * id, and clears them again. bind finds each id with findRequiredView, which fails if the layout
 * lacks the id, then casts the view to the field's type. unbind sets the same three fields to
 * null.
 */
package com.ixnefen.app.adapter.blog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_cmt_avatar, "field 'mSdvCmtAvatar'");
    target.mSdvCmtAvatar = finder.castView(view, R.id.sdv_cmt_avatar, "field 'mSdvCmtAvatar'");
    view = finder.findRequiredView(source, R.id.tv_cmt_name, "field 'mTvCmtName'");
    target.mTvCmtName = finder.castView(view, R.id.tv_cmt_name, "field 'mTvCmtName'");
    view = finder.findRequiredView(source, R.id.tv_cmt_content, "field 'mTvCmtContent'");
    target.mTvCmtContent = finder.castView(view, R.id.tv_cmt_content, "field 'mTvCmtContent'");
  }

  @Override public void unbind(T target) {
    target.mSdvCmtAvatar = null;
    target.mTvCmtName = null;
    target.mTvCmtContent = null;
  }
}
