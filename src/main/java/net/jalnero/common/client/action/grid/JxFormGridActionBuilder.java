/*
 * Grid builder whose UI model definition root name and request are supplied at construction; it
 * builds no UI model of its own and serves store data for that root name.
 */
package net.jalnero.common.client.action.grid;

import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.model.JxUIModel;

abstract public class JxFormGridActionBuilder extends JxGridBuilderAction
{
    String strModelDefRootName = "";
    protected JxFormGridActionBuilder(String strModelDefRootName, JxActionRequest request)
    {
        this.strModelDefRootName = strModelDefRootName;
        setRequest(request);
    }

    @Override
    protected JxUIModel constructUIModel()
    {
        return null;
    }
    @Override
    protected String getUIModelDefRootName()
    {
        return strModelDefRootName;
    }
}
