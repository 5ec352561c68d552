/*
 * Builds a read-only visual pad viewer and its data. constructUIModel creates a root model with an
 * east panel and a center pad, binds it to JxVisualPadViewerBean and then runs the property hooks;
 * loadData puts the subclass's graphics into that bean and turns it into a JSON data store. Both
 * methods are final, so subclasses change the viewer only through the creation and property hooks,
 * getTitle and fetchVisualPadData.
 */
package net.jalnero.common.client.action.visual;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.visual.JxGraphic;
import net.jalnero.common.client.model.visual.JxVisualPadUIModel;
import net.jalnero.common.client.model.visual.JxVisualPadViewerUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public abstract class JxVisualPadViewerBuilderAction extends JxUIModelDefBuilderAction{

	@Override
	protected final JxUIModel constructUIModel() throws JxException {
		JxVisualPadViewerUIModel uiModel = new JxVisualPadViewerUIModel( getUIModelDefRootName() );
		// The window title is written only when getTitle returns non-null; by default it returns
		// null and no title is set.
		if(getTitle()!=null){
			uiModel.putStringProperty("windowTitle",getTitle());
		}
		// The east panel is added before the center pad, so it is the root's first child.
		JxPanelUIModel eastPanel = createEastPanel(uiModel);
		eastPanel.putStringProperty("region", "east");
		uiModel.addChild(eastPanel);
		
		// The pad is built from the root's def before it is added as a child; a subclass
		// overriding createCenterPanel gets the same parent.
		JxVisualPadUIModel pad = createCenterPanel(uiModel);
		pad.putStringProperty("region", "center");
		uiModel.addChild(pad);
		
		// The binding to JxVisualPadViewerBean is what lets loadData's reflection-based store map
		// the bean's centerPanel list onto this model.
		uiModel.putBindingProperty( JxVisualPadViewerBean.class );
		// The hooks run after both children are added, so overrides can rely on the full tree.
		setVisualPadProperties(uiModel);
		setVisualPadButtonProperties(pad);
		return uiModel;
	}
	
	protected JxVisualPadUIModel createCenterPanel(JxUIModel parentUIModel){
		JxVisualPadUIModel pad = new JxVisualPadUIModel("CenterPanel", parentUIModel.getUIModelDef());
		pad.putBooleanProperty( "forceFit", Boolean.valueOf( true )  );
		pad.putBooleanProperty( "preserveRatio", Boolean.valueOf( true )  );
		pad.putStringProperty( "layout", "fit" );
		return pad;
	}
	
	protected JxPanelUIModel createEastPanel(JxUIModel parentUIModel){
		JxPanelUIModel eastPanel = new JxPanelUIModel("EastPanel");
		eastPanel.putStringProperty( "layout", "fit" );
		// The east panel gets a fixed width of 300; the center pad fills the rest with a fit
		// layout.
		eastPanel.putNumberProperty("width",300);
		eastPanel.putStringProperty("cls","jx-splitter");
		
		return eastPanel;
	}
	
	protected void setVisualPadProperties(JxVisualPadViewerUIModel uiModel){
		uiModel.putBooleanProperty("readOnly", Boolean.valueOf( true ));
	}
	
	/**
	 * Empty by default; subclasses may add buttons or properties to the pad here.
	 */
	protected void setVisualPadButtonProperties(JxVisualPadUIModel uiModel){
		
	}
	protected abstract List<JxGraphic> fetchVisualPadData();
	
	/**
	 * Reads the rows from the current request on every call; nothing is cached.
	 */
	protected ArrayList getSelectedDataList() {
		return JxFormBuilderAction.convertToDataArray(getRequest());
	}
	
	protected String getTitle(){
		return null;
	}
	
	@Override
	public final String loadData(){
		JxVisualPadViewerBean bean = new JxVisualPadViewerBean();
		// The list comes from the subclass each time loadData runs; it is not stored between
		// requests.
		bean.setCenterPanel(fetchVisualPadData());
		JxUIModelDef uiModelDef = getUIModelDef();
		
		JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore( bean, uiModelDef, null );
		// The store is turned into JSON with the same UI model def it was bound against.
		return new JxDataStoreJSONExternalizer(uiModelDef).toString( dataStore );	
	}

}
