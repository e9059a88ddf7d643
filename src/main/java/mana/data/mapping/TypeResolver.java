package mana.data.mapping;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.DateTime;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.IIterator;
import mana.lang.collections.List;

/**
 * 指定使用的类型解析器，根据类型别名获取类型或者反之。<br />
 *
 * @def mana.data.mapping.TypeResolver
 */
public class TypeResolver
{
	/**
	 * Type name "DateTime"
	 */
	public static final String DateTimeTypeName = "DateTime";
	/**
	 * Type name "List"
	 */
	public static final String ListTypeName = "List";
	/**
	 * Type name "Dictionary"
	 */
	public static final String DictionaryTypeName = "Dictionary";

	//region Fields

	private static Dictionary typeFromAlias;
	/**
	 * Both static maps are shared by every resolver and built on first use. Their three built-in
	 * names take precedence over any alias registered on an instance.
	 */
	private static Dictionary aliasFromType;
	/**
	 * These are per-instance aliases, searched in insertion order.
	 */
	private List typeAliases;

	private static Dictionary getTypeFromAlias()
	{
		if (typeFromAlias == null) {
			typeFromAlias = new Hashtable();
			typeFromAlias.set(DateTimeTypeName, DateTime.class);
			typeFromAlias.set(ListTypeName, List.class);
			typeFromAlias.set(DictionaryTypeName, Dictionary.class);
		}
		return typeFromAlias;
	}

	private static Dictionary getAliasFromType()
	{
		if (aliasFromType == null) {
			aliasFromType = new Hashtable();
			aliasFromType.set(DateTime.class, DateTimeTypeName);
			aliasFromType.set(List.class, ListTypeName);
			aliasFromType.set(Dictionary.class, DictionaryTypeName);
		}
		return aliasFromType;
	}

	//endregion Fields

	//region Begin Constructor Method

	/**
	 * Initializes a new instance of the TypeResolver class.
	 */
	public TypeResolver()
	{
		typeAliases = new ArrayList();
	}

	//endregion Constructor Method

	//region Methods

	/**
	 * Gets the size of the collection.
	 *
	 * @return int
	 */
	public int count()
	{
		// This counts registered aliases only, not the built-in names.
		return typeAliases.count();
	}

	/**
	 * Copies the elements of the collection to an Array, starting at a particular Array index.
	 * Current implement can't copy the elements.
	 */
	public void copyTo(Object array, int index)
	{
	}

	public IIterator getIterator()
	{
		// Iterates registered aliases only.
		return typeAliases.getIterator();
	}


	/**
	 * 获取与类型相关联的名称或全名
	 *
	 * @param type 类型，不能为null
	 * @return 如有关联的别名，则返回别名，否则返回类型全名。
	 */
	public String getName(Class type)
	{
		if (type == null) {
			throw new ArgumentNullException("type");
		}
		// The lookup order is built-in names, then registered aliases, where the first match wins,
		// then the type's full name. DateTime.class always yields "DateTime", even if another
		// alias was registered for it.
		Object alias = getAliasFromType().get(type);
		if (alias != null) {
			return (String) alias;
		}
		int count = typeAliases.count();
		for (int i = 0; i < count; i++) {
			TypeAlias typeAlias = (TypeAlias) typeAliases.get(i);
			// Types are compared by identity.
			if (typeAlias.getType() == type) {
				return typeAlias.getAlias();
			}
		}
		return LangType.getName(type);
	}

	/**
	 * 获取别名相关联的类型
	 *
	 * @param name 别名
	 * @return 别名有相关联的类型，则返回类型，否则返回获取全名指定的类型。
	 */
	public Class getType(String name)
	{
		if (name == null || LangString.getLength(name) == 0) {
			throw ArgumentException.buildNullOrEmptyString("name");
		}
		// The same order applies in reverse. A registered alias named "List" never reaches this
		// loop, though getTypeAlias still returns it.
		Object type = getTypeFromAlias().get(name);
		if (type != null) {
			return (Class) type;
		}
		int count = typeAliases.count();
		for (int i = 0; i < count; i++) {
			TypeAlias typeAlias = (TypeAlias) typeAliases.get(i);
			if (LangString.equals(typeAlias.getAlias(), name)) {
				return typeAlias.getType();
			}
		}
		return LangType.getType(name);
	}

	/**
	 * 根据别名获取类型别名
	 *
	 * @param name 名称
	 * @return 返回类型别名，如果要查找的名称不存在，则返回null。
	 */
	public TypeAlias getTypeAlias(String name)
	{
		if (name == null || LangString.getLength(name) == 0) {
			throw ArgumentException.buildNullOrEmptyString("name");
		}
		int count = typeAliases.count();
		for (int i = 0; i < count; i++) {
			TypeAlias typeAlias = (TypeAlias) typeAliases.get(i);
			if (LangString.equals(typeAlias.getAlias(), name)) {
				return typeAlias;
			}
		}
		// Unlike getType, this does not fall back to a full type name; an unknown name gives null.
		return null;
	}

	/**
	 * 添加类型别名
	 *
	 * @param typeAlias 待添加的类型别名
	 */
	public void addTypeAlias(TypeAlias typeAlias)
	{
		if (typeAlias == null) {
			throw new ArgumentNullException("typeAlias");
		}
		// Duplicates are not checked. A later alias with an existing name is shadowed by the
		// earlier one.
		typeAliases.add(typeAlias);
	}

	//endregion Methods
}
