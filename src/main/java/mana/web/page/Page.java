/*
 * Serves as the root control of a page and carries state across requests. setContext must run
 * first: it decodes the hidden view-state and parameter fields, passes saved state to named
 * controls, and then gives the posted form to every IPostBackDataHandler. render saves the view
 * state and cascade hooks, then writes the head (title, headers) and a body holding one form with
 * the hidden fields, the __doPostBack script and the child controls. State and parameters travel
 * as Base64 of the UTF-8 bytes of '$'-joined key/value pairs, escaped by concat and read back by
 * split. The request-based getters dereference the context and so need setContext first.
 */
package mana.web.page;

import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.StringDictionary;
import mana.lang.text.Base64Decoder;
import mana.lang.text.Base64Encoder;
import mana.lang.text.EncodingFactory;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;
import mana.web.http.HttpContext;
import mana.web.http.HttpException;
import mana.web.http.HttpRequest;
import mana.web.http.HttpResponse;

import java.util.ArrayList;

public class Page extends WebControl{
	/// <summary>
	/// 页面标识当前需要回传的控件，一般代表用户试图触发该事件的控件。 
	/// </summary>
	private static final String EventTarget = "__EVENTTARGET";
	/// <summary>
	/// 存放参数
	/// </summary>
	private static final String EventArgument = "__EVENTARGUMENT";
	/// <summary>
	/// 存放页面数据 
	/// </summary>
	private static final String ViewState = "__VIEWSTATE";
	/// <summary>
	/// 参数类型参数集合 
	/// </summary>
	private static final String Parameters = "__PARAMETERS";
	
	/**
	 * 标识当前会话是不是回传。 
	 * */
	public boolean isPostBack(){
		// Without a context the page is never a postback.
		if(context == null) return false;
		// The presence of the view-state field decides, even when its value is empty.
		if(context.getRequest().getForm().containsKey(ViewState))
			return true;
		return false;
	}
	/**
	 * 指示网页请求指令是否是执行程序。 
	 * */
	public boolean isRun(){
		// For example, "RunSearch" and "Cascade" both count; "Cascade" is the argument that the
		// onchange hooks from saveCascade post.
		if(isPostBack()){
			if(getEventArgument() == null) return false;
			if(LangString.startsWith(getEventArgument(), "Run") 
					|| LangString.startsWith(getEventArgument(), "Cascade"))
				return true;
		}
		return false;
	}
	
	
	
	/**
	 * Writes key, separator, value for each entry, with entries joined by the separator. For
	 * example {a:"x$y", b:"2"} gives a$x\$y$b$2. A null value is written as the text "null" by
	 * String.valueOf.
	 */
	public static String concat(StringDictionary sd, char separator){
		StringBuilder sb = new StringBuilder();
		
		for(IDictionaryIterator enumerator = sd.getIterator(); enumerator.moveNext(); ){
			if(sb.length() > 0) sb.append(separator);
			appendEscaped(sb, String.valueOf(enumerator.getKey()), separator);
			sb.append(separator);
			appendEscaped(sb, String.valueOf(sd.get((String)enumerator.getKey())), separator);
		}
		
		return sb.toString();
	}
	
	/**
	 * Puts a backslash before each backslash or separator so that split can tell data apart from
	 * delimiters.
	 */
	private static void appendEscaped(StringBuilder sb, String s, char separator){
		for(int i = 0, n = s.length(); i < n; i++){
			char c = s.charAt(i);
			if(c == '\\' || c == separator) sb.append('\\');
			sb.append(c);
		}
	}
	
	/**
	 * Reverses concat: a backslash takes the next character literally, and a lone trailing
	 * backslash is kept as it is.
	 */
	public static StringDictionary split(String str, char separator){
		StringDictionary sd = new StringDictionary();
		// An empty string gives an empty dictionary.
		if(LangString.getLength(str) == 0) return sd;
		ArrayList<String> pieces = new ArrayList<String>();
		StringBuilder piece = new StringBuilder();
		for(int i = 0, n = str.length(); i < n; i++){
			char c = str.charAt(i);
			if(c == '\\' && i + 1 < n){
				piece.append(str.charAt(++i));
			}else if(c == separator){
				pieces.add(piece.toString());
				piece.setLength(0);
			}else{
				piece.append(c);
			}
		}
		// The last piece is always added. Pieces are then read as key/value pairs, so "a$1$b"
		// gives {a:1} and the unpaired key b is dropped.
		pieces.add(piece.toString());
		for(int i = 0, count = pieces.size(); i + 1 < count; i += 2)
			sd.set(pieces.get(i), pieces.get(i + 1));
		
		return sd;
	}
	/**
	 * 初始化 Page 类的新实例。 
	 * */
	public Page() {
		super(HtmlTag.Html);
	}
	/**
	 * 将服务器控件内容发送到提供的 HtmlTextWriter 对象，该对象写入将在客户端呈现的内容。 
	 * */
	@Override
	public void render(HtmlTextWriter writer) {
		// Both steps must come before the hidden text is built and the children render: the
		// view-state field encodes viewState as it stands now, and the onchange attributes must
		// already be set on the controls.
		saveViewState(this, viewState);
		saveCascade(this);
		
		
		Literal hiddenElement = new Literal();
		// Encodes both tables exactly as setContext decodes them: Base64 over the UTF-8 bytes of
		// concat with '$'.
		hiddenElement.setText(new StringBuilder(
				"<input type=\"hidden\" name=\"").append(EventTarget)
				.append("\" id=\"").append(EventTarget)
				.append("\" value=\"\" />\r\n")
				.append("<input type=\"hidden\" name=\"")
				.append(EventArgument).append("\" id=\"")
				.append(EventArgument).append("\" value=\"\" />\r\n")
				.append("<input type=\"hidden\" name=\"")
				.append(ViewState).append("\" id=\"")
				.append(ViewState).append("\" value=\"")
				.append(Base64Encoder.encode(EncodingFactory.getUtf8().getBytes(
						concat(viewState, '$')))).append("\" />")
				.append("\r\n<input type=\"hidden\" name=\"")
				.append(Parameters).append("\" id=\"")
				.append(Parameters).append("\" value=\"")
				.append(Base64Encoder.encode(EncodingFactory.getUtf8().getBytes(
						concat(getParameters(), '$')
						))).append("\" />").toString());
		
		writer.renderBeginTag(HtmlTag.Html);
		writer.renderBeginTag(HtmlTag.Head);
		
		
		
		writer.renderBeginTag(HtmlTag.Title);
		writer.write(getTitle());
		writer.renderEndTag();
		
		// getHeaders() in the loop bound also creates the collection, so the headers field is not
		// null when it is used.
		for(int i = 0, count = getHeaders().count(); i < count; i++)
			headers.get(i).render(writer);
		writer.renderEndTag();
		
		
		// The page's own attributes are added just before the body tag begins, and the form's
		// name, id and method just before the form tag begins.
		if(hasAttributes()){
			IDictionaryIterator enumerator = getAttributes().getIterator();
			while(enumerator.moveNext()){
				writer.addAttribute((String)enumerator.getKey(), 
						(String)enumerator.getValue());
			}
		}
		
		
		
		
		writer.renderBeginTag(HtmlTag.Body);
		// The name form1 must match the form that the __doPostBack script looks up.
		writer.addAttribute(HtmlAttribute.Name, "form1");
		writer.addAttribute(HtmlAttribute.Id, "form1");
		writer.addAttribute("method", method == null ? "post" : method);
		
		
		writer.renderBeginTag(HtmlTag.Form);
		// The hidden fields sit inside the form, so the script can fill __EVENTTARGET and
		// __EVENTARGUMENT and submit them with it.
		hiddenElement.render(writer);
		renderDoPostBack(writer);
		renderChildren(writer);
		writer.renderEndTag();
		writer.renderEndTag();
		writer.renderEndTag();
	}
	/**
	 * 由执行程序触发，待使用者重载。 
	 * */
	public void run(){
		
		// An override that skips this call leaves the parameters as they were decoded from the
		// post.
		updateParameters();
	}
	/**
	 * 获取事件数据。 
	 * */
	public String getEventArgument(){
		// Needs setContext first, because the context is read directly without the check made in
		// getContext.
		return context.getRequest().getForm().get(EventArgument);
	}
	/**
	 * 获取回传事件的源数据。 
	 * */
	public Control getEventTarget(){
		// A missing or empty target gives null; any other value is looked up with findControl.
		String eventTarget = context.getRequest().getForm().get(EventTarget);
		if(eventTarget == null || LangString.getLength(eventTarget) == 0)
			return null;
		return findControl(eventTarget);
	}
	/**
	 * 获取所有页面状态信息表。 
	 * */
	public StringDictionary getViewState(){
		return this.viewState;
	}
	/**
	 * 获取所有参数。 
	 * */
	public StringDictionary getParameters(){
		// On a first request, initial values are gathered from the controls. On a postback, the
		// table decoded in setContext is used as it is, or an empty one if none was posted.
		if(parameters == null)
			parameters = new StringDictionary();
		if(isPostBack() == false)
			initParameters(this, parameters);
		return parameters;
	}
	/**
	 * 更新指定控件及其子控件的参数，要求关联的控件具有有效且唯一的 ID 值。 
	 * */
	public void updateParameters(){
		updateParameters(this, getParameters());
	}	
	/**
	 * 更新指定控件下的所有参数；该方法用于在网页装载过程中调用，和运行程序相关。
	 * */
	private void updateParameters(Control control,
			Dictionary<String, String> parameters){
		// A named IParameter with text has that text trimmed, written back and stored; empty text
		// removes the key. For example, "  abc " becomes "abc". Whitespace-only text passes the
		// length check and is stored as "".
		String name = control.getName();
		if(LangString.getLength(name) != 0 && 
				control instanceof IParameter){
			IParameter parameterCtl = (IParameter)control;
			String value = parameterCtl.getText();
			if(LangString.getLength(value) != 0){
				value = LangString.trim(value);
				parameterCtl.setText(value);
				parameters.set(control.getName(), value);
			}else{
				parameters.removeKey(name);
			}
		}
		
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count();
					i < count; i++)
				updateParameters(control.getControls().get(i), parameters);
		}
	}
	/**
	 * 初始化指定控件下的所有参数；该方法用于在网页初始化过程中调用，和运行程序无关。
	 * */
	private void initParameters(Control control,
			Dictionary<String, String> parameters){
		// Only missing keys are filled and no trimming is done, so when several controls share a
		// name, the first in tree order wins.
		String name = control.getName();
		if(LangString.getLength(name) != 0 && 
				control instanceof IParameter){
			String value = ((IParameter)control).getText();
			if(LangString.getLength(value) != 0 && 
					parameters.containsKey(name) == false)
				parameters.set(control.getName(), value);
		}
		
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count();
					i < count; i++)
				initParameters(control.getControls().get(i), parameters);
		}
	}
	
	public Object getDataObject(String name){
		// Always null here.
		return null;
	}
	
	
	
	
	public HeaderCollection getHeaders(){
		if(headers == null)
			headers = new HeaderCollection(this);
		return headers;
	}
	@Override
	public Page getPage() {
		return this;
	}
	/**
	 * 获取网页的标题
	 * */
	public String getTitle(){
		// A null title renders as empty text.
		if(title == null) return "";
		return title;
	}
	/**
	 * 设置网页的标题
	 * */
	public void setTitle(String value){
		this.title = value;
	}
	
	
	
	
	
	
	public HttpContext getContext(){
		// Without a context this throws an HttpException instead of returning null.
		if(this.context == null)
			throw new HttpException();
		return this.context;
	}
	public HttpRequest getRequest(){
		return getContext().getRequest();
	}
	public HttpResponse getResponse(){
		return getContext().getResponse();
	}
	public void setContext(HttpContext context){
		// The context is stored first because loadPostData reads the form through it. View state
		// is applied before post data, so posted values override restored state.
		this.context = context;
		Dictionary<String, String> from = context.getRequest().getForm();
		String viewState = from.get(ViewState);
		String parameters = from.get(Parameters);
		
		if(viewState != null && LangString.getLength(viewState) != 0){
			this.viewState = split(EncodingFactory.getUtf8().getString(
					Base64Decoder.decode(viewState)), '$');
			// Entries that reach a control are removed from this table; see loadViewState.
			loadViewState(this, this.viewState);
		}
		// The posted parameters replace any set before, even when there are none.
		if(parameters != null){
			// Posted parameters replace any table built earlier.
			this.parameters = split(EncodingFactory.getUtf8().getString(
					Base64Decoder.decode(from.get(Parameters))), '$');
		}

		loadPostData();
	}
	/**
	 * 获取回传事件钩子。 
	 * */
	public static String getPostBack(String eventTarget, String eventArgument){
		// Quotes the argument. For example, ("list1", "Cascade") gives
		// javascript:__doPostBack('list1','Cascade').
		return new StringBuilder("javascript:__doPostBack('").append(eventTarget)
				.append("','").append(eventArgument).append("')").toString();
	}
	/**
	 * 获取回传事件钩子。 
	 * */
	public static String getPostBackForArg(String eventTarget, String eventArgument){
		// Leaves the argument unquoted, so the caller's text is passed as a script expression.
		return new StringBuilder("javascript:__doPostBack('").append(eventTarget)
				.append("',").append(eventArgument).append(")").toString();
	}
	/**
	 * 加载页面提交数据。 
	 * */
	private void loadPostData(){
		// An empty form skips the whole tree walk.
		if(context.getRequest().getForm().count() <= 0){
			return;
		}
		if(hasControls())
			loadPostData(this, context.getRequest().getForm());
	}
	/**
	 * 递归式加载所有适用的页面控件数据。 
	 * */
	private void loadPostData(Control control,
			StringDictionary postDatas){
		// Each handler receives the whole form and picks its own field; the walk covers the whole
		// tree depth first.
		if(control instanceof IPostBackDataHandler){
			((IPostBackDataHandler)control).loadPostData(postDatas);
		}
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count(); i < count; i++)
				loadPostData(control.getControls().get(i), 
						postDatas);
		}
	}
	
	/**
	 * 递归式加载所有适用的页面控件上次运行状态。 
	 * */
	protected void loadViewState(Control control, Dictionary<String, String> viewState){
		// Each matched entry is consumed, so with duplicate names only the first control in tree
		// order gets it. Unmatched entries remain and are written out again by render.
		if(LangString.getLength(control.getName()) != 0){
			String state = viewState.get(control.getName());
			if(state != null){
				viewState.removeKey(control.getName());
				control.loadViewState(state);
			}
		}
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count(); i < count; i++)
				loadViewState(control.getControls().get(i),
						viewState);
		}
	}
	/**
	 * 递归式保存所有适用的页面控件运行状态。 
	 * */
	protected void saveViewState(Control control, Dictionary<String, String> viewState){
		if(LangString.getLength(control.getName()) != 0){
			String state = control.saveViewState();
			// A null state adds nothing, which leaves any leftover entry of that name unchanged.
			if(state != null){
				viewState.set(control.getName(), state);
			}
		}
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count(); i < count; i++)
				saveViewState(control.getControls().get(i), 
						viewState);
		}
	}
	/**
	 * 递归式为级联控件所依赖的控件注册 onchange 回传。 
	 * */
	private void saveCascade(Control control){
		if(control instanceof ICascade){
			String cascadeOnID = ((ICascade)control).getCascadeOn();
			if(LangString.getLength(cascadeOnID) != 0){
				// A null result passes the cast and is skipped. A control found under that name
				// that is not an IPostBackDataHandler makes the cast throw.
				Control obj = findControl(cascadeOnID);
				IPostBackDataHandler cascadeOnObject = (IPostBackDataHandler)obj;
				if(cascadeOnObject != null){
					((WebControl)cascadeOnObject).getAttributes().set("onchange", 
							getPostBack(((WebControl)cascadeOnObject).getName(),
									"Cascade"));
				}
			}
		}
		if(control.hasControls()){
			for(int i = 0, count = control.getControls().count(); i < count; i++)
				saveCascade(control.getControls().get(i));
		}
	}
	
	public String getMethod(){
		return method;
	}
	public void setMethod(String value){
		// Null becomes "post", the same default that render uses.
		if(value == null)
			value = "post";
		method = value;
	}

	
	
	private void renderDoPostBack(HtmlTextWriter writer){
		writer.writeLine();
		writer.writeLine("<script type=\"text/javascript\">");
		writer.writeLine("var theForm = document.forms['form1'];");
		writer.writeLine("if (!theForm) {theForm = document.form1;}");
		writer.writeLine("function __doPostBack(eventTarget, eventArgument) {");
		// The form is submitted unless an onsubmit handler returns false.
		writer.writeLine("    if (!theForm.onsubmit || (theForm.onsubmit() != false)) {");
		writer.writeLine("        theForm.__EVENTTARGET.value = eventTarget;");
		writer.writeLine("        theForm.__EVENTARGUMENT.value = eventArgument;");
		writer.writeLine("        theForm.submit();");
		writer.writeLine("    }");
		writer.writeLine("}");
		writer.writeLine("</script>");
	}
	
	
	
	
	
	
	
	/**
	 * 两个页面控件之间交换、保持数据信息一致性的表。 
	 * */
	private StringDictionary viewState = new StringDictionary();
	/**
	 * 请求参数表。 
	 * */
	private StringDictionary parameters;
	/**
	 * 网页的标题。 
	 * */
	private String title;
	/**
	 * 朝服务器返回数据的方式，格式为字符串。 
	 * */
	private String method;
	/**
	 * 描述当前会话的请求与响应。 
	 * */
	private HttpContext context;
	/**
	 * 页面头部控件集合。 
	 * */
	private HeaderCollection headers;

}
