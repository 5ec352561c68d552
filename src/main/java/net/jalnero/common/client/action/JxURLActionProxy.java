/*
 * Creates an action proxy whose definition stores the given url and text properties.
 */
package net.jalnero.common.client.action;

public class JxURLActionProxy extends JxActionProxy
{
    public JxURLActionProxy(String eventId, String text, String url) 
    {
        super(eventId);
        getUIModelDef().putStringProperty("url", url);
        getUIModelDef().putStringProperty("text", text);
    }
}
