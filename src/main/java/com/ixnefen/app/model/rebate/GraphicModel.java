/*
 * Stores data for a line chart: the largest x value, a y range, the list of y points and the
 * x-axis labels, all set from outside. It computes nothing; matching the list to the labels and
 * keeping the range around the points is up to whoever fills it.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 * Both constant pairs reuse 0 and 1. GRAPHIC_* picks the y-axis series and TYPE_* the date span,
 * so a bare int does not show which family it belongs to.
 */
public class GraphicModel extends Entry {

    /**
     * 图纵坐标 - 体重
     */
    public static final int GRAPHIC_WEIGHT = 0;

    /**
     * 图纵坐标 - 饭钱
     */
    public static final int GRAPHIC_BF = 1;

    /**
     * 日期 - 周
     */
    public static final int TYPE_WEEKS = 0;
    /**
     * 日期 - 月
     */
    public static final int TYPE_MONTH = 1;

    private static final long serialVersionUID = 1L;

    /**
     * 最大横坐标
     */
    private int maxXValue;
    /**
     * 最小体重最小值
     */
    private float minYWeightValue;
    /**
     * 最大体重最大值
     */
    private float maxYWeightValue;
    /**
     * 体重纵坐标集合
     */
    private List<Float> yWeightValues;
    /**
     * x轴坐标
     */
    private String[] xLableValues;

    public int getMaxXValue() {
        return maxXValue;
    }

    public void setMaxXValue(int maxXValue) {
        this.maxXValue = maxXValue;
    }

    public List<Float> getYWeightValues() {
        return yWeightValues;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show here;
     * setxLableValues does the same with its array.
     */
    public void setYWeightValues(List<Float> yValues) {
        this.yWeightValues = yValues;
    }

    public String[] getxLableValues() {
        return xLableValues;
    }

    public void setxLableValues(String[] xLableValues) {
        this.xLableValues = xLableValues;
    }

    public float getMaxYWeightValue() {
        return maxYWeightValue;
    }

    public void setMaxYWeightValue(float maxValue) {
        this.maxYWeightValue = maxValue;
    }

    public float getMinYWeightValue() {
        return minYWeightValue;
    }

    public void setMinYWeightValue(float minValue) {
        this.minYWeightValue = minValue;
    }
}
