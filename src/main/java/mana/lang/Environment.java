package mana.lang;

import mana.lang.io.IOException;

/** Provides information about, and means to manipulate, the current environment and platform. This class cannot be inherited. */
public final class Environment {

    /** Gets the newline string defined for this environment. */
    public static String NewLine = "\r\n";

    /** Creates a new process from a string representing the language and the arguments.
        @param program Contains a language and arguments to run it on. */
    public static Process startProcess(String program) {
        java.lang.Process languageProcess;
        try {
            languageProcess = Runtime.getRuntime().exec(program);
        }
        catch(Exception ex) {
           // Any failure from exec, such as a missing program or an empty command, is rethrown as
           // this library's IOException carrying only its message.
           throw new IOException(ex.getMessage());
        }
        return new Process(languageProcess);
    }
}
