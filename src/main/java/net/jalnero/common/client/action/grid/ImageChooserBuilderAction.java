package net.jalnero.common.client.action.grid;

/**
 * Abstract class that sub action could extend from for returning a list of Image 
 * based on user specified conditions and filter criteria
 */
public abstract class ImageChooserBuilderAction extends JxGridBuilderAction
{
}
