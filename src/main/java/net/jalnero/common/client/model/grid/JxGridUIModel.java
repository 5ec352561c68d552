package net.jalnero.common.client.model.grid;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.annotation.paging.Sortable;

/**
 * Paging grid panel model. Its client properties live in its model def, which ui2JSONInternal
 * serializes whole, and the column model and reader are built on that same def.
 */
public class JxGridUIModel extends JxPanelUIModel
{
	private JxGridColumnModel 	columnModel = null;
	/**
	 * Read only once, by the constructor, to set pagingSize. Changing the field afterwards has no
	 * effect on that property.
	 */
	private int defaultGridPagingSize   = 25; 
	private JxJsonReader reader 		= null;
	
	// MO class of the content UI data model. it is for grid remote sorting.
	private Class moClass = null;
	
	private JxUIModelDef rootNode;
	private JxGridColumnConfig idColumn;
	
	@Override
	public String getUICategory() 
	{
		// The category comes from the model def. The constructor sets it to "base".
		return getUIModelDef().getStringProperty("category"); //$NON-NLS-1$
	}

	@Override
	protected String ui2JSONInternal() 
	{
		return new JxUIModelDefJSONExternalizer().toString(getUIModelDef());
	}

	@Override
	protected JxUIModelDef createUIModelDef() 
	{
		JxUIModelDef uiModelDef = JxUIModelDef.createChild(modelDefName, true, null);
		return uiModelDef;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	// generic/UI common API
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	public JxGridUIModel(String _modelDefName, String strTitle)
	{
		super(_modelDefName, strTitle);
		setXType("jxPagingGridPanel");
		putStringProperty("category", "base"); //$NON-NLS-1$ //$NON-NLS-2$
		putStringProperty("title", strTitle);
		putNumberProperty("pagingSize", defaultGridPagingSize);
		putStringProperty("cls", "jx-grid");
		// Creates the column model and reader on this grid's model def. The reader registers its
		// record collection there.
		initDataModels();
	}
	
	public JxGridUIModel(String modelDefName, JxUIModelDef parentAttr, String strTitle)
	{
		this(modelDefName, strTitle);
		getUIModelDef().setParentAttr(parentAttr);
	}
	
	/**
	 * @param parentAttr:  UI model whose model def becomes the parent of this grid's model def.
	 */
	public JxGridUIModel(String modelDefName, JxUIModel parentAttr, String strTitle)
	{
		// parentAttr must not be null.
		this(modelDefName, parentAttr.getUIModelDef(), strTitle);
	}

	/////////////////////////////////////////////////////////////
	// grid Button disable/enable related api/methods
	/////////////////////////////////////////////////////////////
	/**
	 * auto disable/enable button according to grid's selected row count. no condition code needed!
	 * 
	 * @param button:
	 *            button need to disable/enable based grid row selection count
	 * @param condition: 
	 *            comparison applied to the selected row count
	 * @param count:
	 *            rows count
	 */
	final public void disableButton(JxUIModel button, String condition, int count) {
		// Client-side condition: call getCount on the selection model and compare the result with
		// count using condition.
		Object[] buttonDisableCondition = {
				new JxUIModelProperty[]{
					JxUIModelProperty.createStringProperty("method", "getCount", null, false)
				}, JxUIModelProperty.createNumericProperty("value", Integer.valueOf(count), null, false)
			};
		
		// When the grid's selection model fires selectionchange, setDisabled is applied to the
		// button with the outcome.
		button.setAssociation(this, "getSelectionModel", "selectionchange", "setDisabled", condition, buttonDisableCondition);
	}
	
	/////////////////////////////////////////////////////////////
	// end grid Button disable/enable related methods/api
	/////////////////////////////////////////////////////////////
	
	protected void initDataModels()
	{
		columnModel = this.getColumnModel();
		reader= new JxJsonReader(getUIModelDef());
	}
	
	public void setReturnOnlySelected(boolean value)
	{
		this.putBooleanProperty("returnOnlySelected", Boolean.valueOf(value));
	}

	public boolean getReturnOnlySelected()
	{
		return this.getBooleanProperty("returnOnlySelected");
	}
	
	public String getHttpProxyUrl()
	{
		return this.reader.getHttpProxyUrl();
	}

	public void setHttpProxyUrl(String _proxyUrl)
	{
		this.reader.setHttpProxyUrl(_proxyUrl);
	}
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	// end generic/UI common API
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	// begin model specific stuff
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	public JxGridColumnModel getColumnModel()
	{
		// Created lazily on first use, bound to this grid's model def.
		if (columnModel ==null)
		{
		   columnModel =  new JxGridColumnModel(this.getUIModelDef());
		}
		return columnModel;
	}
	
	
	/**
	 * append a hidden column to Reader. <para>The column would be used in set focus to a single line.</para>
	 * 
	 * @param rootSchemaPath : relative database path, for example "DeviceOID".
	 */
	public void appendIDColumn(String rootSchemaPath) {
		// A null path is ignored. The record goes only into the reader, not the column model, so
		// it carries data without being displayed. Calling this twice appends a second record, and
		// idColumn keeps only the latest config.
		if (rootSchemaPath != null) {
			idColumn = new JxGridColumnConfig("Identify",
					rootSchemaPath, rootSchemaPath, true);
			JxUIModelProperty recProperty = getReader().appendRecord(idColumn);
			if (recProperty != null) {
				getReader().setAttribute(
						recProperty,
						JxUIModelProperty.createStringProperty("databaseIndex",
								rootSchemaPath, null, false));
			}
		}
	}
	
	public JxGridColumnConfig getIDColumnConfig() {
		return idColumn;
	}
	
	public void appendColumn(JxGridColumnConfig node)
	{
		// Every column goes into both the column model and the reader, and removeColumn must
		// mirror this. The sortable flag is computed at append time, so set sortable, remoteSort
		// and the bound class before appending columns.
		getColumnModel().appendColumn(node);
		
		// for a sortable grid, mark each column by whether it can be sorted
		if (getBooleanProperty("sortable")) { //$NON-NLS-1$
			node.setAttribute("sortable", JxUIModel.createConditionValueProperty( //$NON-NLS-1$
					Boolean.valueOf(isColumnSortable(node.
							getColumnDataMappingId(false)))));
		}
		getReader().appendRecord(node);
	}
	
	public void removeColumn(JxGridColumnConfig node)
	{
		getColumnModel().removeColumn(node);
		getReader().removeRecord(node);
	}

	public JxJsonReader getReader()
	{
		return reader;
	}

	public void setRemoteSort(boolean value)
	{
		this.putBooleanProperty("remoteSort", Boolean.valueOf(value));
	}

	public boolean getRemoteSort()
	{
		return this.getBooleanProperty("remoteSort");
	}
	
	public void setColumnAction(JxGridColumnConfig column, JxUIModel button) {
		
		// Precondition: the model def already carries an "action" map property. A missing one
		// fails at getValue.
		JxUIModelProperty actionProperty = getUIModelDef().getProperty("action");
		Map<String, JxUIModelProperty> actionMap =
				(Map) actionProperty.getValue();
		
		JxUIModelProperty columnActionProperty = actionMap.get("column");
		if(columnActionProperty == null){
			columnActionProperty = JxUIModelProperty.createMapProperty("column",
					new HashMap<>(), null, false);
			actionMap.put("column", columnActionProperty);
		}
		
		Map<String, JxUIModelProperty> columnMap = (Map) columnActionProperty.getValue();
		String columnName = column.getColumnId();

		JxUIModelProperty buttonProperty = JxUIModelProperty.createMapProperty(
				columnName, button.getUIModelDef().getAllProperties(), null, false);
		
		// Keyed by column id, so a second call for the same column replaces its action.
		columnMap.put(columnName, buttonProperty);
	}
	
	public void setBindingMOClass(Class aClass) {
		moClass = aClass;
	}
	
	public void setRootNode(JxUIModelDef collectionNode) {
		rootNode = collectionNode;
	}
	
	public boolean isColumnSortable(String pathString) {
		if (getBooleanProperty("remoteSort") == false) {
			return true;
		} else if (moClass == null) {
			return false;
		}
		
		// look up the column's model def from the root node
		JxUIModelDef grid = getUIModelDef();
		JxUIModelDef colUIModelDef = grid.findRootNode().getChildFromPath(
				pathString);

		// if not exist, just return false
		if (colUIModelDef == null) {
			return false;
		}
		
		String sortByMoAttrName = colUIModelDef.getName();
		String methodName = "get"
				+ sortByMoAttrName.substring(0, 1).toUpperCase()
				+ sortByMoAttrName.substring(1);
		
		try {
			// A null parameter-type array means a no-argument getter. getMethod finds only public
			// methods, inherited ones included.
			Method method = moClass.getMethod(methodName, (Class[]) null);
			Sortable sortInfo = method.getAnnotation(Sortable.class);
			if (sortInfo == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	
	/**
	 * Set default sorting for grid.
	 * 
	 * @param columnConf Column's id will be set default sorting field.
	 * @param dir Default sorting direction. 
	 */
	public void setDefaultSorting(JxGridColumnConfig columnConf, String dir) {
		// Stores the column id, not its data mapping id.
		this.putStringProperty("defaultSortField", columnConf.getColumnId(false));
		this.putStringProperty("defaultSortDirection", dir);
	}

	public void setLocalColumnFilter(boolean isLocal) {
		this.putBooleanProperty("localColumnFilter", Boolean.valueOf(isLocal));
	}
	
}
