/*
 * Stand-in for the platform's input checks.
 */
package net.jalnero.jmp.utils;

import java.net.URI;

public class ValidationUtil {

    /**
     * Answers the resource name unchanged, and refuses one that climbs out of the webapp.
     */
    public static String checkFileName(String fileName) {
        if (fileName.indexOf('\\') >= 0 || URI.create(fileName).normalize().getPath().startsWith("/..")) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        return fileName;
    }
}
