package mana.lang;

/**
  * <h3>Summary</h3>
  * Specifies a return value type for a method that does not return a value.
  */
public class LangVoid {

	/** Name of type */
	public final static String TypeName = "Void";
	/** Represents the system class type */
	public final static Class Type = void.class;
	
}
