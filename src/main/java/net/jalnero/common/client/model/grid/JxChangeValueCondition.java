/*
 * Extends the editable condition with a replacement value and a revertEditable flag.
 * JxGridColumnConfig.setChangeValueConditions turns each one into a map that holds the inherited
 * path, condition and value plus these two fields.
 */
package net.jalnero.common.client.model.grid;

import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxChangeValueCondition extends EditableCondition {
	protected String newValue;
	/**
	 * Stays false unless the five-argument constructor or setRevertEditable sets it.
	 */
	protected boolean revertEditable = false;
	
	public JxChangeValueCondition() {
		
	}
	
	public JxChangeValueCondition(String inCondition, JxUIModelProperty inValue, JxGridColumnConfig otherColumn, String nVal) {
		super(inCondition, inValue, otherColumn);
		newValue = nVal;
	}
	
	public JxChangeValueCondition(String inCondition, JxUIModelProperty inValue, JxGridColumnConfig otherColumn, String nVal, boolean rEdit) {
		super(inCondition, inValue, otherColumn);
		newValue = nVal;
		revertEditable = rEdit;
	}

	public String getNenwValue() {
		return newValue;
	}

	public void setNenwValue(String newValue) {
		this.newValue = newValue;
	}
	
	public boolean getRevertEditable() {
		return revertEditable;
	}

	public void setRevertEditable(boolean revertEditable) {
		this.revertEditable = revertEditable;
	}

}
