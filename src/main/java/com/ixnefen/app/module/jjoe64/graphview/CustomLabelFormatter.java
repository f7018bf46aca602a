package com.ixnefen.app.module.jjoe64.graphview;

/**
 * Implementations are asked once per label on each axis. Returning null for one axis keeps the
 * built-in label for that axis only, so one formatter can handle just the x-axis, just the y-axis,
 * or both. A non-null string is shown exactly as returned.
 */
public interface CustomLabelFormatter {

    /**
     * formats the label
     * if isValueX is true, than the value is a horizontal label (x-axis)
     * otherwise the value is a vertical label (y-axis)
     *
     * if your labels are for example times, you check if isValueX is true
     * and format the value as time.
     * if it is false you can format it as number with two decimal
     * Example:
     * <code>
     * renderer.setCustomLabelFormatter(new CustomLabelFormatter() {
     *      public String formatLabel(double value, boolean isValueX) {
     *      if (isValueX) {
     *          // transform number to time
     *          return org.apache.commons.lang.time.DateFormatUtils.format((long) value, "HH:mm");
     *      }
     *      return null; // let graphview generate y-axis label for us
     *  }
     * });
     * </code>
     * OR:
     * <code>
     * renderer.setCustomLabelFormatter(new CustomLabelFormatter() {
     *      public String formatLabel(double value, boolean isValueX) {
     *      if (isValueX) {
     *          return null; // let graphview generate X-axis label for us
     *      }
     *      return String.format("%.2f", value).<br>replaceAll(getProperDecimalSeparator(), ":");<br>
     *  }
     * });
     * </code>
     *
     * @param value x and y values
     * @param isValueX if false, value is y value
     * @return the formated label or null to use the default label for this value
     */
    String formatLabel(double value, boolean isValueX);
}
