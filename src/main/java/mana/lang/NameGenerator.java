package mana.lang;

import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

/**
  * <h3>Summary</h3>
  * A NameGenerator generates a unique name by merging a specified base name and a number.
  */
public class NameGenerator {
	private String baseName;
	private int nextIndex;
	/**
	 * Holds reverted indexes to hand out again; created only on the first revert that is not the
	 * latest index.
	 */
	private List freeNames;

	/**
	  * <h3>Summary</h3>
	  * Create a new instance of name generator.
	  * 
	  * @param baseName
	  * Specifies the base name.
	  */
	public NameGenerator(String baseName)
	{
	    if (baseName == null || LangString.getLength(baseName) == 0) {
	        throw ArgumentException.buildNullOrEmptyString("baseName");
	    }
	    this.baseName = baseName;
	    nextIndex = 0;
	}
	
	/**
	  * <h3>Summary</h3>
	  * Returns the next unique name.
	  * 
	  * @return
	  * Returns a unique name includes base name and number.
	  */
	public String next()
	{
	    // Freed indexes are reused before new ones are issued, smallest first. For example, after
	    // 0..3 are issued and 2 then 1 are reverted, next returns the name with 1.
	    if (freeNames != null && freeNames.count() > 0) {
	        int index = nextIndex;
	        int count = freeNames.count();
	        int freeNameIndex = -1;
	        for (int i = 0; i < count; i++) {
	            if (LangInteger.unboxing(freeNames.get(i)) < index) {
	                index = LangInteger.unboxing(freeNames.get(i));
	                freeNameIndex = i;
	            }
	        }
	        // reuse the smallest reverted index
	        if (freeNameIndex != -1) {
	            freeNames.remove(freeNameIndex);
	            return baseName + LangObject.toString(Integer.valueOf(index));
	        }
	    }
	    String text = baseName + LangObject.toString(Integer.valueOf(nextIndex));
	    nextIndex++;
	    return text;
	}

	/**
	  * <h3>Summary</h3>
	  * Revert a unused name by specified index.
	  * 
	  * @param index
	  * ''Index'' of unused ''name'' to revert. ''Index'' must return by ''next'' method.
	  */
	public void revert(int index)
	{
	    // Only indexes already handed out can be reverted.
	    if (index < 0 || index >= nextIndex) {
	        throw new ArgumentOutOfRangeException("index", Integer.valueOf(index));
	    }
	    
	    // Reverting the most recent index rewinds the counter instead of listing it.
	    if (index == nextIndex - 1) {
	        nextIndex--;
	    } else {
	        if (freeNames == null) {
	            freeNames = new ArrayList();
	        }
	        freeNames.add(Integer.valueOf(index));
	    }
	}
	
	/**
	  * <h3>Summary</h3>
	  * Check if the specified name belongs to current name generator derivation.
	  * 
	  * @param name
	  * The name to check.
	  * 
	  * @return
	  * The index of name if it belongs to current name generator, otherwise -1.
	  */
	public int match(String name)
	{
	    if (name == null || LangString.getLength(name) == 0) {
	    	throw ArgumentException.buildNullOrEmptyString("name");
	    }
	    
	    // The name must be strictly longer than the base and start with it, so the base alone
	    // gives -1.
	    if (LangString.getLength(name) <= LangString.getLength(baseName) || !LangString.startsWith(name, baseName)) {
	        return -1;
	    }

	    int index = 0;
	    // Every trailing character must be a digit. With base "item", "item12" gives 12, "item007"
	    // gives 7, and "item1a" gives -1.
	    for (int i = LangString.getLength(baseName), count = LangString.getLength(name); i < count; i++) {
	        char ch = LangString.getChar(name, i);
	        if (ch < '0' || ch > '9') {
	            return -1;
	        }
	        index = index * 10 + (ch - '0');
	    }
	    return index;
	}
}
