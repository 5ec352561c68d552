/*
 * Loads the device tree one level at a time. Each non-leaf node registers this class as its loader
 * along with its own id, so expanding it calls getChildren again with that id. The root level
 * lists devices; a device level lists two leaves.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxTreeLoaderAction;
import net.jalnero.common.client.model.tree.JxTreeNode;

/**
 * The devices as a tree: the root holds the devices, each device its address and port.
 */
public class DeviceTreeAction extends JxTreeLoaderAction {

    @Override
    public List<JxTreeNode> getChildren(String nodeId) {
        List<JxTreeNode> children = new ArrayList<JxTreeNode>();
        // A null, empty or "root" id is the top level, where each device becomes a non-leaf node
        // whose id is the device id.
        if (nodeId == null || nodeId.isEmpty() || nodeId.equals("root")) {
            for (Device device : Devices.list()) {
                children.add(node(device.getId(), device.getName(), false));
            }
        } else if (nodeId.indexOf('/') < 0) {
            Device device = Devices.get(nodeId);
            children.add(node(nodeId + "/ip", "Address " + device.getIpAddress(), true));
            children.add(node(nodeId + "/port", "Port " + device.getPort(), true));
        }
        return children;
    }

    private JxTreeNode node(String id, String text, boolean leaf) {
        JxTreeNode node = new JxTreeNode(text);
        node.setAttribute("id", id);
        node.setIsLeaf(leaf);
        // Only expandable nodes get a loader, and they pass their own id so the next call knows
        // which level to build.
        if (!leaf) {
            node.setTreeLoaderAction(DeviceTreeAction.class, id);
        }
        return node;
    }
}
