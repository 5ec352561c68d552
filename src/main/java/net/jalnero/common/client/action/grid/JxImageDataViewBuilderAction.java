/*
 * Grid builder for image data views whose loadData returns loadStoreData called with an empty
 * string.
 */
package net.jalnero.common.client.action.grid;

public abstract class JxImageDataViewBuilderAction extends JxGridBuilderAction {

    @Override
    public String loadData() {
        return loadStoreData("");
    }
}
