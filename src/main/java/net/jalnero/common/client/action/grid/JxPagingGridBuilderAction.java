/*
 * Declares no members of its own, so all of its behavior comes from JxGridBuilderAction.
 */
package net.jalnero.common.client.action.grid;

public abstract class JxPagingGridBuilderAction extends JxGridBuilderAction {

}
