package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;

import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Chooser whose record ID, image ID and title fields are set through the setters below.
 */
public class AppChooserUIModel extends JxGridUIModel {

	/**
	 * Constructor
	 */
	public AppChooserUIModel(String modelDefName, String strTitle) {
		super(modelDefName, strTitle);
		
		// Runs after super, so it removes the "cls" property the grid model may have set.
		removeProperty("cls");
		setXType("jxAppChooser");
	}
	
	/**
	 * Method sets Record ID field name.
	 * 
	 * @param schemaPath
	 */
	public void setStoreRecIdField(String schemaPath) {
		
		getUIModelDef().putStringProperty("storeRecId", schemaPath);
	}
	
	/**
	 * Method sets field name, represents image ID for the app.
	 * 
	 * @param schemaPath
	 */
	public void setStoreRecImgId(String schemaPath) {
		
		getUIModelDef().putStringProperty("storeRecImgId", schemaPath);
	}
	
	/**
	 * Method sets list of fields, each represents app name.
	 *   
	 * @param schemaPaths
	 */
	public void setStoreRecTitles(String[] schemaPaths) {
		
		// Title fields are stored as t0, t1, … in array order. An empty array stores an empty
		// collection. A null array throws before anything is stored.
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
						
		for (int i = 0; i < schemaPaths.length; i ++) {
			collection.add( JxUIModelProperty.createStringProperty( "t" + i, schemaPaths[i], null, false ) );
		}
				
		getUIModelDef().putProperty( JxUIModelProperty.createCollectionProperty( "storeRecTitles", collection, null, false) );
	}
}
