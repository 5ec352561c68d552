/*
 * Holds one search combo entry: display text, code value, a type used to tell headers from tag or
 * keyword items, and an optional identifier.
 */
package net.jalnero.common.client.action.landingpage;

public class SearchComboBean
{
	private String 	text;
	private String	code;
	private String  type;
	private String  identifier;

	public SearchComboBean() {}

	/**
	 * Leaves identifier null, which getidentifier reports as "".
	 */
	public SearchComboBean(String txt, String code, String type) {
		this.text = txt;
		this.code = code;
		this.type=type;
	}

	public SearchComboBean(String text, String code, String type, String id) {
		this.text = text;
		this.code = code;
		this.type=type;
		this.identifier=id;
	}
	
  /**
   * Never returns null; an unset identifier reads as "".
   */
  public String getidentifier()
  {
  	if(identifier ==null)
  	{
  		return "";
  	}
    return identifier;
  }

  public void setidentifier(String identifier)
  {
    this.identifier = identifier;
  }
  
  public String gettext()
  {
    return text;
  }

  public void settext(String text)
  {
   this.text = text;
  }

  public String getcode()
  {
    return code;
  }

  public void setcode(String code)
  {
    this.code = code;
  }

  public String gettype()
  {
    return type;
  }

  public void settype(String type)
  {
    this.type = type;
  }

}
