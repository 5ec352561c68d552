/*
 * Builds a gauge response as a resultObject that wraps one data entry whose body comes from
 * getMsgBodyData. It also offers helpers that build a no-data click action and register the client
 * for notifications on MO entries. loadData runs initAnyChartActionProperites, which here only
 * calls configureActionLink, before writing the body, so the link is set by then.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import net.jalnero.common.client.server.JxAbstractServlet;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.ClientRegistrationID;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryInf;

public class JxAnyGuageDataLoadAction extends JxAnyChartDataLoadAction{

    protected String actionLink = null;

    @Override
    protected void initAnyChartActionProperites() {
        configureActionLink();
    }
    @Override
    protected void initDataSeries() {
    }

    protected String getMsgBodyData() {
        return "";
    }
    /**
     * The body goes between the opening and closing halves; with the default empty body the result
     * is a data array holding one empty object.
     */
    public String loadData() {
        StringBuffer retStrStart = new StringBuffer(
                "{    resultObject:{\n" +
                    "      data: [\n" +
                    "        {\n");

        StringBuffer retStrEnd = new StringBuffer(
                        "        }\n" +
                        "      ]\n" +
                    "    }\n" +
                "  }");

        initAnyChartActionProperites();
        retStrStart.append(getMsgBodyData());
        retStrStart.append(retStrEnd);
        return retStrStart.toString();

    }

    protected void configureActionLink() {
        //No link here, please implement if needed
        setActionLink(null);
    }

    /**
     * link is passed to the client's onNoDataClick handler when the user clicks the no data icon
     */
    protected void setActionLink(String link) {
          actionLink = link;
    }

    /**
     * Null gives nothing; otherwise an XML actions block calling onNoDataClick, with the link
     * inserted without escaping.
     */
    protected String getActionLink() {
        if (actionLink == null)
            return "";

        return "             <actions>" +
                "               <action type=\"Call\" function=\"onNoDataClick\">" +
                "                  <arg>" + actionLink + "</arg>" +
                "               </action>" +
                "             </actions>";
    }

    /**
     * A null fakeScreenId falls back to the request event's sub event id; each molist entry gets
     * its own registration with the session key and screen:browser text, for example 'S1' and 'B2'
     * give 'S1:B2'.
     */
    protected void registerClientNotification(String[] molist, String fakeScreenId) {

        String screenId = fakeScreenId;
        if (fakeScreenId == null)
            screenId = getRequest().getEvent().getSubEventId();

        String browserId = JxAbstractServlet.getCurrentBrowserID();
        String sessionId = JxAbstractServlet.getCurrentUserKey();
        String clientOpaqueData = screenId+":"+browserId;
        for(int i=0;i<molist.length;i++){
            String mo = molist[i];
            ClientRegistrationID cri = new ClientRegistrationID();
            cri.setRegistrationContext(mo, ClientRegistrationID.RegistrationType.MO);
            cri.setSessionID(sessionId);
            cri.setScreenIndex(clientOpaqueData);
            register(cri);
        }
    }

    /**
     * Looks up the registry by service name on every call; a missing service is skipped, and any
     * exception is printed and swallowed.
     */
    private long register(ClientRegistrationID cid)
    {
        long result = -1;
        NotificationRegistryInf nrInf = null;

        try {
            nrInf = (NotificationRegistryInf) JxServiceLocator.lookup("cmp.notification.NotificationRegistryMBean");
            if (nrInf != null) {
                nrInf.register(cid);
            }
        } catch(Exception e){ e.printStackTrace();}

        return result;
    }


}
