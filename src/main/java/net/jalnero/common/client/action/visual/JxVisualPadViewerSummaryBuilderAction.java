/*
 * Form builder that reads two values from the current event's custom parameters: the next panel's
 * id and the result of the client's validation. Either value is treated as absent when the event
 * has no custom parameter map.
 */
package net.jalnero.common.client.action.visual;

import java.util.HashMap;

import net.jalnero.common.client.action.grid.JxFormBuilderAction;

public abstract class JxVisualPadViewerSummaryBuilderAction extends JxFormBuilderAction{
	
	/**
	 * Returns null both when there is no map and when the map has no nextPanel entry.
	 */
	protected String getNextActionObjectId() {
		HashMap map=getRequest().getEvent().getCustomParameters();
		
		if(map!=null){
			return (String)map.get("nextPanel");
		}else{
			return null;
		}
	}
	
	/**
	 * Only a Boolean TRUE value passes; a string "true" or any other value counts as failed.
	 */
	protected boolean getClientValidationResult(){
		HashMap map=getRequest().getEvent().getCustomParameters();
		if(map!=null){
			// a missing value counts as failed validation
			return Boolean.TRUE.equals(map.get("validationResult"));
		}else{
			return false;
		}
	}
	
}
