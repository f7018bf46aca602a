/*
 * Article header view with editable title and description fields. initView inflates the layout,
 * binds both EditTexts and attaches a length-limiting TextWatcher to each. populate copies title
 * and intro from a PublishOrEditArticleModel, and getTitle and getDescription read back the
 * current text.
 */
package com.bravario.album;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

public class ItemPubslishArticleHeader extends LinearLayout implements Populatable<Entry> {
    @Bind(R.id.textArticleTitle)
    EditText textArticleTitle;

    @Bind(R.id.textArticleDescription)
    EditText textArticleDescription;

    private PublishOrEditArticleModel publishOrEditArticleModel;

    public ItemPubslishArticleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemPubslishArticleHeader(Context context) {
        this(context, null);
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_article_header,null);

        ButterKnife.bind(this,v);

        // Watchers are attached before any populate call, so text copied from the model is also
        // checked against the limits.
        textArticleTitle.addTextChangedListener(textWatcherTitle);

        textArticleDescription.addTextChangedListener(textWatcherDescrip);

        addView(v);
    }


    private TextWatcher textWatcherTitle = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Measures the title with Utility.judgeByte after stripping spaces and newlines. Above 40,
        // the field is replaced with Utility.getEtString of the stripped text, so the title also
        // loses its spaces and newlines. The cursor moves to the end and the toast message is
        // formatted with "20". setText fires this watcher again on the shortened text.
        @Override
        public void afterTextChanged(Editable s) {
            String title  = s.toString();
            title = title.replace("\n","").replace(" ","");
            int num = Utility.judgeByte(title);

            if (num > 40){
                String ets = Utility.getEtString(title,40);
                textArticleTitle.setText(ets);
                textArticleTitle.setSelection(ets.length());
                UtanToast.toastShow(String.format(getResources().getString(R.string.most_input_content_num),"20"));
            }
        }
    };


    private TextWatcher textWatcherDescrip = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Same handling on the raw text, without stripping, with a threshold of 4000 and "2000"
        // passed to the toast.
        @Override
        public void afterTextChanged(Editable s) {
            String desc = s.toString();
            int num = Utility.judgeByte(desc);
            if (num > 4000){
                String ets = Utility.getEtString(desc,4000);
                textArticleDescription.setText(ets);
                textArticleDescription.setSelection(ets.length());
                UtanToast.toastShow(String.format(getResources().getString(R.string.most_input_content_num),"2000"));
            }

        }
    };

    /**
     * A null entry is ignored; any other entry must be a PublishOrEditArticleModel or the cast in
     * setData throws.
     */
    @Override
    public void populate(Entry data) {
        if (data != null){
            setData(data);
        }
    }

    private void setData(Entry data) {
        publishOrEditArticleModel = (PublishOrEditArticleModel) data;

        // An empty or null title or intro leaves that field's current text unchanged.
        if (!TextUtils.isEmpty(publishOrEditArticleModel.getTitle())){
            textArticleTitle.setText(publishOrEditArticleModel.getTitle());
        }
        if (!TextUtils.isEmpty(publishOrEditArticleModel.getIntro())){
            textArticleDescription.setText(publishOrEditArticleModel.getIntro());
        }

    }

    /**
     * Returns the raw field text, so a title under the limit keeps the spaces typed into it.
     */
    public String getTitle(){
       return textArticleTitle.getText().toString();
    }
    public String getDescription(){
       return textArticleDescription.getText().toString();
    }
}
