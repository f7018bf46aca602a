/*
 * Line chart of weight values drawn with the bundled GraphView module. initView builds a styled
 * LineGraphView with week labels, "- -" vertical placeholders and a default 60–62 range. populate
 * casts the entry to GraphicModel, adds its values as a series, and rescales the Y axis from the
 * model's min and max. It then applies the drawnum flag and the model's horizontal labels.
 */
package com.ixnefen.app.ui.view.rebate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.GraphicModel;
import com.ixnefen.app.module.jjoe64.graphview.GraphView;
import com.ixnefen.app.module.jjoe64.graphview.GraphViewSeries;
import com.ixnefen.app.module.jjoe64.graphview.LineGraphView;
import com.ixnefen.app.ui.item.Populatable;

import java.util.List;

public class WeightGraphView extends RelativeLayout implements
		Populatable<Entry> {
	private GraphView mGraphView;
	private GraphViewSeries mWeightSeries;
	private GraphicModel mData;
	/**
	 * Static and read only in initView, so a change affects only views created afterwards.
	 */
	public static int VERTICAL_LABELS_WIDTH = 80;
	public static int NUM_HORIZONTAL_LABELS = 7;

	public WeightGraphView(Context context) {
		this(context, null);
	}

	public WeightGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		mGraphView = new LineGraphView(getContext(), "");
		mGraphView.getGraphViewStyle().setGridColor(getResources().getColor(R.color.weight_curve_bg));
		mGraphView.getGraphViewStyle().setHorizontalLabelsColor(Color.GRAY);
		mGraphView.getGraphViewStyle().setVerticalLabelsColor(Color.GRAY);
		mGraphView.getGraphViewStyle().setVerticalLabelsWidth(VERTICAL_LABELS_WIDTH);
		mGraphView.getGraphViewStyle().setNumHorizontalLabels(NUM_HORIZONTAL_LABELS);
		mGraphView.setHorizontalLabels(getResources().getStringArray(R.array.weight_week_values));
		// Placeholder vertical labels shown until setData replaces them with null.
		mGraphView.setVerticalLabels(new String[]{"- -", "- -", "- -"});
		drawLines(null);
		mGraphView.getGraphViewStyle().setTextSize(getResources().getDimension(R.dimen.text_size_tiny));
		addView(mGraphView);
	}

	public void setToucherListener(View.OnTouchListener l) {
	}

	/**
	 * Null data keeps the 60–62 default range. For example, floor 60 and ceil 62 give space
	 * (62-60)/5 = 0, raised to 1. minY stays 60, maxY becomes 62-0+1 = 63, and the count is
	 * (63-60)/1+1 = 4 labels.
	 */
	private void drawLines(GraphicModel data) {
		float maxWeight = 62f;
		float minWeight = 60f;
		if (data != null) {
			maxWeight = data.getMaxYWeightValue();
			minWeight = data.getMinYWeightValue();
			mGraphView.setHorizontalLabels(data.getxLableValues());
		}
		int minY = (int) Math.floor(minWeight);
		int maxY = (int) Math.ceil(maxWeight);
		// The step is about a fifth of the range. At 100 or more it rounds down to a multiple of
		// 50; from 10 to 99 it rounds down to a multiple of 5. For example, min 0 and max 53 give
		// a step of 10, bounds 0 to 60, and 7 labels.
		int space = (maxY - minY) / 5;
		if (space >= 100) {
			space = space - space % 50;
		} else if (space >= 10) {
			space = space - space % 5;
		} else if (space < 1) {
			space = 1;
		}
		minY = minY - minY % space;
		// Rounding maxY down to a step multiple and then adding one step keeps the top bound above
		// the data, even when maxY is already a multiple.
		maxY = maxY - maxY % space + space;
		int count = (maxY - minY) / space + 1;
		mGraphView.setManualYAxisBounds(maxY, minY);
		mGraphView.getGraphViewStyle().setNumVerticalLabels(count);
		mGraphView.invalidate();
	}

	/**
	 * 获取纵坐标的级数
	 * 
	 * @param result
	 *            记录数值的最大值
	 * @return 级数
	 */
	public int getLevel(float result) {
		// Maps a maximum value to a step size. For example, 15 returns 5 and 60 returns 20;
		// negative values and anything above 80 return 40.
		if (result <= 4 && result >= 0f) {
			return 1;
		} else if (result <= 8 && result > 4) {
			return 2;
		} else if (result <= 12 && result > 8) {
			return 3;
		} else if (result <= 20 && result > 12) {
			return 5;
		} else if (result <= 40 && result > 20) {
			return 10;
		} else if (result <= 80 && result > 40) {
			return 20;
		}
		return 40;
	}

	/**
	 * Each point's X value is its index in the list, so points are spaced evenly regardless of the
	 * labels.
	 */
	private GraphView.GraphViewData[] getGraphViewDatas(List<Float> ymodel) {
		GraphView.GraphViewData[] result = new GraphView.GraphViewData[ymodel
				.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new GraphView.GraphViewData(i, ymodel.get(i).floatValue());
		}
		return result;
	}

	private void setData(GraphicModel data) {
		mWeightSeries = new GraphViewSeries(
				null,
				new GraphViewSeries.GraphViewSeriesStyle(getContext().getResources()
						.getColor(R.color.weight_curve_weight_line), 5),
				getGraphViewDatas(data.getYWeightValues()));
		// The series is added after drawLines has set the manual bounds for the model's range.
		mGraphView.setVerticalLabels(null);
		drawLines(data);
		mGraphView.addSeries(mWeightSeries);
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			// Any Entry that is not a GraphicModel throws ClassCastException here.
			mData = (GraphicModel) data;
			setData(mData);
			if (mData.getxLableValues() != null
					&& mData.getxLableValues().length > 0) {
				// When the extra is absent, drawnum defaults to true. When the entry has no
				// Intent, setDrawNum is not called at all.
				if (mData.getIntent() != null) {
					mGraphView
							.setDrawNum(mData.getIntent()
									.getBooleanExtra(
											"demoapp.intent.extra.data.graphic.drawnum",
											true));
				}
				mGraphView.setHorizontalLabels(mData.getxLableValues());
				mGraphView.invalidate();
			}
		}
	}
}
