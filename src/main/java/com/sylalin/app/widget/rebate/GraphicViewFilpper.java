/*
 * Shows weight graphs page by page in a ViewFlipper, carrying the scroll direction in the app's
 * Intent model attached to the data. moveNext and movePrevious tag the current data with a scroll
 * action and direction, notify the selection listener, then animate to the adjacent page. populate
 * replaces the current page with a new WeightGraphView, first replaying any direction stored on
 * the incoming data so the change animates. Both move methods dereference mData, so populate must
 * run before them.
 */
package com.sylalin.app.widget.rebate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class GraphicViewFilpper extends ViewFlipper implements

        Populatable<SelectableData>, Selectable<SelectableData> {

    /**
     * Direction codes stored under the scroll direction extra; setData falls back to DIRECTION_NO
     * when the extra is absent, which skips the animation.
     */
    public static final int DIRECTION_NO=0;
    public static final int DIRECTION_LEFT=1;
    public static final int DIRECTION_RIGHT=2;

    private LayoutInflater mInflater;

    private SelectionListener<SelectableData> mSelectionListener;

    private SelectableData mData;

    private final int SCROLL_CHANGE_LENGTH=200;
    
    private boolean isScroll = false;
    
    private Handler mHandler = new Handler();

    public GraphicViewFilpper(Context context) {
        this(context, null);
    }

    public GraphicViewFilpper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void moveNext() {
        if (null != mSelectionListener) {
            Intent intent=new Intent();
            intent.setAction("example.intent.extra.data.scroll.to.change.graphic");
            intent.putExtra("example.intent.extra.data.scroll.direction", DIRECTION_LEFT);
            mData.setIntent(intent);
            // The listener gets the same mData object that now carries the direction intent, and
            // it is told before the page changes.
            mSelectionListener.onSelectionChanged(mData, true);
            setInAnimation(getContext(), R.anim.push_left_out);
            setOutAnimation(getContext(), R.anim.push_left_in);
            showNext();
        }
    }

    private void movePrevious() {
        if (null != mSelectionListener) {
            Intent intent=new Intent();
            intent.setAction("example.intent.extra.data.scroll.to.change.graphic");
            intent.putExtra("example.intent.extra.data.scroll.direction", DIRECTION_RIGHT);
            mData.setIntent(intent);
            mSelectionListener.onSelectionChanged(mData, true);

            setInAnimation(getContext(), R.anim.push_right_out);
            setOutAnimation(getContext(), R.anim.push_right_in);
            showPrevious();
        }
    }

    private void setData(SelectableData data) {
        // Removing the first page before appending the new one keeps repeated populates from
        // piling up pages: one page stays one page.
        if (getChildCount() > 0) {
            this.removeViewAt(0);
        }
        // Data with no intent, or with DIRECTION_NO, swaps the page without calling showNext or
        // showPrevious.
        if(data.getIntent()!=null){
            int direction=data.getIntent().getIntExtra("example.intent.extra.data.scroll.direction",DIRECTION_NO);
            if(direction==DIRECTION_LEFT){
                setInAnimation(getContext(), R.anim.push_left_out);
                setOutAnimation(getContext(), R.anim.push_left_in);
                showNext();
            } else if(direction==DIRECTION_RIGHT){

                setInAnimation(getContext(), R.anim.push_right_out);
                setOutAnimation(getContext(), R.anim.push_right_in);
                showPrevious();
            }
        }
        View v = mInflater.inflate(R.layout.item_weight_graph_flipper, null);
        WeightGraphView scrollView = (WeightGraphView) v.findViewById(R.id.item_weight_graph_flipper_view);
        scrollView.populate(data);
        // Appending at getChildCount puts the new page after any remaining child.
        this.addView(v, this.getChildCount());
    }

    @Override
    public void populate(SelectableData data) {
        if (null != data) {
            this.mData=data;
            this.setData(mData);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        this.mSelectionListener=listener;
    }

    @Override
    public void setXSelected(boolean selected) {

    }
}
