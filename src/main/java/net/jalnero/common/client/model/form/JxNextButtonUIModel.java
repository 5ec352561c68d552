/*
 * Extends the button model built from an event id, text and URL, adding getters and setters that
 * read or write any boolean or string property of the def by key. The three constants are key
 * names that can be passed to them.
 */
package net.jalnero.common.client.model.form;

public class JxNextButtonUIModel extends JxButtonUIModel {
    public static final String SELECTION_VALIDATION = "selectionValidation";
    public static final String ALERT_MSG_TITLE = "alertMsgTitle";
    public static final String ALERT_MESSAGE = "alertaMessage";

    public JxNextButtonUIModel(String eventId, String text, String url) {
        super(eventId, text, url);
    }

    public boolean getButtonBooleanProperty(String propertyKey) {
        return getUIModelDef().getBooleanProperty(propertyKey);
    }

    public void setButtonBooleanProperty(String propertyKey, boolean flag) {
        getUIModelDef().putBooleanProperty(propertyKey, flag);
    }

    public String getButtonStringProperty(String propertyKey) {
        return getUIModelDef().getStringProperty(propertyKey);
    }

    public void setButtonStringProperty(String propertyKey, String text) {
        getUIModelDef().putStringProperty(propertyKey, text);
    }
}
