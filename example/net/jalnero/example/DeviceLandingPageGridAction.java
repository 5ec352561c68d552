/*
 * Gives the rows of the devices landing page. It collects every device id, narrows them to the
 * user's selection or to the objects under a tag, then drops devices whose name lacks the keyword
 * when the filter is a keyword. The rows are then sorted, and paged unless the page size is 0. The
 * model comes from DeviceLandingPageAction, so the columns match the page.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.ilp.JxLandingPageBuilderAction;
import net.jalnero.common.client.action.ilp.JxLandingPageGridLoadAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.session.UISessionDbCacheManager;
import net.jalnero.jmp.cmp.systemService.tagging.TagManager;

/**
 * The rows of the device landing page: the devices that pass its keyword, tag or selected-items
 * filter, as a data layer would find them.
 */
public class DeviceLandingPageGridAction extends JxLandingPageGridLoadAction {

    @Override
    protected JxUIModel constructUIModel() {
        return new DeviceLandingPageAction().constructUIModel();
    }

    @Override
    protected String getUIModelDefRootName() {
        // Must equal the landing page's root name; the selection widget id is looked up in the web
        // cache under this name plus SCREEN_ID.
        return "DeviceLandingPage";
    }

    @Override
    protected List fetchObjectList(PagingContext ctx) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Device device : Devices.list()) {
            // Ids must be numeric; any other id throws NumberFormatException.
            ids.add(Integer.valueOf(device.getId()));
        }
        // A null filter becomes "", which every name contains.
        String filter = ctx.getFilter() == null ? "" : ctx.getFilter();
        // Showing selected items only takes precedence over a tag filter.
        if (ctx.isShowSelectedOnly()) {
            String widgetId = (String) JxServlet.getCurrentJxWebCache().getAttribute(getUIModelDefRootName() + JxLandingPageBuilderAction.SCREEN_ID);
            // retainAll keeps the list order, so the ids stay in Devices.list() order.
            ids.retainAll(((UISessionDbCacheManager) JxServiceLocator.lookup("cmp.systemService.UISessionDbCacheManagerEJB"))
                    .getSelectionEntityIDs(JxServlet.getCurrentUserKey(), JxServlet.getCurrentBrowserID(), widgetId));
        } else if (ctx.getFilterType() == PagingContext.FilterType.TAG) {
            // "lab (private)" gives tag name "lab" and scope 0, any other ending scope 2; a filter
            // without " (" throws.
            String name = filter.substring(0, filter.lastIndexOf(" ("));
            ids = ((TagManager) JxServiceLocator.lookup("cmp.systemService.TagManagerEJB"))
                    .getObjectIds(ids, name, "Device", filter.endsWith("(private)") ? 0 : 2);
        }
        List<Device> devices = new ArrayList<Device>();
        for (Integer id : ids) {
            Device device = Devices.get(id.toString());
            // Keyword filtering is case-sensitive and applies only to the KEYWORD filter type.
            if (ctx.getFilterType() != PagingContext.FilterType.KEYWORD || device.getName().contains(filter)) {
                devices.add(device);
            }
        }
        List sorted = handleSorting(ctx, devices);
        // a context without a page size asks for all the rows
        return ctx.getPageSize() == 0 ? sorted : handlePaging(ctx, sorted);
    }
}
