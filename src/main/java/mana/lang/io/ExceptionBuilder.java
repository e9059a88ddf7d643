/*
 * Builds the exceptions that the io classes raise, each with a message that Sr looks up by a fixed
 * resource key. The methods return the exception without throwing it, so callers write throw
 * before the call and the throw stays visible where it happens.
 */
package mana.lang.io;

import mana.lang.ArgumentException;
import mana.lang.FormatException;
import mana.lang.NotSupportedException;
import mana.lang.ObjectDisposedException;
import mana.lang.Sr;

final class ExceptionBuilder {
	/**
	 * argumentName becomes the exception's argument name; the message itself does not depend on
	 * it.
	 */
	static ArgumentException buildStreamNotReadable(String argumentName) {
		return new ArgumentException(argumentName, Sr.getString("Argument_StreamNotReadable"));
	}

	static ArgumentException buildStreamNotWritable(String argumentName) {
		return new ArgumentException(argumentName, Sr.getString("Argument_StreamNotWritable"));
	}

	static FormatException buildBad7BitInt() {
		return new FormatException(Sr.getString("Format_Bad7BitInt"));
	}

	static IOException buildFileExists(String fileName) {
		return new IOException(Sr.getString("IO_FileExists", new Object[] { fileName }));
	}

	/**
	 * objectName and length are passed, in that order, as format arguments for the message.
	 */
	static IOException buildInvalidStringLength(String objectName, int length) {
		return new IOException(Sr.getString("IO_InvalidStringLength", new Object[] { objectName, length }));
	}

	static IOException buildReadBeyondEof() {
		return new IOException(Sr.getString("IO_ReadBeyondEof"));
	}

	static NotSupportedException buildUnreadableStream() {
		return new NotSupportedException(Sr.getString("NotSupported_UnreadableStream"));
	}

	static NotSupportedException buildUnwritableStream() {
		return new NotSupportedException(Sr.getString("NotSupported_UnwritableStream"));
	}

	static NotSupportedException buildMemoryStreamNotExpandable() {
		return new NotSupportedException(Sr.getString("NotSupported_MemoryStreamNotExpandable"));
	}

	static ObjectDisposedException buildFileClosed(String objectName) {
		return new ObjectDisposedException(objectName, Sr.getString("ObjectDisposed_FileClosed"));
	}

	static ObjectDisposedException buildStreamClosed(String objectName) {
		return new ObjectDisposedException(objectName, Sr.getString("ObjectDisposed_StreamClosed"));
	}

	/**
	 * objectName, such as "BinaryReader", names the object that was closed.
	 */
	static ObjectDisposedException buildReaderClosed(String objectName) {
		return new ObjectDisposedException(objectName, Sr.getString("ObjectDisposed_ReaderClosed"));
	}

	static ObjectDisposedException buildWriterClosed(String objectName) {
		return new ObjectDisposedException(objectName, Sr.getString("ObjectDisposed_WriterClosed"));
	}
}
