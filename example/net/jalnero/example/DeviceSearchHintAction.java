package net.jalnero.example;

import java.util.ArrayList;

import net.jalnero.common.client.action.ilp.JxLandingPageSearchHintAction;
import net.jalnero.jmp.PagingContext;

/**
 * The device names that start with what the user typed in the landing page's search field.
 */
public class DeviceSearchHintAction extends JxLandingPageSearchHintAction {

    @Override
    protected ArrayList getKeywordSearchResult(PagingContext ctx) {
        ArrayList<String> names = new ArrayList<String>();
        for (Device device : Devices.list()) {
            if (device.getName().startsWith(ctx.getFilter()) && names.size() < ctx.getPageSize()) {
                names.add(device.getName());
            }
        }
        return names;
    }
}
