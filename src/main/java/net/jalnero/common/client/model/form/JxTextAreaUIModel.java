/*
 * Describes a form text area, a text field with the jxtextarea xtype, that can take an HTTP proxy
 * URL held by a JSON reader. The reader is created only when a URL is given, either by the
 * three-argument constructor or by a later setHttpProxyUrl call. Creating it also writes a
 * json_rectype record definition with a single text entry onto this model's definition.
 */
package net.jalnero.common.client.model.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

@SuppressWarnings("serial")
public class JxTextAreaUIModel extends JxTextFieldUIModel
{
  //
  // JSON reader that holds the HTTP proxy URL
  //
  private JxJsonReader   reader = null;
  
  public JxTextAreaUIModel(String modelDefName, String fieldLabel)
  {
    super(modelDefName, fieldLabel);
  }
  
  public JxTextAreaUIModel(String modelDefName, String fieldLabel, String httpProxyUrl)
  {
    super(modelDefName, fieldLabel);
    // The reader is created before the URL is set, so setHttpProxyUrl finds it and does not build
    // a second one.
    initJsonReader();
    setHttpProxyUrl(httpProxyUrl);
  }
  
  public String getHttpProxyUrl ( ) {
    // Returns null when no URL was ever set, because the reader does not exist yet.
    return reader == null ? null : reader.getHttpProxyUrl();
  }
  
  public void setHttpProxyUrl(String _proxyUrl)
  {
    if (reader == null) initJsonReader();
    reader.setHttpProxyUrl(_proxyUrl);   
  }
  
  public String getUICategory()
  {
    return "form";
  }
  
  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
    textFieldUIModelDef.putStringProperty("xtype", "jxtextarea");
    return textFieldUIModelDef;
  }
  
  
  
  protected void initJsonReader() {
    JxUIModelDef uiModelDef = getUIModelDef();
    reader = new JxJsonReader(uiModelDef);
    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
    Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
    map.put("text", JxUIModelProperty.createStringProperty("name", "text", null, false));
    JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("c1",  map, null, false);
    collection.add( mapProperty );
    uiModelDef.putProperty( JxUIModelProperty.createCollectionProperty("json_rectype",  collection, null, false) );        
  }
}
