/*
 * Maps each column data type to the storage class that holds its values, and maps small integer
 * codes to those same types. One lazily created instance owns both tables. DataTable asks it for a
 * fresh storage whenever it sets a column's storage.
 */
package mana.data;

import mana.lang.ArgumentException;
import mana.lang.DateTime;
import mana.lang.LangBoolean;
import mana.lang.LangByte;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangShort;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

class DataStorageFactory {

    /**
     * Codes for getDataType: each value is the index of the matching entry in dataTypes, so the
     * constructor's array must keep this order.
     */
    static final int Boolean = 0;
    static final int Byte = 1;
    static final int Short = 2;
    static final int Int = 3;
    static final int Long = 4;
    static final int Float = 5;
    static final int Double = 6;
    static final int String = 7;
    static final int DateTime = 8;
    static final int Object = 9;

    private static DataStorageFactory instance;

    /**
     * Keys are exact Class objects, so a subclass of a listed type finds no storage.
     */
    private Dictionary storageFromDataType;
    private Class[] dataTypes;

    private DataStorageFactory() {
        storageFromDataType = new Hashtable();
        storageFromDataType.set(LangBoolean.Type, BooleanStorage.class);
        storageFromDataType.set(LangByte.Type, ByteStorage.class);
        storageFromDataType.set(LangShort.Type, ShortStorage.class);
        storageFromDataType.set(LangInteger.Type, IntStorage.class);
        storageFromDataType.set(LangLong.Type, LongStorage.class);
        storageFromDataType.set(LangFloat.Type, FloatStorage.class);
        storageFromDataType.set(LangDouble.Type, DoubleStorage.class);
        storageFromDataType.set(LangString.Type, StringStorage.class);
        storageFromDataType.set(DateTime.class, DateTimeStorage.class);
        storageFromDataType.set(Object.class, ObjectStorage.class);

        dataTypes = new Class[10];
        dataTypes[0] = LangBoolean.Type;
        dataTypes[1] = LangByte.Type;
        dataTypes[2] = LangShort.Type;
        dataTypes[3] = LangInteger.Type;
        dataTypes[4] = LangLong.Type;
        dataTypes[5] = LangFloat.Type;
        dataTypes[6] = LangDouble.Type;
        dataTypes[7] = LangString.Type;
        dataTypes[8] = DateTime.class;
        dataTypes[9] = Object.class;
    }

    /**
     * Built on the first call and returned unchanged after that.
     */
    static DataStorageFactory getInstance() {
        if (instance == null) {
            instance = new DataStorageFactory();
        }
        return instance;
    }

    /**
     * Each call builds a new storage instance, so two columns of one type never share values; an
     * unmapped type throws the ArgumentException from buildNotIn.
     */
    DataStorage create(Class dataType) {
        final Class storageType = (Class) storageFromDataType.get(dataType);
        if (storageType == null) {
            throw ArgumentException.buildNotIn("dataType", dataType);
        }
        return (DataStorage) LangType.createInstance(storageType);
    }

    /**
     * Codes outside 0 to 9 fail with the array's index exception; for example, Int (3) yields
     * LangInteger.Type.
     */
    Class getDataType(int dataType) {
        return dataTypes[dataType];
    }

}
