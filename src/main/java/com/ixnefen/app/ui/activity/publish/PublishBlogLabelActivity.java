/*
 * Lets the user edit the set of tags for a blog post. onCreate binds the views and calls initView,
 * which seeds a static selected list and a system list from TagGroupHelper and draws one chip per
 * tag into two flow layouts. When no system tags are held, initView fetches them over the network
 * instead. Chip taps arrive through one SelectionListener that adds or deletes tags, the text
 * field adds typed tags, and a touch outside the field collapses it. Finish copies both lists back
 * into TagGroupHelper; cancel does not, and onDestroy empties both lists either way.
 */
package com.ixnefen.app.ui.activity.publish;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravario.label.ItemSimpleLabel;
import com.bravario.label.ItemSimpleSystemLabel;
import com.bravario.label.LabelsFlowLayout;
import com.bravario.label.SimpleLabelModel;
import com.bravario.label.TagGroupHelper;
import com.fenriro.R;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.BlogLabelModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.ArrayList;
import java.util.List;

public class PublishBlogLabelActivity extends BaseFragmentActivity {
    /**
     * Static, so it outlives this instance and is shared with any other instance. onDestroy clears
     * it and initView appends to it, so leftover entries would show twice. Its order matches the
     * children of layoutSelected index for index, and deleteSelectTag relies on that.
     */
    public static List<SimpleLabelModel> currentSeletedTagList = new ArrayList<>();
    /**
     * System tags shown in layoutSystemSelected, in the same order as its chips; deleteSelectTag
     * and the editor listener use a list index as a child index.
     */
    private List<SimpleLabelModel> currentSystemtTagList = new ArrayList<>();
    @Bind(R.id.layoutSelected)
    LabelsFlowLayout layoutSelected;
    @Bind(R.id.layoutSystemSelected)
    LabelsFlowLayout layoutSystemSelected;
    @Bind(R.id.textLabelNum)
    TextView textLabelNum;
    @Bind(R.id.textInputTag)
    EditText textInputTag;
    @Bind(R.id.layoutAddNewTag)
    LinearLayout layoutAddNewTag;
    /**
     * Fetched in onCreate; onClick, onPause, the editor listener and hideKeyboard all use it, so
     * it must be set before any of them run.
     */
    private InputMethodManager imm;

    @OnClick({R.id.textCancel, R.id.textFinish,R.id.layoutbottombar})
    @Override
    public void onClick(View v) {
        // Cancel closes without writing the lists back to TagGroupHelper. Finish calls
        // clearTagGroup and then appends both working lists to the helper's static lists.
        switch (v.getId()) {
            case R.id.textCancel:
                finish();
                break;
            case R.id.textFinish:
                TagGroupHelper.clearTagGroup();
                TagGroupHelper.seletedTagList.addAll(currentSeletedTagList);
                TagGroupHelper.systemtTagList.addAll(currentSystemtTagList);
                finish();
                break;
            case R.id.layoutbottombar:
                // The input opens only while fewer than five tags are selected: with four it
                // opens, and with five the limit toast shows instead.
                if (currentSeletedTagList.size() < 5) {
                    layoutAddNewTag.setVisibility(View.GONE);
                    textInputTag.setVisibility(View.VISIBLE);
                    textInputTag.requestFocus();
                    imm.showSoftInput(textInputTag, InputMethodManager.SHOW_FORCED);
                } else {
                    UtanToast.toastShow(R.string.most_add_tags);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publis_blog_label);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * Receives taps from every chip in both layouts, and the intent action tells a delete-icon tap
     * from a text tap. Null items and other actions are ignored. Both cases cast the item to
     * SimpleLabelModel, so chips must be populated with that type.
     */
    private SelectionListener<Entry> listener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null) {
                switch (item.getIntent().getAction()) {
                    case "action.item.simple.label.img": //删除标签
                        SimpleLabelModel model = (SimpleLabelModel) item;
                        deleteSelectTag(model);
                        break;
                    case "action.item.simple.label.text"://添加标签
                        SimpleLabelModel model2 = (SimpleLabelModel) item;
                        addSelectTag(model2);
                        break;
                    default:

                        break;
                }
            }
        }
    };

    /**
     * Selected tags from TagGroupHelper are marked selected and deletable. System tags are reset
     * to unselected and not deletable, then marked selected when their text equals a selected
     * tag's text. For example, selected [a] with system [a, b] gives system a selected and b
     * unselected.
     */
    private void initView() {
        for (SimpleLabelModel model : TagGroupHelper.getSeltedTagList()) {
            model.setIsSelected(true);
            model.setIsDeleted(true);
            currentSeletedTagList.add(model);
        }

        for (SimpleLabelModel model : TagGroupHelper.getSystemTagList()) {
            model.setIsDeleted(false);
            model.setIsSelected(false);
            for (SimpleLabelModel model2 : currentSeletedTagList) {
                if (model.getLabelText().equals(model2.getLabelText())) {
                    model.setIsSelected(true);
                    break;
                }
            }
            currentSystemtTagList.add(model);
        }
        textInputTag.setOnEditorActionListener(onKeyListener);
        textInputTag.addTextChangedListener(textWatcher);
        // add_tag_num is a format string that receives the selected count; the same call repeats
        // after every add or delete to keep the count current.
        textLabelNum.setText(String.format(getResources().getString(R.string.add_tag_num), currentSeletedTagList.size()));
        layoutSelected.setHorizontalMargin(20);
        layoutSelected.setVerticalMargin(20);
        layoutSystemSelected.setHorizontalMargin(20);
        layoutSystemSelected.setVerticalMargin(20);
        // Chips are appended in list order, which sets up the index match between layoutSelected
        // and currentSeletedTagList.
        if (currentSeletedTagList != null && currentSeletedTagList.size() > 0) {
            for (SimpleLabelModel model : currentSeletedTagList) {
                ItemSimpleLabel itemSimpleLabel = new ItemSimpleLabel(this);
                itemSimpleLabel.populate(model);
                itemSimpleLabel.setSelectionListener(listener);
                layoutSelected.addView(itemSimpleLabel);
            }
        }
        // With no system tags held, the network fetch fills them in later through setSystemTag.
        if (currentSystemtTagList != null && currentSystemtTagList.size() > 0) {
            setSystemTag(currentSystemtTagList);
        } else {
            getSystemTagFromNet();
        }
    }

    /**
     * Removes the existing system chips first, so a repeated call, such as one after a network
     * fetch, does not duplicate them. Matching by text only ever sets isSelected to true; it never
     * resets it to false.
     */
    private void setSystemTag(List<SimpleLabelModel> systemtTagList) {
        if (layoutSystemSelected != null && layoutSystemSelected.getChildCount() > 0) {
            layoutSystemSelected.removeAllViews();
        }
        for (SimpleLabelModel model : systemtTagList) {
            for (SimpleLabelModel model2 : currentSeletedTagList) {
                if (model.getLabelText().equals(model2.getLabelText())) {
                    model.setIsSelected(true);
                    break;
                }
            }
            ItemSimpleSystemLabel itemSimpleLabel = new ItemSimpleSystemLabel(this);
            itemSimpleLabel.populate(model);
            itemSimpleLabel.setSelectionListener(listener);
            layoutSystemSelected.addView(itemSimpleLabel);
        }
    }

    /**
     * isSuccess 0 means success, and then data is a list of BlogLabelModel. An empty list leaves
     * the current system tags untouched.
     */
    private void getSystemTagFromNet() {
        HomePageManager.getBlogLabel(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // A null result, or one arriving after the views are unbound, is dropped silently.
                // On failure, data is read as a message string.
                if (data == null || layoutSystemSelected == null) {
                    return;
                }
                if (isSuccess == 0) {
                    List<BlogLabelModel> tags = (List<BlogLabelModel>) data;
                    if (tags != null && tags.size() > 0) {
                        if (currentSystemtTagList != null && currentSystemtTagList.size() > 0) {
                            currentSystemtTagList.clear();
                        }
                        // Each title becomes a fresh model that is unselected and not deletable;
                        // setSystemTag then marks the ones whose text is already selected.
                        for (BlogLabelModel model : tags) {
                            SimpleLabelModel model2 = new SimpleLabelModel();
                            model2.setIsDeleted(false);
                            model2.setIsSelected(false);
                            model2.setLabelText(model.getTitle());
                            currentSystemtTagList.add(model2);
                        }
                        setSystemTag(currentSystemtTagList);
                    }
                } else {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * Removes the first selected tag whose text equals the model's, together with the chip at the
     * same index. If layoutSelected has no child at that index, neither the list nor the view
     * changes. The matching system chip, if any, is replaced at its index by a new chip built from
     * the passed model. For example, with selected [a, b], deleting b removes index 1 from both
     * the list and the layout.
     */
    private void deleteSelectTag(SimpleLabelModel model) {
        for (int i = 0; i < currentSeletedTagList.size(); i++) {
            SimpleLabelModel model2 = currentSeletedTagList.get(i);
            if (model2.getLabelText().equals(model.getLabelText())) {
                if (layoutSelected.getChildCount() > i) {
                    layoutSelected.removeViewAt(i);
                    currentSeletedTagList.remove(i);
                }
                break;
            }
        }
        for (int i = 0; i < currentSystemtTagList.size(); i++) {
            SimpleLabelModel model2 = currentSystemtTagList.get(i);
            if (model2.getLabelText().equals(model.getLabelText())) {
                if (layoutSystemSelected.getChildCount() > i) {
                    layoutSystemSelected.removeViewAt(i);
                    ItemSimpleSystemLabel itemSimpleLabel = new ItemSimpleSystemLabel(this);
                    itemSimpleLabel.populate(model);
                    itemSimpleLabel.setSelectionListener(listener);
                    layoutSystemSelected.addView(itemSimpleLabel, i);
                }
                break;
            }
        }
        textLabelNum.setText(String.format(getResources().getString(R.string.add_tag_num), currentSeletedTagList.size()));
    }

    /**
     * Marks the model deletable and appends it to both the selected list and the layout, keeping
     * their indexes in step. No duplicate or count check happens here.
     */
    private void addSelectTag(SimpleLabelModel model) {
        model.setIsDeleted(true);
        currentSeletedTagList.add(model);
        ItemSimpleLabel itemSimpleLabel = new ItemSimpleLabel(this);
        itemSimpleLabel.populate(model);
        itemSimpleLabel.setSelectionListener(listener);
        layoutSelected.addView(itemSimpleLabel);
        textLabelNum.setText(String.format(getResources().getString(R.string.add_tag_num), currentSeletedTagList.size()));
    }

    /**
     * Commits the typed tag on the IME send or done action, or on an Enter key-down. Returns true
     * for those, so the key is consumed, and false otherwise, leaving other actions to the
     * framework.
     */
    private TextView.OnEditorActionListener onKeyListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isHandle = false;
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.ACTION_DOWN == event.getAction())) {
                isHandle = true;
                // All spaces are stripped, so " a b " becomes "ab" before the checks and the
                // duplicate comparison.
                String textInput = textInputTag.getText().toString().replace(" ", "");
                // Empty text, or text for which Utility.judgeByte returns less than 2, is rejected
                // with a toast.
                if (TextUtils.isEmpty(textInput) || Utility.judgeByte(textInput) < 2) {
                    UtanToast.toastShow(R.string.least_one_text);
                } else {
                    if (!TextUtils.isEmpty(textInput)) {
                        boolean isContain = false;
                        // Duplicates are found by exact text against the selected list; a match
                        // shows a toast and adds nothing.
                        for (SimpleLabelModel markModel : currentSeletedTagList) {
                            if (markModel.getLabelText().equals(textInput)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (isContain) {
                            UtanToast.toastShow(R.string.unadd_common_iamge);
                        } else {
                            boolean isContainSystem = false;
                            int indexValue = 0;
                            // indexValue is read only when isContainSystem is true, so its default
                            // of 0 never picks a chip by itself.
                            for (int i = 0; i < currentSystemtTagList.size(); i++) {
                                SimpleLabelModel message = currentSystemtTagList.get(i);
                                if (message.getLabelText().equals(textInput)) {
                                    indexValue = i;
                                    isContainSystem = true;
                                    break;
                                }
                            }
                            SimpleLabelModel simpleLabelModel = new SimpleLabelModel();
                            simpleLabelModel.setLabelText(textInput);
                            simpleLabelModel.setIsSelected(true);
                            simpleLabelModel.setIsDeleted(true);
                            // Appended to the list here and to layoutSelected below, keeping both
                            // in the same order.
                            currentSeletedTagList.add(simpleLabelModel);
                            // When the text equals a system tag, that system chip is rebuilt at
                            // the same index from its system entry, marked selected.
                            if (isContainSystem) {
                                if (layoutSystemSelected.getChildCount() > indexValue) {
                                    layoutSystemSelected.removeViewAt(indexValue);
                                    ItemSimpleSystemLabel itemSimpleLabel = new ItemSimpleSystemLabel(PublishBlogLabelActivity.this);
                                    // The system chip uses the system entry; the selected chip
                                    // below keeps its own model with isDeleted true.
                                    SimpleLabelModel systemModel = currentSystemtTagList.get(indexValue);
                                    systemModel.setIsSelected(true);
                                    systemModel.setIsDeleted(false);
                                    itemSimpleLabel.populate(systemModel);
                                    itemSimpleLabel.setSelectionListener(listener);
                                    layoutSystemSelected.addView(itemSimpleLabel, indexValue);
                                }
                            }
                            ItemSimpleLabel item = new ItemSimpleLabel(PublishBlogLabelActivity.this);
                            item.populate(simpleLabelModel);
                            item.setSelectionListener(listener);
                            layoutSelected.addView(item);
                            UtanLogcat.i("seletedTagList-->", String.valueOf(TagGroupHelper.seletedTagList.size()));
                            textLabelNum.setText(String.format(getResources().getString(R.string.add_tag_num), currentSeletedTagList.size()));
                        }
                    }
                }
                // Whether the tag was added or rejected, the keyboard is hidden and the field
                // collapses back to the add-tag button with its text cleared.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                layoutAddNewTag.setVisibility(View.VISIBLE);
                textInputTag.setText("");
                textInputTag.clearFocus();
                textInputTag.setVisibility(View.GONE);
            }
            return isHandle;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When Utility.judgeByte exceeds 20, the text is cut with Utility.getEtString to 20
            // and the cursor moves to its end. setText calls afterTextChanged again, and that
            // nested call changes nothing once judgeByte of the cut text is 20 or less.
            if (Utility.judgeByte(s.toString()) > 20) {
                String ets = Utility.getEtString(s.toString(), 20);
                textInputTag.setText(ets);
                textInputTag.setSelection(ets.length());
                UtanToast.toastShow(R.string.least_input_label_num);
            }
        }
    };

    @Override
    protected void onClickable(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind nulls the bound views, which is why the network callback checks
        // layoutSystemSelected for null.
        ButterKnife.unbind(this);
        // Without this, the static list would carry this screen's tags into the next instance,
        // where initView appends to it.
        currentSeletedTagList.clear();
        currentSystemtTagList.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses the foreground; the field's visibility stays as
        // it is.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(textInputTag.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super, so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getApplicationWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True when the focused view is an EditText and the touch lies outside its bounds
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The event's x and y are compared with the view's box from getLocationInWindow using
        // strict inequalities, so a touch on the edge counts as outside. For example, a field at
        // left 100, top 300, 200 by 50 pixels keeps the keyboard for a touch at (150, 320) and
        // hides it for (150, 400).
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token skips everything, including collapsing the field. Otherwise the field is
        // reset to the add-tag button exactly as after committing a tag.
        if (token != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(token, 0);
            }
            layoutAddNewTag.setVisibility(View.VISIBLE);
            textInputTag.setText("");
            textInputTag.clearFocus();
            textInputTag.setVisibility(View.GONE);
        }
    }
}
