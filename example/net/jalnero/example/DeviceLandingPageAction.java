/*
 * Builds the devices landing page: a "DeviceTable" grid with the device columns, rows loaded
 * through DeviceLandingPageGridAction and search through DeviceSearchHintAction. Three actions are
 * offered: show and delete through DeviceFormAction, and back up through
 * DeviceScheduleLaterAction. Show is disabled while more than one device is selected.
 */
package net.jalnero.example;

import java.util.ArrayList;

import net.jalnero.common.client.action.ilp.DisableAction;
import net.jalnero.common.client.action.ilp.JxLandingPageAction;
import net.jalnero.common.client.action.ilp.JxLandingPageBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.model.tree.JxLandingPageActionPanelUIModel;
import net.jalnero.common.client.server.JxServlet;

/**
 * The landing page of the devices.
 */
public class DeviceLandingPageAction extends JxLandingPageBuilderAction {

    /** Also the model of the page's grid loader. */
    @Override
    protected JxUIModel constructUIModel() {
        // Overriding it declares the method in this package, which lets
        // DeviceLandingPageGridAction call it on a new instance.
        return super.constructUIModel();
    }

    @Override
    protected JxLandingPageGridUIModel createTableView(JxUIModel containerUIModel) {
        // The table reuses the device columns of bindDevices.
        return DeviceGridAction.bindDevices(new JxLandingPageGridUIModel("DeviceTable", containerUIModel));
    }

    @Override
    protected String getStoreHttpProxy() {
        // The grid's rows come from DeviceLandingPageGridAction, whose root name matches this
        // page's.
        return JxServlet.constructActionURL(DeviceLandingPageGridAction.class);
    }

    @Override
    protected String getSearchHttpProxy() {
        return JxServlet.constructActionURL(DeviceSearchHintAction.class);
    }

    @Override
    protected String getViewTitle() {
        return "Devices";
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceLandingPage";
    }

    @Override
    protected void addActions(JxLandingPageActionPanelUIModel actionPanel) {
        String form = JxServlet.constructActionURL(DeviceFormAction.class);
        // Show and Delete open the same form action; they differ in title, CRUD operation and last
        // argument.
        JxLandingPageAction show = new JxLandingPageAction("dlgform", "Show Device", form, "S");
        show.showAsCRUDButton(JxLandingPageAction.CRUDOperation.READ);
        actionPanel.addAction(show);
        JxLandingPageAction delete = new JxLandingPageAction("dlgform", "Delete Device", form, "S_M");
        delete.showAsCRUDButton(JxLandingPageAction.CRUDOperation.DELETE);
        actionPanel.addAction(delete);
        actionPanel.addAction(new JxLandingPageAction("dlgform", "Back Up Device",
                JxServlet.constructActionURL(DeviceScheduleLaterAction.class), "S_M"));
    }

    /** A device is shown one at a time. */
    @Override
    protected ArrayList<DisableAction> getDisableActionList(ArrayList selectedDataList) {
        ArrayList<DisableAction> disabled = new ArrayList<DisableAction>();
        // Only more than one selection disables Show; with none or one the list stays empty. The
        // name must match the "Show Device" title above.
        if (selectedDataList.size() > 1) {
            disabled.add(new DisableAction("Show Device", "Select one device to show it."));
        }
        return disabled;
    }
}
