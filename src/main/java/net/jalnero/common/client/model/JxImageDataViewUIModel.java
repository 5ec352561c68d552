package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;

import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxImageDataViewUIModel extends JxGridUIModel {
	
	/**
	 * Constructor
	 */
	public JxImageDataViewUIModel(String modelDefName, String strTitle) {
		super(modelDefName, strTitle /* set null if you don't want this xtype to be in Container's title section */);
		
		// The xtype is set before "cls" is removed. Both run after super has built the grid
		// definition.
		setXType("jxImageDataView");
		
		removeProperty("cls");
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
	 * Method sets Record mapping to Image ID field name.
	 * 
	 * @param schemaPath
	 */
	public void setStoreRecImgId(String schemaPath) {
		
		getUIModelDef().putStringProperty("storeRecImgId", schemaPath);
	}
	
	/**
	 * Method sets Record mapping to list of Title fields.
	 * 
	 * @param schemaPaths
	 */
	public void setStoreRecTitles(String[] schemaPaths) {
		
		// Title fields are stored as t0, t1, … in array order.
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
						
		// An empty array stores an empty collection. A null array throws before anything is
		// stored.
		for (int i = 0; i < schemaPaths.length; i ++) {
			collection.add( JxUIModelProperty.createStringProperty( "t" + i, schemaPaths[i], null, false ) );
		}
				
		getUIModelDef().putProperty( JxUIModelProperty.createCollectionProperty( "storeRecTitles", collection, null, false) );
	}
}
