/*
 * Writes table layout settings onto a UI model: setLayout sets its layout type, and the column
 * helpers store a column count and column widths inside a nested layoutConfig map property. That
 * map is found on the parent or created and attached on first use, so repeated calls update one
 * shared map. Every public method returns without change when the parent is null.
 */
package net.jalnero.common.client.model.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxTableLayout extends JxBaseLayout {

	public JxTableLayout() {
	}

	public JxTableLayout(final JxUIModel parentUIModel) {
		this();
		// setLayout is overridable, so a subclass such as JxTableFormLayout gets its own layout
		// values when constructed with a model.
		setLayout(parentUIModel);
	}

	public void setLayout(JxUIModel parentUIModel) {
		if(parentUIModel == null)
			return;
		parentUIModel.putStringProperty("layout", "table");
	}

	@SuppressWarnings("rawtypes")
	public void setColumns(final JxUIModel parentUIModel, int iNumColumns) {
		final Map<String, JxUIModelProperty> layoutConfigProp = getLayoutConfigProperty(parentUIModel);
		if(layoutConfigProp == null)
			return;
		setColumns(iNumColumns, layoutConfigProp);
	}

	@SuppressWarnings("rawtypes")
	public void setColumnWidth(final JxUIModel parentUIModel, final ArrayList colWidths) {
		final Map<String, JxUIModelProperty> layoutConfigProp = getLayoutConfigProperty(parentUIModel);
		if(layoutConfigProp == null)
			return;
		setColumnWidth(layoutConfigProp, colWidths);
	}

	@SuppressWarnings("rawtypes")
	public void setColumnNWidth(final JxUIModel parentUIModel, int iNumColumns, final ArrayList colWidths) {
		final Map<String, JxUIModelProperty> layoutConfigProp = getLayoutConfigProperty(parentUIModel);
		if(layoutConfigProp == null)
			return;
		setColumns(iNumColumns, layoutConfigProp);
		setColumnWidth(layoutConfigProp, colWidths);
	}

	private void setColumns(final int iNumColumns, final Map<String, JxUIModelProperty> layoutConfigProp) {
		layoutConfigProp.put("columns", JxUIModelProperty.createNumericProperty("columns", iNumColumns, null, false));
	}

	@SuppressWarnings("rawtypes")
	private void setColumnWidth(final Map<String, JxUIModelProperty> layoutConfigProp, final ArrayList colWidths) {
		Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
		Iterator it = colWidths.iterator();
		while(it.hasNext()) {
			String propValue = (String)it.next();
			enumCollection.add(JxUIModelProperty.createNumericProperty(propValue, Double.parseDouble(propValue), null, false));
		}

		JxUIModelProperty choicesProp = JxUIModelProperty.createCollectionProperty("columnWidths", enumCollection, null, false);
		// Replaces any earlier widths list rather than adding to it.
		layoutConfigProp.put("columnWidths", choicesProp);
	}

	private Map<String, JxUIModelProperty> getLayoutConfigProperty(final JxUIModel parentUIModel) {
		Map<String, JxUIModelProperty> layoutConfigProp = null;
		if(parentUIModel == null)
			return null;

		JxUIModelProperty layoutConfigMap = parentUIModel.getProperty("layoutConfig");
		if(layoutConfigMap == null) {
			layoutConfigProp = new HashMap<String, JxUIModelProperty>();
			layoutConfigMap = JxUIModelProperty.createMapProperty("layoutConfig", layoutConfigProp, null, false);
			parentUIModel.putProperty(layoutConfigMap);
		}
		else {
			// Assumes an existing layoutConfig property holds a Map of properties.
			layoutConfigProp = (Map<String, JxUIModelProperty>)layoutConfigMap.getValue();
		}
		return layoutConfigProp;
	}

}
