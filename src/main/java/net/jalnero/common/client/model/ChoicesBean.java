package net.jalnero.common.client.model;

/**
 * This is the interface any JavaBeans which have choices data must
 * implement.  Choices data is common among dropdown box kind of widgets 
 *  (extjs Combo & multiselect for example) 
 * 
 */
public interface ChoicesBean {
	
	/**
	 * get the currently selected choice
	 * @return the current choice
	 */
	String getSelectedChoice();
	
	/**
	 * sets the current choice if selectedChoice string is found in 
	 * set of choices. Otherwise, throws an exception 
	 * @param selectedChoice
	 */
	void setSelectedChoice(String selectedChoice);
	
	/**
	 * sets a List object as the choices list
	 * @param choices as any object which has toString() method. Best 
	 * implemented as a List or Property type
	 */
	void setChoices(Object choices);
	
	/**
	 * Get the choices. It must have a toString method and can be iterated 
	 * using one of following methods: <li><code>Property.getPairs()</code></li>
	 * <li><code>Class.getPropertyName(), Method.invoke</code></li>
	 * @return the choices as an Object
	 */
	Object getChoices();
}
