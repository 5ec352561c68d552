/*
 * Serves export downloads: each request names a settings entry in the current web cache and an
 * export bean, the bean builds an ExportResult, and its bytes, or a file it points to, go back to
 * the browser as an attachment. doPost records the browser ID on the request, then the inherited
 * doPost binds the request to the thread, checks the session and calls doInternalPost.
 * doInternalPost routes on the "settings" parameter: the value "selectedDeviceId" takes the
 * license path, anything else the general path, which also writes an audit record.
 */
package net.jalnero.common.client.server;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.jalnero.common.client.action.JxUIBuilderAction;
import net.jalnero.jmp.cmp.export.ExportInterface;
import net.jalnero.jmp.cmp.export.ExportResult;
import net.jalnero.jmp.cmp.system.JxServiceLocator;

import org.apache.log4j.Logger;

public class JxExportServlet extends JxAbstractServlet {

    private static Logger logger = Logger.getLogger(JxExportServlet.class);

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String browserId = JxServletUtils.getCurrentBrowserID(request);
        // The attribute must be set before super.doPost, because the static getCurrentBrowserID()
        // reads it from the thread-bound request during doInternalPost.
        request.setAttribute(JxServletUtils.REQ_ATTR_BROWSERID, browserId);

        super.doPost(request, response);
    }

    /**
     * doInternalPost
     * 
     * @param request
     * @param response
     * @throws IOException
     */
    public void doInternalPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String settings = JxServletUtils.getParamByKey(request, "settings");
        // With the constant first, a missing "settings" parameter (null) falls through to doExport
        // instead of throwing.
        if ("selectedDeviceId".equals(settings)) {
            doLicenseExport(request, response);
        }else {

            doExport(request, response);
        }
    }

    private void doLicenseExport(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
    	
    	 //Extract settings
        String settingsName = JxServletUtils.getParamByKey(request, "settings");
        Serializable settings = null; 
        if( (settingsName != null) && (settingsName.length()>0)  ) {
            // On this path settingsName is always "selectedDeviceId", so the cache entry of that
            // name is what gets passed to the bean.
            settings = JxServlet.getCurrentJxWebCache().getAttribute(settingsName);
        }
        
        //Extract EJB name
        String ejbName = JxServletUtils.getParamByKey(request, "ejb");
        ExportInterface export=null;
        
        // A case-insensitive match looks the bean up under its canonical spelling; any other name
        // is looked up as given.
        if(ejbName.equalsIgnoreCase("DeviceLicenseInventoryManagerEJB"))
        	export = (ExportInterface) JxServiceLocator.lookup("DeviceLicenseInventoryManagerEJB");        
        else
            export = (ExportInterface) JxServiceLocator.lookup(ejbName);        
        
        // Fallback to the remote binding, e.g. "FooEJB" is retried as "FooEJB.remote".
        if(export == null)
        	export = (ExportInterface) JxServiceLocator.lookup(ejbName + ".remote"); 
                
        ExportResult result = export.export(settings);
        
        response.setContentType("application/octet-stream");
        
        // The filename is surrounded with double quotes.
        response.setHeader("Content-Disposition", "attachment; filename=\"" + result.getFileName() + "\"");
        
        byte[] content = result.getContent();
        
        // A null content is sent as an empty body of length 0; otherwise the length is the byte
        // count, and the body is written only when it has bytes.
        if (content == null) {
            response.setContentLength(0);
        } else {
            response.setContentLength(content.length);
        }
        
        OutputStream out = response.getOutputStream();
        if ((content != null) && (content.length != 0))
            out.write(content);
    }
    
    private void doExport(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        

        // Extract settings
        String settingsName = JxServletUtils.getParamByKey(request, "settings");
        Serializable settings = null;
        // Settings stay null when the parameter is missing or empty, and the bean then receives
        // null.
        if ((settingsName != null) && (settingsName.length() > 0)) {
            settings = JxServlet.getCurrentJxWebCache().getAttribute(settingsName);
        }

        // Extract EJB name
        String ejbName = JxServletUtils.getParamByKey(request, "ejb");
        ExportInterface export = (ExportInterface) JxServiceLocator.lookup(ejbName);
        
        if(export == null)
        	export = (ExportInterface) JxServiceLocator.lookup(ejbName + ".remote"); 
                
        ExportResult result = export.export(settings);

        response.setContentType("application/octet-stream");
        
        // A null result ends the request with no Content-Disposition header and no audit record,
        // since the return comes before setAuditLogRecord.
        if (null != result) {
            String fileName = result.getFileName();
            
            //Zip files are sent as "application/zip"
            if (null != fileName && fileName.contains(".zip")) {
                // Any name containing ".zip" matches, e.g. "data.zip" and also "data.zip.txt".
                response.setContentType("application/zip");
            }
        } else {
            // no export: an empty answer
            response.setContentLength(0);
            return;
        }
        
        response.setHeader("Content-Disposition", "attachment; filename=\"" + result.getFileName() + "\"");  
        
        byte[] content = result.getContent();
        
        // When streaming, the content bytes are decoded with the platform default charset into a
        // file path, and the file is copied in 4096-byte chunks with no content length set.
        if (result.getUseStreaming()) {

            // with streaming, the content holds the path of the file to send
            File src = new File(new String(content));
            
            BufferedInputStream srcIS = null;            
            ServletOutputStream dstOS = null; 
            
            try {
                final int BUFFER = 4096;
                                
                srcIS = new BufferedInputStream( new FileInputStream(src), BUFFER);
                dstOS = response.getOutputStream();
                
                byte[] buf = new byte[BUFFER];
                int bytes;
                
                while( (bytes = srcIS.read(buf, 0, BUFFER)) != -1 ){
                    dstOS.write(buf, 0 , bytes);
                }
            }
            
            catch(Exception e)
            {                   
                // The error is logged and not rethrown, so the client may get a truncated file
                // while the audit record is still written.
                logger.error("Failed to stream the file " + src.toString() + " to the browser.", e);
            }
            
            finally
            {
                /*
                 * Don't close the destination ServletOutputStream.
                 */
                if (srcIS != null)
                    try{ srcIS.close(); }catch(Exception e){}                
            }
        }
        
        else {
        
            if (content == null) {
                response.setContentLength(0);
            } else {
                response.setContentLength(content.length);
            }
            
            OutputStream out = response.getOutputStream();
            if ((content != null) && (content.length != 0))
                out.write(content);
            
        }
            // Runs for both paths; in streaming mode content holds the path bytes, so a non-empty
            // path counts as a successful download.
            setAuditLogRecord(request, content, settings);
    }

    /**
     * Write the audit log record for the export download.
     * 
     * @param request
     * @param content
     * @param settings
     */
    protected void setAuditLogRecord(HttpServletRequest request, byte[] content, Serializable settings)
    {
        StringBuffer desc = new StringBuffer();
        StringBuffer classString = new StringBuffer();
        
        String exportAuditMsg = "Download Physical Inventory Export File";
        classString.append("net.jalnero.jmp.cems.inventoryManager.inventory.action.DeviceInventoryExportDialogBuilder");
        desc.append(exportAuditMsg);
        
        // The success flag is true only when content has at least one byte, and false for null or
        // empty content.
        if((content != null) && (content.length != 0))
            JxUIBuilderAction.setAuditLogRecord(request, classString.toString(), desc.toString(), true);
        else
            JxUIBuilderAction.setAuditLogRecord(request, classString.toString(), desc.toString(), false);        
    }
}
