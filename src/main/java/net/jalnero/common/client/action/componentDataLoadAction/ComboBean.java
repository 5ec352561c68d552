/*
 * Turns strings into text/code pairs for combo boxes. Each factory builds beans whose text and
 * code hold the same value, taken from the plain strings or from the toString of each list
 * element.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComboBean {
  private String text ;
  private String code ;

  public static List<ComboBean> getComboBeans(String... strs)
  {
	  List<ComboBean> comboBeans= new ArrayList<ComboBean>();
	  for (String str : strs)
	  {
		  comboBeans.add(create(str));
	  }
	  
	  return comboBeans;
  }
  
  /**
   * A null list gives an empty list. A null element throws a NullPointerException when toString is
   * called on it.
   */
  public static List<ComboBean> getComboBeans(ArrayList list)
  {
	  List<ComboBean> comboBeans= new ArrayList<ComboBean>();
	  if (list!=null){
		  Iterator itr= list.iterator();
		  while (itr.hasNext()){
			  comboBeans.add(create(itr.next().toString()));
		  }
	  }
	  
	  return comboBeans;
  }
  
  /**
   * One string serves as both the shown text and the code, e.g. create("Red") gives text "Red" and
   * code "Red".
   */
  public static ComboBean create(String txtandcode)
  {
	  return new ComboBean(txtandcode, txtandcode);
  }
  
  public static ComboBean create(String txt, String code)
  {
	  return new ComboBean(txt, code);
  }
  
  
  public ComboBean(){

  }

  public ComboBean(String txt, String code){
      this.text = txt ;
      this.code = code ;
  }

  public String gettext() {
      return text;
  }

  public void settext(String text) {
      this.text = text;
  }

  public String getcode() {
      return code;
  }

  public void setcode(String code) {
	  this.code = code;
  }
}
