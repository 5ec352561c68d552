/*
 * Grid-based UI model for a visual pad: it declares a row schema bound to JxGraphic with Id as key
 * and columns for action class, action object, type and the item string, and keeps a manager map
 * plus a layer list. The protected constructor sets the xtype, drops the cls property and creates
 * the manager map; the public ones then build the schema, the second after attaching a parent
 * attribute. addLayer records each layer in two lists, one under the manager map and one as a
 * model property.
 */
package net.jalnero.common.client.model.visual;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxVisualPadUIModel extends JxGridUIModel {
	/**
	 * Holds the layerOrder entry that addLayer creates on first use; it is wrapped as the
	 * "manager" map property.
	 */
	private Map<String, JxUIModelProperty> managerConfig;
	
	protected JxVisualPadUIModel(String modelDefName, String strTitle) {
		super(modelDefName, strTitle);
		setXType("jxVisualPad");
		removeProperty("cls");
		initManagerConfig();
	}
	public JxVisualPadUIModel(String modelDefName) {
		this(modelDefName, "");
		bindStore();
	}
	public JxVisualPadUIModel(String modelDefName, JxUIModelDef parentAttr) {
		this(modelDefName, "");
		getUIModelDef().setParentAttr(parentAttr);
		bindStore();
	}
	
	/**
	 * The absence of layerOrder in the manager map marks the first call, which creates both lists;
	 * later calls fetch them again, the layers one from the model's own property. Each call
	 * appends one string property named "t" to each list with no duplicate check, so addLayer("a")
	 * then addLayer("b") gives both lists [t=a, t=b].
	 */
	public void addLayer(String layerName) {
		String mgtLayerPropName = "layerOrder";
		JxUIModelProperty mgtLayerProp = managerConfig.get(mgtLayerPropName);
		ArrayList mgtLayerVal = null;
		
		String layerPropName = "layers";
		ArrayList layerVal = null;
		
		if (mgtLayerProp == null) {
			mgtLayerVal = new ArrayList();
			mgtLayerProp = JxUIModelProperty.createCollectionProperty(mgtLayerPropName, mgtLayerVal, null, false);
			managerConfig.put(mgtLayerPropName, mgtLayerProp);
			
			layerVal = new ArrayList();
			JxUIModelProperty layerProp = JxUIModelProperty.createCollectionProperty(layerPropName, layerVal, null, false);
			putProperty(layerProp);
		}
		else {
			mgtLayerVal = (ArrayList) mgtLayerProp.getValue();
			JxUIModelProperty layerProp = getProperty(layerPropName);
			layerVal = (ArrayList) layerProp.getValue();
		}
		layerVal.add(JxUIModelProperty.createStringProperty("t", layerName, null, false));
		mgtLayerVal.add(JxUIModelProperty.createStringProperty("t", layerName, null,  false));
	}
	private void initManagerConfig() {
		managerConfig = new HashMap<String, JxUIModelProperty>();
		putProperty(JxUIModelProperty.createMapProperty("manager", managerConfig, null, false));
	}
	private void bindStore() {
		JxUIModelDef rootDataSchema = getUIModelDef();

		JxUIModelDef collectionNode = JxUIModelDef.createChild(
				JxUIModelDef.getCollectionChildMarker(), false, rootDataSchema);
		collectionNode.putBindingProperty(JxGraphic.class);
		collectionNode.setTransient(true);
		// Map 'idProperty' of gxt Store to 'Id'
		JxUIModelDef idDef = JxUIModelDef.createChild(
				"Id", false, collectionNode);
		collectionNode.setKeyAttr(idDef);
		appendIDColumn(collectionNode.getChild("Id").getSchemaPath());
		
		// Map 'actionclassURL' of gxt 'ModelData' to 'ActionclassURL'

		JxUIModelDef actionclassURLDef = JxUIModelDef.createChild(
				"ActionclassURL", false, collectionNode);
		appendColumn(new JxGridColumnConfig("ActionclassURL", "actionclassURL",
				actionclassURLDef.getSchemaPath()));
		
		// Map 'actionobjectId' of gxt 'ModelData' to 'ActionobjectId'

		JxUIModelDef actionobjectIdDef = JxUIModelDef.createChild(
				"ActionobjectId", false, collectionNode);
		appendColumn(new JxGridColumnConfig("ActionobjectId", "actionobjectId",
				actionobjectIdDef.getSchemaPath()));
		
		// Map 'gtype' of gxt 'ModelData' to 'Gtype'

		JxUIModelDef gtypeDef = JxUIModelDef.createChild(
				"Gtype", false, collectionNode);
		appendColumn(new JxGridColumnConfig("Gtype", "gtype",
				gtypeDef.getSchemaPath()));
		
		// Map 'items' of gxt 'ModelData' to 'Items'

		JxUIModelDef itemsDef = JxUIModelDef.createChild(
				"Items", false, collectionNode);
		// Geometry has no columns of its own here, unlike the older panel: in JxGraphic it sits
		// inside the items map, whose getter yields one string.
		appendColumn(new JxGridColumnConfig("Items", "items",
				itemsDef.getSchemaPath()));
	}
}
