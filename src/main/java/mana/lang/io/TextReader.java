/*
 * Adapts a JDK Reader to ITextReader, always reading through a BufferedReader so that readLine is
 * available. Every call forwards to that reader and rethrows failures as this package's
 * IOException. End of input is signalled differently by each method: read() gives -1, readLine
 * gives null, and the array reads give 0, which readToEnd relies on to stop.
 */
package mana.lang.io;

import java.io.BufferedReader;
import java.io.Reader;

import mana.lang.LangArray;
import mana.lang.LangException;
import mana.lang.text.LangStringBuilder;

public class TextReader implements ITextReader {

    private BufferedReader _languageTextReader;

    public TextReader(Reader reader) {
        // A reader that already is a BufferedReader, or a subclass of one, is kept as is, so the
        // buffer size chosen by InputStreamReader is preserved; a null reader fails here with
        // NullPointerException.
        if (BufferedReader.class.isAssignableFrom(reader.getClass())) {
            _languageTextReader = (BufferedReader) reader;
        } else {
            _languageTextReader = new BufferedReader(reader);
        }
    }

// end_init

// begin_public

    public BufferedReader getLanguageTextReader() {
        return _languageTextReader;
    }

    @Override
    public void close() {
        try {
            _languageTextReader.close();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read() {
        try {
            return _languageTextReader.read();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read(char[] buffer) {
        try {
            int readCount = _languageTextReader.read(buffer);
            // The JDK's -1 at end of input is mapped to 0 so that callers can loop until 0; a
            // zero-length buffer also gives 0.
            if (readCount != -1) {
                return readCount;
            }
            return 0;
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public int read(char[] buffer, int index, int count) {
        try {
            int readCount = _languageTextReader.read(buffer, index, count);
            if (readCount != -1) {
                return readCount;
            }
            return 0;
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public String readLine() {
        try {
            return _languageTextReader.readLine();
        } catch (Exception ex) {
            throw new IOException(LangException.getLanguageMessage(ex));
        }
    }

    @Override
    public String readToEnd() {
        // Reads in chunks of up to 4096 chars until read returns 0; for example, 10000 remaining
        // chars can arrive as 4096, 4096 and 1808.
        char[] buffer = new char[4096]; // 4K
        LangStringBuilder sb = new LangStringBuilder(4096);
        int charCount;
        while ((charCount = read(buffer, 0, LangArray.getLength(buffer))) != 0) {
            sb.append(buffer, 0, charCount);
        }
        return sb.toString();
    }

// end_public

}
