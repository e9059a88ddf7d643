/*
 * Builds buffered character writers over byte output, taken either from an existing OutputStream
 * or from a file opened by path, encoding with the given Encoding or UTF-8 by default. Each
 * constructor calls a static helper that assembles a JDK OutputStreamWriter inside a
 * BufferedWriter before the TextWriter constructor runs, and TextWriter keeps that BufferedWriter.
 * Text sits in the buffer until flush or close, so the underlying stream sees nothing before then.
 * Any failure during assembly is rethrown as FileNotFoundException.
 */
package mana.lang.io;

import java.io.BufferedWriter;
import java.io.Writer;

import mana.lang.LangException;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;

public class OutputStreamWriter extends TextWriter {

    public OutputStreamWriter(OutputStream stream) {
        super(createLanguageTextWriter(stream, EncodingFactory.getUtf8()));
    }

// end_init

    public OutputStreamWriter(OutputStream stream, Encoding encoding) {
        super(createLanguageTextWriter(stream, encoding));
    }

// end_init

    public OutputStreamWriter(OutputStream stream, Encoding encoding,
            int bufferSize) {
        super(createLanguageTextWriter(stream, encoding, bufferSize));
    }

// end_init

    public OutputStreamWriter(String path) {
        // Unlike FileOutputStream(String), which appends, this path-only form truncates because it
        // passes false for append.
        super(createLanguageTextWriter(path, false, EncodingFactory.getUtf8()));
    }

// end_init

    public OutputStreamWriter(String path, boolean append) {
        super(createLanguageTextWriter(
            path, append, EncodingFactory.getUtf8()));
    }

// end_init

    public OutputStreamWriter(String path, boolean append, Encoding encoding) {
        super(createLanguageTextWriter(path, append, encoding));
    }

// end_init

    public OutputStreamWriter(String path, boolean append, Encoding encoding,
            int bufferSize) {
        super(createLanguageTextWriter(path, append, encoding, bufferSize));
    }

// end_init

    private static BufferedWriter createLanguageTextWriter(
            OutputStream stream, Encoding encoding) {
        try {
            // The encoding is resolved by name; an unsupported name raises
            // UnsupportedEncodingException, which becomes FileNotFoundException even though no
            // file is involved.
            Writer languageWriter = new java.io.OutputStreamWriter(
                stream.getLanguageOutputStream(), encoding.getName());
            return new BufferedWriter(languageWriter);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedWriter createLanguageTextWriter(
            OutputStream stream, Encoding encoding, int bufferSize) {
        try {
            Writer languageWriter = new java.io.OutputStreamWriter(
                stream.getLanguageOutputStream(), encoding.getName());
            // bufferSize must be positive, because BufferedWriter rejects zero or less.
            return new BufferedWriter(languageWriter, bufferSize);
        } catch (Exception ex) {
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedWriter createLanguageTextWriter(String path,
            boolean append, Encoding encoding) {
        // The stream is declared before the try so that the catch can close a file that was opened
        // before a later step failed.
        java.io.FileOutputStream languageOutputStream = null;
        try {
            languageOutputStream =
                new java.io.FileOutputStream(path, append);
            Writer languageWriter = new java.io.OutputStreamWriter(
                languageOutputStream, encoding.getName());
            return new BufferedWriter(languageWriter);
        } catch (Exception ex) {
            // Closes the file if it was already opened, so that a failed encoding lookup does not
            // leave it open; when opening itself failed, the variable is still null.
            File.closeStream(languageOutputStream);
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

    private static BufferedWriter createLanguageTextWriter(String path,
            boolean append, Encoding encoding, int bufferSize) {
        java.io.FileOutputStream languageOutputStream = null;
        try {
            languageOutputStream =
                new java.io.FileOutputStream(path, append);
            Writer languageWriter = new java.io.OutputStreamWriter(
                languageOutputStream, encoding.getName());
            return new BufferedWriter(languageWriter, bufferSize);
        } catch (Exception ex) {
            // Same cleanup as above, which also covers a non-positive bufferSize rejected after
            // the file was opened.
            File.closeStream(languageOutputStream);
            throw new FileNotFoundException(
                LangException.getLanguageMessage(ex));
        }
    }

// end_rt

}
