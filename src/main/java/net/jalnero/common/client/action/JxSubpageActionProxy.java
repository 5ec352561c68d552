package net.jalnero.common.client.action;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Used for establishing the partial page for a given tab-pane item on a the
 * server initially one time.
 * 
 * 
 */
public class JxSubpageActionProxy extends JxActionProxy {

	/**
	 * Instantiates the subpage action proxy instance with the given text,
	 * subpage-association, and event identifier.
	 * 
	 * @param eventId
	 *            The event key identifier.
	 * @param text
	 *            The panel item's heading data.
	 * @param subpageUIModel
	 *            The association which represents the partial page displayed for
	 *            the panel-item.
	 * 
	 * @see JxActionProxy
	 */
	public JxSubpageActionProxy(String eventId, String text, JxUIModel subpageUIModel) {
		super(eventId);

		// The text and subpage are stored as properties of the proxy's def, so toJSON serializes
		// them with the event id.
		getUIModelDef().putStringProperty(
				"text", text);
		
		getUIModelDef().putBooleanProperty(
				"'___alwaysUseNewCaller'", true);
		
		// With a null subpage model, the subpage property is left out entirely.
		if (subpageUIModel != null) {
			getUIModelDef().putProperty(
					JxUIModelProperty.createUIModelDefProperty(
							"subpage",
							subpageUIModel.getUIModelDef(), true, null,
							false));
		}
	}
}
