/*
 * Returns a log4j Logger named after the given class.
 */
package com.db.reflex.reflexIIutils;

import org.apache.log4j.Logger;

public class Utils {
    public static Logger getLogger(Class clazz) {
        return Logger.getLogger(clazz);
    }
}
