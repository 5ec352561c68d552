package net.jalnero.common.client.model.multiselectcombo;

import java.util.List;

import net.jalnero.common.client.model.form.JxComboBoxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Multi-Select combo component.
 * <br>
 */
@SuppressWarnings({"serial", "unchecked"})
public class JxMultiSelectComboUIModel extends JxComboBoxUIModel
{
    /**
     * Constructor with a fixed list of choices.
     */
    public JxMultiSelectComboUIModel(String modelDefName, List choices, String fieldLabel, String displayField)
    {
        super(modelDefName, choices, fieldLabel, displayField);
    }

    /**
     * Constructor.
     * @param modelDefName     The name of the {@link JxUIModelDef} to use for this client model.
     * @param fieldLabel       Name of the fieldLabel
     * @param displayField     display field
     * @param valueField       value field
     */
    public JxMultiSelectComboUIModel(String modelDefName, String fieldLabel, String displayField, String valueField)
    {
        super(modelDefName, fieldLabel, displayField, valueField);
    }

    /**
     * Constructor.
     * @param modelDefName     The name of the {@link JxUIModelDef} to use for this client model.
     * @param fieldLabel       Name of the fieldLabel
     * @param displayField     display field
     * @param valueField       value field
     * @param typeField        type field
     */
    public JxMultiSelectComboUIModel(String modelDefName, String fieldLabel, String displayField, String valueField, String typeField)
    {
        super(modelDefName, fieldLabel, displayField, valueField, typeField);
    }

    /**
     * Constructor.
     * @param modelDefName     The name of the {@link JxUIModelDef} to use for this client model.
     * @param fieldLabel       Name of the fieldLabel
     */
    public JxMultiSelectComboUIModel(String modelDefName, String fieldLabel)
    {
        super(modelDefName, fieldLabel);
    }

    // Reported in the "form" category, like the other form fields.
    @Override
    public String getUICategory()
    {
        return "form";
    }


    @Override
    protected JxUIModelDef createUIModelDef()
    {
        // Builds on the parent combo definition so the inherited combo settings are kept and only
        // the xtype differs.
        JxUIModelDef multiSelectComboUIModelDef = super.createUIModelDef();
        // The xtype selects the client widget; every constructor above, fixed choices or
        // field-bound, renders as a "jxmultiselectcombo".
        multiSelectComboUIModelDef.putStringProperty("xtype", "jxmultiselectcombo");
        return multiSelectComboUIModelDef;
    }


}
