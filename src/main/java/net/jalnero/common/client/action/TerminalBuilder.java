/*
 * Opens a terminal page inside a native-JS action by building a query URL for term.html.
 * Subclasses call appendInfo, with either selected data or host, user, optional port and an
 * encrypted password, before constructUI, which reads the URL at that point and passes it on with
 * a black body style.
 */
package net.jalnero.common.client.action;

import net.jalnero.common.client.nativejs.JxIfNativeJsAction;
import net.jalnero.jmp.utils.CryptoUtils;

public abstract class TerminalBuilder extends JxIfNativeJsAction
{
	/**
	 * Held per instance; each appendInfo call appends to it, so calling it twice accumulates
	 * parameters.
	 */
	private StringBuffer termUrl = new StringBuffer("/mainui/js/term/term.html?");
	

	public TerminalBuilder()
	{
	}


	protected void setWindowTitle(String windowTitle)
	{
		putStringProperty("windowTitle", windowTitle);
	}

	@Override
	public final String constructUI()
	{
		
		// setupProperties runs first, so subclasses can call appendInfo and setWindowTitle there
		// before the URL is read.
		setupProperties();
		putStringProperty("bodyStyle", "background-color:black");
		return super.constructUI(termUrl.toString());
	}
	
	protected void appendInfo(String selectedData)
	{
		termUrl.append("selectedData=").append(selectedData);
	}
	
	protected void appendInfo(String ip, String user, String pass)
	{
		appendInfo(ip, user, pass, null);
	}
	protected void appendInfo(String ip, String user, String pass, String port)
	{
		// the password is passed encrypted in the URL
		String passCrypt = null;
		// If encryption fails the error is printed and the pass parameter becomes the text "null".
		try {
			passCrypt = CryptoUtils.encrypt(pass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		termUrl.append("ip=").append(ip);
		termUrl.append("&user=").append(user);
		termUrl.append("&pass=").append(passCrypt);
		// An empty or null port leaves the port parameter out.
		if(port != null && !port.equals(""))
			termUrl.append("&port=").append(port);
		
		
	}
	
}
