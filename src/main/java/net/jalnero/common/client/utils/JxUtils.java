/*
 * Parses bracketed, comma-separated strings from the client into lists and string maps, and turns
 * server object lists into a JSON grid response. Each bracket parser drops the first and last
 * character and splits on every comma, so a comma inside a quoted value splits that value too. The
 * grid serializer sets the row count, success flag and message code first, and attaches data only
 * afterwards. The request overload reads the event source string and passes it to
 * convertToDataArray2.
 */
package net.jalnero.common.client.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.jalnero.common.client.action.JsonObjectResponse;
import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.model.grid.JxGridJsonSerializer;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;

public class JxUtils {
  public static List convertToDataArray(String data){
    List dataArray = new ArrayList();
    // Input of two characters or fewer, such as "[]", yields an empty list; "[a,b]" (length 5)
    // copies indexes 1 to 3, giving "a,b" and then [a, b].
    if (data != null && data.length() > 2){
      //incoming is [attr_1,attr_2,attr_3]
      char [] strNew = new char[data.length()-2];
      data.getChars(1, data.length()-1, strNew,0);
      data = String.valueOf(strNew); 

      String tokens [] = data.split(",");
      Collections.addAll(dataArray, tokens);

    }
    return dataArray;
  }

  /**
   * Only the first character is checked, and the last character is removed whatever it is, so
   * "\"x\"" gives "x". A null argument throws.
   */
  public static String stripDoubleQuote(String origStr) {
    String retStr = origStr;
    if(origStr.indexOf('"') == 0)
      retStr = retStr.substring(1, retStr.length() - 1 );

    return retStr;
  }

  public static String [] parseKeyValuePair(String data){
    String [] keyValuePair = null;
    if(data != null && data.indexOf(":") != -1) {
      // A limit of 2 splits at the first colon only, so "time:12:30" gives ["time", "12:30"].
      keyValuePair = data.split(":", 2);
      return keyValuePair;
    }else
      return null;
  }

  // data = [attr1:val1,attr2:val2,attr3:val3]
  public static HashMap<String, String> parseSelectedRowData(String data) {
    HashMap<String, String> keyValuePairs = new HashMap<String, String>();
    if (data != null && data.length() > 2){
      // strip the enclosing brackets
      char [] strNew = new char[data.length()-2];
      data.getChars(1, data.length()-1, strNew,0);
      data = String.valueOf(strNew); 

      String tokens [] = data.split(",");
      if(tokens != null && tokens.length > 0){
        for( int i = 0; i< tokens.length; i++){
          // Tokens without a colon are skipped, and a repeated key overwrites the earlier value,
          // so "[\"a\":\"1\",b:2,a:3]" gives {a=3, b=2}.
          String keyValuePair[] = parseKeyValuePair(tokens[i]);
          if(keyValuePair != null){
            keyValuePairs.put(stripDoubleQuote(keyValuePair[0]), stripDoubleQuote( keyValuePair[1]));
          }
        }
      }
    }
    return keyValuePairs;
  }

  /**
   * Parses exactly like parseSelectedRowData.
   */
  public static HashMap<String, String> parseSelectedArray(String data) {
    HashMap<String, String> keyValuePairs = new HashMap<String, String>();
    if (data != null && data.length() > 2){
      // strip the enclosing brackets
      char [] strNew = new char[data.length()-2];
      data.getChars(1, data.length()-1, strNew,0);
      data = String.valueOf(strNew); 

      String tokens [] = data.split(",");
      if(tokens != null && tokens.length > 0){
        for( int i = 0; i< tokens.length; i++){
          String keyValuePair[] = parseKeyValuePair(tokens[i]);
          if(keyValuePair != null){
            keyValuePairs.put(stripDoubleQuote(keyValuePair[0]), stripDoubleQuote( keyValuePair[1]));
          }
        }
      }
    }
    return keyValuePairs;
  }

  public static String getLastElementInPath(String path){
    if(path == null || path.indexOf("_") == -1){
      return path;
    }else{
      // Trailing empty strings are dropped by split, so "root_leaf" and "root_leaf_" both give
      // "leaf".
      String tokens [] = path.split("_");
      return tokens[tokens.length-1];
    }
  }

  public static void setSchemaPaths(JxUIModelDef aModelDef, String forWhatPurpose, String[] schemaPaths) {
    ArrayList collection = new ArrayList();

    for(int i = 0;i < schemaPaths.length ; i++){ 
      // Each path becomes a string property named t0, t1 and so on. The collection of them is
      // stored under the name given in forWhatPurpose.
      collection.add(JxUIModelProperty.createStringProperty("t"+ i, schemaPaths[i], null, false));
    }

    aModelDef.putProperty(JxUIModelProperty.createCollectionProperty(forWhatPurpose, collection, null, false));


  }

  public static String serializeGridDataToJSON(JxUIModelDef uiModelDef, List objectList){

    boolean success = (objectList != null)? true:false;
    // A null list yields a failed response with the no-data code and zero rows.
    int message = (objectList != null)?CmpMessageCode.MSG_CMP_DATA_RETRIEVED:CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED;
    int totalListSize = (objectList != null) ? objectList.size() : 0;

    JsonObjectResponse jsonResponse = new JsonObjectResponse();
    jsonResponse.setTotalRows(totalListSize);
    jsonResponse.setSuccess(success);
    jsonResponse.setMessage(message);

    //serialize


    if (objectList != null && objectList.size() >0){
      if(uiModelDef != null){
        // A store is built from the list as shaped by the model definition, and then written out
        // as JSON text for the response.
        JxDataStore dataStore = new JxReflectionBasedDataStoreBinder().createStore(objectList, uiModelDef, null);
        String jsonData =  new JxDataStoreJSONExternalizer(uiModelDef).toString(dataStore);
        jsonResponse.setJSONData(jsonData);
      }
    }else{
      // Reached for a null or an empty list, so the response data is that null or empty list
      // itself.
      jsonResponse.setData(objectList);
    }


    return new JxGridJsonSerializer(jsonResponse).toJSON();
  }


  public static  ArrayList convertToDataArray(JxActionRequest request) {
    // A source that is not a String throws ClassCastException.
    String data = (String) request.getEvent().getSource();

    return convertToDataArray2(data);
  }

  public static  ArrayList<String> convertToDataArray2(String data){
    ArrayList<String> dataArray = new ArrayList<String>();
    // Null, empty and "-1" all return an empty list.
    if ((data !=  null) && (data.length() > 0) && (!"-1".equals(data))){
	//test for numbers.
    	if (data.matches("[0-9].*") && data.matches(".*[0-9]")){
    		data = "[" + data + "]";
	}
      //incoming is [attr_1,attr_2,attr_3]
      if(data.length() > 2){
        char [] strNew = new char[data.length()-2];
        data.getChars(1, data.length()-1, strNew,0);
        data = String.valueOf(strNew); 

        String tokens [] = data.split(",");

        Collections.addAll(dataArray, tokens);
      }
      if(dataArray.size() > 0){
        ArrayList<String> tmpArray = new ArrayList<String>(dataArray.size());
        for(String s:dataArray){
          // Quotes are removed only when both ends are quotes, unlike stripDoubleQuote.
          if(s.startsWith("\"") && s.endsWith("\"")){
            tmpArray.add(s.substring(1,s.length()-1));
          } else {
            tmpArray.add(s);
          }
        }
        dataArray = tmpArray;
      }

      return dataArray;
    }
    return dataArray;
  }
}
