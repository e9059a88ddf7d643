/*
 * Wraps a java.io.File as a regular file behind the IFile interface and adds copy and move to the
 * plain queries. copyTo streams bytes through java.io streams, closeStream closes them and
 * discards any error, and moveTo is built from copyTo and delete, after which the wrapper points
 * at the copy.
 */
package mana.lang.io;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.LangException;
import mana.lang.LangString;

public class File implements IFile {
	public static final char ExtensionSeparatorChar = '.';
	/**
	 * The separator char as a one-character String.
	 */
	public static final String ExtensionSeparator = LangString.createString(new char[] { ExtensionSeparatorChar });
	private java.io.File _languageFile;

	public File(java.io.File languageFile) {
		if (languageFile == null)
			throw new ArgumentNullException("languageFile");
		_languageFile = languageFile;
	}

	public File(String fileName) {
		if (fileName == null || LangString.getLength(fileName) == 0)
			throw ArgumentException.buildNullOrEmptyString("fileName");
		_languageFile = new java.io.File(fileName);
	}

	public boolean exists() {
		if (_languageFile.exists() && _languageFile.isFile())
			return true;
		return false;
	}

	public void create() {
		try {
			// An existing file is left as it is, since createNewFile then returns false; I/O
			// errors are rethrown as this package's IOException.
			_languageFile.createNewFile();
		}
		catch (Exception ex) {
			throw new IOException(LangException.getLanguageMessage(ex));
		}
	}

	public void delete() {
		_languageFile.delete();
	}

	public File copyTo(String destFileName, boolean overwrite) {
		if (destFileName == null || LangString.getLength(destFileName) == 0)
			throw ArgumentException.buildNullOrEmptyString("destFileName");
		File destFile = new File(destFileName);
		// An existing target is rejected unless overwrite is true.
		if (destFile.exists() && !overwrite)
			throw ExceptionBuilder.buildFileExists(destFileName);
		int byteRead = 0;
		// If this file does not exist, nothing is copied, but the destination File is still
		// returned.
		if (_languageFile.exists()) {
			java.io.FileInputStream inStream = null;
			java.io.FileOutputStream outStream = null;
			try {
				inStream = new java.io.FileInputStream(this.getFullName());
				outStream = new java.io.FileOutputStream(destFileName);
			}
			catch (Exception Ex) {
				// If the output fails to open, the input that was already opened is closed before
				// throwing.
				closeStream(inStream);
				throw new FileNotFoundException(LangException.getLanguageMessage(Ex));
			}
			byte[] buffer = new byte[1024];
			try {
				// Copies up to 1024 bytes per pass until read returns -1.
				while ((byteRead = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, byteRead);
				}
				inStream.close();
				outStream.close();
			}
			catch (Exception ex) {
				throw new IOException(LangException.getLanguageMessage(ex));
			}
			finally {
				// Runs on success and on failure; closing a stream that was already closed above
				// has no effect.
				closeStream(inStream);
				closeStream(outStream);
			}
		}
		return destFile;
	}

	/**
	 * Accepts null, and discards any error that close throws.
	 */
	static void closeStream(java.io.Closeable stream) {
		if (stream == null)
			return;
		try {
			stream.close();
		}
		catch (Exception ignored) {
		}
	}

	public void moveTo(String destPath) {
		// destPath is a directory, and the file keeps its own name there.
		String destFileName = destPath + java.io.File.separator + this.getName();
		// Copies with overwrite, then deletes the source; only after both does the wrapper point
		// at the new path.
		this.copyTo(destFileName, true);
		this.delete();
		_languageFile = new java.io.File(destFileName);
	}

	public FileAttributes getAttributes() {
		FileAttributes attributes = FileAttributes.Normal;
		if (_languageFile.isHidden())
			attributes = (FileAttributes) attributes.combine(FileAttributes.Hidden);
		if (!_languageFile.canWrite())
			attributes = (FileAttributes) attributes.combine(FileAttributes.ReadOnly);
		return attributes;
	}

	public void setAttributes(FileAttributes value) {
		if (value.contains(FileAttributes.ReadOnly))
			_languageFile.setReadOnly();
	}

	public String getName() {
		return _languageFile.getName();
	}

	public String getFullName() {
		return _languageFile.getPath();
	}

	public DateTime getLastWriteTime() {
		return new DateTime(DateTime.fromLanguageTicks(_languageFile.lastModified()));
	}

	public long getLength() {
		// java.io.File.length gives 0 for a file that does not exist.
		return _languageFile.length();
	}
}
