/*
 * Empty common superclass of the layout helpers; it declares no members.
 */
package net.jalnero.common.client.model.layout;

public class JxBaseLayout {

}
