package net.jalnero.common.client.model;

import java.util.ArrayList;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public abstract class JxBaseCardContainerUIModel extends JxBorderLayoutPanelUIModel {
	
	/**
	 *  UIModelDef for choices container (choices are displayed in card layout)
	 */
	protected JxUIModelDef cardContainer;
	
	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name.
	 * @param title
	 *            - the title of the UIModel. If null then there's no title. This title will be set as part of the
	 *            UIModelDef. If you pass a unique name for the model definition, the caller has APIs to get to the child
	 *            UIModelDef via the parent UIModelDef.
	 */	
	public JxBaseCardContainerUIModel(String modelDefName, String title) {
		
		this(modelDefName, null, title);
	}

	/**
	 * Constructor
	 * 
	 * @param modelDefName
	 *            - model definition name.
	 * @param title
	 *            - the title of the UIModel. If null then there's no title. This title will be set as part of the
	 *            UIModelDef. If you pass a unique name for the model definition, the caller has APIs to get to the child
	 *            UIModelDef via the parent UIModelDef.
	 */	
	public JxBaseCardContainerUIModel(String modelDefName, ArrayList<JxUIModel> cards, String title) {
		
		// The panel definition must exist first, because the card container uses it as its parent
		// and reads its schema path.
		super(modelDefName, title);
		
		createCardUIModelDef();
		
		// Cards are added only after createCardUIModelDef, since addChild writes into
		// cardContainer.
		if (null != cards) {
			// add to children map
			addCards(cards);
		}
	}
	
	protected JxUIModelDef createCardUIModelDef() {
		
		cardContainer = JxUIModelDef.createChild("Choices", false, getUIModelDef());
		cardContainer.putStringProperty("layout", "card");
		cardContainer.putStringProperty("region", "center");
		cardContainer.putStringProperty("xtype", "jxpanel");
		// The id is derived from the parent's schema path, so a path "main" gives
		// "main$cardContainer".
		cardContainer.putStringProperty("id", getUIModelDef().getSchemaPath() + "$cardContainer");
		// The first card is shown initially.
		cardContainer.putStringProperty("activeItem", "0");
		return cardContainer;
	}
	
	/**
	 * Adds a card item to the card container with id 
	 * 
	 * @param name
	 * @param child
	 */
	public void addChild(String name, JxUIModel child) {
		// A null or empty name leaves any id the child already has unchanged.
		if (name != null && name.length() > 0) {
			// there's an id associated with this card
			child.putStringProperty("id", name);
		}
		child.putStringProperty("hideMode", "offsets");
		// Cards go into the card container's definition. This method does not call the composite's
		// addChild.
		cardContainer.addChild(child.getUIModelDef());
		child.getUIModelDef().setParentAttr(cardContainer);
		child.getUIModelDef();
	}
	
	/* (non-Javadoc)
	 * @see net.jalnero.common.client.model.JxCompositeUIModel#addChild(net.jalnero.common.client.model.JxUIModel)
	 */

	public JxBaseCardContainerUIModel addChild(JxUIModel child) {
		// An empty name means the card keeps whatever id it already carries.
		addChild("", child);
		return this;
	}
	
	public JxUIModelDef getCardsUIModelDef() {
		
		return cardContainer;
	}

	protected void addCards(ArrayList<JxUIModel> cards) {
		
		// A card with an id property is re-added under that id. Both branches end up in
		// addChild(String, JxUIModel).
		for (JxUIModel card : cards) {
			String idval = card.getStringProperty("id");
			if (idval != null) {
				addChild(idval, card);
				continue;
			}
			
			addChild(card);
		}
	}
}
