/*
 * Contract for something that can be created and reports a short and a full name.
 */
package mana.lang.io;

public interface IFile {

    public void create();

    public String getName();

    public String getFullName();

}
