/*
 * Describes the details panel shown beside a grid. initComponent sets its client type and places
 * it as the detailPanel item in the center region. ui2JSON writes the superclass attributes, then
 * a fieldDetails array of quoted HTML fragments that form a one-row table. The column model, given
 * at construction or set later, decides whether fieldDetails is written at all.
 */
package net.jalnero.common.client.model.grid;

import net.jalnero.common.client.model.JxUIModel;

public class JxGridDetailsModel extends JxUIModel 
{
	public JxGridDetailsModel(JxGridColumnModel columnModel)
	{
		this.columnModel=  columnModel;
	}
	
	public JxGridColumnModel getColumnModel() 
	{
		return columnModel;	
	}

	public void setColumnModel(JxGridColumnModel columnModel) 
	{
		this.columnModel = columnModel;
	}

	private JxGridColumnModel columnModel = null;

	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	/// begin form stuff
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public String getUICategory() 
	{
		return "base";
	}

	
	protected void initComponent() 
	{
			setXType("jxGridDetails");
			putStringProperty("itemId", "detailPanel"); //$NON-NLS-1$
			putStringProperty("region", "center"); //$NON-NLS-1$ //$NON-NLS-2$
	}	

	@Override
	protected String ui2JSON()
	{
		StringBuffer buf = new StringBuffer();
		// The superclass text is kept only when it is non-empty; fieldDetails is appended with a
		// leading comma so that it becomes one more entry after those attributes.
		String attributesJson = super.ui2JSON();
		if (attributesJson!=null && attributesJson.length()>0)
		{
			buf.append(attributesJson);
		}
		
		// With no column model the result is just the superclass attributes. The three calls must
		// stay in this order (table open, cell, table close) because each appends its own fragment
		// to the array.
		if (columnModel!= null)
		{
			buf.append(",fieldDetails: [ ");
			toJSONTableLayout(buf);
			addRecordstoForm(buf);
			toJSONTableLayoutEnd(buf);
			buf.append("]");
		}
		
		return buf.toString();
	}
	
	protected void addRecordstoForm(StringBuffer buf)
	{
	   int iNumRecs = getNumFormRecords();

	   toJSONTableColumnStart(buf);

	
	   toJSONTableColumnEnd(buf);

	}

	protected int getNumFormRecords()
	{
		int iNumRecs = 0;
	   
		return iNumRecs;

	}
	
	/**
	 * Builds one quoted line from the header, a colon, the column id in braces and a line break;
	 * header Name with id name gives 'Name: {name}<br/>'.
	 */
	private void toJSON(StringBuffer buf, JxGridColumnConfig columnConfig)
	{
		
		buf.append("'");
		buf.append(columnConfig.getColumnHeaderName(false) + ":");
		buf.append(	" {" + 
				columnConfig.getColumnId(false) + "}"+
				"<br/>");
		
		buf.append("'");
		buf.append("\n");
		
	}

	private void toJSONTableLayout(StringBuffer buf)
	{
		
		buf.append("'<table border=\"0\" width=\"100%\" cellpadding=\"10\"><tr>',\n"); //$NON-NLS-1$
		
	}
	
	private void toJSONTableLayoutEnd(StringBuffer buf)
	{
		
		buf.append("'</tr></table>'\n"); //$NON-NLS-1$
		
	}

	
	
	private void toJSONTableColumnStart(StringBuffer buf)
	{
		buf.append("'<td width=\"50%\" valign=\"top\">',\n"); //$NON-NLS-1$
		
	}
	

	private void toJSONTableColumnEnd(StringBuffer buf)
	{
		buf.append(",'</td>',\n"); //$NON-NLS-1$
		
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	/// end form stuff
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	
	
}
