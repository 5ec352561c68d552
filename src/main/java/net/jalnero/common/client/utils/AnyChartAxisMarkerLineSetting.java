/*
 * Describes one axis marker line, either at a single value or over a start-to-end range, and
 * renders it as a configuration block for AnyChartAxisMarkerSetting to collect.
 */
package net.jalnero.common.client.utils;

public class AnyChartAxisMarkerLineSetting {
	
	int value = -1;
	String color = null;
	int startValue = -1;
	int endValue = -1;
	String labelFormat = null;
	
	public AnyChartAxisMarkerLineSetting(int value_, String labelFormat_) {
		value = value_;
		labelFormat = labelFormat_;
	}
	
	public AnyChartAxisMarkerLineSetting(int startValue_, int endValue_, String labelFormat_) {
		startValue = startValue_;
		endValue = endValue_;
		labelFormat = labelFormat_;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public void setEndValue(int endValue) {
		this.endValue = endValue;
	}

	public void setLabelFormat(String labelFormat) {
		this.labelFormat = labelFormat;
	}

	/**
	 * opacity always comes first, so each later entry can begin with a comma. Integer fields equal
	 * to -1 count as unset and are skipped, so -1 itself cannot be emitted; a null color or
	 * labelFormat is skipped too, and a labelFormat adds a nested enabled label block. new
	 * AnyChartAxisMarkerLineSetting(5, null) renders only opacity and value '5'.
	 */
	public String toJson(){
		return "{\n" + 
				"opacity: '0'\n" + 
				(value == -1 ? "" : ", value: '" + value + "'\n") +
				(startValue == -1 ? "" : ", start_value: '" + startValue + "'\n") +
				(endValue == -1 ? "" : ", end_value: '" + endValue + "'\n") +
				(color == null ? "" : ", color: '" + color + "'\n") +
				(labelFormat == null ? "" : ", label: {\n" +
				"enabled: true\n" +
				", format: '" + labelFormat + "'\n" +
				"}\n") +
				"}\n";
	}
}
