/*
 * Indexes row objects, read field by field through ObjectProbe, as a tree that keeps a value,
 * text, depth and child list for each node. One constructor links each row to the row whose value
 * field equals its parent-value field. The other builds one level per pair of value and text
 * fields, and rows with the same values share the upper-level nodes. Either way, initTree creates
 * the lookup tables and seeds the root key, a build pass fills them through addChildNode, and
 * buildDepth numbers the levels starting from the list under rootValue. After construction the
 * tables are only read, and each node query first checks that the node is in valueFromNode.
 */
package mana.web.page;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.ICollection;
import mana.lang.collections.IIterable;
import mana.lang.collections.IIterator;
import mana.lang.collections.List;
import mana.lang.reflection.ObjectProbe;

/**
 * Turns a flat sequence of row objects into a tree keyed by the rows themselves (with per-level
 * fields, the levels above the last are dictionaries of their value and text field); the top level
 * is stored under the key rootValue.
 */
public class DataTree
{
	
	// 根节点的值
	private String rootValue;
	// 文本字段
	private String textField;
	// 值字段
	private String valueField;
	// 父节点的值字段
	private String parentValueField;
	// 文本字段的集合
	private String[] textFieldArray;
	// 值字段的集合
	private String[] valueFieldArray;
	// 由值检索节点
	private Dictionary nodeFromValue;
	// 由节点检索值
	private Dictionary valueFromNode;
	// 由节点检索文本
	private Dictionary textFromNode;
	// 由节点检索深度
	private Dictionary depthFromNode;
	// 由节点检索子节点列表
	private Dictionary childNodesFromNode;
	
	// 建立树形结构
	public DataTree(IIterable dataObject,String rootValue,String textField,String valueField,String parentValueField)
	{
		// All five arguments are required here, and the four strings must also be non-empty.
		if(dataObject == null) throw new ArgumentNullException("dataObject");
		if(rootValue == null || LangString.getLength(rootValue) == 0) throw ArgumentException.buildNullOrEmptyString("rootValue");
		if(textField == null || LangString.getLength(textField) == 0) throw ArgumentException.buildNullOrEmptyString("textField");
		if(valueField == null || LangString.getLength(valueField) == 0) throw ArgumentException.buildNullOrEmptyString("valueField");
		if(parentValueField == null || LangString.getLength(parentValueField) == 0) throw ArgumentException.buildNullOrEmptyString("parentValueField");
		this.rootValue = rootValue;
		this.textField = textField;
		this.valueField = valueField;
		this.parentValueField = parentValueField;
		// In this mode the field arrays stay empty, not null.
		this.textFieldArray = new String[0];
		this.valueFieldArray = new String[0];
		buildTreeByField(dataObject);
	}
	
	// 建立树形结构
	public DataTree(IIterable dataObject,String rootValue,String[] textFieldArray,String[] valueFieldArray)
	{
		if(dataObject == null) throw new ArgumentNullException("dataObject");
		// Unlike the other constructor, this one accepts an empty rootValue; only null is
		// rejected.
		if(rootValue == null) throw new ArgumentNullException("rootValue");
		if(textFieldArray == null) throw new ArgumentNullException("textFieldArray");
		if(valueFieldArray == null) throw new ArgumentNullException("valueFieldArray");
		// Levels are formed by pairing the two arrays by index, so their lengths must match.
		if(LangArray.getLength(textFieldArray) != LangArray.getLength(valueFieldArray))
		{
			throw new ArgumentException("valueFieldArray");
		}
		this.rootValue = rootValue;
		// In this mode the single-field properties read as empty strings.
		this.textField = "";
		this.valueField = "";
		this.parentValueField = "";
		this.textFieldArray = (String[])LangArray.clone(textFieldArray);
		this.valueFieldArray = (String[])LangArray.clone(valueFieldArray);
		buildTreeByFieldArray(dataObject);
	}
	
	// 获取顶级节点
	public Object[] getTopNodes()
	{
		// Top nodes are the children stored under the rootValue key; if no rows are attached
		// there, an empty array is returned.
		List topNodeList = (List)childNodesFromNode.get(rootValue);
		if( topNodeList != null )
		{
			Object[] topNodes = new Object[topNodeList.count()];
			topNodeList.copyTo(topNodes);
			return topNodes;
		}
		else
		{
			return new Object[0];
		}
	}
	
	// 获取节点的值
	public String getValue(Object node)
	{
		// Every node recorded by a build pass gets a value entry, so this table serves as the
		// membership test for each node query.
		if( ! valueFromNode.containsKey(node) )
		{
			throw ArgumentException.buildNotIn("node",DataTree.class);
		}
		return (String)valueFromNode.get(node);
	}
	
	// 获取节点的文本
	public String getText(Object node)
	{
		if( ! valueFromNode.containsKey(node) )
		{
			throw ArgumentException.buildNotIn("node",DataTree.class);
		}
		return (String)textFromNode.get(node);
	}
	
	// 获取节点的深度
	public int getDepth(Object node)
	{
		if( ! valueFromNode.containsKey(node) )
		{
			throw ArgumentException.buildNotIn("node",DataTree.class);
		}
		// Depths are set by buildDepth, which only walks down from the top list.
		return LangInteger.unboxing(depthFromNode.get(node));
	}
	
	// 是否有子节点
	public boolean hasChildNodes(Object node)
	{
		if( ! valueFromNode.containsKey(node) )
		{
			throw ArgumentException.buildNotIn("node",DataTree.class);
		}
		// A child list is created when the first child is added, so a non-null list holds at least
		// one child.
		List childNodeList = (List)childNodesFromNode.get(node);
		if( childNodeList != null )
		{
			return true;
		}
		return false;
	}
	
	// 获取子节点
	public Object[] getChildNodes(Object node)
	{
		if( ! valueFromNode.containsKey(node) )
		{
			throw ArgumentException.buildNotIn("node",DataTree.class);
		}
		List childNodeList = (List)childNodesFromNode.get(node);
		if( childNodeList != null )
		{
			Object[] childNodes = new Object[childNodeList.count()];
			childNodeList.copyTo(childNodes);
			return childNodes;
		}
		return new Object[0];
	}
	
	// 根节点的值
	public String getRootValue()
	{
		return rootValue;
	}
	
	// 文本字段
	public String getTextField()
	{
		return textField;
	}
	
	// 值字段
	public String getValueField()
	{
		return valueField;
	}
	
	// 父节点的值字段
	public String getParentValueField()
	{
		return parentValueField;
	}
	
	// 文本字段的集合
	public String[] getTextFieldArray()
	{
		return textFieldArray;
	}
	
	// 值字段的集合
	public String[] getValueFieldArray()
	{
		return valueFieldArray;
	}
	
	/**
	 * Records every row first, keeping the rows and their parent values in matching order in two
	 * lists, then links them by index.
	 */
	private void buildTreeByField(IIterable dataObject)
	{
		initTree(dataObject);
		List nodes = new ArrayList();
		List parentValues = new ArrayList();
		IIterator enumerator = dataObject.getIterator();
		while(enumerator.moveNext())
		{
			Object node = enumerator.getCurrent();
			ObjectProbe objectProbe = new ObjectProbe(node);
			// Field values go through LangObject.toString, so parent matching compares the string
			// forms of the values, whatever their types.
			String value = LangObject.toString(objectProbe.getValue(valueField));
			String text = LangObject.toString(objectProbe.getValue(textField));
			// A repeated value replaces the earlier row here, so children attach to the later row.
			nodeFromValue.set(value,node);
			valueFromNode.set(node,value);
			textFromNode.set(node,text);
			nodes.add(node);
			parentValues.add(LangObject.toString(objectProbe.getValue(parentValueField)));
		}
		// Parents are looked up once every row is known, so a parent row may come after its
		// children.
		for(int i=0;i<nodes.count();i++)
		{
			// A parent value equal to rootValue finds the seeded root key, so that row becomes a
			// top node; with rootValue "0", row {id:"1",parent:"0"} is top level and row
			// {id:"2",parent:"1"} is its child.
			addChildNode(nodeFromValue.get(parentValues.get(i)),nodes.get(i));
		}
		List topNodeList = (List)childNodesFromNode.get(rootValue);
		if( topNodeList != null )
		{
			buildDepth(topNodeList,0);
		}
	}
	
	private void buildTreeByFieldArray(IIterable dataObject)
	{
		initTree(dataObject);
		IIterator enumerator = dataObject.getIterator();
		// The constructor has already checked that both arrays have this length.
		int levelCount = LangArray.getLength(textFieldArray);
		while(enumerator.moveNext())
		{
			Object row = enumerator.getCurrent();
			ObjectProbe objectProbe = new ObjectProbe(row);
			// Each row's walk starts at the root key and its path string.
			Object parentNode = rootValue;
			String path = rootValue;
			for(int i=0;i<levelCount;i++)
			{
				String value = LangObject.toString(objectProbe.getValue(valueFieldArray[i]));
				String text = LangObject.toString(objectProbe.getValue(textFieldArray[i]));
				// Level i hangs under the row's node of level i-1. A node is found by the path of
				// values down to it, so rows that share those values share the node. With fields
				// {"p","c"}, rows {p:"A",c:"B"} and {p:"A",c:"C"} give "A" with children "B" and
				// "C". The last level's node is the row; a level above gets a dictionary of its
				// own value and text field.
				path = path + '\n' + value;
				Object node = nodeFromValue.get(path);
				if(node == null)
				{
					// When every level's path already exists, as for two rows with identical
					// values on all levels, nothing is added, so only the first such row appears
					// in the tree.
					if(i == levelCount - 1)
					{
						node = row;
					}
					else
					{
						Hashtable levelNode = new Hashtable();
						levelNode.set(valueFieldArray[i],value);
						levelNode.set(textFieldArray[i],text);
						node = levelNode;
					}
					// Paths join values with '\n', so the values "A","BC" and "AB","C" give
					// different keys instead of both ending in "ABC".
					nodeFromValue.set(path,node);
					valueFromNode.set(node,value);
					textFromNode.set(node,text);
					addChildNode(parentNode,node);
				}
				// The walk descends even into an existing node, so the next level is looked up
				// under that node.
				parentNode = node;
			}
		}
		List topNodeList = (List)childNodesFromNode.get(rootValue);
		if( topNodeList != null )
		{
			buildDepth(topNodeList,0);
		}
	}
	
	/**
	 * Child lists are created on demand and keep insertion order, so children appear in the order
	 * their rows were read.
	 */
	private void addChildNode(Object parentNode,Object node)
	{
		List nodeList = (List)childNodesFromNode.get(parentNode);
		if( nodeList == null )
		{
			nodeList = new ArrayList();
			childNodesFromNode.set(parentNode,nodeList);
		}
		nodeList.add(node);
	}
	
	@SuppressWarnings("rawtypes")
	private void initTree(IIterable dataObject)
	{
		// When the input reports its count, each table gets half of that count as its initial
		// capacity; other iterables get the default size.
		if(dataObject instanceof ICollection)
		{
			ICollection col = (ICollection)dataObject;
			int capacity = col.count() / 2;
			nodeFromValue = new Hashtable(capacity);
			valueFromNode = new Hashtable(capacity);
			textFromNode = new Hashtable(capacity);
			depthFromNode = new Hashtable(capacity);
			childNodesFromNode = new Hashtable(capacity);
		}
		else
		{
			nodeFromValue = new Hashtable();
			valueFromNode = new Hashtable();
			textFromNode = new Hashtable();
			depthFromNode = new Hashtable();
			childNodesFromNode = new Hashtable();
		}
		// Mapping the root key to itself lets field-mode parent lookups resolve rootValue, and the
		// top nodes are then stored under childNodesFromNode[rootValue].
		nodeFromValue.set(rootValue,rootValue);
	}
	
	@SuppressWarnings("rawtypes")
	private void buildDepth(List nodeList,int depth)
	{
		// Walks depth-first over the child lists: top nodes get 0, their children 1, grandchildren
		// 2, and so on.
		int count = nodeList.count();
		for(int i=0;i<count;i++)
		{
			depthFromNode.set(nodeList.get(i),depth);
			List childNodeList = (List)childNodesFromNode.get(nodeList.get(i));
			if( childNodeList != null )
			{
				buildDepth(childNodeList,depth+1);
			}
		}
	}
	
}
