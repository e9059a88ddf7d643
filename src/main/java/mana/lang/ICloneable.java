package mana.lang;

/** Supports cloning, which creates a new instance of a class with the same value as an existing instance. */
public interface ICloneable {

    /**
     * Returns Object, so callers cast the copy back to the implementing type.
     */
    Object clone();

}
