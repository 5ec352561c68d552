/*
 * Panel that lays out several cards one after another, each headed by its own radio button, with a
 * card's fields tied to whether its radio is checked. addChild(title, card, isChecked) wraps each
 * card and its radio in a borderless fieldset with anchor layout. It then sets a disabled
 * condition on every direct child of the card that depends on the radio. When the card starts
 * unchecked, those children are also disabled at once.
 */
package net.jalnero.common.client.model;

import java.util.List;

import net.jalnero.common.client.model.form.JxFieldSetUIModel;
import net.jalnero.common.client.model.form.JxRadioUIModel;
import net.jalnero.common.client.model.layout.JxAnchorLayout;

public class JxRadioVisibleCardUIModel extends JxPanelUIModel
{
    @Override
    public String getUICategory()
    {
        return getUIModelDef().getStringProperty("category");
    }

    public JxRadioVisibleCardUIModel(String modelDefName)
    {
        this(modelDefName, "");
    }

    public JxRadioVisibleCardUIModel(String modelDefName, String title)
    {
        super(modelDefName, title);
    }

    private void addCard(String title, JxUIModel card, boolean isChecked)
    {
        // The fieldset and radio names are derived from the card's modelDefName, so two cards with
        // the same modelDefName get the same names.
        JxFieldSetUIModel choicePanel = new JxFieldSetUIModel(card.modelDefName + "Choice", "");

        choicePanel.getUIModelDef().setDecoration(true);
        choicePanel.putStringProperty("style", "margin-left:20px");
        choicePanel.putBooleanProperty("border", false);
        this.setLayout(choicePanel);
        super.addChild(choicePanel);

        JxRadioUIModel radio = new JxRadioUIModel(card.modelDefName + "Radio", "");
        radio.setGroup(this);

        radio.getUIModelDef().setQuotesNeededForData(false);
        radio.putStringProperty("boxLabel", title);
        radio.putBooleanProperty("checked", isChecked);
        choicePanel.addChild(radio);
        card.putStringProperty("labelAlign", "right"); 
        card.putStringProperty("style", "margin-left:30px");
        choicePanel.addChild(card);

        // Disable fields based on radio button state
        disableCardComponents(card, radio);

        // An unchecked card has its direct children disabled here, so the starting state matches
        // the radio.
        if (!isChecked)
        {
           setInit(card, radio);
        }
    }
    
    private void setInit(JxUIModel card, JxRadioUIModel radio)
    {
       if (card instanceof JxCompositeUIModel)
       {
          List<JxUIModel> children =  ((JxCompositeUIModel)card).getChildren();
          for (int i = 0; i < children.size(); i++)
          {
             JxUIModel child = children.get(i);
             child.setDisabled(true);
          }        
       }
    }

    private void disableCardComponents(JxUIModel card, JxRadioUIModel radio)
    {
        if (card instanceof JxCompositeUIModel)
        {
            List<JxUIModel> children = ((JxCompositeUIModel) card).getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                JxUIModel child = children.get(i);
                // Each direct child is disabled by comparing the radio's check value with ne
                // against true; grandchildren are not visited.
                child.setDisabledCondition(radio, "check", "ne", JxUIModel
                        .createConditionValueProperty(true));
            }
        }
    }

    /**
     * Takes a title and check state, so it overloads rather than overrides the inherited
     * addChild(JxUIModel), which still adds a child without a radio.
     */
    public void addChild(String title, JxUIModel card, boolean isChecked)
    {
        addCard(title, card, isChecked);
    }

    private void setLayout(JxUIModel containerUIModel)
    {
        new JxAnchorLayout().setLayout(containerUIModel);
    }
}
