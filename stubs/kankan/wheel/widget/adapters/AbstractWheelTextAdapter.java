// Replacement for the kankan wheel widget (working, written from its callers): wheel items that show a text, in a given layout or a plain TextView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** As item resource: the adapter makes a plain TextView itself. */
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** As text resource: the item view itself is the TextView. */
    protected static final int NO_RESOURCE = 0;

    private final Context context;
    private final int mItemResourceId;
    private int mItemTextResourceId;
    private int mTextSize = 24;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        mItemResourceId = itemResource;
        mItemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        mItemTextResourceId = itemTextResourceId;
    }

    /** Text size in sp of the TextViews the adapter makes itself. */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            if (mItemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                text.setLines(1);
                view = text;
            } else {
                view = LayoutInflater.from(context).inflate(mItemResourceId, parent, false);
            }
        }
        TextView textView = (TextView) (mItemTextResourceId == NO_RESOURCE ? view : view.findViewById(mItemTextResourceId));
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return view;
    }
}
