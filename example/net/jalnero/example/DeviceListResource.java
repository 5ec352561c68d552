package net.jalnero.example;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import net.jalnero.common.data.providers.PagingDataProvider;

/**
 * The devices over REST, a page at a time, sorted as the client asks.
 */
@Path("/devices")
@Produces("application/json")
public class DeviceListResource extends PagingDataProvider {

    @GET
    public List getDevices(@QueryParam("_browserId") String browserId) {
        return getData(browserId, "devices");
    }

    @Override
    protected List fetchObjectList() {
        return Devices.list();
    }

    @Override
    protected boolean doSortingInServletAction() {
        return true;
    }
}
