/*
 * Builds combined, minified JavaScript and CSS bundles at startup and serves either the bundle
 * contents or a tag pointing back at the bundle. Each bundle group ("jxjs", "jxshelljs", "jxcss",
 * "jxshellcss") is an init parameter listing comma-separated names. Each name resolves to a
 * properties file under /WEB-INF/js or /WEB-INF/css whose numerically ordered entries are the
 * source files. init writes one temp file per configured group and records it in a map. Requests
 * then read that map: "latest" emits a link or script tag, other requests stream the file, and
 * DEBUG mode emits one tag per source file instead.
 */
package net.jalnero.common.client.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.jalnero.jmp.apps.util.Minify;

import org.apache.commons.lang.StringUtils;
import org.jboss.logging.Logger;

/* load css and js dynatically  */
public class JxScriptBundleServlet extends HttpServlet {
	private static final Logger logger = Logger.getLogger(JxScriptBundleServlet.class);

	/**
	 * Temp directory taken from the "jboss.server.temp.dir" system property; when it is unset,
	 * File(null, name) resolves the name against the working directory.
	 */
	private String tmpDir;

	/**
	 * Maps each group key (the actas value) to its generated bundle file. It is filled only during
	 * init, read by every request and emptied from disk in destroy.
	 */
	private Map<String, File> outputfile= new HashMap<String, File>();
	
	/**
	 * Bundles are built once here, so edits to the sources take effect only after the servlet is
	 * reinitialised. Any IOException aborts initialisation as a ServletException.
	 */
	public void init() throws ServletException {
		super.init();
		tmpDir = System.getProperty("jboss.server.temp.dir");
		try {
			createCacheFiles();
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

    /**
     * Concatenates every source file of one group into a new temp file, minifies it into a "-tmp"
     * sibling, then swaps the minified copy into the original name.
     */
    private void createCacheFile(String actas, String type) throws IOException {

    	long d = new Date().getTime();
    	String ctxNm = StringUtils.removeStart(getServletContext().getContextPath(), "/");
    	// The millisecond stamp makes each build unique; for context "/app", type "js" and stamp
    	// 123 the name is "app.combinedjs.123.js".
    	String jsName =  ctxNm + ".combined" + type + "." + d + "." + type;
    	String jsNameTmp =  jsName + "-tmp";
    	File jsNameTmpFile=new File(tmpDir, jsNameTmp);

        File output = new File(tmpDir, jsName);
        String actpara = getServletConfig().getInitParameter(actas);
        
        // A missing or empty parameter skips the group entirely, so no map entry exists for that
        // key.
        if(actpara!=null && !actpara.isEmpty()) {
	    	StringTokenizer jsInputFiles = new 
	        StringTokenizer(actpara,",");
		    PrintWriter jsWriter =
		        new PrintWriter(new BufferedWriter(new FileWriter(output)));
		    if ("js".equals(type)) {
	            while (jsInputFiles.hasMoreTokens()) {
	    		     processJsFiles(jsWriter, jsInputFiles.nextToken(),true);
	            }      
	            // The writer must be closed before minifying so that all buffered content is on
	            // disk when Minify reads it.
	            jsWriter.close();
		        // Minify reads the concatenated file and writes the compressed result to the
		        // "-tmp" path.
		        Minify.compressJS(tmpDir + '/' + jsName, tmpDir + '/' + jsNameTmp, new Minify.Options());
	
		    } else {
	            while (jsInputFiles.hasMoreTokens()) {
	     		     processCssFiles(jsWriter, jsInputFiles.nextToken(),true);
	            }      
	            jsWriter.close();
		        Minify.compressCSS(tmpDir + '/' + jsName, tmpDir + '/' + jsNameTmp, new Minify.Options());
	
		    }
		    // The rename happens only if deleting the uncompressed file succeeded. If the delete
		    // fails, the map still points at the uncompressed concatenation.
		    if(output.delete()) {
			    if(!jsNameTmpFile.renameTo(output))
	        		logger.error("Failed to rename compressed file " + jsNameTmp);
		    }
		    outputfile.put(actas, output);
        } 
	}

    private void createCacheFiles() throws IOException {
    	// only a maximal of 4 exist
    	createCacheFile("jxjs", "js");
    	// Each call takes its own timestamp, so the four bundles can carry different stamps in
    	// their names.
    	createCacheFile("jxshelljs", "js");
    	createCacheFile("jxcss", "css");
    	createCacheFile("jxshellcss", "css");
	}
    
    protected void doGet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
    	doPost(httpServletRequest, httpServletResponse);
    }
    
    /**
     * GET is routed here too. A true DEBUG parameter selects per-file tags built from the
     * configuration; otherwise the prebuilt bundle is served.
     */
    protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
    
        String DEBUG = JxServletUtils.getParamByKey(httpServletRequest, "DEBUG");
        // Boolean.valueOf is true only for "true" in any letter case, so values like "1" or "yes"
        // fall through to bundle mode.
        if (DEBUG != null && Boolean.valueOf(DEBUG)){
            String actas = JxServletUtils.getParamByKey(httpServletRequest, "actas");
            PrintWriter out = httpServletResponse.getWriter();

            if ("jxcss".equals(actas)) {
                String fnms = getServletConfig().getInitParameter("jxcss");
                StringTokenizer st = new StringTokenizer(fnms, ",",false);
                
                // Each token is a bundle name whose properties file lists the sources; passing
                // false makes every source come out as its own link tag.
                while(st.hasMoreTokens()) {
                    String cssfnm = st.nextToken();
                    
                    processCssFiles(out, cssfnm,false);
                }
            } else if ("jxshellcss".equals(actas)) {
                String fnms = getServletConfig().getInitParameter("jxshellcss");
                StringTokenizer st = new StringTokenizer(fnms, ",",false);
                
                while(st.hasMoreTokens()) {
                    String cssfnm = st.nextToken();
                    
                    processCssFiles(out, cssfnm,false);
                }
            } else if ("jxjs".equals(actas)) {
            	String fnms = getServletConfig().getInitParameter("jxjs");
                StringTokenizer st = new StringTokenizer(fnms, ",",false);
                
                while(st.hasMoreTokens()) {
                    String jsfnm = st.nextToken();
                    
                    processJsFiles(out, jsfnm,false);
                }
            } else if ("jxshelljs".equals(actas)) {
            	String fnms = getServletConfig().getInitParameter("jxshelljs");
                StringTokenizer st = new StringTokenizer(fnms, ",",false);
                
                while(st.hasMoreTokens()) {
                    String jsfnm = st.nextToken();
                    
                    processJsFiles(out, jsfnm,false);
                }
            }
        }
        else {
	    	// Expires is set to twice the current epoch milliseconds, a point far in the future.
	    	// This lets clients cache the response for a long time, since a new build gets a new
	    	// file name.
	    	httpServletResponse.setDateHeader("Expires",
	    			   (new Date().getTime())*2);
        	directHttpRequest(httpServletRequest,httpServletResponse);
        }
    }
    
    /**
     * Looks up the bundle for the requested group in the map built by init. With file=latest it
     * writes a tag whose URL carries the bundle's file name; otherwise it streams the bundle
     * itself.
     */
    private void directHttpRequest(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
    		 throws ServletException, IOException {

         String actas = JxServletUtils.getParamByKey(httpServletRequest, "actas");
         String file = JxServletUtils.getParamByKey(httpServletRequest, "file");
         String ctxName = getServletContext().getContextPath();
         
         if("latest".equals(file)) {
        	 PrintWriter out =  httpServletResponse.getWriter();
             if ("jxcss".equals(actas) || "jxshellcss".equals(actas)){
            	 // Because the file name changes with every build, the emitted URL changes too,
            	 // which works together with the long Expires header.
            	 printCssFile(out, ctxName+"/jxcss?actas="+actas+"&file="+outputfile.get(actas).getName(), false);
            	 
            } else if ("jxjs".equals(actas) || "jxshelljs".equals(actas)){
                printJsFile(out, ctxName+"/jxjs?actas="+actas+"&file="+outputfile.get(actas).getName(), false);
            } 
         } else {  		 
	         
            if ("jxcss".equals(actas) || "jxshellcss".equals(actas)){
	            httpServletResponse.setContentType("text/css");
	            PrintWriter out =  httpServletResponse.getWriter();
	            
	            // An absolute path is passed. If the servlet context does not resolve it as a
	            // resource, printCssFile falls back to reading it from the file system without
	            // rewriting URLs.
	            printCssFile(out, outputfile.get(actas).getCanonicalPath(), true);
	            
	        } else if ("jxjs".equals(actas) || "jxshelljs".equals(actas)){
	            httpServletResponse.setContentType("text/javascript");
	            PrintWriter out =  httpServletResponse.getWriter();
	            printJsFile(out, outputfile.get(actas).getCanonicalPath(), true);
	        } 
        }
    }

	/**
	 * Removes the bundle files written by init; null values are skipped.
	 */
	public void destroy() { 
			Iterator<File> it = outputfile.values().iterator();
			while(it.hasNext()) {
				File f = it.next();
				if(f != null)
					f.delete();
			}
	}


    /**
     * Orders property keys of the form prefix + number by their numeric suffix. For prefix
     * "base.", "base.2" sorts before "base.10", and "base.1.5" sorts between "base.1" and
     * "base.2".
     */
    public static class PropComparator implements Comparator<String> {
    	private String propPrefix;
    	
    	public PropComparator(String propPrefix) {
    		this.propPrefix = propPrefix;
    	}
    	@Override
        public int compare(String o1, String o2) {
    		// A key without the prefix or with a non-numeric suffix throws NumberFormatException,
    		// which escapes Collections.sort.
    		float o1Float = Float.parseFloat(o1.substring(propPrefix.length()));
			float o2Float = Float.parseFloat(o2.substring(propPrefix.length()));
    		// Comparing the sign of the difference, rather than casting it, keeps fractional
    		// differences such as 0.5 from collapsing to zero.
    		float result = o1Float - o2Float;
    		if (result > 0) {
    			return 1;
    		}
    		else if (result < 0) {
    			return -1;
    		}
    		else {
    			return 0;
    		}
    	}
    }

	/**
	 * In dump mode copies the stylesheet line by line, rewriting relative url() references;
	 * otherwise writes a single link tag. A source that can be neither loaded nor read is reported
	 * on stderr and skipped.
	 */
	private void printCssFile(PrintWriter out, String cssFile, boolean fileDump) throws IOException {
		if(fileDump) {
		    boolean needAdjustURL = true;
			String cssFileNm = cssFile;
			if (!cssFileNm.startsWith("/")) {
				cssFileNm = "/" + cssFileNm;
			}
			// The name is first tried as a web-application resource with a leading slash, and only
			// then as a plain file path.
			InputStream is = getServletContext().getResourceAsStream(cssFileNm);
			if (is == null) {
				File f = new File(cssFile);
				if (!f.canRead()) {
					System.err.println("cssFile " + cssFile + " not found!");
					return;
				}
				is = new FileInputStream(cssFile);
				//already adjusted URL
				needAdjustURL = false;
			}
			// Directory part of the original name including the trailing slash, e.g. "css/theme/"
			// for "css/theme/main.css", or "" when there is no slash.
			String cssDir = cssFile.substring(0, cssFile.lastIndexOf('/')+1);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				if (needAdjustURL) {				
				    String newLine;
				    int urlLoc = line.indexOf("url");
				    if (urlLoc != -1) {
				        // "../" is checked before "./" because "./" also matches inside "../".
				        // Only the first match after the first "url" on a line is rewritten.
				        int dotdotLoc = line.indexOf("../",urlLoc);
				        if (dotdotLoc != -1) {
				            // With cssDir "css/theme/", "url(../img/a.png)" becomes
				            // "url(css/theme/../img/a.png)".
				            newLine = line.substring(0, dotdotLoc) + cssDir + line.substring(dotdotLoc);
				        	out.println(newLine);
				            continue;
				        }
				        int dotLoc = line.indexOf("./",urlLoc);
					    if (dotLoc != -1) {
					    	newLine = line.substring(0, dotLoc) + cssDir + line.substring(dotLoc);
					    	out.println(newLine);
					        continue;
					    }
		            }
		        }
				out.println(line);
			}
			br.close();
		} else {
		    out.print("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
		    // Names starting with "/" are used as given; others are prefixed with the context
		    // path, e.g. "css/a.css" becomes "/app/css/a.css".
		    if (cssFile.charAt(0) == '/') {
		        out.print(cssFile);
		    } else {
		        out.print(getServletContext().getContextPath() + "/" + cssFile);
		    }
		    out.println("\"/>");
		}
	}

    
    /**
     * Loads /WEB-INF/css/<fnm>.properties, sorts its keys by numeric suffix and prints each listed
     * stylesheet in that order. A missing properties file produces no output, and IOExceptions are
     * only printed.
     */
    private void processCssFiles(PrintWriter out, String fnm,boolean fileDump) {
    	InputStream cssIs=getServletContext().getResourceAsStream("/WEB-INF/css/"+fnm+".properties");
        if (cssIs == null) {
            return;
        }
        Properties props = new Properties();

        try {
            props.load(cssIs);
            ArrayList<String> list = new ArrayList<String>(props.stringPropertyNames());
            // Keys must look like "<fnm>.<number>", e.g. "main.1", "main.2", for a properties file
            // named main.
            Collections.sort(list, new PropComparator(fnm+"."));
            
            Iterator<String> it = list.iterator();
            
            while(it.hasNext()) {
                String cssFile = props.getProperty(it.next());
                printCssFile(out, cssFile, fileDump);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try { cssIs.close(); } catch (IOException e) { }
        }
        
    }

    
    /**
     * JavaScript counterpart of printCssFile without any URL rewriting. In dump mode the name is
     * given a leading slash before the resource lookup, and that same slash-prefixed name is used
     * for the file fallback.
     */
    private void printJsFile(PrintWriter out, String jsFile, boolean fileDump) throws IOException {
   		if(fileDump) {
   			if (!jsFile.startsWith("/")) {
   			    jsFile = "/" + jsFile;
   			}
   			InputStream is = getServletContext().getResourceAsStream(jsFile);
   			if (is == null) {
   				File f = new File(jsFile);
   				if (!f.canRead()) {
   					System.err.println("jsFile " + jsFile + " not found!");
   					return;
   				}
   				is = new FileInputStream(f);
   			}
   			BufferedReader br = new BufferedReader(new InputStreamReader(is));
   			String line;
   			while ((line = br.readLine()) != null) {
   				out.println(line); 
   			}
   			br.close();
   		} else {
   			// A name starting with "/" is used as given; others get the context path and a slash
   			// in front.
   			out.print("<script type=\"text/javascript\" src=\"");
   			if (jsFile.charAt(0) == '/') {
   				out.print(jsFile);
   			} else {
   				out.print(getServletContext().getContextPath() + "/" + jsFile);
   			}
   			out.println("\"></script>");
   		}
   	}


    /**
     * Same flow as processCssFiles but reads /WEB-INF/js/<fnm>.properties and prints each entry
     * through printJsFile.
     */
    private void processJsFiles(PrintWriter out, String fnm,boolean fileDump) {
        InputStream jsIs = getServletContext().getResourceAsStream("/WEB-INF/js/"+fnm+".properties");
        if (jsIs == null) {
            return;
        }
        Properties props = new Properties();
    	
    	try {
    		props.load(jsIs);
            ArrayList<String> list = new ArrayList<String>(props.stringPropertyNames());
            Collections.sort(list, new PropComparator(fnm+"."));
    		Iterator<String> it = list.iterator();
    		while(it.hasNext()) {
    		    String jsFile = props.getProperty(it.next());
    			printJsFile(out, jsFile, fileDump);
    		}
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    	}
    	finally {
    		try { jsIs.close(); } catch (IOException e) { }
    	}
    	
    }
}
