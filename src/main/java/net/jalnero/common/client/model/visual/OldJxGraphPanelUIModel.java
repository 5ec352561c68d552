/*
 * Older grid-based UI model for a graphic panel whose rows are OldJxGraph objects, with one column
 * per field instead of a single item string. Construction runs in the same order as the newer pad
 * model: the protected constructor sets the xtype, drops cls and creates the manager map, and the
 * public ones then declare the row schema, optionally after attaching a parent attribute. addLayer
 * keeps a layer list in the manager map and a matching one on the model, and the reader is told
 * that the four geometry columns hold integers.
 */
package net.jalnero.common.client.model.visual;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class OldJxGraphPanelUIModel extends JxGridUIModel {
	/**
	 * Map wrapped as the "manager" property; addLayer adds its layerOrder list here on first use.
	 */
	private Map<String, JxUIModelProperty> managerConfig;
	
	/**
	 * Only subclasses call this directly; it creates no row schema, which the public constructors
	 * add through bindStore.
	 */
	protected OldJxGraphPanelUIModel(String modelDefName, String strTitle) {
		super(modelDefName, strTitle);
		setXType("jxgraphicpanel");
		removeProperty("cls");
		initManagerConfig();
	}
	public OldJxGraphPanelUIModel(String modelDefName) {
		this(modelDefName, "");
		bindStore();
	}
	/**
	 * The parent attribute is set first, then the schema is built under the root definition.
	 */
	public OldJxGraphPanelUIModel(String modelDefName, JxUIModelDef parentAttr) {
		this(modelDefName, "");
		getUIModelDef().setParentAttr(parentAttr);
		bindStore();
	}
	
	/**
	 * The first call, detected by layerOrder missing from the manager map, creates layerOrder and
	 * the layers property; later calls look both up again. Every call adds a "t" string property
	 * with the name to each list, duplicates included, so calls with "a", "b", "a" leave both
	 * lists as [a, b, a].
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
		// The collection node is bound to OldJxGraph and marked transient before any column is
		// declared beneath it.
		collectionNode.putBindingProperty(OldJxGraph.class);
		collectionNode.setTransient(true);
		// Map 'idProperty' of gxt Store to 'Id'
		JxUIModelDef idDef = JxUIModelDef.createChild(
				"Id", false, collectionNode);
		collectionNode.setKeyAttr(idDef);
		// The Id column path is read back from the node's child, which is the idDef just created.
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
		
		// Map 'Layer' of gxt 'ModelData' to 'Layer'

		JxUIModelDef layerDef = JxUIModelDef.createChild("Layer", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("Layer", "layer", layerDef
				.getSchemaPath()));

		// Map 'x' of gxt 'ModelData' to 'X'

		JxUIModelDef xDef = JxUIModelDef.createChild("X", false, collectionNode);
		appendColumn(new JxGridColumnConfig("X", "x", xDef.getSchemaPath()));
		// X, Y, Width and Height each carry a reader attribute of type int; Layer, Text, Style,
		// TextStyle, Src, From and To get none.
		getReader().setAttribute(xDef.getSchemaPath(),
				JxUIModelProperty.createStringProperty("type", "int", null, false));

		// Map 'y' of gxt 'ModelData' to 'Y'

		JxUIModelDef yDef = JxUIModelDef.createChild("Y", false, collectionNode);
		appendColumn(new JxGridColumnConfig("Y", "y", yDef.getSchemaPath()));
		getReader().setAttribute(yDef.getSchemaPath(),
				JxUIModelProperty.createStringProperty("type", "int", null, false));

		// Map 'width' of gxt 'ModelData' to 'Width'

		JxUIModelDef widthDef = JxUIModelDef.createChild("Width", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("Width", "width", widthDef
				.getSchemaPath()));
		getReader().setAttribute(widthDef.getSchemaPath(),
				JxUIModelProperty.createStringProperty("type", "int", null, false));

		// Map 'height' of gxt 'ModelData' to 'Height'

		JxUIModelDef heightDef = JxUIModelDef.createChild("Height", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("Height", "height", heightDef
				.getSchemaPath()));
		getReader().setAttribute(heightDef.getSchemaPath(),
				JxUIModelProperty.createStringProperty("type", "int", null, false));

		// Map 'text' of gxt 'ModelData' to 'Text'
		JxUIModelDef textDef = JxUIModelDef.createChild("Text", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("Text", "text", textDef
				.getSchemaPath()));

		// Map 'style' of gxt 'ModelData' to 'Style'
		JxUIModelDef styleDef = JxUIModelDef.createChild("Style", false,
				collectionNode);
		// Style, TextStyle, From and To map fields that hold objects (OldJxGraphicStyle,
		// OldJxTextStyle, OldJxPoint) in OldJxGraph, yet get columns set up like the plain string
		// ones.
		appendColumn(new JxGridColumnConfig("Style", "style", styleDef
				.getSchemaPath()));

		// Map 'textStyle' of gxt 'ModelData' to 'TextStyle'
		JxUIModelDef textStyleDef = JxUIModelDef.createChild("TextStyle", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("TextStyle", "textStyle",
				textStyleDef.getSchemaPath()));

		// Map 'src' of gxt 'ModelData' to 'Src'
		JxUIModelDef srcDef = JxUIModelDef.createChild("Src", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("Src", "src", srcDef
				.getSchemaPath()));

		// Map 'from' of gxt 'ModelData' to 'From'
		JxUIModelDef fromDef = JxUIModelDef.createChild("From", false,
				collectionNode);
		appendColumn(new JxGridColumnConfig("From", "from", fromDef
				.getSchemaPath()));

		// Map 'to' of gxt 'ModelData' to 'To'
		JxUIModelDef toDef = JxUIModelDef.createChild("To", false, collectionNode);
		appendColumn(new JxGridColumnConfig("To", "to", toDef.getSchemaPath()));
	}
}
