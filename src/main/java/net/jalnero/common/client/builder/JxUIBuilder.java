/*
 * Contract for building a UI string and for loading, saving or cancelling its data.
 */
package net.jalnero.common.client.builder;

public interface JxUIBuilder 
{
    public String constructUI();
    public String loadData();
    
    public void saveData(String data);
    public void cancelData();
}
