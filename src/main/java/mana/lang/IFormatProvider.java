package mana.lang;

/** Provides a mechanism for retrieving an object to control formatting. */
public interface IFormatProvider {

    /** Returns an object that provides formatting services for the specified type.
        @param formatType An object that specifies the type of format object to return.
        @return An instance of the object specified by formatType, if the IFormatProvider implementation can supply that
            type of object; otherwise, a null reference.
    */
    public Object getFormat(Class formatType);

}
