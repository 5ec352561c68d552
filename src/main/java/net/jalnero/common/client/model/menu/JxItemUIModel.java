/*
 * Describes a menu item as properties on its UI model definition: text, url and an optional
 * eventId, or all properties copied from an action proxy's definition. The definition is tagged
 * with category base and xtype jxitem.
 */
package net.jalnero.common.client.model.menu;

import net.jalnero.common.client.action.JxActionProxy;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxItemUIModel extends JxUIModel {
	public JxItemUIModel(String text, String url) {
            JxUIModelDef uiModelDef = getUIModelDef();
            uiModelDef.putStringProperty("url", url);
            setText(text);
	}
	public JxItemUIModel(String eventId, String text, String url) {
		this(text, url);
		setEventId(eventId);
	}

	public JxItemUIModel(JxActionProxy actionProxy) {
            // This constructor sets no text or url itself; getText and getEventId return whatever
            // the proxy's definition holds.
            getUIModelDef().putAllProperties(actionProxy.getUIModelDef());
	}

	public void setEventId(String eventId) {
            getUIModelDef().putStringProperty("eventId", eventId);
	}
	
	public String getEventId() {
		return getUIModelDef().getStringProperty("eventId");
	}

	public String getText() {
		return getUIModelDef().getStringProperty( "text" );
	}
	
	public void setText(String text) {
		getUIModelDef().putStringProperty( "text", text );
	}

    /**
     * Matches the category property written in createUIModelDef.
     */
    @Override
    public String getUICategory() {
        return "base";
    }
    
    @Override
	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef uiModelDef = super.createUIModelDef();
        uiModelDef.putStringProperty("category", "base");
        uiModelDef.putStringProperty("xtype", "jxitem");
		return uiModelDef;
	}

}
