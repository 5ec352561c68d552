/*
 * Adds an icon class name to the text/code pair. The XmlRootElement annotation lets JAXB bind it
 * as an element named IconComboBean, and JAXB needs the no-argument constructor.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="IconComboBean")
public class IconComboBean extends ComboBean{
	private String iconcls ;
	  
	public IconComboBean(){
		
	}
	
	public IconComboBean(String text, String code, String iconcls){
		super(text, code);
	    this.iconcls = iconcls ;
	}
	
	public String geticoncls() {
	     return iconcls;
	}

	public void seticoncls(String iconcls) {
	     this.iconcls = iconcls;
	}
}
