/*
 * A tab-style title label that reads its text, colour and underline setting from XML attributes
 * and inflates view_tag_homepage as its only child. Setters change the text, colour and underline
 * afterwards. The constructor must call initTyped before initView, because initView copies the
 * stored values into the bound views.
 */
package com.ixnefen.app.ui.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;

public class HomePageTagTitleView extends LinearLayout {

    private String title = "";

    /**
     * Only 0, the same value as View.VISIBLE, shows the underline. Any other value hides it,
     * including this default of -1.
     */
    private int showLine = -1;

    /**
     * Field initializers run after super(), so getResources() already works here. initTyped later
     * overwrites this with the same colour when the attribute is absent.
     */
    private int titleColor = getResources().getColor(R.color.tag_titie_unselected_color);

    @Bind(R.id.v_tag_line)
    View mVTagLine;

    @Bind(R.id.tv_tag_title)
    TextView mTvTagTitle;

    public HomePageTagTitleView(Context context) {
        this(context, null);
    }

    public HomePageTagTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.Tag_homepage);

        initTyped(typed);

        initView();

        typed.recycle();
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_homepage, null);
        ButterKnife.bind(this, view);

        mTvTagTitle.setText(title);
        mTvTagTitle.setTextColor(titleColor);

        mVTagLine.setVisibility(showLine == 0 ? VISIBLE : GONE);

        addView(view);

    }

    private void initTyped(TypedArray typed) {
        title = typed.getString(0);
        showLine = typed.getInt(1,-1);
        titleColor = typed.getColor(2,getResources().getColor(R.color.tag_titie_unselected_color));
    }

    /**
     * 设置头部tag的文字
     * @param title
     */
    public void setTagTitle(String title){
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title))
            mTvTagTitle.setText(title);
    }
    /**
     * 设置tag是否选中
     */
    public void setTagTitleColor(int color){
         // color is a colour resource id, which is resolved here; it is not a packed colour value.
         mTvTagTitle.setTextColor(getResources().getColor(color));
    }

    /**
     *
     * 设置下层的划线是否显示
     */
    public void showTagTitleLine(int showLine){
        mVTagLine.setVisibility(showLine == 0 ? VISIBLE : GONE);
    }
}
