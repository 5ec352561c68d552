/*
 * Converts a JxDataStore tree to a string and parses such a string back into a tree.
 */
package net.jalnero.common.client.dataStore;

import net.jalnero.common.client.JxExternalizer;

public interface JxDataStoreExternalizer extends JxExternalizer<JxDataStore> 
{
    public String toString(JxDataStore dataStore);
    public JxDataStore fromString(String jsonString);
}
