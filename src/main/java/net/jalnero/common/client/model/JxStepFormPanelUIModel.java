package net.jalnero.common.client.model;

import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;

/**
 * @see JxFormPanelUIModel
 * 
 * This widget allows form UI to be displayed/hidden as required with the use of next/back button. 
 * 
 * <p>
 * <b>JxStepFormPanel configures the following properties for JxFormPanel:</b>
 * <ul>
 * <li>Property 'xtype' is configured to value 'jxstepformpanel'.</li>
 * <li>Property 'showByWindowSize' is configured to value 'true'.</li>
 * <li>Property 'showWindowTitle' is configured to value 'true'.</li>
 * <li>Property 'dontFollowTheRibbon' is configured to value true.</li>
 * </ul>
 */

public class JxStepFormPanelUIModel extends JxFormPanelUIModel { 
    /**
     * Read only when addDefaultButtons runs, so any custom label has to be set before that call.
     */
    protected String finishButtonLabel = "Finish" ;
    
    public JxStepFormPanelUIModel(String modelDefName) {
        super(modelDefName);
        
        // Runs after super(), so these step-form values are layered onto the form panel's own.
        setStepFormProperties();
    }
    
    public JxStepFormPanelUIModel(String modelDefName, String title) {
        super(modelDefName, title);

        setStepFormProperties();
    }  
    
    /**
     * Buttons are not added by the constructors; the caller must invoke this. The array order
     * (Back, Next, Finish, Cancel) is the bar order.
     */
    public void addDefaultButtons() {
        JxButtonUIModel back = new JxButtonUIModel("prevstep", "Back", "");
        back.setStyleButton("back");
        
        JxButtonUIModel next = new JxButtonUIModel("nextstep", "Next", "");
        next.setStyleButton("next");
        
        JxButtonUIModel submit = new JxButtonUIModel("submit", finishButtonLabel, "");
        submit.putStringProperty("afterSuccess", "afterSuccess");
        submit.setStyleButton("blue");
        
        JxButtonUIModel cancel = new JxButtonUIModel("cancel", "Cancel", "");
        cancel.setStyleButton("cancel");
                
        JxButtonBarUIModel bbar = new JxButtonBarUIModel(new JxButtonUIModel[]{back, next, submit, cancel});
        putProperty(bbar.createButtonBarProps());
    }
    
    /**
     * This method let's developers customize the button names. Currently we're only supporting the customization
     * of the finish button name.
     * 
     * @param finishButtonLabel The new label for the Finish button.
     */
    public void setFinishButtonLabel(String finishButtonLabel) {
        // Affects only later addDefaultButtons calls; a bar already built keeps its old label.
        this.finishButtonLabel = finishButtonLabel;
    }
    
    private void setStepFormProperties() {
        // Stored as the string "true", unlike dontFollowTheRibbon, which is a Boolean.
        putStringProperty("showByWindowSize", "true");
        putStringProperty("showWindowTitle", "true");
        putStringProperty("xtype", "jxstepformpanel");
        putBooleanProperty("dontFollowTheRibbon", true);
    }
}
