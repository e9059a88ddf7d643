package mana.web.page;

import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTextWriter;

/**
 * 直接输出文本内容的控件。 
 * */
public class Literal extends Control{
	/**
	 * 初始化 Literal 类的新实例。 
	 * */
	public Literal(){
		this("");
	}
	/**
	 * 使用指定的值初始化 Literal 类的新实例。 
	 * @param text 要显示的文本。 
	 * */
	public Literal(String text){
		this.text = text != null ? text : "";
	}
	/**
	 * 将 Literal 控件的文本内容输出到输出流中。
	 * */
	@Override
	public void render(HtmlTextWriter writer) {
		writer.write(isEncode ? HtmlEncoder.encode(text) : text);
	}
	/**
	 * 要显示在 Literal 控件中的文本。 
	 * */
	public String getText(){
		return this.text;
	}
	public void setText(String value){
		this.text = value != null ? value : "";
	}
	/**
	 * 指示是否编码文本。 
	 * */
	public boolean getIsEncode(){
		return this.isEncode;
	}
	public void setIsEncode(boolean value){
		this.isEncode = value;
	}
	
	
	private String text;
	private boolean isEncode;
}
