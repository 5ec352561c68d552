package net.jalnero.common.client.action.ilp;

/**
 * Utility class
 * Holds the name, disabled tool tip, hidden state and invoke URL of an action.
 */
public class DisableAction{
	/**
	 * Fields start with the action visible (hidden false) and no invoke URL. The constructor sets
	 * only name and tool tip, so hidden state and URL must be set through the setters.
	 */
	String name;
	String disableToolTip;
	/**
	 * constructor
	 * @param name name of the Action
	 * @param disableToolTip tool tip shown while the action is disabled
	 */
	public DisableAction(String name, String disableToolTip){
		this.name = name;
		this.disableToolTip = disableToolTip;
	}
	/**
	 * @return return the name
	 */
	public String getName(){
		return name;
	}
	/**
	 * @param name name of the Action
	 */
	public void setName(String name){
		this.name = name;
	}
	
	public String getDisableToolTip(){
		return disableToolTip;
	}
	public void setDisableToolTip(String disableToolTip){
		this.disableToolTip = disableToolTip;
	}
	public void setHidden (boolean hidden){
		this.hidden = hidden;
	}
	public boolean getHidden (){
		return hidden;
	}
	private boolean hidden = false; 
	
	private String invokeUrl = null; 
	public void setInvokeUrl (String invokeUrl)
	{
		 this.invokeUrl = invokeUrl;
	}
	public String getInvokeUrl (){
		return invokeUrl;
	}
}
