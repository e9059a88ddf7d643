package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.IIterable;
import mana.lang.collections.IIterator;
import mana.lang.collections.StringDictionary;
import mana.lang.event.EventHandler;
import mana.lang.reflection.ObjectProbe;
import mana.report.query.Query;
import mana.web.html.HtmlTag;

public abstract class ListControl extends WebControl
	implements IPostBackDataHandler, ICascade, IParameter{
	@Override
	public void saveDataMember(Object dataObject){
	}
	
	
	
	protected ListControl(HtmlTag tagKey) {
		super(tagKey);
	}
	
	
	@Override
	public void loadData(){
		if(getPage() == null || getDataObject() == null)
			return;
		Query query = (Query)getPage().getDataObject((String)getDataObject());
		if(query != null){
			boolean selected = false;
			query.loadData();
			for(int row = 0, count = query.getRowCount(); row < count;
					row++){
				query.setRowIndex(row);
				
				ListItem listItem = new ListItem();
				
				getItems().add(listItem);
				String value = LangObject.toString(query.getValue(
						getValueField()));
				listItem.setText(LangObject.toString(query.getValue(
						getDisplayField())));
				listItem.setValue(value);
				if(LangString.equals(_text, value)){
					listItem.setSelected(true);
					selected = true;
				}
			}
			if(!selected)
				_text = "";
		}
		Object obj = getDataObject();
		if(!(obj instanceof IIterable))
			return;
		
		
		ListItemCollection items = getItems();
		IIterable itr = (IIterable)obj;
		for(IIterator enumerator = itr.getIterator(); enumerator.moveNext(); ){
			Object entry = enumerator.getCurrent();
			ObjectProbe op = new ObjectProbe(entry);
			Object value = op.getValue(_valueField);
			Object display = op.getValue(_displayField);
			ListItem item = new ListItem();
			items.add(item);
			item.setValue(LangObject.toString(value));
			item.setText(LangObject.toString(display));
		}
	}
	public void loadPostData(StringDictionary postDatas) {
		if(postDatas.containsKey(getName()))
			_text = postDatas.get(getName());
	}
	
	public int[] getSelectedIndices(){
		int count = getItems().count(), selected = 0;
		int[] indices = new int[count];
		for(int i = 0; i < count; i++)
			if(_items.get(i).getSelected())
				indices[selected++] = i;
		return java.util.Arrays.copyOf(indices, selected);
	}
	public void setSelectedIndices(int[] values){
		if(values == null) 
			throw new ArgumentNullException("values");
		clearSelection();
		int count = LangArray.getLength(values);
		int max = _items.count();
		for(int i = 0; i < count; i++){
			if(values[i] >= max)
				throw ArgumentOutOfRangeException.buildArrayValueOutOfRange(
						"values", values, i);
			_items.get(values[i]).setSelected(true);
		}
	}
	
	public String[] getSelectedValues(){
		int[] indice = getSelectedIndices();
		int count = LangArray.getLength(indice);
		String[] values = new String[count];
		ListItemCollection items = getItems();
		for(int i = 0; i < count; i++)
			values[i] = items.get(indice[i]).getValue();
		return values;
	}
	
	public void setSelectedValues(String[] values){
		if(values == null) 
			throw new ArgumentNullException("values");
		clearSelection();
		int count = LangArray.getLength(values);
		int max = _items.count();
		for(int index = 0; index < count; index++){
			int i;
			for(i = 0; i < max; i++) 
				if(LangString.equals(values[index], _items.get(i).getValue()))
					break;
			if(i >= max)
				throw ArgumentOutOfRangeException.buildArrayValueOutOfRange(
						"values", values, index);
			_items.get(i).setSelected(true);
		}
	}
	
	public void clearSelection(){
		for(int I = 0, count = _items.count(); I < count; I++)
			_items.get(I).setSelected(false);
	}
	
	
	
	public EventHandler _textChanged(){
		return _textChanged;
	}
	public String getDisplayField() {
		return _displayField;
	}
	public void setDisplayField(String value) {
		if(value == null) 
			value = "";
		_displayField = value;
	}
	
	
	public String getValueField() {
		return _valueField;
	}
	public void setValueField(String value) {
		if(value == null) 
			value = "";
		_valueField = value;
	}
	
	public String getText() {
		return _text;
	}
	
	public void setText(String value) {
		if(value == null) value = "";
		_text = value;
	}
	
	public String getCascadeOn() {
		return _cascadeOn;
	}
	public void setCascadeOn(String value) {
		if(value == null) 
			throw new ArgumentNullException("value");
		_cascadeOn = value;
	}
	public ListItemCollection getItems(){
		if(_items == null)
			_items = new ListItemCollection();
		return _items;
	}
	
	private String _displayField = "";
	private String _valueField = "";
	private String _text = "";
	private String _cascadeOn = "";
	private ListItemCollection _items = new ListItemCollection();
	private EventHandler _textChanged;
}
