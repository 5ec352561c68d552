/*
 * Holds one device's id, name, IP address, port and creation time as a serializable bean, with a
 * getter and setter for each field. The actions of this package read devices through these
 * getters, and DeviceGridAction's column filter finds them by reflection as "get" plus a column
 * name, so renaming getPort, for instance, makes filtering on Port throw.
 */
package net.jalnero.example;

import java.io.Serializable;
import java.util.Date;

/**
 * A managed device of the example application.
 */
public class Device implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String ipAddress;
    private int port;
    private Date created;

    /**
     * Leaves every field unset: the strings and date null, the port 0.
     */
    public Device() {
    }

    /**
     * Keeps the given Date object itself, so later changes to that Date show in the device.
     */
    public Device(String id, String name, String ipAddress, int port, Date created) {
        this.id = id;
        this.name = name;
        this.ipAddress = ipAddress;
        this.port = port;
        this.created = created;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
}
