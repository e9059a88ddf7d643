/*
 * Report page that reads its data objects from the owning report's queries. On postback it
 * dispatches the Run, Page, Export and Cascade commands, using the report's parameters. Its
 * header, body and footer panels are created on first access. Because a report list's pager is not
 * a child control, the page saves and loads the pager's view state together with the list's.
 * setReport must be called before any data access, because it assigns the report and then runs the
 * page's load.
 */
package mana.report.page;

import bas.report.controls.BasPromptPanel;

import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.StringDictionary;
import mana.lang.text.Base64Encoder;
import mana.lang.text.EncodingFactory;
import mana.report.Report;
import mana.web.page.Control;
import mana.web.page.ICommand;
import mana.web.page.Page;
import mana.web.page.Pager;
import mana.web.page.Panel;

/**
 * Report page class.
 */
public class ReportPage extends Page
{
    private Panel pageHeader;
    private Panel pageBody;
    private Panel bodyFooter;
    private Report report;

    /**
     * Get data objects.
     *
     * @param name Object name.
     * @return data object.
     */
    @Override
    public Object getDataObject(String name)
    {
        // Looks up a query by name. This depends on setReport having been called; until then the
        // report field is null.
        return report.getQueries().get(name);
    }

    /**
     * On postBack event.
     */
    public void onEvent()
    {
        // These start from the target's own command only when the target implements ICommand. The
        // event argument then replaces them.
        String cmdName = null;
        String cmdArg = null;
        Control eventTarget = getEventTarget();
        if ((eventTarget != null) && (eventTarget instanceof ICommand))
        {
            cmdName = ((ICommand) eventTarget).getCommandName();
            cmdArg = ((ICommand) eventTarget).getCommandArgument();
        }
        // The first part of the split always becomes the command name. The second part replaces
        // the argument only if it exists. For example, "Page$3" gives the command "Page" and the
        // argument "3", while "Run" leaves the argument unchanged.
        String[] eventArgs
            = LangString.split(getEventArgument(), '$');
        cmdName = eventArgs[0];
        if (LangArray.getLength(eventArgs) > 1)
        {
            cmdArg = eventArgs[1];
        }
        // The query string is loaded into the report parameters before dispatch, so each command
        // sees the current request's values.
        report.getParameters().setRange(
            getContext().getRequest().getQueryString()
        );
        if (LangString.equals(cmdName, "Run"))
        {
            run();
        }
        else
        if (LangString.equals(cmdName, "Page"))
        {
            ((Pager) eventTarget).onEvent(cmdName, cmdArg);
        }
        else
        if (LangString.equals(cmdName, "Export"))
        {
            // Redirects to the same path with a single p value: the Base64 of the UTF-8 bytes of
            // the dictionary joined with '&'. The dictionary holds n, a, an optional c and the
            // report parameters joined with '$'.
            String path
                = getContext().getRequest().getPath();
            StringDictionary psd = new StringDictionary();
            psd.set("n", "Export");
            psd.set("a", "Excel");
            // Searches the whole control tree of this page and finds the first prompt panel.
            BasPromptPanel brp = (BasPromptPanel) findReportPrompts(this);
            // The c entry is added only when columns are selected in the prompt panel, if there is
            // one.
            if ((brp != null) && (LangString.getLength(brp.getSelectedColumns()) != 0))
            {
                psd.set("c",brp.getSelectedColumns());            
            }
            psd.set("p", concat(report.getParameters(), '$'));
            String url = path
                         + "?p=" + Base64Encoder.encode(EncodingFactory.getUtf8().getBytes(concat(psd, '&')));
            getContext().getResponse().redirect(url);
        }
        else
        if (LangString.equals(cmdName, "Cascade") && (eventTarget != null))
        {
            // The target's posted form value becomes the report parameter named after the target.
            // An empty or missing value removes that parameter instead.
            StringDictionary form
                = getContext().getRequest().getForm();
            StringDictionary parameters = report.getParameters();
            if (LangString.getLength(form.get(eventTarget.getName())) != 0)
            {
                parameters.set(
                    eventTarget.getName(), (String) form.get(eventTarget.getName())
                );
            }
            else
            {
                parameters.removeKey(eventTarget.getName());
            }
        }
    }
    
    /**
     * Depth-first search that returns the first BasPromptPanel in pre-order, starting with the
     * given control itself. It returns null when there is none.
     */
    public static Control findReportPrompts(Control control)
   	{
           if(control instanceof BasPromptPanel)
               return control;
           if(control.hasControls()){
               int count = control.getControls().count();
               for (int i = 0;i < count;i++)
               {
                   Control resultControl = findReportPrompts(control.getControls().get(i));
                   if(resultControl != null)
                       return resultControl;
               }
           }
           else
               return null;
           return null;
   	}
   	
   	/**
   	 * Same depth-first search as findReportPrompts, but for the first ReportList.
   	 */
   	public Control findReportList(Control control)
   	{
           if(control instanceof ReportList)
               return control;
           if(control.hasControls()){
               int count = control.getControls().count();
               for (int i = 0;i < count;i++)
               {
                   Control resultControl = findReportList(control.getControls().get(i));
                   if(resultControl != null)
                       return resultControl;
               }
           }
           else
               return null;
           return null;	
   	}
    /**
     * A ReportList's pager is no child control, so its view state is loaded with the list's.
     */
    @Override
    protected void loadViewState(Control control, Dictionary<String, String> viewState)
    {
        super.loadViewState(control, viewState);
        // The pager is handled after the list's own state and only for lists that page. getPager
        // would otherwise create a pager for a list that does not page.
        if ((control instanceof ReportList) && ((ReportList) control).getAllowPaging())
        {
            super.loadViewState(((ReportList) control).getPager(), viewState);
        }
    }

    /**
     * A ReportList's pager is no child control, so its view state is saved with the list's.
     */
    @Override
    protected void saveViewState(Control control, Dictionary<String, String> viewState)
    {
        super.saveViewState(control, viewState);
        // The same condition and order as in loadViewState, so saved and loaded entries line up.
        if ((control instanceof ReportList) && ((ReportList) control).getAllowPaging())
        {
            super.saveViewState(((ReportList) control).getPager(), viewState);
        }
    }

    /**
     * Get current page.
     *
     * @return this page.
     */
    @Override
    public ReportPage getPage()
    {
        return this;
    }

    /**
     * Get report.
     *
     * @return report.
     */
    public Report getReport()
    {
        return this.report;
    }

    /**
     * Get page header.
     *
     * @return pageHeader.
     */
    public Panel getPageHeader()
    {
        // Each panel is added to the page's controls on its first access. The order of first calls
        // therefore fixes the order of header, body and footer among the page's children.
        if (this.pageHeader == null)
        {
            pageHeader = new Panel();
            getControls().add(pageHeader);
        }
        return this.pageHeader;
    }

    /**
     * Get page body.
     *
     * @return pageBody.
     */
    public Panel getPageBody()
    {
        if (this.pageBody == null)
        {
            pageBody = new Panel();
            getControls().add(pageBody);
        }
        return this.pageBody;
    }

    /**
     * Get page footer.
     *
     * @return pageFooter.
     */
    public Panel getPageFooter()
    {
        if (this.bodyFooter == null)
        {
            bodyFooter = new Panel();
            getControls().add(this.bodyFooter);
        }
        return this.bodyFooter;
    }

    /**
     * Set report.
     *
     * @param report Report.
     */
    void setReport(Report report)
    {
        // Package-private; PageCollection calls it when the page is set or added. The report is
        // assigned before invokeOnLoad, so load code can already use getDataObject.
        this.report = report;
        invokeOnLoad();
    }
}
