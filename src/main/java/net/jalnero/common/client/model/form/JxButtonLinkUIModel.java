/*
 * Builds the client-side definition of a link-style button that carries a filter value.
 * createUIModelDef supplies the widget type and an id-setter plugin. The constructors and setters
 * then write text, filter and event properties into that same definition, each under its own key,
 * so the client reads each one back by that key.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Link-style button that applies a filter value.
 */
public class JxButtonLinkUIModel extends JxUIModel {
	protected JxJsonReader reader = null;
	protected String httpURL = null;
	protected String screenID = null;


	protected String dialogUrl = null;
	public JxButtonLinkUIModel(String modelDefName,  
			String text,  String handlerFilter, String ehTaskID)
	{
		// The name is assigned before getUIModelDef is first called, so the definition is made for
		// this name.
		this.modelDefName = modelDefName;
		JxUIModelDef uiModelDef = getUIModelDef();

		uiModelDef.putStringProperty("text", text);
		// The label doubles as the initial filter value: text "Open" gives text "Open" and
		// filterValue "Open". setFilterValue can later change the filter without touching the
		// text.
		uiModelDef.putStringProperty("filterValue", text);
		// A null filter or task id leaves the key absent instead of storing null.
		if (handlerFilter != null)
			uiModelDef.putStringProperty("eventFilter", handlerFilter);
		if (ehTaskID != null)
			uiModelDef.putStringProperty("eventTaskID", ehTaskID);
	}

	public JxButtonLinkUIModel(String modelDefName, String text,
			String handlerFilter, String ehTaskID, String ehAppID) {
		this(modelDefName, text, handlerFilter, ehTaskID);

		JxUIModelDef uiModelDef = getUIModelDef();
		if (ehAppID != null)
			uiModelDef.putStringProperty("eventAppID", ehAppID);
	}

	public String getUICategory()
	{
		return "form";
	}
	
	public void setPDFFilterName(String pdfFilterName)
	{
		getUIModelDef().putStringProperty("pdfFilterName", pdfFilterName);
	}
	
	public void setText(String text)
	{
		getUIModelDef().putStringProperty("text", text);
	}
	public void setFilterValue(String filterValue)
	{
		getUIModelDef().putStringProperty("filterValue", filterValue);
	}
	public void setPDFFilterParamType(String pdfFilterParamType)
	{
		getUIModelDef().putStringProperty("pdfFilterParamType",
				pdfFilterParamType);
	}
	public void setDynamic(Boolean isDynamic)
	{
		// Stored as the string "true" or "false", not as a boolean property.
		getUIModelDef().putStringProperty("isDynamic",
				(isDynamic == true ? "true" : "false"));
	}
	
	protected JxUIModelDef createUIModelDef()
	{
		JxUIModelDef chartUIModelDef = super.createUIModelDef();
		
		chartUIModelDef.putStringProperty("xtype", "jxButtonLinkForFilter");  
		chartUIModelDef.putProperty(JxUIModelProperty.createPluginsProperty("JxObjLocator.getIdSetter()", false));
		
		return chartUIModelDef;
	}
}
