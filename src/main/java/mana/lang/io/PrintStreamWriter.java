/*
 * Adapts a PrintStream to ITextWriter by mapping writes to print and line ends to println. Unlike
 * TextWriter, it adds no buffering layer and wraps no exceptions; PrintStream records its own IO
 * errors instead of throwing them.
 */
package mana.lang.io;

import java.io.PrintStream;

import mana.lang.LangString;

public class PrintStreamWriter implements ITextWriter {

    private PrintStream _languagePrintStream;

    public PrintStreamWriter(PrintStream languagePrintStream) {
        _languagePrintStream = languagePrintStream;
    }

    @Override
    public void close() {
        _languagePrintStream.close();
    }

    @Override
    public void flush() {
        _languagePrintStream.flush();
    }

    @Override
    public void write(char value) {
        _languagePrintStream.print(value);
    }

    @Override
    public void write(char[] buffer) {
        _languagePrintStream.print(buffer);
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        // The slice is built into a String first, because PrintStream has no print overload that
        // takes an offset and a count.
        _languagePrintStream.print(LangString.createString(buffer, index, count));
    }

    @Override
    public void write(String value) {
        _languagePrintStream.print(value);
    }

    @Override
    public void write(String value, int index, int length) {
        // The arguments are a start index and a length, not an end index.
        _languagePrintStream.print(LangString.substring(value, index, length));
    }

    @Override
    public void writeLine() {
        _languagePrintStream.println();
    }

    @Override
    public void writeLine(String value) {
        _languagePrintStream.println(value);
    }

}
