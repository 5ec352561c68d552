/*
 * Configures a step panel model whose definition gets the xtype jxDynamicStepPanel and has no
 * action property. Every constructor ends in the three-argument one.
 */
package net.jalnero.common.client.model.steppanel;

import java.io.Serializable;
import java.util.ArrayList;

import net.jalnero.common.client.model.JxStepPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/*
 * Dynamic Step Panel UI Model
 */
public class JxDynamicStepPanelUIModel extends JxStepPanelUIModel implements Serializable
{

   public JxDynamicStepPanelUIModel(String modelDefName)
   {
      // Both shorter constructors pass null cards, and this one also passes an empty title.
      this(modelDefName, null, "");
   }

   public JxDynamicStepPanelUIModel(String modelDefName, String title)
   {
      this(modelDefName, null, title);
   }


   public JxDynamicStepPanelUIModel(String modelDefName, ArrayList<JxUIModel> cards, String title)
   {
      super(modelDefName, cards, title);
      // This runs after the superclass constructor has built the model, so any action property on
      // its definition is dropped.
      getUIModelDef().removeProperty("action");
   }


   /**
    * Create the UI model def.
    * @return the UI model def with the dynamic step panel xtype
    */
   @Override
   protected JxUIModelDef createUIModelDef()
   {
      JxUIModelDef steppanelIModelDef = super.createUIModelDef();   
      steppanelIModelDef.putStringProperty("xtype", "jxDynamicStepPanel");
      
      return steppanelIModelDef; 
   }

}
