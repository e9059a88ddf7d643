/*
 * Builds a tree of nodes, renders it as nested HTML tables and divs, and keeps selection and
 * expansion state in hidden inputs that browser script updates and the next post sends back.
 * loadData fills the node tree under a fixed root from a DataTree, or from rows turned into one,
 * and then applies any posted selected and expanded values. Posted state reaches the nodes only if
 * loadPostData ran before loadData. renderContent walks the nodes depth first and numbers each one
 * in that order. The number builds the node's element ids, and the node's value, selection and
 * expansion go into the hidden inputs. Posted state is matched back to nodes by value through a
 * value-to-node table built from the whole tree.
 */
package mana.web.page;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangInteger;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.IIterable;
import mana.lang.collections.StringDictionary;
import mana.lang.collections.List;
import mana.lang.text.LangStringBuilder;
import mana.web.css.CssAttribute;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class TreeControl extends WebControl implements IPostBackDataHandler
{
	/**
	 * Slot positions in the comma-joined value of the "_a" hidden input that renderContent writes;
	 * loadPostData reads slot tcSelectedValue back. With single selection, a selected node with
	 * value "7", text "Seven" and render index 3, and empty CSS classes, the joined value is
	 * "7,Seven,3,0,,,,,".
	 */
	private static final int tcSelectedValue = 0;
	private static final int tcSelectedText = 1;
	private static final int tcSelectedIndex = 2;
	private static final int tcMultiSelection = 3;
	private static final int tcNodeCssClass = 4;
	private static final int tcCollapsedNodeCssClass = 5;
	private static final int tcexpandedNodeCssClass = 6;
	private static final int tcHoverNodeCssClass = 7;
	private static final int tcSelectedNodeCssClass = 8;
	
    private String navigateUrl = "";
    private String target = "";
    private String nodeCssClass = "";
    private String collapsedNodeCssClass = "";
    private String expandedNodeCssClass = "";
    private String hoverNodeCssClass = "";
    private String selectedNodeCssClass = "";
    /**
     * Pixels of indent per depth level: renderNodeIndent makes a spacer of nodeIndent times depth,
     * so a node at depth 2 gets 40px with the default.
     */
    private int nodeIndent = 20;
    private boolean showPlusMinus = true;
    private boolean multiSelection = false;
    /**
     * Image URLs are set at the start of each renderContent and read only by the render helpers it
     * calls.
     */
    private String plusImageUrl;
    private String minusImageUrl;
    private String whiteImageUrl;
    private String nodeImageUrl;
    private String expandedNodeImageUrl;
    private String collapsedNodeImageUrl;
    /**
     * Name of the script function called with a node's element id when its image or text cell is
     * clicked.
     */
    private String nodeClick = "tcnClick";
    /**
     * The root itself is never rendered or looked up; rendering and the value table start at its
     * children.
     */
    private TreeNode rootNode;	// This is fixed. Nodes are added to this node
	/**
	 * Set by renderContent to the first selected node under single selection, otherwise null.
	 * renderNodeText gives the selected class only to this node, so other nodes still flagged
	 * selected look unselected.
	 */
	private TreeNode selectedNode;
    private String rootValue = "";
    private String textField = "";
    private String valueField = "";
    private String parentValueField = "";
    private String textFields = "";
    private String valueFields = "";
    /**
     * Raw comma-separated values from the last post, null until loadPostData sets them; loadData
     * turns them into node flags.
     */
    private String postedSelectedValues;
    private String postedExpandedValues;
    /**
     * Rebuilt on each renderContent; renderNode appends the value of each expanded node that has
     * children, and the result is written to the "_x" input.
     */
    private LangStringBuilder expandedValues;

	protected TreeControl(HtmlTag tagKey)
	{ 
		super(tagKey); 
		rootNode = new TreeNode();
		// The root gets depth -1, one level above the top nodes.
		rootNode.setDepth(-1);
	}

	/**
	 * The data object is a DataTree, or rows (a named query or any IIterable) that make one: by
	 * value and parent value fields, or by per-level fields when valueFields is set. An unbound
	 * tree keeps its own nodes. Nodes are appended under the root and existing ones are not
	 * cleared, so a second call adds the tree again. The posted selection and expanded nodes are
	 * then applied.
	 */
	public void loadData()
	{
		// May be null, in which case no nodes are added but any posted state is still applied to
		// the existing nodes.
		Object dataObject = loadDataRows();
		if (dataObject instanceof IIterable)
		{
			// Per-level fields win over the single text, value and parent-value fields whenever
			// valueFields is non-empty.
			if (LangString.getLength(valueFields) != 0)
				dataObject = new DataTree((IIterable)dataObject, rootValue,
					LangString.split(textFields, ','), LangString.split(valueFields, ','));
			else
				dataObject = new DataTree((IIterable)dataObject, rootValue, textField, valueField, parentValueField);
		}
		if (dataObject != null)
		{
			// Any object that is neither an IIterable nor a DataTree ends here with an exception.
			if (!(dataObject instanceof DataTree))
				throw ArgumentException.buildNotAssignable("dataObject", DataTree.class);

			DataTree tree = (DataTree)dataObject;
			Object[] topNodeObjects = tree.getTopNodes();
			buildNodes(rootNode, topNodeObjects, tree);
		}
		// Each call rewrites the flag on every node to match the list exactly. It runs after the
		// nodes are built, so nodes added by this call are covered too.
		if (postedSelectedValues != null)
			loadNodeStates(postedSelectedValues, false);
		if (postedExpandedValues != null)
			loadNodeStates(postedExpandedValues, true);
	}

	/**
	 * Reads the hidden fields that renderContent writes and the tree script keeps: the selected
	 * value (first field of _a), or the selected values (_sv) with multiple selection, and the
	 * expanded values (_x).
	 */
	public void loadPostData(StringDictionary postDatas)
	{
		// The control name prefixes every hidden input name, the same prefix renderContent uses
		// when writing them.
		String id = getName();
		if (multiSelection)
			postedSelectedValues = postDatas.get(id + "_sv");
		else if (postDatas.containsKey(id + "_a"))
			postedSelectedValues = LangString.split(postDatas.get(id + "_a"), ',')[tcSelectedValue];
		postedExpandedValues = postDatas.get(id + "_x");
	}

	/**
	 * Value of the top nodes' parent in the rows.
	 */
	public String getRootValue()
	{
		return rootValue;
	}

	/**
	 * Null becomes empty here and in every other string setter except setNodeClick, so these
	 * fields are never null.
	 */
	public void setRootValue(String value)
	{
		if (value == null)
			value = "";

		rootValue = value;
	}

	public String getTextField()
	{
		return textField;
	}

	public void setTextField(String value)
	{
		if (value == null)
			value = "";

		textField = value;
	}

	public String getValueField()
	{
		return valueField;
	}

	public void setValueField(String value)
	{
		if (value == null)
			value = "";

		valueField = value;
	}

	public String getParentValueField()
	{
		return parentValueField;
	}

	public void setParentValueField(String value)
	{
		if (value == null)
			value = "";

		parentValueField = value;
	}

	/**
	 * Text fields of the levels, top first, separated by commas.
	 */
	public String getTextFields()
	{
		return textFields;
	}

	public void setTextFields(String value)
	{
		if (value == null)
			value = "";

		textFields = value;
	}

	/**
	 * Value fields of the levels, top first, separated by commas.
	 */
	public String getValueFields()
	{
		return valueFields;
	}

	public void setValueFields(String value)
	{
		if (value == null)
			value = "";

		valueFields = value;
	}

	public String getNavigateUrl()
	{
		return navigateUrl;
	}

	public void setNavigateUrl(String value)
	{
		if (value == null)
			value = "";

		navigateUrl = value;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String value)
	{
		if (value == null)
			value = "";

		target = value;
	}

	public String getNodeCssClass()
	{
		return nodeCssClass;
	}

	public void setNodeCssClass(String value)
	{
		if (value == null)
			value = "";

		nodeCssClass = value;
	}

	public String getCollapsedNodeCssClass()
	{
		return collapsedNodeCssClass;
	}

	public void setCollapsedNodeCssClass(String value)
	{
		if (value == null)
			value = "";

		collapsedNodeCssClass = value;
	}

	public String getExpandedNodeCssClass()
	{
		return expandedNodeCssClass;
	}

	public void setExpandedNodeCssClass(String value)
	{
		if (value == null)
			value = "";

		expandedNodeCssClass = value;
	}

	public String getHoverNodeCssClass()
	{
		return hoverNodeCssClass;
	}

	public void setHoverNodeCssClass(String value)
	{
		if (value == null)
			value = "";

		hoverNodeCssClass = value;
	}

	public String getSelectedNodeCssClass()
	{
		return selectedNodeCssClass;
	}

	public void setSelectedNodeCssClass(String value)
	{
		if (value == null)
			value = "";

		selectedNodeCssClass = value;
	}

	public int getNodeIndent()
	{
		return nodeIndent;
	}

	/**
	 * Taken as is, with no range check; renderNodeIndent multiplies it by node depth.
	 */
	public void setNodeIndent(int value)
	{
		nodeIndent = value;
	}

	public boolean getShowPlusMinus()
	{
		return showPlusMinus;
	}

	public void setShowPlusMinus(boolean value)
	{
		showPlusMinus = value;
	}

	public boolean getMultiSelection()
	{
		return multiSelection;
	}

	/**
	 * Switches which hidden input loadPostData reads, whether checkboxes and the "_sv", "_st" and
	 * "_si" inputs are rendered, and which selected nodes get the selected class.
	 */
	public void setMultiSelection(boolean value)
	{
		multiSelection = value;
	}

	public TreeNodeCollection getNodes()
	{
		return rootNode.getNodes();
	}

	public TreeNode[] getSelectedNodes()
	{
		// Collects selected nodes in depth-first pre-order, the same order renderNode numbers
		// them. In renderContent, selectedNodes[i] therefore matches selectedIndices.get(i).
		// Without nodes the result is an empty array.
		List selectedNodes = new ArrayList();

		if (rootNode.hasNodes())
			getSelectedNodes(rootNode.getNodes(), selectedNodes);

		TreeNode[] selectedNodeArray = new TreeNode[selectedNodes.count()];
		selectedNodes.copyTo(selectedNodeArray);

		return selectedNodeArray;
	}

	public String[] getSelectedValues()
	{
		TreeNode[] selectedNodeArray = getSelectedNodes();
		int length = LangArray.getLength(selectedNodeArray);
		String[] selectedValueArray = new String[length];

		for (int i = 0; i < length; i++)
			selectedValueArray[i] = selectedNodeArray[i].getValue();

		return selectedValueArray;
	}

	/**
	 * Clears every selection first, then selects each listed value in turn. A null or unknown
	 * value throws, and nodes selected for earlier entries stay selected. With values {"a", "zz"}
	 * where no node has "zz", node "a" is selected and then the exception is thrown. Listing a
	 * value twice just selects it again.
	 */
	public void setSelectedValues(String[] values)
	{
		if (values == null)
			throw new ArgumentNullException("value");

		Dictionary nodeFromValue = getNodeTable();
		clearSelection(nodeFromValue);

		int length = LangArray.getLength(values);

		for (int i = 0; i < length; i++)
		{
			TreeNode node = null;

			if (values[i] != null)
				node = (TreeNode)nodeFromValue.get(values[i]);

			if (node == null)
				throw ArgumentOutOfRangeException.buildArrayValueOutOfRange("values", values, i);					

			node.setSelected(true);
		}
	}

	public void clearSelection()
	{
		// Builds the value table only to reach every node under the root and unselect it.
		Dictionary nodeFromValue = getNodeTable();
		clearSelection(nodeFromValue);
	}

	public void saveDataMember(Object dataObject)
	{
		return;
	}

	protected void renderContent(HtmlTextWriter writer)
	{
		// Without top nodes nothing is written, not even the hidden inputs.
		if (!rootNode.hasNodes())
			return;

		super.getPage();
		String systemImagePath = "";	// Default system image path.

		// Makes sure the path ends in a slash before the image file names are appended.
		if (!LangString.endsWith(systemImagePath, '/'))
			systemImagePath += '/';

		plusImageUrl = systemImagePath + "plus.gif";
		minusImageUrl = systemImagePath + "minus.gif";
		whiteImageUrl = systemImagePath + "white.gif";
		nodeImageUrl = "";

		if (nodeImageUrl == null)
			nodeImageUrl = "";

		expandedNodeImageUrl = "";

		if (expandedNodeImageUrl == null)
			expandedNodeImageUrl = "";

		collapsedNodeImageUrl = "";

		if (collapsedNodeImageUrl == null)
			collapsedNodeImageUrl = "";

		List nodeValues = new ArrayList();
		expandedValues = new LangStringBuilder();
		List selectedIndices = new ArrayList();
		String id = getName();
		TreeNode[] selectedNodes = getSelectedNodes();
		int i, count = rootNode.getNodes().count();
		int selectedCount = LangArray.getLength(selectedNodes);

		// Under single selection only the first selected node in depth-first order counts as the
		// selection.
		if (!multiSelection && (selectedCount > 0))
			selectedNode = selectedNodes[0];
		else
			selectedNode = null;

		// Rendering fills nodeValues and selectedIndices in depth-first order as a side effect;
		// the hidden inputs below are built from them.
		for (i = 0; i < count; i++)
		{
			renderNode(writer, rootNode.getNodes().get(i), nodeValues, selectedIndices);
		}

		// Nine slots, one for each tc constant from 0 to 8.
		String[] attrValueArray = new String[9];

		if (multiSelection)
			attrValueArray[tcMultiSelection] = "1";
		else
		{
			if (selectedCount > 0)
			{
				attrValueArray[tcSelectedValue] = selectedNodes[0].getValue();
				attrValueArray[tcSelectedText] = selectedNodes[0].getText();
				// This is the render number of selectedNodes[0], because getSelectedNodes and
				// renderNode use the same pre-order; it is also the suffix of that node's element
				// id.
				attrValueArray[tcSelectedIndex] = LangObject.toString(selectedIndices.get(0));
			}

			attrValueArray[tcMultiSelection] = "0";				
		}

		attrValueArray[tcNodeCssClass] = nodeCssClass;
		attrValueArray[tcCollapsedNodeCssClass] = collapsedNodeCssClass;
		attrValueArray[tcexpandedNodeCssClass] = expandedNodeCssClass;
		attrValueArray[tcHoverNodeCssClass] = hoverNodeCssClass;
		attrValueArray[tcSelectedNodeCssClass] = selectedNodeCssClass;

		// Add attribute encoded string
		writer.addAttribute(HtmlAttribute.Type, "hidden");
		writer.addAttribute(HtmlAttribute.Id, id + "_a");
		writer.addAttribute(HtmlAttribute.Name, id + "_a");
		writer.addAttribute(HtmlAttribute.Value, LangString.concat(attrValueArray, ','));
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();    

		// Add node values
		LangStringBuilder nodeValuesBuilder = new LangStringBuilder();

		// The list position of each value equals its node's render number, so entry N belongs to
		// the elements whose ids start with the control name, an underscore and N.
		count = nodeValues.count();
		for (i = 0; i < count; i++)
		{
			if (i != 0)
				nodeValuesBuilder.append(',');

			nodeValuesBuilder.append(LangObject.toString(nodeValues.get(i)));
		}

		writer.addAttribute(HtmlAttribute.Type, "hidden");
		writer.addAttribute(HtmlAttribute.Id, id + "_nv");
		writer.addAttribute(HtmlAttribute.Name, id + "_nv");
		writer.addAttribute(HtmlAttribute.Value, nodeValuesBuilder.toString());
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();

		// The values of the expanded nodes, which tcnexpandClick keeps.
		writer.addAttribute(HtmlAttribute.Type, "hidden");
		writer.addAttribute(HtmlAttribute.Id, id + "_x");
		writer.addAttribute(HtmlAttribute.Name, id + "_x");
		writer.addAttribute(HtmlAttribute.Value, expandedValues.toString());
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();

		// Three lists that line up by position: the i-th value, text and render index all describe
		// the same selected node.
		if (multiSelection)
		{
			LangStringBuilder selectedValuesBuilder = new LangStringBuilder();
			LangStringBuilder selectedTextsBuilder = new LangStringBuilder();
			LangStringBuilder selectedIndicesBuilder = new LangStringBuilder();

			for (i = 0; i < selectedCount; i++)
			{
				if (i > 0)
				{
					selectedValuesBuilder.append(',');
					selectedTextsBuilder.append(',');
					selectedIndicesBuilder.append(',');
				}

				selectedValuesBuilder.append(selectedNodes[i].getValue());
				selectedTextsBuilder.append(selectedNodes[i].getText());
				selectedIndicesBuilder.append(LangObject.toString(selectedIndices.get(i)));
			}

			writer.addAttribute(HtmlAttribute.Type, "hidden");
			writer.addAttribute(HtmlAttribute.Id, id + "_sv");
			writer.addAttribute(HtmlAttribute.Name, id + "_sv");
			writer.addAttribute(HtmlAttribute.Value, selectedValuesBuilder.toString());
			writer.renderBeginTag(HtmlTag.Input);
			writer.renderEndTag();

			writer.addAttribute(HtmlAttribute.Type, "hidden");
			writer.addAttribute(HtmlAttribute.Id, id + "_st");
			writer.addAttribute(HtmlAttribute.Name, id + "_st");
			writer.addAttribute(HtmlAttribute.Value, selectedTextsBuilder.toString());
			writer.renderBeginTag(HtmlTag.Input);
			writer.renderEndTag();

			writer.addAttribute(HtmlAttribute.Type, "hidden");
			writer.addAttribute(HtmlAttribute.Id, id + "_si");
			writer.addAttribute(HtmlAttribute.Name, id + "_si");
			writer.addAttribute(HtmlAttribute.Value, selectedIndicesBuilder.toString());
			writer.renderBeginTag(HtmlTag.Input);
			writer.renderEndTag();
		}
    }

	protected TreeNode getRootNode()
	{
		return rootNode; 
	}

	protected String getNodeClick()
	{
		return nodeClick;
	}

	protected void setNodeClick(String value)
	{
		if ((value == null) || (LangString.getLength(value) == 0))
			throw ArgumentException.buildNullOrEmptyString("value");

		nodeClick = value;
	}

	private void buildNodes(TreeNode node, Object[] nodeObjects, DataTree tree)
	{
		// Appends to the given node's children without clearing them, then recurses into each new
		// child that has child objects in the DataTree.
		TreeNodeCollection nodes = node.getNodes();
		int count = LangArray.getLength(nodeObjects);
			
		for (int i = 0; i < count; i++)
		{
			TreeNode childNode = new TreeNode();
			childNode.setText(tree.getText(nodeObjects[i]));
			childNode.setValue(tree.getValue(nodeObjects[i]));
			nodes.add(childNode);
			Object[] childNodeObjects = tree.getChildNodes(nodeObjects[i]);

			if (LangArray.getLength(childNodeObjects) != 0)
				buildNodes(childNode, childNodeObjects, tree);
		}
	}

	private void renderNode(HtmlTextWriter writer, TreeNode node, 
		List nodeValues, List selectedIndices)
	{
		// The index is recorded before the value is added, so it equals this node's render number.
		// For top nodes A (children B, C) and D, the numbers are A=0, B=1, C=2 and D=3.
		if (node.getSelected())
			selectedIndices.add(Integer.valueOf(nodeValues.count()));
            
		// Element ids for the parts of a node add suffixes to this id: "_e" expand cell, "_c"
		// checkbox, "_i" image cell, "_t" text cell, "_n" children div.
		String nodeID = getName() + "_" + nodeValues.count();

		nodeValues.add(node.getValue());
    
		writer.addAttribute(HtmlAttribute.Id, nodeID);
		writer.addAttribute(HtmlAttribute.Cellspacing, "0");
		writer.addAttribute(HtmlAttribute.Cellpadding, "0");
		writer.addAttribute(HtmlAttribute.Width, "100%");
		writer.addAttribute(HtmlAttribute.Border, "0");
		writer.renderBeginTag(HtmlTag.Table);

		writer.renderBeginTag(HtmlTag.Tr);

		// Nodes at depth 0 or below get no spacer cell.
		if (node.getDepth() > 0)
			renderNodeIndent(writer, node);

		if (showPlusMinus)
			renderNodeexpand(writer, node, nodeID);

		if (multiSelection)
			renderNodeCheckBox(writer, node, nodeID);
                    

		renderNodeImage(writer, node, nodeID);
		renderNodeText(writer, node, nodeID);

		// Render empty space to fill row
		writer.addAttribute(HtmlAttribute.Width, "100%");
		writer.renderBeginTag(HtmlTag.Td);
		writer.renderEndTag();

		writer.renderEndTag();	// Tr
		writer.renderEndTag();	// Table
    
		// The children Div is hidden unless the node is expanded.
		if (node.hasNodes())
		{
			// Only expanded nodes with children are recorded. An expanded leaf is left out of
			// "_x", so after the next post loadNodeStates marks it collapsed.
			if (node.getExpanded())
				expandedValues.append(expandedValues.getLength() == 0 ? "" : ",").append(node.getValue());
			writer.addAttribute(HtmlAttribute.Id, nodeID + "_n");
			if (!node.getExpanded())
				writer.addStyleAttribute("display", "none");
			writer.renderBeginTag(HtmlTag.Div);

			// Children render inside the div, so they take the next render numbers right after
			// their parent.
			int count = node.getNodes().count();
        
			for (int i = 0; i < count; i++)
				renderNode(writer, node.getNodes().get(i), nodeValues, selectedIndices);

			writer.renderEndTag();	// Div
		}
	}

	private void renderNodeIndent(HtmlTextWriter writer, TreeNode node)
	{
		writer.renderBeginTag(HtmlTag.Td);
		// The width and height are added after the cell opens, so they go on the inner div, which
		// gives the cell its width.
		writer.addStyleAttribute(CssAttribute.Width, LangInteger.toString(nodeIndent * node.getDepth()) + "px");
		writer.addStyleAttribute(CssAttribute.Height, "1px");
		writer.renderBeginTag(HtmlTag.Div);	
		writer.renderEndTag();
		writer.renderEndTag();
	}

	private void renderNodeexpand(HtmlTextWriter writer, TreeNode node, String nodeID)
	{
		// Nodes with sub nodes get a plus and a minus image, one of them hidden
		// depending on the expanded state; nodes without sub nodes get a blank image.
		writer.addAttribute(HtmlAttribute.Id, nodeID + "_e");
		writer.addAttribute(HtmlAttribute.Valign, "middle");
		writer.addAttribute(HtmlAttribute.Align, "center");

		// Only nodes with children get the toggle handler; a leaf's cell is inert.
		if (node.hasNodes())
			writer.addAttribute("onclick", "tcnexpandClick('" + nodeID + "')");

		writer.renderBeginTag(HtmlTag.Td);

		if (node.hasNodes())
		{
			writer.addAttribute(HtmlAttribute.Src, plusImageUrl);
			writer.addAttribute(HtmlAttribute.Alt, "");

			if (node.getExpanded())
				writer.addStyleAttribute("display", "none");
			else
				writer.addStyleAttribute("display", "block");

			writer.renderBeginTag(HtmlTag.Img);
			writer.renderEndTag();
        
			writer.addAttribute(HtmlAttribute.Src, minusImageUrl);
			writer.addAttribute(HtmlAttribute.Alt, "");

			if (node.getExpanded())
				writer.addStyleAttribute("display", "block");
			else
				writer.addStyleAttribute("display", "none");

			writer.renderBeginTag(HtmlTag.Img);
			writer.renderEndTag();
		}
		else
		{
			writer.addAttribute(HtmlAttribute.Src, whiteImageUrl);
			writer.addAttribute(HtmlAttribute.Alt, "");
			writer.renderBeginTag(HtmlTag.Img);
			writer.renderEndTag();
		}

		writer.renderEndTag();
	}

	private void renderNodeCheckBox(HtmlTextWriter writer, TreeNode node, String nodeID)
	{
		writer.addAttribute(HtmlAttribute.Valign, "middle");
		writer.addAttribute(HtmlAttribute.Align, "center");
		writer.renderBeginTag(HtmlTag.Td);

		writer.addAttribute(HtmlAttribute.Id, nodeID + "_c");
		writer.addAttribute(HtmlAttribute.Type, "checkbox");
		writer.addAttribute("onclick", "tcnCheckBoxClick('" + nodeID + "')");
		if (node.getSelected())
			writer.addAttribute(HtmlAttribute.Checked, "checked");
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();

		writer.renderEndTag();
	}

	private void renderNodeImage(HtmlTextWriter writer, TreeNode node, String nodeID)
	{
		// Nodes with sub nodes get a collapsed and an expanded image, one of them hidden
		// depending on the expanded state; other nodes get the node image, if any.
		writer.addAttribute(HtmlAttribute.Id, nodeID + "_i");
		writer.addAttribute(HtmlAttribute.Valign, "middle");

		writer.addAttribute("onclick", "javascript:" + nodeClick + "('" + nodeID + "')");
		writer.addAttribute("onmouseover", "javascript:tcnMouseOver('" + nodeID + "')");
		writer.addAttribute("onmouseout", "javascript:tcnMouseOut('" + nodeID + "')");

		writer.renderBeginTag(HtmlTag.Td);

		if (node.hasNodes())
		{
			// Locals shadow the fields so the fallback below does not change the field values. If
			// both the specific URL and nodeImageUrl are empty, no image is written.
			String collapsedNodeImageUrl = this.collapsedNodeImageUrl;
			String expandedNodeImageUrl = this.expandedNodeImageUrl;

			// An empty collapsed or expanded URL falls back to nodeImageUrl. With both empty and
			// nodeImageUrl "n.gif", both images use "n.gif" and only their display differs.
			if (LangString.getLength(collapsedNodeImageUrl) == 0)
				collapsedNodeImageUrl = nodeImageUrl;

			if (LangString.getLength(expandedNodeImageUrl) == 0)
				expandedNodeImageUrl = nodeImageUrl;

			if (LangString.getLength(collapsedNodeImageUrl) != 0)
			{
				writer.addAttribute(HtmlAttribute.Src, collapsedNodeImageUrl);
				writer.addAttribute(HtmlAttribute.Alt, "");

				if (node.getExpanded())
					writer.addStyleAttribute("display", "none");
				else
					writer.addStyleAttribute("display", "block");

				writer.renderBeginTag(HtmlTag.Img);
				writer.renderEndTag();
        
				writer.addAttribute(HtmlAttribute.Src, expandedNodeImageUrl);
				writer.addAttribute(HtmlAttribute.Alt, "");

				if (node.getExpanded())
					writer.addStyleAttribute("display", "block");
				else
					writer.addStyleAttribute("display", "none");

				writer.renderBeginTag(HtmlTag.Img);
				writer.renderEndTag();
			}
		}
		else
		{
			if (LangString.getLength(nodeImageUrl) != 0)
			{
				writer.addAttribute(HtmlAttribute.Src, nodeImageUrl);
				writer.addAttribute(HtmlAttribute.Alt, "");
				writer.renderBeginTag(HtmlTag.Img);
				writer.renderEndTag();
			}
		}

		writer.renderEndTag();
	}

	private void renderNodeText(HtmlTextWriter writer, TreeNode node, String nodeID)
	{
		// Starts from the expanded or collapsed class for nodes with children, or nodeCssClass
		// when that is empty or the node has none.
		String nodeCssClass = "";

		writer.addAttribute(HtmlAttribute.Id, nodeID + "_t");
		writer.addAttribute(HtmlAttribute.Valign, "middle");

		if (node.hasNodes())
		{
			if (node.getExpanded())
				nodeCssClass = expandedNodeCssClass;
			else
				nodeCssClass = collapsedNodeCssClass;
		}

		if (LangString.getLength(nodeCssClass) == 0)
			nodeCssClass = this.nodeCssClass;

		writer.addAttribute("onclick",
			"javascript:" + nodeClick + "('" + nodeID + "')");
		writer.addAttribute("onmouseover",
			"javascript:tcnMouseOver('" + nodeID + "')");
		writer.addAttribute("onmouseout",
			"javascript:tcnMouseOut('" + nodeID + "')");
    
		// Checked last so the selected class wins over all others. Under single selection only
		// selectedNode qualifies.
		if (node.getSelected() && 
			(getMultiSelection() || (node == selectedNode)))
			nodeCssClass = selectedNodeCssClass;

		// An empty class means no class attribute at all.
		if (LangString.getLength(nodeCssClass) != 0)
			writer.addAttribute(HtmlAttribute.Class, nodeCssClass);

		writer.renderBeginTag(HtmlTag.Td);
		writer.addAttribute(HtmlAttribute.Width, "100%");
		writer.renderBeginTag(HtmlTag.Nobr);	// So text doesn't wrap

		// Node text is escaped so markup in the text shows as characters rather than being parsed.
		writer.write(htmlEncode(node.getText()));
    
		writer.renderEndTag();
		writer.renderEndTag();
	}

	private static String htmlEncode(String text)
	{
		// Null text renders as nothing. Each of the five characters below becomes its entity and
		// every other character is copied as is, so "a<b" becomes "a&lt;b".
		if (text == null)
			return "";

		LangStringBuilder builder = new LangStringBuilder();
		int length = text.length();

		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(i);

			switch (c)
			{
				case '<': builder.append("&lt;"); break;
				case '>': builder.append("&gt;"); break;
				case '&': builder.append("&amp;"); break;
				case '"': builder.append("&quot;"); break;
				case '\'': builder.append("&#39;"); break;
				default: builder.append(c); break;
			}
		}

		return builder.toString();
	}

	private Dictionary getNodeTable()
	{
		// Covers every node under the root, recursively, but not the root itself.
		Dictionary nodeFromValue = new Hashtable();

		if (rootNode.hasNodes())
			getNodeTable(rootNode.getNodes(), nodeFromValue);

		return nodeFromValue;
	}

	private void getNodeTable(TreeNodeCollection nodes, Dictionary nodeFromValue)
	{
		int count = nodes.count();

		for (int i = 0; i < count; i++)
		{
			TreeNode node = nodes.get(i);
			nodeFromValue.set(node.getValue(), node);

			if (node.hasNodes())
				getNodeTable(node.getNodes(), nodeFromValue);
		}
	}

	private void clearSelection(Dictionary nodeTable)
	{
		// Unselects every node found through the table.
		IDictionaryIterator enumerator = nodeTable.getIterator();

		while (enumerator.moveNext())
		{
			TreeNode node = (TreeNode)enumerator.getValue();
			node.setSelected(false);
		}
	}

	/**
	 * Selects, or expands, the nodes whose values are in the comma-separated list, and no others.
	 */
	private void loadNodeStates(String values, boolean expanded)
	{
		// With values "3,5" and expanded true, nodes whose values are 3 and 5 are expanded and
		// every other node in the table is collapsed. A match needs the whole value to equal a
		// list entry.
		String[] valueArray = LangString.split(values, ',');
		IDictionaryIterator enumerator = getNodeTable().getIterator();

		while (enumerator.moveNext())
		{
			TreeNode node = (TreeNode)enumerator.getValue();
			boolean listed = LangArray.indexOf(valueArray, node.getValue(), 0, LangArray.getLength(valueArray)) != -1;

			if (expanded)
				node.setExpanded(listed);
			else
				node.setSelected(listed);
		}
	}

	private void getSelectedNodes(TreeNodeCollection nodes, List selectedNodes)
	{
		// Depth-first pre-order: a node is added before its descendants, and siblings are taken in
		// collection order.
		int count = nodes.count();

		for (int i = 0; i < count; i++)
		{
			TreeNode node = nodes.get(i);

			if (node.getSelected())
				selectedNodes.add(node);

			if (node.hasNodes())
				getSelectedNodes(node.getNodes(), selectedNodes);
		}
	}
}
