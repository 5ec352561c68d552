/*
 * Builds a "Retry Job" dialog with a read-only info area, a run-once schedule section, and Run and
 * Cancel buttons that both post back to this action. loadData parses the event source as a
 * bracketed id list and keeps only the first id, caching it under getRetryJobIdKey. It then fills
 * a RetryNoObjectBean with getFailedJobInfo and returns that bean as JSON shaped by the model
 * definition. getSchedule reverses this, turning posted JSON back into the bean and then into a
 * ScheduleContext. When Run succeeds, the next step opens the RetryNoObjectJobLinkBuilder dialog.
 */
package net.jalnero.common.client.action.job;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxScheduleOnceUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.model.form.JxTextAreaUIModel;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.ScheduleContext;
import net.jalnero.jmp.cmp.jobManager.ScheduleTO;
import net.jalnero.jmp.cmp.systemService.utilities.ACLUtilities;

public  class RetryNoObjectBuilder extends JxUIModelDefBuilderAction {
	public  static String UIMODEL_DEF_ROOT_NAME = "RetryNoObjectBuilder";

	@Override
	protected String getUIModelDefRootName() {
		return UIMODEL_DEF_ROOT_NAME;
	}

	protected String getRetryJobIdKey(){
	  // The key is prefixed with the root name, so a subclass with its own root name gets a
	  // separate cache entry.
	  return getUIModelDefRootName()+"retryJobId";
	}
	
	protected String getRetryJobTitle(){
		return "Retry Job";
	}

	@Override
	protected JxUIModel constructUIModel() {
	    JxPanelUIModel panelUIModel = new JxPanelUIModel("test");
	    panelUIModel.putStringProperty("layout", "form");
	    panelUIModel.putNumberProperty("width", 505);
	    panelUIModel.putNumberProperty("height", 400);
	    panelUIModel.putBooleanProperty("modal", true);
	    panelUIModel.putStringProperty("windowTitle", getRetryJobTitle());
	    panelUIModel.putStringProperty("labelAlign", "top");
	    panelUIModel.putBooleanProperty("hideLabels", true);
	    
	    // This is the same bean class that loadData fills and getSchedule reads back.
	    panelUIModel.putBindingProperty(RetryNoObjectBean.class);	    

	    JxLabelUIModel retryLabel = new JxLabelUIModel("deviceDiscovery", "Retry job is executed to:");
	    retryLabel.putStringProperty("style", "margin-left: 15px; margin-top: 20px");
	    panelUIModel.addChild(retryLabel);	
	    
	    JxTextAreaUIModel retryInfo = new JxTextAreaUIModel("RetryInfo", "");
	    retryInfo.putStringProperty("style", "margin-left: 15px; margin-top: 5px");
	    retryInfo.putBooleanProperty("readOnly", true);
	    retryInfo.putStringProperty("anchor", "95%");
	    retryInfo.putStringProperty("height", "160");
	    panelUIModel.addChild(retryInfo);
	    
	    JxScheduleOnceUIModel scheduleDetails = new JxScheduleOnceUIModel("Schedule");
	    scheduleDetails.putNumberProperty("labelWidth", 100);
	    scheduleDetails.putStringProperty("style", "margin-left: 10px; margin-top: 20px; margin-right: 20px");
	    scheduleDetails.putStringProperty("cls", "gray-border");
	    panelUIModel.addChild(scheduleDetails);
	    
	    JxButtonUIModel cancel = new JxButtonUIModel("dlgcancel", "Cancel", "");
	    cancel.setStyleButton("cancel");
	    // Cancel posts to this same action URL and carries a cleanup flag.
	    cancel.putStringProperty("url", JxServlet.constructActionURL(this.getClass().getName()));
	    cancel.putStringProperty("cleanup", "true");
	    JxButtonUIModel ok = new JxButtonUIModel("flowsubmit", "Run", "");
	    ok.setStyleButton("blue");
	    ok.putStringProperty("url", JxServlet.constructActionURL(this.getClass().getName()));
	    ok.putStringProperty("retryAllObjectsId",
          "retryAllObjectsId");
	    // After Run succeeds, the client moves on to the job-link dialog action.
	    ok.setNextStepURL(getJobLinkDialogProxy());
	    JxButtonBarUIModel bbar = new JxButtonBarUIModel(ok,cancel);

	    panelUIModel.putStringProperty("buttonAlign", "right");
	    panelUIModel.putProperty(bbar.createButtonBarProps());
	    return panelUIModel;
	}

	@Override
	public String loadData() {
	    String data = (String)getRequest().getEvent().getSource();
	    List<Integer> jobIds = convertJobData(data);
	    RetryNoObjectBean bean = new RetryNoObjectBean();

	    if (jobIds != null && !jobIds.isEmpty()) {
	      // Now we load only one row
	      int jobId = jobIds.get(0);
	      JxServlet.getCurrentJxWebCache().setAttribute(getRetryJobIdKey(), jobId);
	      bean.setRetryInfo(getFailedJobInfo(jobId)); 
	    }
	    
	    JxUIModelDef uiModelDef = getUIModelDef();
	    // The model definition shapes both the store and its JSON, so the client receives field
	    // names that match the bound form.
	    JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef, null);
	    String jsonData = (new JxDataStoreJSONExternalizer(uiModelDef)).toString(dataStore);
	    return jsonData;
	}

	  protected String getJobLinkDialogProxy(){
		    return JxServlet.constructActionURL(RetryNoObjectJobLinkBuilder.class);
		  }
	@Override
	public void saveData(String dataString) {
	}
	
	@Override
	public String flowSubmit(String dataString) {
	    return null;
	}

	protected String getFailedJobInfo(int jobId){
	    // Returns empty text, so the info area stays blank unless a subclass overrides this.
	    String retryJobInfo = "";
	    return retryJobInfo;
	}

	  
	/**
	 * Always returns a context. A null dataString, or a start time of 0 or less, leaves no
	 * schedule set. A positive start time such as 1000 becomes a ScheduleTO whose start Date is
	 * 1000 ms after the epoch.
	 */
	protected ScheduleContext getSchedule(String dataString) {
	    ScheduleContext sctx = new ScheduleContext();

	    if (dataString != null) {
	      JxUIModelDef uiModelDef = getUIModelDef();
	      JxDataStoreJSONExternalizer externalizer = new JxDataStoreJSONExternalizer(uiModelDef);
	      JxDataStore store = externalizer.fromString(dataString);
	      Object bean = (new JxReflectionBasedDataStoreBinder()).createBean(this.getClass().getClassLoader(), store);
	      RetryNoObjectBean b = (RetryNoObjectBean) bean;
	      long startTime = b.getStartTime();
	      if (startTime > 0) {
	        ScheduleTO scto = new ScheduleTO();
		  Date scDate = new Date();
		  scDate.setTime(startTime);
	        scto.setStartTime(scDate);
	        sctx.setSchedule(scto);
	      }
	    }
	    
	    return sctx;
	}

	/*
	  The data array string is in the format of [jobid, jobid, ... ]
	*/
	protected List<Integer> convertJobData(String data){
	    // Drops the first and last characters, splits on commas, and strips double quotes before
	    // passing each token to ACLUtilities.toId. For example, ["12","15"] gives the tokens 12
	    // and 15. Spaces are not trimmed, and input of two characters or fewer, such as "[]",
	    // gives an empty list.
	    List<Integer> dataArray = new ArrayList<Integer>();
	    if (data != null && data.length() > 2) {

	    	char strNew[] = new char[data.length() - 2];
	    	// getChars copies indices 1 through length-2, which drops exactly the outer pair of
	    	// characters.
	    	data.getChars(1, data.length()-1, strNew, 0);
	    	data = String.valueOf(strNew);
	    	String[] tokens = data.split(",");
	    	if (tokens != null && tokens.length >0){
	    		for (String token : tokens) {
		    		token = token.replaceAll("\"", "");
		    		dataArray.add(ACLUtilities.toId(token));
	    		}
	    	}
	    }
	    return dataArray;
	  }

}
