/*
 * Wraps a java.io.File as a directory behind the IFile interface, passing each query or change
 * straight to the wrapped File; getFiles wraps each child as a File or a Directory.
 */
package mana.lang.io;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.LangString;

public class Directory implements IFile {
	private java.io.File _languageDirectory;

	public Directory(java.io.File languageDirectory) {
		if (languageDirectory == null)
			throw new ArgumentNullException("languageDirectory");
		_languageDirectory = languageDirectory;
	}

	public Directory(String dirName) {
		if (LangString.isNullOrEmpty(dirName))
			throw ArgumentException.buildNullOrEmptyString("dirName");
		_languageDirectory = new java.io.File(dirName);
	}

	public boolean exists() {
		// A path that exists as a regular file counts as absent.
		if (_languageDirectory.exists() && _languageDirectory.isDirectory())
			return true;
		return false;
	}

	public void create() {
		// mkdir creates only one level, and its boolean result is not checked.
		_languageDirectory.mkdir();
	}

	public void delete() {
		_languageDirectory.delete();
	}

	public FileAttributes getAttributes() {
		FileAttributes attributes = FileAttributes.Normal;
		if (_languageDirectory.isHidden())
			attributes = (FileAttributes) attributes.combine(FileAttributes.Hidden);
		if (!_languageDirectory.canWrite())
			attributes = (FileAttributes) attributes.combine(FileAttributes.ReadOnly);
		return attributes;
	}

	public void setAttributes(FileAttributes value) {
		// Only ReadOnly has an effect, and only to set it; other flags are ignored.
		if (value.contains(FileAttributes.ReadOnly))
			_languageDirectory.setReadOnly();
	}

	public String getName() {
		return _languageDirectory.getName();
	}

	public String getFullName() {
		return _languageDirectory.getPath();
	}

	public DateTime getLastWriteTime() {
		return new DateTime(DateTime.fromLanguageTicks(_languageDirectory.lastModified()));
	}

	public IFile[] getFiles() {
		java.io.File[] languageFiles = _languageDirectory.listFiles();
		// listFiles returns null when the path is not a readable directory, and that case yields
		// an empty array.
		int count = languageFiles == null ? 0 : languageFiles.length;
		IFile[] files = new IFile[count];
		for (int i = 0; i < count; i++) {
			// Any child that is not a regular file becomes a Directory.
			if (languageFiles[i].isFile())
				files[i] = new File(languageFiles[i]);
			else
				files[i] = new Directory(languageFiles[i]);
		}
		return files;
	}
}
