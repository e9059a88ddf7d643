/*
 * Models a chart with a coordinate system: a main numeral axis, a minor numeral axis and a
 * category axis, plus one grid for the numeral axis and one for the category axis. The draw
 * override keeps the frame of Chart.draw but adds grids and axes between the drawing section and
 * the series. The index-based series setters change the DataSeries objects held in the inherited
 * seriesCollection. buildNumeralScales scans every point value and sends each series to the main
 * or the minor numeral axis according to its drawInMinor flag.
 */
package mana.graph.chart;

import mana.graph.Graphics;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.collections.List;

/**
 * Provides an abstract base class for a chart with a coordinate system.
 */
public abstract class CoordChart extends Chart
{
    // Constants
    private static final int DefaultScaleCount = 5;

    // Member variables.
    private CoordAxis numeralAxis = new CoordAxis();
    /**
     * Receives the value range of series whose drawInMinor flag is true; numeralAxis receives the
     * range of all other series.
     */
    private CoordAxis minorNumeralAxis = new CoordAxis();
    private CoordAxis categoryAxis = new CoordAxis();
    private Grid numeralAxisGrid = new Grid();
    private Grid categoryAxisGrid = new Grid();

    /**
     * Gets the numeral axis of this chart.
     */
    public CoordAxis getNumeralAxis()
    {
        return this.numeralAxis;
    }

    /**
     * Gets the minor numeral axis of this chart.
     */
    public CoordAxis getMinorNumeralAxis()
    {
        return this.minorNumeralAxis;
    }

    /**
     * Gets the category axis of this chart.
     */
    public CoordAxis getSortAxis()
    {
        return this.categoryAxis;
    }

    /**
     * Gets the grid lines style of the numeral axis.
     */
    public Grid getNumeralAxisGridStyle()
    {
        return this.numeralAxisGrid;
    }

    /**
     * Gets the grid lines style of the category axis.
     */
    public Grid getSortAxisGridStyle()
    {
        return this.categoryAxisGrid;
    }

    /**
     * Draws the chart elements.
     */
    @Override
    public void draw(Graphics graphics)
    {
        // The sequence matches Chart.draw, with grids and then axes inserted after the drawing
        // section and before the series. In SVG output, later elements paint over earlier ones, so
        // series cover the grids and axes, and the cutline section is drawn on top of everything.
        graphics.beginDraw();

        this.drawChartSection(graphics);
        this.drawDrawingSection(graphics);

        this.drawGrid(this.numeralAxisGrid, graphics);
        this.drawGrid(this.categoryAxisGrid, graphics);
        this.drawCoordAxis(this.numeralAxis, graphics);
        this.drawCoordAxis(this.minorNumeralAxis, graphics);
        this.drawCoordAxis(this.categoryAxis, graphics);

        this.drawSeriesCollection(graphics);

        this.drawCutlineSection(graphics);

        graphics.endDraw();
    }

    /**
     * The null check runs before the index check, so a null type is reported even when the index
     * is also out of range. A valid index runs from 0 to count minus 1.
     */
    protected void setSeriesChartType(int index, DataSeriesChartType seriesChartType)
    {
        if (seriesChartType == null)
        {
            throw new ArgumentNullException("seriesChartType");
        }
        if (index < 0 || index >= this.seriesCollection.count())
        {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        // The DataSeries stored in the collection is changed in place rather than replaced.
        this.seriesCollection.get(index).chartType = seriesChartType;
    }

    protected void setSeriesDrawInMinor(int index, boolean drawInMinor)
    {
        if (index < 0 || index >= this.seriesCollection.count())
        {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        this.seriesCollection.get(index).drawInMinor = drawInMinor;
    }

    protected void drawGrid(Grid grid, Graphics graphics)
    {
        // The grid is compared by reference identity, not by equality.
        if (grid != this.numeralAxisGrid)
        {

        }
    }

    protected void drawCoordAxis(CoordAxis coordAxis, Graphics graphics)
    {
        if (coordAxis != this.numeralAxis && coordAxis != this.minorNumeralAxis)
        {

        }
    }

    @Override
    protected void drawSeriesCollection(Graphics graphics)
    {
        // The series count is read again before each of the three passes, and each pass handles
        // only series whose chart type is Line.
        int seriesCount = this.seriesCollection.count();
        for (int i = 0; i < seriesCount; i++)
        {
            if (this.seriesCollection.get(i).getChartType() == DataSeriesChartType.Line)
            {
                List<DataPoint> points = this.seriesCollection.get(i).getPoints();
                int pointCount = points.count();
                for (int j = 0; j < pointCount; j++)
                {

                }
            }
        }

        seriesCount = this.seriesCollection.count();
        for (int i = 0; i < seriesCount; i++)
        {
            if (this.seriesCollection.get(i).getChartType() == DataSeriesChartType.Line)
            {
                List<DataPoint> points = this.seriesCollection.get(i).getPoints();
                int pointCount = points.count();
                for (int j = 0; j < pointCount; j++)
                {

                }
            }
        }

        seriesCount = this.seriesCollection.count();
        for (int i = 0; i < seriesCount; i++)
        {
            if (this.seriesCollection.get(i).getChartType() == DataSeriesChartType.Line)
            {
                List<DataPoint> points = this.seriesCollection.get(i).getPoints();
                int pointCount = points.count();
                for (int j = 0; j < pointCount; j++)
                {

                }
            }
        }
    }

    protected void drawLineSeries(DataSeries series, Graphics graphics)
    {

    }

    protected void drawColumnSeries(DataSeries series, Graphics graphics)
    {

    }

    protected void drawAreaSeries(DataSeries series, Graphics graphics)
    {

    }

    private void buildNumeralScales()
    {
        // Minimums start at a large positive value and maximums at a large negative one, so the
        // first counted value replaces both.
        float minValue = 3.402823E38F;
        float maxValue = -3.402823E38F;
        float minorMinValue = 3.402823E38F;
        float minorMaxValue = -3.402823E38F;
        int seriesCount = this.seriesCollection.count();
        for (int i = 0; i < seriesCount; i++)
        {
            List<DataPoint> dataPoints = this.seriesCollection.get(i).getPoints();
            int pointCount = dataPoints.count();
            for (int j = 0; j < pointCount; j++)
            {
                // The value -3.402823E38F is the DataPoint default that marks a point with no
                // value, so these points never widen a range.
                float value = dataPoints.get(j).getValue();
                // Skip points that have no value set.
                if (value == -3.402823E38F)
                {
                    continue;
                }
                // For example, series A (main) with values 2 and 8 and series B (minor) with value
                // 100 give the numeral axis 2..8 and the minor axis 100..100.
                if (this.seriesCollection.get(i).getDrawInMinor())
                {
                    if (value > minorMaxValue)
                    {
                        minorMaxValue = value;
                    }
                    if (value < minorMinValue)
                    {
                        minorMinValue = value;
                    }
                }
                else
                {
                    if (value > maxValue)
                    {
                        maxValue = value;
                    }
                    if (value < minValue)
                    {
                        minValue = value;
                    }
                }
            }
        }

        // A group with no counted values keeps its starting extremes, so setScale receives a
        // minimum larger than the maximum. setScale also resizes the axis's scale-name array to
        // DefaultScaleCount (5) entries and keeps the names already set.
        this.numeralAxis.setScale(minValue, maxValue, CoordChart.DefaultScaleCount);
        this.minorNumeralAxis.setScale(minorMinValue, minorMaxValue, CoordChart.DefaultScaleCount);
    }

}
