package mana.lang;

import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.reflection.Constructor;
import mana.lang.reflection.Field;
import mana.lang.reflection.Method;
import mana.lang.reflection.MissingMemberException;

/**
  * <h3>Summary</h3>
  * Represents type declarations: class types, interface types, array types,
  * built-in primitive types, and enums.
  */
public final class LangType {
	
	/** Name of type */
	public final static String TypeName = "Type";
	/** Represents the ::Type:: type */
	public final static Class Type = Class.class;
	
	/**
	  * Maps simple type names to Type objects for the predefined simple types.
	  */
	private static Dictionary typeFromName;
	
	/**
	  * Maps the Type objects of the predefined simple types to their simple type names.
	  */
	private static Dictionary nameFromType;

	/**
	  * Maps simple type names to the language type names of the predefined simple types.
	  */
	private static Dictionary languageNameFromName;
	
	/**
	  * <h3>Summary</h3>
	  * Gets the simple or type name of a specified ::Type::.
	  * 
	  * @param type
	  * An object returned by an operation on a ::Type::.
	  * 
	  * @return
	  * A simple or type name.
	  * 
	  * @see getName
	  */
	public static String getSimpleName(Class type)
	{
	    if (type == null)
		{
	        throw new ArgumentNullException("type");
		}
	    // The predefined table is checked first, so a simple type reports its short name (e.g.
	    // "Integer") rather than its runtime class name.
	    String typeName = (String)getNameFromType().get(type);
	    if (typeName != null)
		{
	        return typeName;
		}
	    // Array names are built recursively from the component type, one "[]" per dimension, so a
	    // two-dimensional array ends in "[][]".
	    if (isArray(type))
		{
	        //special type name support for array
	        return getName(type.getComponentType()) + "[]";
		}
	    // Types outside the table fall back to the runtime binary name.
	    return type.getName();
	}

	/**
	  * <h3>Summary</h3>
	  * Gets the type name of a specified ::Type::.
	  * 
	  * @param type
	  * An object returned by an operation on a ::Type::.
	  * 
	  * @return
	  * A simple or type name.
	  * 
	  * @see getSimpleName
	  */
	public static String getName(Class type)
	{
	    // Resolves in the same order as getSimpleName: table first, then array recursion, then the
	    // runtime name.
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }

	    String typeName = (String)getNameFromType().get(type);
	    if (typeName != null) {
	        return typeName;
	    }

	    if (isArray(type)) {
	        //special type name support for array
	        return getName(type.getComponentType()) + "[]";
	    }

	    return type.getName();
	}

	/**
	  * <h3>Summary</h3>
	  * Gets the ::Type:: with the specified name.
	  * 
	  * @param typeName
	  * A simple or type name.
	  * 
	  * @return
	  * An object representing the type determined by ''typeName''.
	  * 
	  * @throws TypeNotFoundException
	  *    No type with the specified name is found.
	  */
	public static Class getType(String typeName)
	{
	    // Null and empty names are rejected before any lookup.
	    if (typeName == null || LangString.getLength(typeName) == 0) {
	        throw ArgumentException.buildNullOrEmptyString("typeName");
	    }
	    
	    // Table names resolve without class loading and without the array rewrite below.
	    Class type = (Class)getTypeFromName().get(typeName);
	    if (type != null) {
	    	return type;
	    }
	    
	    // handle type name support for array
	    int length = LangString.getLength(typeName);
	    // Only the first "[]" position is used. Everything from there on is taken as bracket
	    // pairs, so the rank is the remaining length over 2. For example, "Integer[][]" has length
	    // 11 and index 7, giving (11 - 7) / 2 = 2.
	    int index = LangString.indexOf(typeName, "[]");
	    if (index != -1) {
	    	String baseTypeName = LangString.substring(typeName, 0, index);
	    	// Simple names become descriptor letters or binary class names before building the
	    	// array descriptor.
	    	if (getLanguageNameFromName().containsKey(baseTypeName)) {
	    		baseTypeName = (String)getLanguageNameFromName().get(baseTypeName);
	    	}
	        // A one-character base is written bare (e.g. "[[I"); a longer base is wrapped as
	        // "L<name>;" (e.g. "[Ljava.lang.String;").
	        if (LangString.getLength(baseTypeName) == 1) {
	            typeName = LangString.repeat("[", (length - index) / 2) + baseTypeName;
	        } else {
	            typeName = LangString.repeat("[", (length - index) / 2) + "L" + 
	            		baseTypeName + ";";
	        }
	    }

	    // Only ClassNotFoundException is converted to TypeNotFoundException; other class loading
	    // errors propagate.
	    try {
	    	return Class.forName(typeName);
	    } catch (ClassNotFoundException ex) {
	        throw new TypeNotFoundException(typeName);
	    }
	}

	/**
	  * <h3>Summary</h3>
	  * Gets the rank of an array ::Type::.
	  * 
	  * @param type
	  * An ::Type:: that represents an array type.
	  * 
	  * @return
	  * An ::int:: that indicates the rank of the array.
	  * 
	  * @throws ArgumentNullException
	  *    ''type'' is **null**.
	  * 
	  * @see isArray
	  */
	public static int getArrayRank(Class type)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }

	    int rank = 0;
	    // A non-array type is rejected, so a returned rank is always at least 1.
	    if (!type.isArray()) {
	        throw ExceptionBuilder.buildMustBeArray("type");
	    } else {
	        // Each pass strips one dimension; for example, int[][] gives 2.
	        while (type.isArray()) {
	            rank++;
	            type = type.getComponentType();
	        }
	    }

	    return rank;
	}

	/**
	  * <h3>Summary</h3>
	  * Gets the element type of an particular array Type.
	  * 
	  * @param type
	  * An array Type.
	  * 
	  * @return
	  * A class object represent the element type.
	  */
	public static Class getElementType(Class type)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }
	    if (!type.isArray()) {
	        throw ExceptionBuilder.buildMustBeArray("type");
	    }
	    // Only one dimension is removed: int[][] yields int[], not int.
	    return type.getComponentType();
	}
	
	public static LangPackage getPackage(Class type)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }
	    // A new LangPackage is built on every call.
	    return new LangPackage(type);
	}

	/**
	  * <h3>Summary</h3>
	  * Creates an instance of the specified type using that type's default
	  * constructor.
	  * 
	  * @param typeName
	  * The name of the type to create.
	  * 
	  * @return
	  * A reference to the newly created object.
	  */
	public static Object createInstance(String typeName)
	{
		// Null arguments select the parameterless constructor.
		return LangType.createInstance(typeName, null);
	}
	
	/**
	  * <h3>Summary</h3>
	  * Creates an instance of the specified type using the constructor whose
	  * parameters match the types of the specified arguments.
	  * 
	  * @param typeName
	  * The name of the type to create.
	  * 
	  * @param args
	  * An array of arguments that match in number, order, and type the
	  * parameters of the constructor to invoke.
	  * 
	  * @return
	  * A reference to the newly created object.
	  */
	public static Object createInstance(String typeName, Object[] args)
	{
	    Class type = getType(typeName);
	    if (type == null) {
	        throw new TypeNotFoundException(typeName);
	    }
	    return LangType.createInstance(type, args);
	}

	/**
	  * <h3>Summary</h3>
	  * Creates an instance of the specified type using that type's default
	  * constructor.
	  * 
	  * @param type
	  * A type to create.
	  * 
	  * @return
	  * A reference to the newly created object.
	  */
	public static Object createInstance(Class type)
	{
	    return LangType.createInstance(type, null);
	}
	
	/**
	  * <h3>Summary</h3>
	  * Creates an instance of the specified type using the constructor whose
	  * parameters match the types of the specified arguments.
	  * 
	  * @param type
	  * A type to create.
	  * 
	  * @param args
	  * An array of arguments that match in number, order, and type the
	  * parameters of the constructor to invoke.
	  * 
	  * @return
	  * A reference to the newly created object.
	  */
	public static Object createInstance(Class type, Object[] args)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }
	        
	    // Parameter types come from the runtime classes of the arguments, and the declared lookup
	    // needs an exact match. A constructor declared with a supertype or primitive parameter is
	    // therefore not found.
	    Class[] parmTypes;
	    if (args != null) {
	        int cnt = args.length;
	        parmTypes = new Class[cnt];
	        for (int i = 0; i < cnt; i++) {
	            parmTypes[i] = LangObject.getType(args[i]);
	        }
	    } else {
	        parmTypes = new Class[0];
	    }
	    
	    // Declared lookup, so non-public constructors are candidates too.
	    Constructor constructor = LangType.getDeclaredConstructor(type, parmTypes);
	    // The args array is passed on as given, including null for the parameterless case.
	    return constructor.invoke(args);
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for the public constructor whose parameters match the
	  * specified parameter types.
	  * 
	  * @param type
	  * The type to search.
	  * 
	  * @param parameterTypes
	  * An array of type ::Type:: that represents the number, order, and
	  * type of the parameters for the desired constructor.
	  * 
	  * @return
	  * The ::Constructor:: object for the matching constructor.
	  * 
	  * @throws MissingMemberException
	  *    No matching constructor is found.
	  */
	public static Constructor getConstructor(Class type, Class[] parameterTypes)
	{
	    java.lang.reflect.Constructor constructor;
	    try {
	    	// Any failure, including a null type, is reported as
	    	// MissingMemberException("Constructor").
	    	constructor = type.getConstructor(parameterTypes);
	    } catch (Exception ex) {
	        throw new MissingMemberException("Constructor");
	    }
	    return new Constructor(constructor);
	}
	
	/**
	  * <h3>Summary</h3>
	  * Returns an array containing all the public constructors of the
	  * specified ::Type::.
	  * 
	  * @return
	  * An array of ::Constructor:: objects.
	  */
	public static Constructor[] getConstructors(Class type)
	{
		// Public constructors only, wrapped in the order reflection returns them.
		java.lang.reflect.Constructor[] constructors = type.getConstructors();
		int cnt = constructors.length;
		Constructor[] constructorInfos = new Constructor[cnt];
		for (int i = 0; i < cnt; i++) {
			constructorInfos[i] = new Constructor(constructors[i]);
		}
		return constructorInfos;
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for the public method with the specified name and parameter
	  * types.
	  * 
	  * @param name
	  * The String containing the name of the method to get.
	  * 
	  * @param parameterTypes
	  * An array of type ::Type:: that represents the number, order, and
	  * type of the parameters for the desired method.
	  * 
	  * @return
	  * A ::Method:: object that represents the matching method.
	  * 
	  * @throws ArgumentNullException
	  *    ''name'' is **null**.
	  * 
	  * @throws MissingMemberException
	  *    No matching method is found.
	  */
	public static Method getMethod(Class type, String name, Class[] parameterTypes)
	{
	    java.lang.reflect.Method method;
	    try {
	    	// Searches public methods, including inherited ones. A NullPointerException here is
	    	// reported as a null name; every other failure becomes MissingMemberException.
	    	method = type.getMethod(name, parameterTypes);
	    } catch (NullPointerException ex) {
	    	throw new ArgumentNullException("name");
	    } catch (Exception ex) {
	        throw new MissingMemberException(name);
	    }
	    return new Method(method);
	}

	/**
	  * <h3>Summary</h3>
	  * Returns an array representing all public methods of the specified
	  * ::Type::, inherited ones included.
	  * 
	  * @return
	  * An array of ::Method:: objects.
	  * 
	  * @see getMethod
	  */
	public static Method[] getMethods(Class type)
	{
		// Public methods only, inherited ones included, like getMethod.
		java.lang.reflect.Method[] methods = type.getMethods();
		int cnt = methods.length;
		Method[] methodInfos = new Method[cnt];
		for (int i = 0; i < cnt; i++) {
			methodInfos[i] = new Method(methods[i]);
		}
		return methodInfos;
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for the public field with the specified name.
	  * 
	  * @param name
	  * The String containing the name of the public field to get.
	  * 
	  * @return
	  * A ::Field:: representing the field declared or inherited by the
	  * specified Type that has the specified name.
	  * 
	  * @throws ArgumentNullException
	  *    ''name'' is **null**.
	  * 
	  * @throws MissingMemberException
	  *    No matching field is found.
	  */
	public static Field getField(Class type, String name)
	{
	    java.lang.reflect.Field field;
	    try {
	    	// Searches public fields, including inherited ones; exceptions are mapped as in
	    	// getMethod.
	    	field = type.getField(name);
	    } catch (NullPointerException ex) {
	    	throw new ArgumentNullException("name");
	    } catch (Exception ex) {
	    	throw new MissingMemberException(name);
	    }
	    return new Field(field);
	}

	/**
	  * <h3>Summary</h3>
	  * Returns an array representing all the public fields of the specified
	  * ::Type::.
	  * 
	  * @return
	  * An array of ::Field:: objects.
	  */
	public static Field[] getFields(Class type)
	{
		// Public fields only, including inherited ones.
		java.lang.reflect.Field[] fields = type.getFields();
		int cnt = fields.length;
		Field[] fieldInfos = new Field[cnt];
		for (int i = 0; i < cnt; i++) {
			fieldInfos[i] = new Field(fields[i]);
		}
		return fieldInfos;
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for a declared constructor whose parameters match the
	  * specified parameter types.
	  * 
	  * @param parameterTypes
	  * An array of type ::Type:: that represents the number, order, and
	  * type of the parameters for the constructor to get.
	  * -or-
	  * An empty array of the type ::Type::, to get the constructor that
	  * takes no parameters.
	  * 
	  * @return
	  * The ::Constructor:: object for the matching constructor.
	  * 
	  * @throws MissingMemberException
	  *    No matching constructor is found.
	  */
	public static Constructor getDeclaredConstructor(Class type, Class[] parameterTypes)
	{
	    java.lang.reflect.Constructor constructor;
	    try {
	    	// Needs an exact parameter type match. Non-public constructors are included; inherited
	    	// ones are not.
	    	constructor = type.getDeclaredConstructor(parameterTypes);
	    } catch (Exception ex) {
	        throw new MissingMemberException("Constructor");
	    }
	    return new Constructor(constructor);
	}
	
	/**
	  * <h3>Summary</h3>
	  * Returns an array of ::Constructor:: objects representing all
	  * constructors declared by the specified ::Type::.
	  * 
	  * @return
	  * An array of ::Constructor:: objects.
	  */
	public static Constructor[] getDeclaredConstructors(Class type)
	{
		java.lang.reflect.Constructor[] constructors = type.getDeclaredConstructors();
		int cnt = constructors.length;
		Constructor[] constructorInfos = new Constructor[cnt];
		for (int i = 0; i < cnt; i++) {
			constructorInfos[i] = new Constructor(constructors[i]);
		}
		return constructorInfos;
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for a declared method with the specified name whose
	  * parameters match the specified parameter types.
	  * 
	  * @param name
	  * The String containing the name of the method to get.
	  * 
	  * @param parameterTypes
	  * An array of ::Type:: objects that represent the number, order, and
	  * type of the parameters of the method to get.
	  * -or-
	  * An empty array of ::Type:: objects, to get a method that takes no
	  * parameters.
	  * 
	  * @return
	  * An object representing the matching method.
	  * 
	  * @throws ArgumentNullException
	  *    ''name'' is **null**.
	  * 
	  * @throws MissingMemberException
	  *    No matching method is found.
	  */
	public static Method getDeclaredMethod(Class type, String name, Class[] parameterTypes)
	{
	    java.lang.reflect.Method method;
	    try {
	    	// A NullPointerException is reported under the parameter name "methodName".
	    	method = type.getDeclaredMethod(name, parameterTypes);
	    } catch (NullPointerException ex) {
	    	throw new ArgumentNullException("methodName");
	    } catch (Exception ex) {
	    	throw new MissingMemberException(name);
	    }
	    return new Method(method);
	}

	/**
	  * <h3>Summary</h3>
	  * Returns an array representing all public methods of the specified
	  * ::Type::, inherited ones included.
	  * 
	  * @return
	  * An array representing all methods declared by the *Type*.
	  * -or-
	  * An empty array, if no methods are declared by the *Type*.
	  */
	public static Method[] getDeclaredMethods(Class type)
	{
		java.lang.reflect.Method[] methods = type.getDeclaredMethods();
		int cnt = methods.length;
		Method[] methodInfos = new Method[cnt];
		for (int i = 0; i < cnt; i++) {
			methodInfos[i] = new Method(methods[i]);
		}
		return methodInfos;
	}

	/**
	  * <h3>Summary</h3>
	  * Searches for the declared field with the specified name.
	  * 
	  * @param name
	  * The String containing the name of the data field to get.
	  * 
	  * @return
	  * An object representing the matching field.
	  * 
	  * @throws ArgumentNullException
	  *    ''name'' is **null**.
	  * 
	  * @throws MissingMemberException
	  *    No matching field is found.
	  */
	public static Field getDeclaredField(Class type, String name)
	{
	    java.lang.reflect.Field field;
	    try {
	    	// A NullPointerException is reported under the parameter name "fieldName".
	    	field = type.getDeclaredField(name);
	    } catch (NullPointerException ex) {
	    	throw new ArgumentNullException("fieldName");
	    } catch (Exception ex) {
	        throw new MissingMemberException(name);
	    }
	    return new Field(field);
	}

	/**
	  * <h3>Summary</h3>
	  * Returns an array representing all the fields declared by the
	  * specified ::Type::.
	  * 
	  * @return
	  * An array representing all the fields declared by the *Type*.
	  * -or-
	  * An empty array of type ::Field::, if no fields are declared by the
	  * *Type*.
	  */
	public static Field[] getDeclaredFields(Class type)
	{
		java.lang.reflect.Field[] fields = type.getDeclaredFields();
		int cnt = fields.length;
		Field[] fieldInfos = new Field[cnt];
		for (int i = 0; i < cnt; i++) {
			fieldInfos[i] = new Field(fields[i]);
		}
		return fieldInfos;
	}
	
	/**
	  * <h3>Summary</h3>
	  * Gets the superclass of the specified ::Type::.
	   */
	public static Class getBaseType(Class type)
	{
	    // Returns null for interfaces, primitive types, void and Object itself; array types return
	    // Object.
	    return type.getSuperclass();
	}

	/**
	  * <h3>Summary</h3>
	  * Returns a Boolean value that identifies whether the type is an
	  * interface.
	  * 
	  * @return
	  * **true** if the type represents an interface;
	  * otherwise, **false**.
	  * 
	  * @see isEnum
	  * @see isPrimitive
	  */
	public static boolean isInterface(Class type)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }
	    return type.isInterface();
	}

	/**
	  * <h3>Summary</h3>
	  * Returns a Boolean value that identifies whether the type is an array.
	  * 
	  * @return
	  * **true** if the type is an array;
	  * otherwise, **false**.
	  * 
	  * @see getArrayRank
	  */
	public static boolean isArray(Class type)
	{
	    if (type == null) {
	        throw new ArgumentNullException("type");
	    }
	    return type.isArray();
	}

	/**
	  * <h3>Summary</h3>
	  * Returns a Boolean value indicating whether the type is one of the
	  * primitive types declared in mana.lang namespace.
	  * 
	  * @return
	  * **true** if the type is one of the primitive types;
	  * otherwise, **false**.
	  */
	public static boolean isPrimitive(Class type)
	{
	    // Compares by identity against the eight primitive Type constants. String is not included,
	    // and null gives false rather than throwing.
	    if (type == LangBoolean.Type ||
	        type == LangChar.Type ||
	        type == LangByte.Type ||
	        type == LangShort.Type ||
	        type == LangInteger.Type ||
	        type == LangLong.Type ||
	        type == LangFloat.Type ||
	        type == LangDouble.Type) {
	            return true;
	    }
	    return false;
	}
	
	/**
	  * <h3>Summary</h3>
	  * Returns a Boolean value indicating whether the type is one of the
	  * simple types declared in mana.lang namespace. That is, primitive
	  * types, strings, enums or object with ISimple interface.
	  * 
	  * @return
	  * **true** if the type is one of the simple types;
	  * otherwise, **false**.
	  */
	public static boolean isSimple(Class type)
	{
	    // A null type passes the first two checks and then throws ArgumentNullException("type2")
	    // from isEnum.
	    if (isPrimitive(type) || type == String.class || isEnum(type)) {
	        return true;
	    }
	    return isAssignableFrom(ISimple.class, type);
	}

	/**
	  * <h3>Summary</h3>
	  * Returns a Boolean value indicating whether the type is an enum, that
	  * is, assignable to ::LangEnum::.
	   */
	public static boolean isEnum(Class type)
	{
	    return isAssignableFrom(LangEnum.class, type);
	}

	/**
	  * <h3>Summary</h3>
	  * Determines whether an instance of ''type2'' can be assigned to a
	  * variable of ''type1''.
	  * 
	  * @param type1
	  * The target ::Type::.
	  * 
	  * @param type2
	  * The ::Type:: to compare with ''type1''.
	  * 
	  * @return
	  * **true** if ''type1'' is assignable from ''type2'';
	  * otherwise, **false**.
	  */
	public static boolean isAssignableFrom(Class type1, Class type2)
	{
	    if (type1 == null) {
	        throw new ArgumentNullException("type1");
	    }
	    if (type2 == null) {
	        throw new ArgumentNullException("type2");
	    }
	    // The direction matters: (Object.class, String.class) is true, and the reverse is false.
	    return type1.isAssignableFrom(type2);
	}
	
	//--------------------------------------------------------------------------
	// Helper methods
	//--------------------------------------------------------------------------
	
    private static synchronized Dictionary getTypeFromName()
    {
        // Built on first use. The entries must stay the exact inverse of getNameFromType so that
        // name, type and name round-trip.
        if (typeFromName == null) {
            typeFromName = new Hashtable();
            typeFromName.set("Boolean", LangBoolean.Type);
            typeFromName.set("Char", LangChar.Type);
            typeFromName.set("Byte", LangByte.Type);
            typeFromName.set("Short", LangShort.Type);
            typeFromName.set("Integer", LangInteger.Type);
            typeFromName.set("Long", LangLong.Type);
            typeFromName.set("Float", LangFloat.Type);
            typeFromName.set("Double", LangDouble.Type);
            typeFromName.set("String", LangString.Type);
            typeFromName.set("Object", LangObject.Type);
            typeFromName.set(TypeName, Type);
        }
        return typeFromName;
    }
    
    private static synchronized Dictionary getNameFromType()
    {
        // Built on first use, with the inverse entries of getTypeFromName.
        if (nameFromType == null) {
            nameFromType = new Hashtable();
            nameFromType.set(LangBoolean.Type, "Boolean");
            nameFromType.set(LangChar.Type, "Char");
            nameFromType.set(LangByte.Type, "Byte");
            nameFromType.set(LangShort.Type, "Short");
            nameFromType.set(LangInteger.Type, "Integer");
            nameFromType.set(LangLong.Type, "Long");
            nameFromType.set(LangFloat.Type, "Float");
            nameFromType.set(LangDouble.Type, "Double");
            nameFromType.set(LangString.Type, "String");
            nameFromType.set(LangObject.Type, "Object");
            nameFromType.set(Type, TypeName);
        }
        return nameFromType;
    }
    
    private static synchronized Dictionary getLanguageNameFromName()
    {
        // Used only by getType for array names. Primitive names map to descriptor letters and the
        // rest to binary class names, so "Long[]" becomes "[J" and "Object[]" becomes
        // "[Ljava.lang.Object;".
        if (languageNameFromName == null) {
        	languageNameFromName = new Hashtable();
        	languageNameFromName.set("Boolean", "Z");
        	languageNameFromName.set("Char", "C");
        	languageNameFromName.set("Byte", "B");
        	languageNameFromName.set("Short", "S");
        	languageNameFromName.set("Integer", "I");
        	languageNameFromName.set("Long", "J");
        	languageNameFromName.set("Float", "F");
        	languageNameFromName.set("Double", "D");
        	languageNameFromName.set("String", String.class.getName());
        	languageNameFromName.set("Object", Object.class.getName());
        	languageNameFromName.set(TypeName, Class.class.getName());
        }
        return languageNameFromName;
    }
}
