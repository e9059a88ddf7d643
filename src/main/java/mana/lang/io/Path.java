/*
 * Holds the platform's directory and path-list separators from java.io.File, each as a char and as
 * a one-character String.
 */
package mana.lang.io;

import mana.lang.LangString;

public final class Path {

    /**
     * This is a backslash on Windows and a slash on Unix-like systems.
     */
    public static final char DirectorySeparatorChar =
        java.io.File.separatorChar;

    public static final String DirectorySeparator =
        LangString.createString(new char[] { DirectorySeparatorChar });

    public static char PathSeparatorChar = java.io.File.pathSeparatorChar;

    public static final String PathSeparator =
        LangString.createString(new char[] { PathSeparatorChar });

}
