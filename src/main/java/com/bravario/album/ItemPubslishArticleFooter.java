/*
 * Article footer view that shows a flowing row of label texts. initView inflates the layout, binds
 * layoutLabel and sets its spacing. setLayoutLabels rebuilds the labels as one styled TextView per
 * SimpleLabelModel. populate does nothing, so labels appear only through setLayoutLabels.
 */
package com.bravario.album;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bravario.label.LabelsFlowLayout;
import com.bravario.label.SimpleLabelModel;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;

import java.util.List;

public class ItemPubslishArticleFooter extends LinearLayout implements Populatable<Entry> {

    @Bind(R.id.layoutLabel)
    LabelsFlowLayout layoutLabel;

    public ItemPubslishArticleFooter(Context context) {
        this(context, null);
    }

    public ItemPubslishArticleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout root's layout_ attributes; the view is then
        // added as a child here.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_article_footer,null);
        ButterKnife.bind(this,v);

        layoutLabel.setHorizontalMargin(30);
        layoutLabel.setVerticalMargin(8);

        addView(v);
    }

    @Override
    public void populate(Entry data) {

    }

    /**
     * Clears old labels first, so repeated calls replace rather than add up; the list is iterated
     * directly and must not be null.
     */
    public void setLayoutLabels(List<SimpleLabelModel> labels){
        layoutLabel.removeAllViews();
        for (SimpleLabelModel s : labels) {
            TextView textView = getTv();
            textView.setText(s.getLabelText());
            layoutLabel.addView(textView);
        }
    }

    /**
     * Each label is one line at 15sp, with an ellipsis at the end when it is too long.
     */
    private TextView getTv() {
        TextView tv = new TextView(getContext());
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        tv.setTextColor(getResources().getColor(R.color.user_data_left));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);

        return tv;
    }
}
