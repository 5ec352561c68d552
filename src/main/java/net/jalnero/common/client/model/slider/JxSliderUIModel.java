package net.jalnero.common.client.model.slider;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Represents a Slider component.
 *
 */
public class JxSliderUIModel extends JxUIModel
{


    /**
     * Constructor.
     * @param modelDefName     The name of the {@link JxUIModelDef} to use for this client model.
    */

    public JxSliderUIModel(String modelDefName)
    {
	// Stored first so the name is in place when getUIModelDef() is first called below.
	this.modelDefName=modelDefName;
        JxUIModelDef aUIModelDef = getUIModelDef();
        // Every slider starts with the label "Slider".
        aUIModelDef.putStringProperty("fieldLabel", "Slider");
    }

    @Override
    public String getUICategory()
    {
        return "form";
    }

    @Override
    protected JxUIModelDef createUIModelDef()
    {
        JxUIModelDef sliderUIModelDef = super.createUIModelDef();
        sliderUIModelDef.putStringProperty("xtype", "jxslider");
        return sliderUIModelDef;
    }
}
