/*
 * Lets a type report two arrays of member names: serialization members and non-serialization
 * members.
 */
package mana.lang.serialization;

public interface ISerialization {

	String[] getNonSerializationMembers();

	String[] getSerializationMembers();

}
