/*
 * Serializable bean holding a radio card's choices as an untyped Object and the selected choice as
 * a String; both stay null until set, and nothing ties the selected choice to the choices.
 */
package net.jalnero.common.client.model;

import java.io.Serializable;

/**
 * Model bean used for radio cards.
 *
 */
public class RadioCardBean implements ChoicesBean, Serializable
{
    private Object choices;
    private String choice;

    public RadioCardBean()
    {
    }

    public RadioCardBean(Object choices)
    {
        this.choices = choices;
    }

    public String getSelectedChoice()
    {
        return choice;
    }

    public void setSelectedChoice(String choice)
    {
        this.choice = choice;
    }

    public void setChoices(Object choices)
    {
        this.choices = choices;
    }

    public Object getChoices()
    {
        return choices;
    }
}
