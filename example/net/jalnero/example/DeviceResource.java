package net.jalnero.example;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import net.jalnero.common.client.resteasy.AbstractBeanProvider;

/**
 * A device over REST; the screens named in ntScreenIds are notified of its changes until they
 * clean up.
 */
@Path("/device/{id}")
public class DeviceResource extends AbstractBeanProvider {

    @GET
    public Device getDevice(@PathParam("id") String id) {
        if (cleanUp()) {
            return null;
        }
        getApiContext();
        return Devices.get(id);
    }
}
