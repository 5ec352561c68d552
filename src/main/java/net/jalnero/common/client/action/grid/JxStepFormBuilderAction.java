package net.jalnero.common.client.action.grid;

/**
 * FormBuilderAction to be used for supporting Steps in Form. For Step changes, eventId would be "stepsubmit". It
 * also supports Tabchange within step with subEventId provided.
 * 
 */
public abstract class JxStepFormBuilderAction extends JxFormBuilderAction {

    @Override
    protected String performAction(String eventData, String eventId) {

        // A step submit only saves. It returns an empty response and skips the parent handling.
        if ("stepsubmit".equalsIgnoreCase(eventId)) {
            saveData(eventData);
            return "";
        } else {
            return super.performAction(eventData, eventId);
        }
    }

    /*
     * Loads data into form fields
     */
    @Override
    public String loadData() {
        // The event source must be a String. It is the key given to fetchObject.
        String data = (String) getRequest().getEvent().getSource();
        Object bean = fetchObject(data);
        return getData(bean);
    }

    /**
     * @return true if the request is a step or sub-step submit request for wizard
     */
    public boolean isStepSubmit() {

        // Check event id first. This is a step submit case when eventId is stepsubmit

        String eventId = getRequest().getEvent().getEventId();
        if ("stepsubmit".equalsIgnoreCase(eventId)) {
            return true;
        }

        // Any non-empty sub-event id, such as a tab change inside a step, also counts as a step
        // submit.
        String subEventId = getRequest().getEvent().getSubEventId();
        if (subEventId != null && subEventId.length() > 0)
            return true;

        return false;
    }
}
