/*
 * Declares two accessors: one returns a UI model definition and the other returns the action event
 * being handled.
 */
package net.jalnero.common.client.action.job;

import net.jalnero.common.client.action.JxActionEvent;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public interface JxScheduleRepeatUIBuilderInterface {
  public JxUIModelDef getUIModelDef();
  public JxActionEvent getEvent();
}
