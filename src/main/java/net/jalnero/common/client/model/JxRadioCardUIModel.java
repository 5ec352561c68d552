package net.jalnero.common.client.model;

import java.util.ArrayList;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Card container with a radio choice that selects the card to show.
 */
public class JxRadioCardUIModel extends JxBaseCardContainerUIModel
{
    public JxRadioCardUIModel(String modelDefName)
    {
        // The title defaults to an empty string, not null.
        this(modelDefName, null, "");
    }

    public JxRadioCardUIModel(String modelDefName, String title)
    {
        this(modelDefName, null, title);
    }

    /**
     * This constructor is used when users already have a list of cards that needs to be
     * added to the parent radio container.
     */
    public JxRadioCardUIModel(String modelDefName, ArrayList<JxUIModel> cards, String title)
    {
        super(modelDefName, cards, title);
    }

    public JxUIModelDef getChoicesUIModelDef()
    {
        // The choices are the same definition as the cards.
        return getCardsUIModelDef();
    }

    @Override
    protected JxUIModelDef createUIModelDef()
    {
        JxUIModelDef radiocardUIModelDef = super.createUIModelDef();
        JxUIModelDef radio = JxUIModelDef.createChild("SelectedChoice", false, radiocardUIModelDef);
        radio.putNumberProperty("choice", -1);
        // Derived from this container's schema path, so a path of "a/b" gives "a/b$radioChoice".
        radio.putStringProperty("id", radiocardUIModelDef.getSchemaPath() + "$radioChoice");
        radiocardUIModelDef.putStringProperty("category", "form");
        radiocardUIModelDef.putStringProperty("xtype", "jxradiocard");

        return radiocardUIModelDef;
    }
}
