package mana.lang;

/** Allows to serialize an object to be represented with a string and create an equal object from that string. */
public interface ISimple {

    /**  Returns a string that represents the current object.
        @return A string that represents the current object.
    */
    public abstract String toString();

    /** Returns an object that represents the object described by the string passed as argument.
        @param str The string that describe the object.
    */
    public abstract void fromString(String str);

}
