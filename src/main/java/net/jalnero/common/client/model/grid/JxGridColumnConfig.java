/*
 * Builds the settings of one grid column as a map from attribute names to JxUIModelProperty
 * values, which createGridColumnPropertiesMap hands out directly. Every constructor chain ends in
 * the five-argument one, which fills header, dataIndex, id, hidden, hideable and the defaults. The
 * outer constructors then add a width or a filter, and some also append the column to a
 * JxGridUIModel. String attributes are typed by addToMap as boolean, integer or string, and the
 * condition setters store nested map and collection properties that point at other columns by
 * their unquoted id.
 */
package net.jalnero.common.client.model.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxGridColumnConfig {
	/**
	 * Keys of the nested condition maps built by the setters below. EDITABLE_CONDITION and
	 * CHANGE_VALUE_CONDITION also name each map property, and the plural forms name the column
	 * attribute that holds the collection.
	 */
	protected static final String PATH = "path";
	protected static final String CONDITION = "condition";
	protected static final String VALUE = "value";
	protected static final String LOGIC_OP = "logicalOp";
	protected static final String EDITABLE_CONDITION = "editableCondition";
	protected static final String EDITABLE_CONDITIONS = "editableConditions";
	
	protected static final String NEW_VALUE = "newValue";
	protected static final String REVERT_EDITABLE = "revertEditable";
	protected static final String CHANGE_VALUE_CONDITION = "changeValueCondition";
	protected static final String CHANGE_VALUE_CONDITIONS = "changeValueConditions";

	/**
	 * The getters read these fields, not the matching map entries.
	 */
	private String columnHeaderName = "";
	private String columnId = ""; 
	private String columnDataMappingId = "";
	/**
	 * Both start true and are only read and written through their accessors here.
	 */
	boolean bAddToGridView = true;
	boolean bAddToDetailsForm = true;
	
	/**
	 * Attribute name to property. Each put replaces the earlier entry for that key, so the last
	 * setter called for a key wins.
	 */
	Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
	/**
	 * Target of every other constructor chain. The header entry comes from the header name, and
	 * both dataIndex and id come from the column id; the data mapping id is kept only in its
	 * field.
	 */
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden, boolean bHideable) {
		columnHeaderName = _columnHeaderName;
		columnId = _columnId; 
		columnDataMappingId = _columnDataMappingId;
		map.put("header", JxUIModelProperty.createStringProperty("header", columnHeaderName, null, false));
		map.put("dataIndex", JxUIModelProperty.createStringProperty("dataIndex", columnId, null, false));
		map.put("id", JxUIModelProperty.createStringProperty("id", columnId, null, false));
		
		// Passed as a string so that addToMap stores it as a boolean property; for example, false
		// becomes "false" and then Boolean false.
		setAttribute("hidden", Boolean.toString(bHidden));

		setAttribute("hideable", Boolean.toString(bHideable));
		
		// Runs after hidden and hideable, so sortable and a width of 200 are always present.
		// Constructors that take a width set it afterwards and replace the 200.
		setDefaultAttributes();
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden, boolean bHideable,
								JxGridColumnFilterType filterType) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId,
				bHidden,
				bHideable);
		// Only this constructor skips a null filter type. The other filter-type constructors pass
		// it to buildColumnFilter, which calls toString() on it.
		if (filterType != null) {
			buildColumnFilter(filterType);
		}
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden,
			boolean bHideable, List<String> listFilterOptions) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId,
				bHidden,
				bHideable);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden,
			boolean bHideable, JxGridColumnFilterType filterType, String yesText, String noText) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId, 
				bHidden,
				bHideable);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden) {
		this(_columnHeaderName, _columnId, _columnDataMappingId, bHidden, true);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden,
			JxGridColumnFilterType filterType) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId,
				bHidden);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden,
			List<String> listFilterOptions) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId,
				bHidden);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, boolean bHidden,
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(_columnHeaderName,
				_columnId,
				_columnDataMappingId, 
				bHidden);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId) {
		this(_columnHeaderName, _columnId, _columnDataMappingId, false);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId,
			JxGridColumnFilterType filterType) {
		this(_columnHeaderName, _columnId, _columnDataMappingId);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId,
			List<String> listFilterOptions) {
		this(_columnHeaderName, _columnId, _columnDataMappingId);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String _columnHeaderName, String _columnId, String _columnDataMappingId, 
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(_columnHeaderName, _columnId, _columnDataMappingId);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * dataIndex serves as both the column id and the data mapping id.
	 */
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, boolean bHideable) {
		this(header, dataIndex, dataIndex, bHidden, bHideable);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, boolean bHideable, JxGridColumnFilterType filterType){
		this(header, dataIndex, bHidden, bHideable);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, boolean bHideable, List<String> listFilterOptions){
		this(header, dataIndex, bHidden, bHideable);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, boolean bHideable, 
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(header, dataIndex, bHidden, bHideable);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * hideable defaults to true here.
	 */
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden) {
		this(header, dataIndex, dataIndex, bHidden, true);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, JxGridColumnFilterType filterType){
		this(header, dataIndex, bHidden);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, List<String> listFilterOptions){
		this(header, dataIndex, bHidden);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, boolean bHidden, 
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(header, dataIndex, bHidden);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * Visible column: hidden is false.
	 */
	public JxGridColumnConfig(String header, String dataIndex) {
		this(header, dataIndex, false);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, JxGridColumnFilterType filterType){
		this(header, dataIndex);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, List<String> listFilterOptions){
		this(header, dataIndex);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, 
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(header, dataIndex);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * The width replaces the default 200; for example, 150 becomes "150", which addToMap parses
	 * into the numeric property 150.
	 */
	public JxGridColumnConfig(String header, String dataIndex, int width) {
		this(header, dataIndex, false);
		setAttribute("width", Integer.toString(width));
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			JxGridColumnFilterType filterType){
		this(header, dataIndex, width);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			List<String> listFilterOptions){
		this(header, dataIndex, width);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			JxGridColumnFilterType filterType, String yesText, String noText) {
		this(header, dataIndex, width);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * Each buildColumnFilter overload writes a fresh map under the filter key, so a later call
	 * replaces an earlier filter entirely. Here the map holds only type, taken from
	 * filterType.toString().
	 */
	protected void buildColumnFilter(JxGridColumnFilterType filterType) {
		Map<String, JxUIModelProperty> filterMap = new HashMap<String, JxUIModelProperty>();
		filterMap.put("type", JxUIModelProperty.createStringProperty("type",
				filterType.toString(), null, false));
		map.put("filter", JxUIModelProperty.createMapProperty("filter",
				filterMap, null, false));
	}
	
	/**
	 * Same as the one-argument form, plus the yesText and noText strings in the filter map.
	 */
	protected void buildColumnFilter(JxGridColumnFilterType filterType, 
			String yesText, String noText) {
		Map<String, JxUIModelProperty> filterMap = new HashMap<String, JxUIModelProperty>();
		filterMap.put("type", JxUIModelProperty.createStringProperty("type",
				filterType.toString(), null, false));
		filterMap.put("yesText", JxUIModelProperty.createStringProperty("yesText",
				yesText, null, false));
		filterMap.put("noText", JxUIModelProperty.createStringProperty("noText",
				noText, null, false));
		map.put("filter", JxUIModelProperty.createMapProperty("filter",
				filterMap, null, false));
	}
	
	/**
	 * Always uses the LIST type and puts the given options in an options collection.
	 */
	protected void buildColumnFilter(List<String> listFilterOptions) {
		Map<String, JxUIModelProperty> filterMap = new HashMap<String, JxUIModelProperty>();
		filterMap.put("options", JxUIModelProperty.createCollectionProperty("options",
				buildColumnFilterListOptionString(listFilterOptions), null, false));
		filterMap.put("type", JxUIModelProperty.createStringProperty("type",
				JxGridColumnFilterType.LIST.toString(), null, false));
		map.put("filter", JxUIModelProperty.createMapProperty("filter",
				filterMap, null, false));
	}
	
	/**
	 * Turns each option into a string property with an empty key, keeping list order. An empty
	 * list gives an empty collection, and a null list throws when iterator() is called.
	 */
	protected Collection<JxUIModelProperty> buildColumnFilterListOptionString(List<String> listFilterOptions) {
		Collection<JxUIModelProperty> options = new ArrayList<JxUIModelProperty>();
		
		for(Iterator<String> it = listFilterOptions.iterator(); it.hasNext();) {
			String option = it.next();
			options.add(JxUIModelProperty.createStringProperty("",
					option, null, false));
		}
		
		return options;
	}
	
	/**
	 * Factories that forward to the matching constructors, which add the column to uimodel.
	 */
	public static JxGridColumnConfig createGridColumnConfig(String header, String dataIndex, int width, JxGridUIModel uimodel) {
		return new JxGridColumnConfig(header, dataIndex, width, uimodel);
	}
	
	public static JxGridColumnConfig createGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, JxGridColumnFilterType filterType){
		return new JxGridColumnConfig(header, dataIndex, width, uimodel, filterType);
	}
	
	public static JxGridColumnConfig createGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, List<String> listFilterOptions){
		return new JxGridColumnConfig(header, dataIndex, width, uimodel, listFilterOptions);
	}
	
	public static JxGridColumnConfig createGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, JxGridColumnFilterType filterType, String yesText, String noText) {
		return new JxGridColumnConfig(header, dataIndex, width, uimodel, filterType, yesText, noText);
	}
	
	/**
	 * Builds the column first, then sets the width, then calls uimodel.appendColumn with this
	 * object, so uimodel must not be null.
	 */
	public JxGridColumnConfig(String header, String dataIndex, int width, JxGridUIModel uimodel) {
		this(header, dataIndex, false);
		setAttribute("width", Integer.toString(width));
		uimodel.appendColumn(this);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, JxGridColumnFilterType filterType){
		// The filter is built after the four-argument constructor has already appended this column
		// to uimodel; the two overloads below follow the same order.
		this(header, dataIndex, width, uimodel);
		buildColumnFilter(filterType);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, List<String> listFilterOptions){
		this(header, dataIndex, width, uimodel);
		buildColumnFilter(listFilterOptions);
	}
	
	public JxGridColumnConfig(String header, String dataIndex, int width,
			JxGridUIModel uimodel, JxGridColumnFilterType filterType, 
			String yesText, String noText) {
		this(header, dataIndex, width, uimodel);
		buildColumnFilter(filterType,
				yesText,
				noText);
	}
	
	/**
	 * JxGridColumnModel.appendColumn looks for the pluginFunction attribute to keep this column in
	 * its plugin map instead of the ordinary column collection.
	 */
	public static JxGridColumnConfig createCustomColumn(String header, String dataIndex, String columnFunction) {
		JxGridColumnConfig customColumn = new JxGridColumnConfig(header, dataIndex);
		customColumn.setAttribute("pluginFunction", JxUIModelProperty.createStringProperty("pluginFunction", columnFunction, false, null, false));
		return customColumn;
	}
	
	/**
	 * Called from the primary constructor. Both values go through addToMap, giving a boolean
	 * sortable and a numeric width of 200.
	 */
	protected void setDefaultAttributes() {
		setAttribute("sortable", "true");
		setAttribute("width", "200");
	}
	

	public String getColumnHeaderName() {
		return getColumnHeaderName(true);
	}
	
	/**
	 * Wraps the header in double quotes when withQuotes is true; for example, Name becomes "Name".
	 * The no-argument getter uses the quoted form.
	 */
	public String getColumnHeaderName(boolean withQuotes) {
		if(withQuotes) {
			return "\"" + columnHeaderName + "\"";
		} else {
			return columnHeaderName;
		}
	}

	/**
	 * Only the field changes; the header entry in the map keeps the value set by the constructor.
	 */
	public void setColumnHeaderName(String columnHeaderName) {
		this.columnHeaderName = columnHeaderName;
	}

	public String getColumnId() {
		return getColumnId(true);
	}
	
	/**
	 * The quoted form uses single quotes; for example, code becomes 'code'. The condition setters
	 * pass false to get the bare id.
	 */
	public String getColumnId(boolean withQuotes) {
		if(withQuotes) {
			return "\'" + columnId + "\'";
		} else {
			return columnId;
		}
	}
	
	/**
	 * Updates dataIndex and id in the map as well as the field, keeping the three equal as the
	 * primary constructor left them.
	 */
	public void setColumnId(String columnId) {
		this.columnId = columnId;
		map.put("dataIndex", JxUIModelProperty.createStringProperty("dataIndex", columnId, null, false));
		map.put("id", JxUIModelProperty.createStringProperty("id", columnId, null, false));
	}

	public String getColumnDataMappingId() {
		return getColumnDataMappingId(true);
	}
	
	/**
	 * Same quoting rule as the column id. JxGridColumnModel uses the unquoted value as the key of
	 * the column's entry and to look the column up.
	 */
	public String getColumnDataMappingId(boolean withQuotes) {
		if(withQuotes) {
			return "\'" + columnDataMappingId + "\'";
		} else {
			return columnDataMappingId;
		}
	}
	
	/**
	 * Only the field changes; the map holds no entry for the data mapping id.
	 */
	public void setColumnDataMappingId(String columnDataMappingId) {
		this.columnDataMappingId = columnDataMappingId;
	}

	public boolean isBAddToDetailsForm() {
		return bAddToDetailsForm;
	}

	public void setBAddToDetailsForm(boolean bAddToDetailsForm) {
		this.bAddToDetailsForm = bAddToDetailsForm;
	}

	public boolean isBAddToGridView() {
		return bAddToGridView;
	}

	public void setBAddToGridView(boolean bAddToGridView) {
		this.bAddToGridView = bAddToGridView;
	}
	
	/**
	 * Types the value through addToMap instead of storing it as plain text.
	 */
	public void setAttribute(String key, String value) {
		addToMap(map, key, value);
	}
	
	/**
	 * Stores the property as given, replacing any entry under key. This is the path for map and
	 * collection values, which addToMap cannot build.
	 */
	public void setAttribute(String key, JxUIModelProperty property) {
		map.put(key, property);
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made through it, such as the put in
	 * JxGridColumnModel.appendColumn, reach this column too.
	 */
	@SuppressWarnings("unchecked")
	public Map createGridColumnPropertiesMap() {
		return map;
	}

	/**
	 * Checks in a fixed order. First, a case-insensitive true or false becomes a boolean ("TRUE"
	 * gives true). Otherwise, a value that Integer.parseInt accepts becomes a number ("200" gives
	 * 200). Anything else, such as "12.5" or "3000000000" (beyond int range), stays a string. A
	 * null value throws at the first check.
	 */
	@SuppressWarnings("unchecked")
	private void addToMap(Map<String, JxUIModelProperty> map, String key, String value) {
		String trueString = "true";
		String falseString = "false";
		boolean booleanProperty = (value.equalsIgnoreCase(trueString)
				|| value.equalsIgnoreCase(falseString));
		if(booleanProperty) {
			map.put(key, JxUIModelProperty.createBooleanProperty(key, Boolean.parseBoolean(value), null, false));
			return;
		}
		
		boolean numericProperty = false;
		int intValue = 0;
		
		try {
			intValue = Integer.parseInt(value);
			numericProperty = true;
		} catch(NumberFormatException numexp) {
			// neither of these will be true then
		}
		
		if(numericProperty) {
			map.put(key, JxUIModelProperty.createNumericProperty(key, intValue, null, false));
			return;
		}
		map.put(key, JxUIModelProperty.createStringProperty(key, value, false, null, false));
	}
	
	/**
	 * Stores a single condition map under editableCondition, with path set to the other column's
	 * unquoted id, plus the condition text and the comparison value. A new call replaces the
	 * previous one and does not touch the editableConditions collection.
	 */
	@SuppressWarnings("unchecked")
	public void setEditableCondition(String jxcondition, JxUIModelProperty value, JxGridColumnConfig otherColumn) {
		Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		map.put(PATH, JxUIModelProperty.createStringProperty(PATH, otherColumn.getColumnId(false), null, false));
		map.put(CONDITION, JxUIModelProperty.createStringProperty(CONDITION, jxcondition, null, false));
		map.put(VALUE, value);
		setAttribute(EDITABLE_CONDITION, JxUIModelProperty.createMapProperty(EDITABLE_CONDITION, map, null, false));
	}
	
	/**
	 * Builds one map per condition in list order, each stamped with the same logicalOperator, and
	 * stores them as a collection under editableConditions, replacing any earlier collection. An
	 * empty list still stores an empty collection, and a condition without a column throws when
	 * its id is read.
	 */
	@SuppressWarnings("unchecked")
	public void setEditableConditions(ArrayList<EditableCondition> conditions, String logicalOperator) {
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
		
		for(int i = 0; i < conditions.size(); i++) {
			Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
			map.put(PATH, JxUIModelProperty.createStringProperty(PATH, 
					conditions.get(i).getColumn().getColumnId(false), null, false));
			map.put(CONDITION, JxUIModelProperty.createStringProperty(CONDITION, 
					conditions.get(i).getCondition(), null, false));
			map.put(VALUE, conditions.get(i).getValue());
			map.put(LOGIC_OP, JxUIModelProperty.createStringProperty(LOGIC_OP, 
					logicalOperator, null, false));
			
			JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty(EDITABLE_CONDITION, map, null, false);
			collection.add(mapProperty);
		}
		
		setAttribute(EDITABLE_CONDITIONS, JxUIModelProperty.createCollectionProperty(EDITABLE_CONDITIONS, collection, null, false));
	}
	
	/**
	 * Delegates with revertEditable set to false.
	 */
	@SuppressWarnings("unchecked")
	public void setChangeValueCondition(String jxcondition, JxUIModelProperty value,  JxGridColumnConfig otherColumn, String newValue) {
		setChangeValueCondition(jxcondition, value, otherColumn, newValue, false);
	}
	
	/**
	 * Wraps one condition in a one-element collection under changeValueConditions, the same key
	 * that setChangeValueConditions writes, so whichever runs last decides the stored conditions.
	 */
	@SuppressWarnings("unchecked")
	public void setChangeValueCondition(String jxcondition, JxUIModelProperty value,  JxGridColumnConfig otherColumn, String newValue, boolean revertEditable) {
		
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
		Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		map.put(PATH, JxUIModelProperty.createStringProperty(PATH, otherColumn.getColumnId(false), null, false));
		map.put(CONDITION, JxUIModelProperty.createStringProperty(CONDITION, jxcondition, null, false));
		map.put(VALUE, value);
		map.put(NEW_VALUE, JxUIModelProperty.createStringProperty(NEW_VALUE, newValue, null, false));
		map.put(REVERT_EDITABLE, JxUIModelProperty.createBooleanProperty(REVERT_EDITABLE, revertEditable, null, false));
		
		JxUIModelProperty conditionMap = JxUIModelProperty.createMapProperty(CHANGE_VALUE_CONDITION, map, null, false);
		
		collection.add(conditionMap);
		setAttribute(CHANGE_VALUE_CONDITIONS, JxUIModelProperty.createCollectionProperty(CHANGE_VALUE_CONDITIONS, collection, null, false));
	}
	
	/**
	 * Uses the same map layout as the single-condition form, one map per element in list order,
	 * with newValue and revertEditable read from each condition.
	 */
	@SuppressWarnings("unchecked")
	public void setChangeValueConditions(List<JxChangeValueCondition> conditions) {
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
		
		for(JxChangeValueCondition c : conditions) {
			Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
			map.put(PATH, JxUIModelProperty.createStringProperty(PATH, c.getColumn().getColumnId(false), null, false));
			map.put(CONDITION, JxUIModelProperty.createStringProperty(CONDITION, c.getCondition(), null, false));
			map.put(VALUE, c.getValue());
			map.put(NEW_VALUE, JxUIModelProperty.createStringProperty(NEW_VALUE, c.getNenwValue(), null, false));
			map.put(REVERT_EDITABLE, JxUIModelProperty.createBooleanProperty(REVERT_EDITABLE, c.getRevertEditable(), null, false));
			
			JxUIModelProperty conditionMap = JxUIModelProperty.createMapProperty(CHANGE_VALUE_CONDITION , map, null, false);
			collection.add(conditionMap);
		}
		
		setAttribute(CHANGE_VALUE_CONDITIONS, JxUIModelProperty.createCollectionProperty(CHANGE_VALUE_CONDITIONS, collection, null, false));
	}
}
