/*
 * Builds the UI model for a job information dialog from a job id that arrives as text in the event
 * source. constructUIModel parses that id, picks the status label text through getStatusMessage,
 * and adds a link button only for a positive id. It then adds a single OK button whose id and
 * properties depend on needRefreshAfterOk. Titles, messages, closability, modality, width, icon
 * and refresh behaviour come from protected hooks with fixed defaults, so subclasses change the
 * dialog by overriding them. loadData and saveData do nothing.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonLinkUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

import org.apache.log4j.Logger;

public class JxJobLinkDialogAction extends JxUIModelDefBuilderAction {
	
	//When jobID = 0, jxLinkButton should not show, only a message "The job has been saved" should show up
	protected static final int SAVE_ONLY = 0;
	/**
	 * Negative ids are status codes rather than jobs: -1 selects the not-scheduled message, and -2
	 * marks a request with no event data.
	 */
	protected static final int NOT_SCHEDULED_TO_BE_DEPLOYED = -1;
	protected static final int NO_JOB_ID = -2;
	/**
	 * This field is private and final, so a subclass must override getWindowTitle to show a
	 * different title.
	 */
	private final String windowTitle = "";
	
    private static Logger logger = Logger.getLogger(JxJobLinkDialogAction.class);
		
	protected String getWindowTitle() {
		return windowTitle;
	}
	
	protected String getJobStatusMessage() {
		return "Please click on Job ID to view details:";
	}
	
	protected String getSaveOnlyMessage() {
		return "The job has been saved";
	}
	
	protected String getNotScheduledMessage() {
		return "The job could not be scheduled to be deployed";
	}

	
	protected String getNoJobMessage() {
		return "";
	}

	/**
	 * For example, "42" selects the click-for-details message. "0" selects the saved message and
	 * "-1" the not-scheduled one. Any other non-positive id, such as -2 or -7, falls through to
	 * getNoJobMessage, which returns an empty string.
	 */
	protected String getStatusMessage(int jobID) {
		if (jobID > 0) {
			return getJobStatusMessage();
		} else if (jobID == SAVE_ONLY) {
			return getSaveOnlyMessage();
		} else if (jobID == NOT_SCHEDULED_TO_BE_DEPLOYED){
			return getNotScheduledMessage();
		} else {
			return getNoJobMessage();
		}
	}
	
	protected Logger getLogger() {
		return logger;
	}
	
	protected boolean isWindowClosable() {
		return true;
	}
	
	protected boolean isWindowModal() {
		return true;
	}

	@Override
	protected JxUIModel constructUIModel() {
		// The source must be a String or null. Any other type fails this cast with a
		// ClassCastException.
		String eventData = (String)getRequest().getEvent().getSource();
		int jobID = getJobIdFromEventData(eventData);
		JxFormPanelUIModel containerUIModel = new JxFormPanelUIModel(getUIModelDefRootName(), "Job Information");				
		containerUIModel.putProperty(JxUIModelProperty.createPluginsProperty("JxObjLocator.getIdSetter()", false));
		containerUIModel.putBooleanProperty("dlgPopup", true);
		containerUIModel.putStringProperty("labelAlign", "top");		
		containerUIModel.putStringProperty("bodyStyle", "padding: 10px 20px 5px 20px;");
		containerUIModel.setSize(getDialogWidth(), 200);
		containerUIModel.putStringProperty("windowTitle", getWindowTitle());
		// The closable property is only written when it must be false, and modal only when true.
		// Otherwise the client's own default applies.
		if (!isWindowClosable()) {
			containerUIModel.putBooleanProperty("closable", false);			
		}
		if (isWindowModal()) {
			containerUIModel.putBooleanProperty("modal", true);
		}
		containerUIModel.putBooleanProperty("header", false);
		containerUIModel.putBooleanProperty("showIcon", showMessageIcon());
		JxLabelUIModel status = new JxLabelUIModel("Status", getStatusMessage(jobID));
		status.putStringProperty("cls", "x-form-item-label");
		status.putBooleanProperty("readOnly", Boolean.TRUE);
		status.putStringProperty("height", "12px");
		containerUIModel.addChild(status);
		// The link is only added for a real job id, and it reuses the raw event text as its value.
		if(jobID >0){
			JxButtonLinkUIModel link = new JxButtonLinkUIModel("joblink",eventData,"id","jobMgr");
			link.putStringProperty("width", "250");
			link.putStringProperty("style", "margin-top:16px");
			link.setPDFFilterName("JobIdFilter");
			link.setPDFFilterParamType("PDF_PARAM_INT");
			containerUIModel.addChild(link); 
		}
		JxButtonUIModel submit = null;
		// Without refresh the button gets the cancel id. With refresh it gets the submit id, and
		// only then is closeParentWindow written.
		if( !needRefreshAfterOk() ) {
			logger.warn("JxJobLinkDialogAction: no refresh is required");
			submit = new JxButtonUIModel("dlgcancel","OK","");		
		} else {
			logger.warn("JxJobLinkDialogAction: refresh is required");			
			submit = new JxButtonUIModel("dlgsubmit","OK","");
			submit.putBooleanProperty("closeParentWindow", needCloseParentWindow());
		}
		submit.putStringProperty("afterSuccess", "afterSuccess");
		submit.putStringProperty("cls", "jx-blue-btn");
		JxButtonBarUIModel bbar = new JxButtonBarUIModel(new JxButtonUIModel[] { submit });
		containerUIModel.putProperty(bbar.createButtonBarProps());
		return containerUIModel;
	}

	protected String getSchemaPath(JxUIModelDef parentNode,String strChildId){
		return parentNode.getChild(strChildId).getSchemaPath();
	}

	@Override
	protected String getUIModelDefRootName() {
		return "JobIdView";
	}

	@Override
	protected JxUIModelDef getUIModelDef() {
		return getUIModelDef(getUIModelDefRootName(), true, false);
	}

	@Override
	public String loadData() {
		/** No-op */
		return "";
	}

	@Override
	public void saveData(String dataString) {
		/** No-op */
	}

	/**
	 * A null event yields NO_JOB_ID. Non-numeric text makes Integer.parseInt throw
	 * NumberFormatException, which propagates to constructUIModel.
	 */
	protected int getJobIdFromEventData(String eventData) {
		int jobID = NO_JOB_ID;
		if (eventData != null) {
			jobID = Integer.parseInt(eventData);
			logger.warn("inside if: jobid = " + jobID);
		}
		return jobID;
	}
	
	protected boolean needRefreshAfterOk() {
		return true;
	}
	
	protected boolean needCloseParentWindow() {
		return true;
	}
	
	protected boolean showMessageIcon() {
		return true;
	}
	
	protected int getDialogWidth() {
		return 375;
	}
}
