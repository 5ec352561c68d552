/*
 * Builds a form button definition. createUIModelDef fixes the widget type and a default look:
 * medium scale, black-button class and a disabled class. The constructors add text, url and event
 * id, or copy the properties of an action proxy's definition. setStyleButton then overwrites
 * selected look keys for a named style. Every getter and setter works on that one definition, so a
 * later write to a key replaces an earlier one.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.action.JxActionProxy;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Form button.
 */
public class JxButtonUIModel extends JxUIModel {
	
	/**
	 * Key under which setDefaultAction and isDefaultAction keep their flag.
	 */
	public final static String DEFAULT_ACTION_PROPERTY = "defaultAction";
	/**
	 * Style names matched by setStyleButton; any other string leaves the look unchanged.
	 */
	public final static String STYLE_NEXT_BUTTON = "next";
	public final static String STYLE_BACK_BUTTON = "back";
	public final static String STYLE_BACK_WITH_ICON_BUTTON = "backwithicon";
	public final static String STYLE_CANCEL_BUTTON = "cancel";
	public final static String STYLE_BLUE_BUTTON = "blue";
	public final static String STYLE_UNDERLINE_BUTTON = "underline";
	public final static String STYLE_ICON_BUTTON = "icon";

	public JxButtonUIModel(){
	}
	public JxButtonUIModel(String text){
		this(text, null);
	}
	public JxButtonUIModel(String text, String url) {
		JxUIModelDef uiModelDef = getUIModelDef();
		// The url key is written even when url is null, as it is from the one-argument
		// constructor.
		uiModelDef.putStringProperty("url", url);
		setText(text);
		
	}

	public JxButtonUIModel(String eventId, String text, String url) {
		this(text, url);

		setEventId(eventId);
		
	}

	public JxButtonUIModel(JxActionProxy actionProxy){
		getUIModelDef().putAllProperties(actionProxy.getUIModelDef());
	}
	
	public JxButtonUIModel(JxActionProxy actionProxy, String modelDefName){
		// The name is set before getUIModelDef is called, so the proxy's properties are copied
		// into a definition made for this name.
		this.modelDefName = modelDefName;
		getUIModelDef().putAllProperties(actionProxy.getUIModelDef());
	}
	
	public void setEventId(String eventId)
	{
		getUIModelDef().putStringProperty("eventId", eventId);
	}
	
	public String getEventId()
	{
		return getUIModelDef().getStringProperty("eventId");
	}


	public String getText()
	{
		return getUIModelDef().getStringProperty("text");
	}
	public void setText(String text)
	{
		getUIModelDef().putStringProperty("text", text);
		
	}
	public boolean getClientValidation()
	{
		return getUIModelDef().getBooleanProperty("clientValidation");
	}
	
	public void setClientValidation(boolean flag)
	{
		getUIModelDef().putBooleanProperty("clientValidation", flag);
	}
	
	public void setNextStepURL(String nsURl) { 
		getUIModelDef().putStringProperty("nextstepURL", nsURl);
	} 
	
	public void setNextStepEventId(String nsEventId) { 
		getUIModelDef().putStringProperty("nextstepEventId", nsEventId);
	} 

	public String getUICategory()
	{
		return "form";
	}
	
	public void setDefaultAction(boolean value) { 
		getUIModelDef().putBooleanProperty(DEFAULT_ACTION_PROPERTY, value);
	} 
	
	public boolean isDefaultAction() { 
		// An unset flag reads as false.
		return getUIModelDef().getBooleanProperty(DEFAULT_ACTION_PROPERTY, false);
	} 
	
	protected JxUIModelDef createUIModelDef()
	{
		JxUIModelDef buttonUIModelDef = super.createUIModelDef();
		
		// These defaults are what setStyleButton may replace; for example STYLE_CANCEL_BUTTON
		// swaps cls to jxCancelBtn and disabledClass to jxCancelBtnDisabled.
		buttonUIModelDef.putStringProperty("xtype", "button");
		buttonUIModelDef.putStringProperty("scale", "medium");
		buttonUIModelDef.putStringProperty("cls", "jxBlackBtn");
		buttonUIModelDef.putStringProperty("bodyStyle", "font-weight:bold");
		buttonUIModelDef.putStringProperty("disabledClass", "jxBtnDisabled");		
		
	
		return buttonUIModelDef;
	}
	public void setStyleButton(String buttonStyle){
		// Passes an empty icon class, so the icon style yields cls "jxIconBtn " with a trailing
		// space.
		setStyleButton(buttonStyle,"");
	}
	/**
	 * 
	 * @param buttonStyle one of the STYLE_* constants
	 * @param iconCls extra CSS class appended for the icon style
	 */
	public void setStyleButton(String buttonStyle, String iconCls){
		// Only the keys of the matched branch are written, and keys set by an earlier call stay:
		// applying STYLE_NEXT_BUTTON and then STYLE_BLUE_BUTTON keeps iconCls jxNextBtn. A null or
		// unknown style matches no branch, because equals is called on the constant.
		JxUIModelDef buttonUIModelDef = getUIModelDef();
		
		if (STYLE_NEXT_BUTTON.equals(buttonStyle)) {
			buttonUIModelDef.putStringProperty("iconCls", "jxNextBtn");
			buttonUIModelDef.putStringProperty("iconAlign", "right");
		}
		else if (STYLE_BACK_BUTTON.equals(buttonStyle)) {
			buttonUIModelDef.putStringProperty("iconCls", "jxBackBtn");
			// Both back styles also replace any text already set with "Back".
			buttonUIModelDef.putStringProperty("text", "Back");
		}
		else if (STYLE_BACK_WITH_ICON_BUTTON.equals(buttonStyle)) { 
			buttonUIModelDef.putStringProperty("cls", "jxBackWithIconBtn");
			buttonUIModelDef.putStringProperty("iconCls", "jxBackWithIconBtn");
			buttonUIModelDef.putStringProperty("text", "Back");
		}
		else if (STYLE_CANCEL_BUTTON.equals(buttonStyle)) { 
			buttonUIModelDef.putStringProperty("cls", "jxCancelBtn");
			buttonUIModelDef.putStringProperty("disabledClass", "jxCancelBtnDisabled");
		}
		else if (STYLE_BLUE_BUTTON.equals(buttonStyle)) { 
			buttonUIModelDef.putStringProperty("cls", "jx-blue-btn");
			buttonUIModelDef.putStringProperty("disabledClass", "jx-blue-btn-disabled");
		}
		else if (STYLE_UNDERLINE_BUTTON.equals(buttonStyle)) { 
			buttonUIModelDef.putStringProperty("cls", "jxUnderlineBtn");
		}
		else if (STYLE_ICON_BUTTON.equals(buttonStyle)) { 
			// Example: iconCls "jxPrint" gives cls "jxIconBtn jxPrint" and raises scale from the
			// default medium to large.
			buttonUIModelDef.putStringProperty("cls", "jxIconBtn "+iconCls);
			buttonUIModelDef.putStringProperty("scale", "large");
		}
		
	}
}
