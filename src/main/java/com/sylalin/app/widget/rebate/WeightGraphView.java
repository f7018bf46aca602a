/*
 * Draws a weight line chart with the GraphView library. initView sets styling, default horizontal
 * labels from resources, three placeholder vertical labels and a default Y range. populate then
 * casts the data to WeightData, builds a series from its values, recomputes the Y range in
 * drawLines, and may apply a draw-number flag from the data's intent. getLevel maps a weight to a
 * band value apart from the graph.
 */
package com.sylalin.app.widget.rebate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.jjoe64.graphview.e;
import com.jjoe64.graphview.j;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.weight.WeightData;
import com.sylalin.app.widget.Populatable;

import java.util.List;

/**
 * 体重折线图
 */
public class WeightGraphView extends RelativeLayout implements Populatable<SelectableData> {

    /**
     * Mutable statics read only in initView, so changing them affects only graphs built
     * afterwards.
     */
    public static int VERTICAL_LABELS_WIDTH=80;
    public static int NUM_HORIZONTAL_LABELS=7;

    private GraphViewSeries mWeightSeries;

    private GraphView mGraphView;

    private WeightData mData;
    
    public WeightGraphView(Context context) {
        this(context, null);
    }

    public WeightGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        mGraphView = new LineGraphView(getContext(), "");
        mGraphView.getGraphViewStyle().a(getResources().getColor(R.color.graph_text));
        mGraphView.getGraphViewStyle().b(Color.GRAY);
        mGraphView.getGraphViewStyle().e(Color.GRAY);
        mGraphView.getGraphViewStyle().f(VERTICAL_LABELS_WIDTH);
        mGraphView.getGraphViewStyle().c(NUM_HORIZONTAL_LABELS);
        mGraphView.setHorizontalLabels(getResources().getStringArray(R.array.weight_graph_horizontal_defalut));
        mGraphView.setVerticalLabels(new String[]{"- -","- -","- -"});
        drawLines(null);
        mGraphView.getGraphViewStyle().a(getResources().getDimension(R.dimen.graph_text_size));
        
        addView(mGraphView);
    }
    
    // Rounds the Y axis bounds to a step of about a fifth of the value range
    private void drawLines(WeightData data) {
    	// With no data the range is 60 to 62: max_int 60, min_int 62, step 2/5 = 0 raised to 1,
    	// then min_int becomes 63 and four vertical labels follow.
    	float max = 62.0f, min = 60.0f;
    	if(data != null) {
    		max = data.getMax();
        	min = data.getMin();
        	mGraphView.setHorizontalLabels(data.getHorizontalLabels());
    	}
    	int max_int = (int)Math.floor(min);
        int min_int = (int)Math.ceil(max);
        // Example: min 55.3 and max 120.7 give 55 and 121, step 66/5 = 13 trimmed to 10, bounds 50
        // and 130, and (130 - 50)/10 + 1 = 9 labels. A step of 100 or more is trimmed to a
        // multiple of 50.
        int step =(min_int - max_int)/5;
        if(step>=100){
            step=step-step%50;
        }else  if(step>=10){
            step=step-step%5;
        }else{
            step=step<1?1:step;
        }
        max_int=max_int-max_int%step;
        // A full step is always added above the rounded-down value, even when it already sits on a
        // step boundary.
        min_int=min_int-min_int%step+step;
        int numVerticalLabels=(min_int-max_int)/step+1;
        mGraphView.a(min_int,max_int);
        mGraphView.getGraphViewStyle().d(numVerticalLabels);
        mGraphView.invalidate();
    }

    private e[] getGraphViewDatas(List<Float> values) {
        // Each point gets its list index as x and its value as y, so values are evenly spaced; an
        // empty list gives an empty array.
        e[] viewDatas=new e[values.size()];
        for(int i=0;i<viewDatas.length;i++){
            e data=new e(i,values.get(i));
            viewDatas[i] = data;
        }
        return viewDatas;
    }
    
    private void setData(WeightData data) {
        mWeightSeries = new GraphViewSeries(null, new j(getContext().getResources().getColor(R.color.graph_yellow), 5), getGraphViewDatas(data.getValues()));
        // Clears the "- -" placeholders from initView before drawLines recomputes the range.
        mGraphView.setVerticalLabels(null);
        drawLines(data);
        mGraphView.a(mWeightSeries);
    }

    public void setToucherListener(View.OnTouchListener l) {
    }

    @Override
    public void populate(SelectableData data) {
        if (null != data) {
            this.mData=(WeightData)data;
            // setData runs before the label check and reads getValues, so WeightData with a null
            // values list fails here.
            setData(mData);
            if(mData.getHorizontalLabels()!=null&&mData.getHorizontalLabels().length>0) {
                if(mData.getIntent()!=null){
                    // The draw-number flag defaults to true when the intent lacks the extra, and
                    // is left as it was when there is no intent.
                    mGraphView.setDrawNum(mData.getIntent().getBooleanExtra("example.intent.extra.data.graphic.drawnum", true));
                }
                mGraphView.setHorizontalLabels(mData.getHorizontalLabels());
                mGraphView.invalidate();
            }
        }
    }

	/**
	 * Whole weights map to bands 0–4, 5–8, 9–12, 13–20, 21–40 and 41–80, since the earlier 21–40
	 * case catches the rest of the last test's range. Anything else, such as 4.5, a negative or a
	 * value over 80, returns 40.
	 */
	public int getLevel(float weight) {
		if (weight <= 4 && weight >= 0) {
			return 1;
		} else if (weight <= 8 && weight >= 5) {
			return 2;
		} else if (weight <= 12 && weight >= 9) {
			return 3;
		} else if (weight <= 20 && weight >= 13) {
			return 5;
		} else if (weight <= 40 && weight >= 21) {
			return 10;
		}else if (weight <= 80 && weight >= 21) {
			return 20;
		}
			return 40;
	}
}
