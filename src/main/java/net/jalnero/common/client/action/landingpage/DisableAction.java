/*
 * Holds one action to be shown as disabled: its name, a tooltip giving the reason, and a hidden
 * flag that starts false. The landing page builder turns each instance into a leaf node of its
 * action-state tree.
 */
package net.jalnero.common.client.action.landingpage;

public class DisableAction
{
    String name;
    String disableToolTip;

    public DisableAction(String name, String disableToolTip) {
        this.name = name;
        this.disableToolTip = disableToolTip;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisableToolTip(){
      return disableToolTip;
    }

    public void setDisableToolTip(String disableToolTip){
      this.disableToolTip = disableToolTip;
    }

    public void setHidden(boolean hidden){
      this.hidden = hidden;
    }
    public boolean getHidden(){
      return hidden;
    }
    private boolean hidden = false;

}
