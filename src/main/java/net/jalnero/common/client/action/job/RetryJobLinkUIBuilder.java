/*
 * Builds a modal form dialog that reports the outcome of a job request. The event source string is
 * read as "jobId;json". A positive job id gives a status line plus a link showing that id. Any
 * other id makes the whole string JSON, and its "message" value becomes the status text. The
 * dialog has a single OK button, and subclasses supply only the window title and the model root
 * name.
 */
package net.jalnero.common.client.action.job;

import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonLinkUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import org.json.JSONException;
import org.json.JSONObject;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public abstract class RetryJobLinkUIBuilder extends JxUIModelDefBuilderAction {
  public static final String JOBID = "jobId";
  public static final String MESSAGE = "message";
  @Override
  protected JxUIModel constructUIModel() {
    boolean hasErrorMessage = false;
    String eventData = (String) getRequest().getEvent().getSource();
    // The split is at the last semicolon, so "42;{}" gives jobId "42", while a string with no
    // semicolon is taken whole as the job id.
    int index = eventData.lastIndexOf(";");
    String jobId = "";
    if (index == -1) {
      jobId = eventData;
    } else {
      jobId = eventData.substring(0, index);
    }
    String jsonData = "";
    // The test is index > 0, not >= 0, so a string that starts with ";" leaves jsonData empty.
    if (index > 0) {
      jsonData = eventData.substring(eventData.lastIndexOf(";") + 1, eventData.length());
    }
    //if job id is 0, jsonData is the Error Message.
    if (eventData != null ) {
      if(getJobID(jobId) == 0 && jsonData != null) {
          // The whole event string is used here rather than the part after the semicolon.
          // Semicolons inside the JSON therefore do no harm. For example, {"message":"a;b"} splits
          // inside the text, but its id part does not parse, so the full JSON is restored.
          jsonData = eventData;
          hasErrorMessage = true;
      }
      //Do nothing for the exception situations.
      else if(getJobID(jobId) <= 0) {
          return null;
      }
    }
    JxFormPanelUIModel containerUIModel = new JxFormPanelUIModel(getUIModelDefRootName(), "Job Information");
    containerUIModel.putProperty(JxUIModelProperty.createPluginsProperty("JxObjLocator.getIdSetter()", false));
    containerUIModel.putBooleanProperty("dlgPopup", true);
    containerUIModel.putStringProperty("labelAlign", "top");
    containerUIModel.putStringProperty("bodyStyle", "padding: 10px 20px 5px 20px;");
    containerUIModel.setSize(375, 200);
    containerUIModel.putStringProperty("windowTitle", getWindowTitle());
    containerUIModel.putBooleanProperty("modal", true);
    containerUIModel.putBooleanProperty("header", false);
    String statusMsg = "Please click on Job ID to view details:";

    if(hasErrorMessage){
        // getErrorMessage yields null when the JSON does not parse, lacks "message", or holds a
        // non-string there. The status line is then left blank.
        if(getErrorMessage(jsonData) == null){
            statusMsg = "";
        }else{
            statusMsg = getErrorMessage(jsonData);
        }
    }
    // The final size depends on the status text length. The default prompt is under 150
    // characters, so it gets 450x150, while a long error message gets the narrower, taller
    // 375x210.
    if(statusMsg.length() < 150) {
      containerUIModel.setSize(450, 150);
    } else {
      containerUIModel.setSize(375, 210);
    }

    JxLabelUIModel status = new JxLabelUIModel("Status", statusMsg);
    status.putStringProperty("cls", "x-form-item-label");
    status.putBooleanProperty("readOnly", true);
    status.putStringProperty("height", "12px");
    containerUIModel.addChild(status);

    if(!hasErrorMessage){
        // The link is added only for a positive id, and it shows the raw jobId text taken from the
        // event.
        JxButtonLinkUIModel link = new JxButtonLinkUIModel("joblink", jobId, "id", "jobMgr");
        link.putStringProperty("width", "250");
        link.setPDFFilterName("JobIdFilter");
        link.setPDFFilterParamType("PDF_PARAM_INT");
        containerUIModel.addChild(link);
    }

    JxButtonUIModel submit = new JxButtonUIModel("dlgsubmit", "OK", "");
    submit.putStringProperty("afterSuccess", "afterSuccess");
    submit.putStringProperty("cls", "jx-blue-btn");

    JxButtonBarUIModel bbar = new JxButtonBarUIModel(submit);
    containerUIModel.putProperty(bbar.createButtonBarProps());

    return containerUIModel;
  }
  
  /**
   * Subclasses supply this text, which becomes the dialog's windowTitle property.
   */
  protected abstract String getWindowTitle();

  protected String getSchemaPath(JxUIModelDef parentNode, String strChildId){
	  return parentNode.getChild(strChildId).getSchemaPath();
  }
  
  @Override
  protected abstract String getUIModelDefRootName();

  @Override
  protected JxUIModelDef getUIModelDef() {
    return getUIModelDef(getUIModelDefRootName(), true, false);
  }

  @Override
  public String loadData() {
	  // Nothing is bound to the form, because all content comes from the event string in
	  // constructUIModel.
	  return "";
  }

  @Override
  public void saveData(String dataString) {
  }

  /**
   * Returns the trimmed value parsed as an int when it is positive, and 0 otherwise. For example,
   * " 17 " gives 17, while "-3", "0", "abc", "" and null all give 0.
   */
  protected int getJobID(String jobId)
  {
      if( jobId == null || "".equals(jobId) )
   	   return 0;
      
      try
      {
    	  int jobIdInt = Integer.parseInt(jobId.trim());
		  if( jobIdInt > 0 )
			  return jobIdInt;
	      
    		  return 0;
      }
      catch(NumberFormatException nfe)
      { 
    	  return 0;
      }
  }
  
  protected String getErrorMessage(String eventData) {
	  String errorMessage = getJsonValue(eventData, MESSAGE);
	  return errorMessage;
  }
  
  /**
   * Returns the value only when it is a JSON string. Numbers and other types give null, as does
   * invalid JSON or a missing key, since org.json's get throws JSONException in that case.
   */
  private static String getJsonValue(String jsonString, String key){
	    if(key == null || "".equals(key))
	    	return null;
	    String value = null;
	    
	    try{
	    	JSONObject jsonobj = new JSONObject(jsonString);
	    	Object obj = jsonobj.get(key);
	    	if( obj instanceof String)
	    		value = (String)obj;
	    	return value;
	    }catch(JSONException e){
	      
	    } 
	    return null;
	  }
  
  /**
   * Falls back to 0 for an empty key, invalid JSON, a missing key, or a value that is not an
   * Integer instance.
   */
  private static Integer getJsonIntValue(String jsonString, String key){
	    if(key == null || "".equals(key))
	    	return 0;
	    Integer value = 0;
	    
	    try{
	    	JSONObject jsonobj = new JSONObject(jsonString);
	    	Object obj = jsonobj.get(key);
	    	if( obj instanceof Integer)
	    		value = (Integer)obj;
	    	
	    }catch(JSONException e){
	      
	    } 
	    return value;
	  }


}
