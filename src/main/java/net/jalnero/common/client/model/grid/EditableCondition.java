/*
 * Holds one condition under which a grid column may be edited: a condition string, the value to
 * compare against, and the other column whose value is tested.
 * JxGridColumnConfig.setEditableConditions reads the column's unquoted id, the condition and the
 * value from each of these into its own map.
 */
package net.jalnero.common.client.model.grid;

import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class EditableCondition {
	
	public EditableCondition() {
		
	}
	
	public EditableCondition(String inCondition, JxUIModelProperty inValue, JxGridColumnConfig otherColumn) {
		condition = inCondition;
		value = inValue;
		column = otherColumn;
	}
	
	String condition;
	JxUIModelProperty value;
	JxGridColumnConfig column;
	
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public JxUIModelProperty getValue() {
		return value;
	}

	public void setValue(JxUIModelProperty value) {
		this.value = value;
	}

	public JxGridColumnConfig getColumn() {
		return column;
	}

	public void setColumn(JxGridColumnConfig column) {
		this.column = column;
	}

}
