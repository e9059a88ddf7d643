/*
 * Builds buffered character readers over byte input, taken either from an existing InputStream or
 * from a file opened by path, decoding with the given Encoding or UTF-8 when none is given. Each
 * constructor calls a static helper that assembles a JDK InputStreamReader inside a BufferedReader
 * before the TextReader constructor runs, and TextReader keeps that BufferedReader as is. Any
 * failure during assembly, including an unsupported encoding name or a bad buffer size, is
 * rethrown as FileNotFoundException.
 */
package mana.lang.io;

import java.io.BufferedReader;
import java.io.Reader;

import mana.lang.LangException;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;

public class InputStreamReader extends TextReader {

    public InputStreamReader(InputStream stream) {
        super(createLanguageTextReader(stream, EncodingFactory.getUtf8()));
    }

// end_init

    public InputStreamReader(InputStream stream, Encoding encoding) {
        super(createLanguageTextReader(stream, encoding));
    }

// end_init

    public InputStreamReader(InputStream stream, Encoding encoding,
            int bufferSize) {
        // bufferSize goes to BufferedReader, which rejects zero or less with
        // IllegalArgumentException; the helper then reports that as FileNotFoundException.
        super(createLanguageTextReader(stream, encoding, bufferSize));
    }

// end_init

    public InputStreamReader(String path) {
        super(createLanguageTextReader(path, EncodingFactory.getUtf8()));
    }

// end_init

    public InputStreamReader(String path, Encoding encoding) {
        super(createLanguageTextReader(path, encoding));
    }

// end_init

    public InputStreamReader(String path, Encoding encoding, int bufferSize) {
        super(createLanguageTextReader(path, encoding, bufferSize));
    }

// end_init

    private static BufferedReader createLanguageTextReader(InputStream stream,
            Encoding encoding) {
        try {
            // The encoding is passed by name, so the JDK charset lookup decides whether it is
            // supported, and an unknown name ends in the catch.
            Reader languageReader = new java.io.InputStreamReader(
                stream.getLanguageInputStream(), encoding.getName());
            return new BufferedReader(languageReader);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedReader createLanguageTextReader(InputStream stream,
            Encoding encoding, int bufferSize) {
        try {
            Reader languageReader = new java.io.InputStreamReader(
                stream.getLanguageInputStream(), encoding.getName());
            return new BufferedReader(languageReader, bufferSize);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedReader createLanguageTextReader(String path,
            Encoding encoding) {
        try {
            java.io.FileInputStream languageInputStream =
                new java.io.FileInputStream(path);
            Reader languageReader = new java.io.InputStreamReader(
                languageInputStream, encoding.getName());
            return new BufferedReader(languageReader);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedReader createLanguageTextReader(String path,
            Encoding encoding, int bufferSize) {
        java.io.FileInputStream languageInputStream = null;
        try {
            // The stream is declared outside the try so that the catch can reach whatever was
            // opened before the failure.
            languageInputStream =
                new java.io.FileInputStream(path);
            Reader languageReader = new java.io.InputStreamReader(
                languageInputStream, encoding.getName());
            return new BufferedReader(languageReader, bufferSize);
        } catch (Exception ex) {
            // Closes the file opened on this path before rethrowing, so that a bad encoding or
            // buffer size found after opening does not leave it open; when opening itself failed,
            // the variable is still null when File.closeStream is reached.
            File.closeStream(languageInputStream);
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
