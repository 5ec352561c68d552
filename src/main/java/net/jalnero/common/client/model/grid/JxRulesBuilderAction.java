/*
 * Builds an editable rules grid for one XML data path inside a form panel, with toolbar buttons
 * whose add menu offers every device-specific value resolution rule definition, and serves that
 * grid's data and edit requests. constructUIModel assembles the grid and its row schema, and
 * addTopBarButton and createMenuForButtons add the buttons. While the menu is built, the rule set
 * id of the path's MSV config is looked up or created and written onto the grid. The grid's model
 * definition is then cached in the current web cache under RULEUIMODELDEFNAME. fetchObjectList
 * reads the rule set id back from that cached definition, so it depends on constructUIModel having
 * run against the same cache, and cleanUp drops the entry. saveData maps each client sub-event to
 * one RuleManager call.
 */
package net.jalnero.common.client.model.grid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalnero.common.client.action.JxURLActionProxy;
import net.jalnero.common.client.action.grid.JxGridBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxCheckboxUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.common.client.utils.JxUtils;
import net.jalnero.jmp.cmp.rule.Rule;
import net.jalnero.jmp.cmp.rule.RuleDefinition;
import net.jalnero.jmp.cmp.rule.RuleManager;
import net.jalnero.jmp.cmp.rule.RuleSet;
import net.jalnero.jmp.cmp.rule.RuleTypeEnum;
import net.jalnero.jmp.cmp.rule.RuleVariable;
import net.jalnero.jmp.cmp.rule.RuleVariableConfig;
import net.jalnero.jmp.cmp.rule.RuleVariableLinkTextRenderer;
import net.jalnero.jmp.cmp.rule.RuleVariableTypeEnum;
import net.jalnero.jmp.cmp.rule.VariantTypeResolver;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.xmlconfig.MSVResolutionConfig;
import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;
import net.jalnero.jmp.cmp.xmlconfig.XmlDataType;
import net.jalnero.jmp.cmp.xmlconfig.device.ConfigTemplateManager;

import org.apache.log4j.Logger;

public class JxRulesBuilderAction extends JxGridBuilderAction {
      	
    private final static Logger logger = Logger.getLogger(JxRulesBuilderAction.class);
    /**
     * Link target for variables of type TAG. It is used as is, with no parameters appended.
     */
    private static String TAG_URL = "/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.jmp.cmp.mainui.genericrendering.model.JxGenericRulesTagBuilderAction";
    /**
     * Prefix for links of non-VARIANT, non-TAG variables. The variable type name, lower-cased, is
     * appended as the type value.
     */
    private static String TYPE_URL = "/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.jmp.cmp.mainui.genericrendering.model.JxGenericRulesTypeBuilderAction&type=";
    /**
     * Prefix for VARIANT variable links. The resolved type and an "&dpath=" parameter with the
     * URL-encoded data path are appended.
     */
    public static String VARIANT_URL = "/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.jmp.cmp.mainui.genericrendering.model.JxGenericRulesVariantBuilderAction&type=";
    /**
     * Web-cache key under which constructUIModel stores the grid's model definition and from which
     * fetchObjectList and cleanUp read and remove it.
     */
    public static String RULEUIMODELDEFNAME = "JxRulesBuilderAction.Rules";
    /**
     * Property name that carries the rule set id as a string, both on the grid and in each
     * add-menu option.
     */
    public static String RULESETID = "ruleSetId";
    /**
     * Shared by all instances and filled on first successful lookup in getTemplateDefManager.
     */
    private static ConfigTemplateManager configTemplateMgr = null;

    /**
     * This no-argument hook yields no model. The rules grid is built only by the four-argument
     * overload, which attaches it to a supplied container.
     */
    @Override
    protected JxUIModel constructUIModel() {
        return null;
    }  
    
    @Override
    protected void cleanUp(String eventData) {
        // Superclass cleanup runs first, then the cached rules definition is dropped, so
        // fetchObjectList cannot use it after this point.
        super.cleanUp(eventData);
        JxServlet.getCurrentJxWebCache().removeAttribute(RULEUIMODELDEFNAME);        
    }

    /**
     * Adds the grid to containerUIModel and defines the row schema that the client renderer reads.
     * A row holds the rule id, the rule definition template, the definition id and the list of
     * variable configs. isReadOnlyMode selects a read-only renderer and sets the readOnly flag.
     */
    public void constructUIModel(JxFormPanelUIModel containerUIModel, JxCheckboxUIModel checkbox, XmlDataPath dataPath, boolean isReadOnlyMode) {

        JxGridUIModel grid = new JxGridUIModel(getRuleDefRootName(), "");
        grid.getUIModelDef().setDecoration(true);
        // The grid starts disabled. The condition on the next lines keeps it disabled while the
        // checkbox's check value equals false.
        grid.setDisabled(true);
        containerUIModel.addChild(grid);  
        grid.setDisabledCondition(checkbox, "check", "eq", JxUIModel.createConditionValueProperty(false));      
        // This xtype must match the parentXType given to the add button's click handler plugin in
        // addTopBarButton.
        grid.setXType("jxRuleEngine");
        if (isReadOnlyMode) {
            grid.putBooleanProperty("readOnly", Boolean.valueOf(true));
        }
        grid.putBooleanProperty("checkBoxSelection", false);
        grid.putStringProperty("jxspath", dataPath.getName()); 
        grid.putNumberProperty("height", 380);
        grid.putBooleanProperty("disablePagingBar", false);
        // stopCollectData and dataPath are passed to the client as plain properties. The edits
        // themselves reach saveData through the HTTP proxy URL set below, which points back at
        // this action class.
        grid.putBooleanProperty("stopCollectData", true);
        grid.putStringProperty("dataPath", dataPath.toString());
        grid.setHttpProxyUrl(JxServlet.constructActionURL(this.getClass()));
        // The collection child describes one grid row bound to Rule. Every column path below is
        // derived from it.
        JxUIModelDef dataGridStarDef = JxUIModelDef.createChild(JxUIModelDef.getCollectionChildMarker(), false, grid.getUIModelDef());
        dataGridStarDef.putBindingProperty(Rule.class);
        dataGridStarDef.setTransient(true);
        
        // coulmn for RuleId  
        JxUIModelDef idDef = JxUIModelDef.createChild("Id", false, dataGridStarDef);
        grid.appendIDColumn(idDef.getSchemaPath());
        // The ruleIdColumn, ruleConfigColumn, ruleDefIdColumn and ruleVariableColumn properties
        // tell the client which schema path holds each value.
        grid.putStringProperty("ruleIdColumn", idDef.getSchemaPath());
      
        //column for RuleDef
        JxUIModelDef columnDef = JxUIModelDef.createChild("RuleDef", false, dataGridStarDef); 
        JxUIModelDef templateDef = JxUIModelDef.createChild("Template", false, columnDef);
        columnDef.putBindingProperty(RuleDefinition.class);
        
        String title = dataPath.getTitle();
        // A null or empty title falls back to the path name. For example, with title "" and name
        // "mtu" the header becomes Rules to Set "mtu " (with the space before the closing quote
        // that the concatenation adds).
        if(title==null || (title!=null && title.equals(""))) {
        	title = dataPath.getName();
        }
        JxGridColumnConfig columnConfig = new JxGridColumnConfig("Rules to Set \"" + title + " \"", templateDef.getSchemaPath());
        if (isReadOnlyMode == false) {
            columnConfig.setAttribute("renderer", "Jx.Ge.Rules.renderer");
        } else {
            columnConfig.setAttribute("renderer", "Jx.Ge.Rules.readOnlyRenderer");            
        }
        columnConfig.setAttribute("sortable", JxUIModel.createConditionValueProperty(false));
        grid.appendColumn(columnConfig);
        grid.putStringProperty("ruleConfigColumn", templateDef.getSchemaPath());
        
        // coulmn for ruleDefId
        JxUIModelDef ruleIdDef = JxUIModelDef.createChild("RuleDefId", false, dataGridStarDef);
        grid.putStringProperty("ruleDefIdColumn", ruleIdDef.getSchemaPath());
    
    	// column for the variables
    	JxUIModelDef ruleVariables = JxUIModelDef.createChild("VariableConfigs", true, dataGridStarDef);
    	grid.putStringProperty("ruleVariableColumn", ruleVariables.getSchemaPath());
    
    	// Each variable config row is bound to RuleVariableConfig and exposes VariableName, Config
    	// and Error. These match the ruleVarName, ruleVarValue and ruleVarError keys that saveData
    	// reads on update.
    	JxUIModelDef ruleVariablesStarDef = JxUIModelDef.createChild(JxUIModelDef.getCollectionChildMarker(), false, ruleVariables);
    	ruleVariablesStarDef.putBindingProperty(RuleVariableConfig.class);
    	ruleVariablesStarDef.setTransient(true);
    	JxUIModelDef.createChild("VariableName", false, ruleVariablesStarDef);
        JxUIModelDef.createChild("Config", false, ruleVariablesStarDef);
        JxUIModelDef.createChild("Error", false, ruleVariablesStarDef);
       
        // This must run before the definition is cached. Building the add menu is what sets the
        // ruleSetId property on the grid.
        addTopBarButton(grid, dataPath);
            
        // The definition is cached only after all children and properties are set, so
        // fetchObjectList sees the complete schema.
        JxServlet.getCurrentJxWebCache().setAttribute(RULEUIMODELDEFNAME, grid.getUIModelDef());            
    }
    
    /**
     * Adds five buttons in this order: add, delete, up, down, clone. Only add is created enabled.
     */
    private void addTopBarButton(JxGridUIModel grid, XmlDataPath dataPath) {
        // The condition calls getCount on the grid's selection model and compares the result with
        // 0 using "eq". Delete and clone therefore stay disabled while no row is selected.
        Object buttonDisableCondition[] = {  
                new JxUIModelProperty[] { JxUIModelProperty.createStringProperty("method", "getCount", null, false) },
                JxUIModelProperty.createNumericProperty("value", 0, null, false),
        };
        JxButtonUIModel addButton = new JxButtonUIModel(new JxURLActionProxy("gridAddRule", "Add Rule", ""));
        addButton.putStringProperty("cls", "jxRulesAddBtn");
        addButton.putStringProperty("tooltip", "Add rule");
        addButton.putBooleanProperty("hideText", true);
        // The click handler plugin is bound to the jxRuleEngine grid. The menu attached below
        // supplies one option per rule definition.
        addButton.putProperty(JxUIModelProperty.createPluginsProperty("new Jx.Ge.JxGeGridAddRuleClickHandler({parentXType: 'jxRuleEngine'})", false));
               
        // This is null when either manager lookup fails, and the menu property then carries no
        // collection.
        Collection<JxUIModelProperty> addButtonMenu = createMenuForButtons(dataPath, grid);
        addButton.getUIModelDef().putProperty(JxUIModelProperty.createCollectionProperty("menu", addButtonMenu, null, false));

        grid.addTopBarButton(addButton);

        JxButtonUIModel deleteButton = new JxButtonUIModel(new JxURLActionProxy("gridDeleteRule", "Delete Rule", ""));
        deleteButton.setDisabled(true);
        deleteButton.putStringProperty("cls", "jxRulesDelBtn");
        deleteButton.putStringProperty("tooltip", "Delete rule");
        deleteButton.putBooleanProperty("hideText", true);
        deleteButton.putStringProperty("disabledClass", "jxRulesDelBtnDisabled");
        deleteButton.setAssociation(grid, "getSelectionModel", "selectionchange", "setDisabled", "eq", buttonDisableCondition);   
        grid.addTopBarButton(deleteButton);
        
        // Up and down start disabled and get no selection association here, unlike delete and
        // clone.
        JxButtonUIModel upButton = new JxButtonUIModel(new JxURLActionProxy("gridMoveUpRow", "Up", ""));
        upButton.setDisabled(true);
        upButton.putStringProperty("cls", "jxRulesUpBtn");
        upButton.putStringProperty("tooltip", "Move rule up");
        upButton.putBooleanProperty("hideText", true);
        upButton.putStringProperty("disabledClass", "jxRulesUpBtnDisabled");
        grid.addTopBarButton(upButton);
        
        JxButtonUIModel downButton = new JxButtonUIModel(new JxURLActionProxy("gridMoveDownRow", "Down", ""));
        downButton.setDisabled(true);
        downButton.putStringProperty("cls", "jxRulesDownBtn");
        downButton.putStringProperty("tooltip", "Move rule down");
        downButton.putBooleanProperty("hideText", true);
        downButton.putStringProperty("disabledClass", "jxRulesDownBtnDisabled");
        grid.addTopBarButton(downButton);

        JxButtonUIModel cloneButton = new JxButtonUIModel(new JxURLActionProxy("gridCloneRow", "Clone", ""));
        cloneButton.setDisabled(true);
        cloneButton.putStringProperty("cls", "jxRulesCloneBtn");
        cloneButton.putStringProperty("tooltip", "Clone rule");
        cloneButton.putBooleanProperty("hideText", true);
        cloneButton.putStringProperty("disabledClass", "jxRulesCloneBtnDisabled");
        cloneButton.setAssociation(grid, "getSelectionModel", "selectionchange", "setDisabled", "eq", buttonDisableCondition);   
        grid.addTopBarButton(cloneButton);
    }
    
  	@Override
  	protected String getUIModelDefRootName() {
  	    // Root name of the model definition used by this builder.
  	    return "DeviceSpecificDialogBuilder";
  	}
  	
  	/**
  	 * Reads the ruleSetId property from the cached grid definition, parses it as an int and
  	 * returns that rule set's rules as the grid rows. The cache entry must still exist, so this
  	 * cannot run after cleanUp.
  	 */
  	@Override  	  
  	public List fetchObjectList() {		
  		RuleManager ruleMgr = getRuleManager();

  		// get the ruleset id from server cache
        JxUIModelDef rule = (JxUIModelDef) JxServlet.getCurrentJxWebCache().getAttribute(RULEUIMODELDEFNAME);
        JxUIModelProperty ruleSetIdProperty = rule.getProperty(RULESETID);
        String ruleSetId = (String) ruleSetIdProperty.getValue();

        // fetch rules by ruleSetId
		RuleSet ruleSet = ruleMgr.getRuleSet(Integer.parseInt(ruleSetId));
		
		return ruleSet.getRules();
  	}
  	
    /**
     * Dispatches on the sub-event id. The ids are matched case-sensitively: create, update,
     * delete, moveUp, movedown and clone. A null or unknown id does nothing. Each branch parses
     * dataString into a key/value map and passes integer ids to RuleManager. Failures, including
     * non-numeric ids, are printed and not rethrown.
     */
    @Override
    public void saveData(String dataString) {      
        RuleManager ruleMgr = getRuleManager();
        String subEventId = getRequest().getEvent().getSubEventId();
        if (subEventId != null) {
           if (subEventId.equals("create")) {
                // The ruleDefId and ruleSetId keys match the keys put into each add-menu option by
                // createMenuForButtons.
                HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);  
                String ruleDefId = ruleInfo.get("ruleDefId");
                String ruleSetId = ruleInfo.get("ruleSetId");                
                try {    	                 
                    ruleMgr.createRuleInRuleSet(Integer.parseInt(ruleSetId), Integer.parseInt(ruleDefId));  
                } catch (Exception e) {
                    e.printStackTrace();                    
                }      
           } else if (subEventId.equals("update")) {                 
                // Upserts one variable config by name on an existing rule. For example, a rule
                // holding A and B with update name B sets B's config and error, while name C
                // appends a new entry.
                HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);
                String ruleId = ruleInfo.get("ruleId");
                String name = ruleInfo.get("ruleVarName");
                String value = ruleInfo.get("ruleVarValue"); 
                String error = ruleInfo.get("ruleVarError");
                RuleVariableConfig updatedVariable = new RuleVariableConfig();
                updatedVariable.setVariableName(name);
                updatedVariable.setConfig(value);
                updatedVariable.setError(error);
                try {
                    Rule rule = ruleMgr.getRule(Integer.parseInt(ruleId));
                    Collection<RuleVariableConfig> variables = rule.getVariableConfigs();
                    // A rule with no variable list gets a new list holding only the updated
                    // variable.
                    if (variables != null) { 
                       boolean exist  = false;
                       for (RuleVariableConfig v : variables) {
                           if (v.getVariableName().equals(updatedVariable.getVariableName())) {
                               v.setConfig(updatedVariable.getConfig());
                               v.setError(updatedVariable.getError());
                               exist = true;
                               break;
                           }
                       }
                       if (exist == false)
                           variables.add(updatedVariable);
                    } else {
                       variables = new ArrayList<RuleVariableConfig>();
                       variables.add(updatedVariable);
                    }
                    // The changed list is set back on the rule before updateRule persists it.
                    rule.setVariableConfigs(variables);
                    ruleMgr.updateRule(rule);
                } catch (Exception e) {
                    e.printStackTrace();     
                }
           } else if (subEventId.equals("delete")) {       
              HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);
              String ruleId = ruleInfo.get("ruleId"); 
              try {               	        
                  ruleMgr.removeRuleById(Integer.parseInt(ruleId));        
              } catch (Exception e) {
                  e.printStackTrace();                    
              }
          }          
            else if (subEventId.equals("moveUp")) {       
              	// Moving up needs the target rule id together with the ids of its neighbours
              	// before and after.
              	HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);
               	String targetRuleId = ruleInfo.get("targetRuleId");
              	String postRuleId = ruleInfo.get("postRuleId");
                String preRuleId = ruleInfo.get("preRuleId"); 
              	try {               	        
                  	ruleMgr.moveRuleUp(Integer.parseInt(targetRuleId), Integer.parseInt(postRuleId), Integer.parseInt(preRuleId));        
                } catch (Exception e) {
                	e.printStackTrace();                    
                }     
            } 
           	else if (subEventId.equals("movedown")) {       
             	// Moving down needs only the id of the rule being moved.
             	HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);
              	String ruleId = ruleInfo.get("ruleId"); 
             	try {               	        
                 	ruleMgr.moveRuleDown(Integer.parseInt(ruleId));        
               	} catch (Exception e) {
                	e.printStackTrace();                    
              	}
           	}
             else if (subEventId.equals("clone")) {
                HashMap<String, String> ruleInfo = JxUtils.parseSelectedRowData(dataString);
                String ruleId = ruleInfo.get("ruleId"); 
                try {               	        
                  ruleMgr.cloneRuleById(Integer.parseInt(ruleId));
                } catch (Exception e) {
                    e.printStackTrace();                    
                }
            }
        }
    }
    
	private String getRuleDefRootName() {
		// Used as the grid's name in constructUIModel.
		return "Rules";
	}
	
    /**
     * Returns one map property per device-specific value resolution rule definition, or null when
     * either manager lookup returns null. As a side effect it records the path's rule set id on
     * the grid. If that lookup throws, ruleSetId stays -1 and every option carries "-1".
     */
    private Collection<JxUIModelProperty> createMenuForButtons(XmlDataPath dataPath, JxGridUIModel grid) {
    
    	RuleManager ruleMgr = getRuleManager();
    	if (ruleMgr == null)
    		return null;
    	
        ConfigTemplateManager templateDefMgr = getTemplateDefManager();  
    	if (templateDefMgr == null)
    		return null;  
    		
       int ruleSetId = -1;
       try {
           // Looks up the MSV config for the path's MO id and XPath. When none exists, it creates
           // one with only the XPath, stores it and reads it back, so the id used is the stored
           // one.
           MSVResolutionConfig msvConfig = templateDefMgr.getMOSpecificValueConfig(dataPath.getMOID(), dataPath.toXPathStr(), null);       
           if (msvConfig == null) {
               msvConfig = new MSVResolutionConfig();
               msvConfig.setXpath(dataPath.toXPathStr());
               templateDefMgr.updateMOSpecificValueConfig(dataPath.getMOID(), msvConfig, null);         
               msvConfig = templateDefMgr.getMOSpecificValueConfig(dataPath.getMOID(), dataPath.toXPathStr(), null);                 
           }
           ruleSetId = msvConfig.getMsvRuleSetId();     
           // add ruleSetId to the grid UIModelDef
           grid.putStringProperty(RULESETID, Integer.toString(ruleSetId));
       } catch (Exception e) {
           e.printStackTrace();           
       }  
       
       Collection<RuleDefinition> ruleDefList = ruleMgr.getAllRuleDefs(RuleTypeEnum.DEVICE_SPECIFIC_VALUE_RESOLUTION_RULE);
       Collection<JxUIModelProperty> addButtonMenu = new ArrayList<JxUIModelProperty>();
        
       for (RuleDefinition rule : ruleDefList) {
           // Option keys are text, tpl, ruleDefId and ruleSetId, then <name>text and <name>link
           // for each variable, then description and choices when they apply.
           Map<String, JxUIModelProperty> menuOption = new HashMap<String, JxUIModelProperty>();
           menuOption.put("text", JxUIModelProperty.createStringProperty("text", rule.getTitle(), null, false));
           menuOption.put("tpl", JxUIModelProperty.createStringProperty("tpl", rule.getTemplate(), null, false));
           menuOption.put("ruleDefId", JxUIModelProperty.createStringProperty("ruleDefId", Integer.toString(rule.getId()), null, false));
           menuOption.put("ruleSetId", JxUIModelProperty.createStringProperty("ruleSetId", Integer.toString(ruleSetId), null, false));
           
          if (rule.getVariables() != null && !rule.getVariables().isEmpty()) { 
               Collection<RuleVariable> variableLists = rule.getVariables();  
               for (RuleVariable var : variableLists) {
                   // A variable named "value", for example, yields the keys "valuetext" and
                   // "valuelink".
                   String varText = var.getName() + "text";
                   String varLink = var.getName() + "link"; 
                   // The default link text is set first. The VARIANT branch writes the same key
                   // again with the default if present, otherwise with rendered text.
                   if (var.getLinkDefaultText() != null)
                       menuOption.put(varText, JxUIModelProperty.createStringProperty(varText, var.getLinkDefaultText(), null, false)); 
                   // For VARIANT variables, the renderer and resolver are loaded by class name and
                   // created through their no-argument constructors. A failure there is printed
                   // and leaves the option without a link.
                   if (var.getType() == RuleVariableTypeEnum.VARIANT) {
                       String textRendererClassName = var.getLinkTextRenderer();
                       String typeResolverClassName = var.getVariantTypeResolver(); 
                       String defaultValue = var.getLinkDefaultText();
                       try { 
                           Class<?> renderercls = Class.forName(textRendererClassName);
                           RuleVariableLinkTextRenderer textRendererObj = (RuleVariableLinkTextRenderer) renderercls.newInstance();  
                           String text = textRendererObj.renderLinkText(dataPath);
                           if (defaultValue == null) {
                               menuOption.put(varText, JxUIModelProperty.createStringProperty(varText, text, null, false));
                           } else {
                               menuOption.put(varText, JxUIModelProperty.createStringProperty(varText, defaultValue, null, false));
                           }
                           Class<?> resolvercls = Class.forName(typeResolverClassName);
                           VariantTypeResolver typeResolverObj = (VariantTypeResolver) resolvercls.newInstance();
                           String type = typeResolverObj.resolve(dataPath);
                           // An ENUM type falls back to STRING when the data path has no enum
                           // values. Without this, the link would request enum editing with no
                           // values to offer.
                           if (type.equals("ENUM") && dataPath.getEnumValues() == null) {
                              type = "STRING";
                           }
                           // With type STRING and an encoded path P, the link becomes VARIANT_URL
                           // + "STRING&dpath=" + P.
                           String link = VARIANT_URL + type + "&dpath=" + getLinkDataPathUrl(dataPath);
                           menuOption.put(varLink, JxUIModelProperty.createStringProperty(varLink, link, null, false));
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   } else if (var.getType() == RuleVariableTypeEnum.TAG) {
                       String link = TAG_URL;
                       menuOption.put(varLink, JxUIModelProperty.createStringProperty(varLink, link, null, false));
                   } else {
                       // Any other variable type links to TYPE_URL with its enum constant name
                       // lower-cased. A constant named X yields type=x.
                       String link = TYPE_URL + var.getType().name().toLowerCase();
                       menuOption.put(varLink, JxUIModelProperty.createStringProperty(varLink, link, null, false));
                   }
               }
           }
           // The description and the enum choices depend only on the data path, so every option
           // gets the same values.
           String description = dataPath.getDescription();
           if (description != null) {
               menuOption.put("description", JxUIModelProperty.createStringProperty("description",  dataPath.getDescription(), null, false));
           } 
           if(dataPath.getDataType() == XmlDataType.ENUM) {
               createChoicesArray(menuOption, "choices", dataPath.getEnumValues());
           }
           JxUIModelProperty menuProperty = JxUIModelProperty.createMapProperty("menuOption", menuOption, null, false);
           addButtonMenu.add(menuProperty);
        }            
       return addButtonMenu;
    }   
    
    /**
     * Adds nothing when choices is null or empty. Otherwise each element is cast to String and
     * split on commas into string properties whose name and value are both the token. Each group
     * is named by the full element, and all groups go under propertyName. For example, ["a,b","c"]
     * gives group "a,b" holding a and b, and group "c" holding c.
     */
    private void createChoicesArray(Map<String, JxUIModelProperty> itemMap, String propertyName, List choices) {
        if(choices == null || choices.size() == 0) {
            return;
        }
        
        Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
        for(Iterator it = choices.iterator();it.hasNext();) {
            String propValue = (String)it.next();       
            String[] tokens = propValue.split(",");
            Collection<JxUIModelProperty> choicesCollection= new ArrayList<JxUIModelProperty>();
            for (int i = 0; i < tokens.length; i++) {               
                choicesCollection.add(JxUIModelProperty.createStringProperty(tokens[i], tokens[i], null, false));
            }                
            enumCollection.add(JxUIModelProperty.createCollectionProperty(propValue, choicesCollection, null, false));
        }
        itemMap.put(propertyName, JxUIModelProperty.createCollectionProperty(propertyName , enumCollection, null, false));
    }  

   /**
    * Looked up on every call, whereas the template manager is cached.
    */
   public static RuleManager getRuleManager() {
    	return (RuleManager) JxServiceLocator.lookup("cmp.rule.RuleManagerEJB");
    }
   
   /**
    * Caches the lookup result in a static field. A null result is not kept, so the next call looks
    * it up again.
    */
   public static ConfigTemplateManager getTemplateDefManager() {
       if (configTemplateMgr == null)  {
           configTemplateMgr = (ConfigTemplateManager) JxServiceLocator.lookup("cmp.configTemplate.ConfigTemplateManagerEJB");
       }
       return configTemplateMgr;
   }
   
   /**
    * URL-encodes the path's string form as UTF-8 for use as a query value. For example, "a/b c"
    * becomes "a%2Fb+c". If the charset is rejected, an empty string is returned.
    */
   public static String getLinkDataPathUrl(XmlDataPath dataPath)  {
       String encodedUrl = "";
       try {
           encodedUrl = URLEncoder.encode(dataPath.toString(), "UTF-8");     
       } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       } 
       return encodedUrl;
   }
}
