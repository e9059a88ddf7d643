package mana.lang;

import mana.lang.io.InputStream;
import mana.lang.io.InputStreamReader;
import mana.lang.io.OutputStream;
import mana.lang.io.OutputStreamWriter;

/**
  * <h3>Summary</h3>
  * Wraps a system process and provides access to its streams.
  */
public class Process {
	private java.lang.Process languageProcess;
	private OutputStreamWriter input;
	private InputStreamReader output;
	
	/**
	 * Package-private: instances are created only by code in this package.
	 */
	Process(java.lang.Process process)
	{
	    languageProcess = process;
	}
	
	/**
	  * <h3>Summary</h3>
	  * Releases the process by destroying it.
	  */
	public void close()
	{
	    // close and kill both destroy the process.
	    languageProcess.destroy();
	}
	
	/**
	  * <h3>Summary</h3>
	  * Immediately stops the associated process.
	  */
	public void kill()
	{
	    languageProcess.destroy();
	}
	
	/**
	  * <h3>Summary</h3>
	  * Gets a stream used to send input to the application.
	  */
	public OutputStreamWriter getInput()
	{
	    if (input == null) {
	        // The child's standard input is the runtime process's output stream. The writer is
	        // created once and cached.
	        input = new OutputStreamWriter(new OutputStream(languageProcess.getOutputStream()));
	    }	    
	    return input;
	}
	
	/**
	  * <h3>Summary</h3>
	  * Gets a stream used to read output from the application.
	  */
	public InputStreamReader getOutput()
	{
	    if (output == null) {
	        // The child's standard output is the runtime process's input stream.
	        output = new InputStreamReader(new InputStream(languageProcess.getInputStream()));
	    }	    
	    return output;	    
	}
}
