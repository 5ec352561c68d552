/*
 * Describes an actions panel whose definition carries xtype jxactionspanel and a transparent
 * background; bindActionsDataSource then records a data-source model and the common parent holding
 * it and the panel, and stores their paths as dataSourcePath and parentPath.
 */
package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxActionsPanelUIModel extends JxPanelUIModel
{
	// model of the data source for the actions
	private JxUIModel actionsDataSourceUIModel;
	// model of the parent containing both the data source and the actions
	private JxUIModel commonParentUIModel;
	
	/**
	 * Constructor
	 */
	public JxActionsPanelUIModel(String modelDefName) {
		
		this(modelDefName, null);
	}
	
	/**
	 * Constructor
	 */
	public JxActionsPanelUIModel(String modelDefName, String title) {
		super(modelDefName, title);
	}
	
	/**
	 * Method creates underlying UIModel definition.
	 */
	protected JxUIModelDef createUIModelDef() {
		
		JxUIModelDef myUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
		
		// tell client it's an instance of actionspanel
        myUIModelDef.putStringProperty("xtype", "jxactionspanel");
        myUIModelDef.putStringProperty("background", "transparent");
		return myUIModelDef;
	}
	
	/**
	 * Both models must be non-null, since their definitions are read at once. Each path comes from
	 * the definition's schema path or, when that is null or empty, from the model's "path"
	 * property; e.g. an empty schema path with a path of "/orders" gives dataSourcePath "/orders".
	 */
	public void bindActionsDataSource(JxUIModel dsUiModel, JxUIModel dsParentUiModel)
	{
		actionsDataSourceUIModel = dsUiModel;
		commonParentUIModel = dsParentUiModel;
		String dsPath = actionsDataSourceUIModel.getUIModelDef().getSchemaPath();
		if (dsPath == null || dsPath.isEmpty()) 
		{

			JxUIModelProperty<?> prop = actionsDataSourceUIModel.getProperty("path");
			if (prop != null && prop.getValue() != null)
				dsPath = prop.getValue().toString();
		}
		getUIModelDef().putStringProperty("dataSourcePath", dsPath);
		
		// Same fallback for the parent; if neither source has a value, the null or empty path is
		// still stored.
		String parentPath = commonParentUIModel.getUIModelDef().getSchemaPath();
		if (parentPath == null || parentPath.isEmpty()) 
		{

			JxUIModelProperty<?> prop = commonParentUIModel.getProperty("path");
			if (prop != null && prop.getValue() != null)
				parentPath = prop.getValue().toString();
		}
		getUIModelDef().putStringProperty("parentPath", parentPath);
	}



}
