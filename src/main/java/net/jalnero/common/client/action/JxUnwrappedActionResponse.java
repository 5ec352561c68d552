package net.jalnero.common.client.action;

/**
 * success and message still reach the parent but never appear in toJSON output.
 */
public class JxUnwrappedActionResponse extends JxActionResponse
{
    public JxUnwrappedActionResponse(boolean success, String jsonData, int message)
    {
        super(success, jsonData, message);
    }
    /**
     * Override the JxActionResponse toJSON() methods.  In this case
     * we are returning the data as a RAW JSON object (i.e. not the
     * full action object, only the data).
     */
    @Override
    public String toJSON()
    {
        return super.getJSONData();
    }

}
