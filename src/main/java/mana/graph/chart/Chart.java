package mana.graph.chart;

import mana.graph.Color;
import mana.graph.Font;
import mana.graph.Graphics;
import mana.graph.LineStyle;
import mana.graph.Rect;
import mana.lang.ArgumentNullException;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

/**
 * Provides a abstract base class for a chart.
 */
public abstract class Chart
{
    // Member variables.
    private float width = 300;
    /**
     * By default the chart is 300 wide and 200 high, with a NotSet border style, Color.Empty as
     * the border colour and a border width of 1.
     */
    private float height = 200;
    private LineStyle borderStyle = LineStyle.NotSet;
    private Color borderColor = Color.Empty;
    private float borderWidth = 1;
    private Font font = new Font();
    private DrawingSection drawingSection = new DrawingSection();
    private CutlineSection cutlineSection = new CutlineSection();
    /**
     * The list is package-private so CoordChart can index it directly. getSeries returns this same
     * list, so callers that add to it change the chart.
     */
    List<DataSeries> seriesCollection = new ArrayList<DataSeries>();

    /**
     * Initializes a new instance of this class.
     */
    protected Chart()
    {
    }

    /**
     * Gets the width of this chart.
     */
    public float getWidth()
    {
        return this.width;
    }

    /**
     * Sets the width of this chart.
     */
    public void setWidth(float value)
    {
        this.width = value;
    }

    /**
     * Gets the height of this chart.
     */
    public float getHeight()
    {
        return this.height;
    }

    /**
     * Sets the height of this chart.
     */
    public void setHeight(float value)
    {
        this.height = value;
    }

    /**
     * Gets the style of the chart border.
     */
    public LineStyle getBorderStyle()
    {
        return this.borderStyle;
    }

    /**
     * Sets the style of the chart border.
     */
    public void setBorderStyle(LineStyle value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.borderStyle = value;
    }

    /**
     * Gets the color of the chart border.
     */
    public Color getBorderColor()
    {
        return this.borderColor;
    }

    /**
     * Sets the color of the chart border.
     */
    public void setBorderColor(Color value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.borderColor = value;
    }

    /**
     * Gets the width of the chart border.
     */
    public float getBorderWidth()
    {
        return this.borderWidth;
    }

    /**
     * Sets the width of the chart border.
     */
    public void setBorderWidth(float value)
    {
        this.borderWidth = value;
    }

    /**
     * Gets the default font for all text elements of the chart.
     */
    public Font getFont()
    {
        return this.font;
    }

    /**
     * Gets the structure that describes the the drawing area, and the inset of the drawing area of the chart.
     */
    public DrawingSection getDrawingSection()
    {
        return this.drawingSection;
    }

    /**
     * Gets the structure that describes the inner edges of the cutline areas of the chart.
     */
    public CutlineSection getCutlineSection()
    {
        return this.cutlineSection;
    }

    /**
     * Gets the data series of the chart.
     */
    public List<DataSeries> getSeries()
    {
        return this.seriesCollection;
    }

    /**
     * Creates a data series with default style.
     */
    public DataSeries createSeries()
    {
        // The new series is not added to the chart. It must be added to getSeries() before it is
        // drawn.
        return new DataSeries();
    }

    /**
     * Draws the chart elements.
     */
    public void draw(Graphics graphics)
    {
        // beginDraw and endDraw bracket everything drawn here. Sections are emitted back to front:
        // the chart border, the drawing area, the series and then the cutline.
        graphics.beginDraw();

        this.drawChartSection(graphics);
        this.drawDrawingSection(graphics);
        this.drawSeriesCollection(graphics);
        this.drawCutlineSection(graphics);

        graphics.endDraw();
    }

    /**
     * Draws the chart section elements.
     */
    protected void drawChartSection(Graphics graphics)
    {
        // The border rectangle covers the whole chart from the origin and takes its outline from
        // the border settings.
        Rect rect = new Rect(0, 0, this.width, this.height);
        rect.setLineStyle(this.borderStyle);
        rect.setLineColor(this.borderColor);
        rect.setLineWidth(this.borderWidth);
        graphics.drawRect(rect);
    }

    /**
     * Draws the drawing section elements.
     */
    protected void drawDrawingSection(Graphics graphics)
    {
        // Only the drawing section's bounds are used, so this rectangle keeps Shape's default
        // outline.
        Rect rect = new Rect(this.drawingSection.x, this.drawingSection.y, this.drawingSection.width,
                this.drawingSection.height);
        graphics.draw(rect);
    }

    /**
     * Draws the series collection of the chart.
     */
    protected void drawSeriesCollection(Graphics graphics)
    {
    }

    /**
     * Draws the cutline section elements.
     */
    protected void drawCutlineSection(Graphics graphics)
    {

    }

}
