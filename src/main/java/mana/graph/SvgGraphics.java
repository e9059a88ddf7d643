package mana.graph;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangFloat;
import mana.lang.LangMath;
import mana.lang.LangString;
import mana.lang.io.TextWriter;
import mana.web.html.HtmlEncoder;

/**
 * Graphics render and scale as a vector image. Supports file format: SVG.
 */
public class SvgGraphics extends Graphics
{
    // Path commands by PathSegmentType value: MoveTo 1, LineTo 2, QuadTo 3, CubicTo 4, ClosePath 5.
    private static final String SegmentCommands = "MLQCZ";

    // Member variables.
    private TextWriter writer;
    private float width;
    private float height;

    /**
     * Initializes a new instance of the <code>SvgGraphics</code> class that draw svg codes writing to the specified
     * <code>TextWriter</code> object.
     * 
     * @param writer A text writer writes to the text stream.
     * @param width A value that specifies the width of view.
     * @param height A value that specifies the height of view.
     */
    public SvgGraphics(TextWriter writer, float width, float height)
    {
        if (writer == null)
        {
            throw new ArgumentNullException("writer");
        }
        // Width and height must be strictly positive, and zero is rejected as well. They are used
        // only for the viewBox that beginDraw writes.
        if (width <= 0)
        {
            throw ArgumentOutOfRangeException.buildPositive("width", width);
        }
        if (height <= 0)
        {
            throw ArgumentOutOfRangeException.buildPositive("height", height);
        }

        this.writer = writer;
        this.width = width;
        this.height = height;
    }

    /**
     * Begin to draw on this graphics render.
     */
    @Override
    public void beginDraw()
    {
        // Everything is written without line breaks. The XML declaration must come first, then the
        // opening svg element with viewBox "0 0 width height". endDraw writes the matching close
        // tag, so every draw call belongs between the two.
        this.writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
        this.writer.write("<svg viewBox=\"0 0 ");
        this.writer.write(LangFloat.toString(this.width));
        this.writer.write(' ');
        this.writer.write(LangFloat.toString(this.height));
        this.writer.write("\" xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\">");
    }

    /**
     * End to draw on this graphics render.
     */
    @Override
    public void endDraw()
    {
        this.writer.write("</svg>");
    }

    /**
     * Draws a line on this graphics render.
     * 
     * @param line A line to draw.
     */
    @Override
    public void drawLine(Line line)
    {
        // Only geometry is written, and the shape's line style, colour, width, fill and rotation
        // are not emitted.
        this.writer.write("<line x1=\"");
        this.writer.write(LangFloat.toString(line.x1));
        this.writer.write("\" y1=\"");
        this.writer.write(LangFloat.toString(line.y1));
        this.writer.write("\" x2=\"");
        this.writer.write(LangFloat.toString(line.x2));
        this.writer.write("\" y2=\"");
        this.writer.write(LangFloat.toString(line.y2));
        this.writer.write("\" />");
    }

    /**
     * Draws a rectangle on this graphics render.
     * 
     * @param rect The rectangle to draw.
     */
    @Override
    public void drawRect(Rect rect)
    {
        this.writer.write("<rect x=\"");
        this.writer.write(LangFloat.toString(rect.x));
        this.writer.write("\" y=\"");
        this.writer.write(LangFloat.toString(rect.y));
        this.writer.write("\" width=\"");
        this.writer.write(LangFloat.toString(rect.width));
        this.writer.write("\" height=\"");
        this.writer.write(LangFloat.toString(rect.height));
        this.writer.write("\" />");
    }

    /**
     * Draws an ellipse on this graphics render.
     * 
     * @param ellipse The ellipse to draw.
     */
    @Override
    public void drawEllipse(Ellipse ellipse)
    {
        // An SVG ellipse is given by its centre and radii, while Ellipse holds a bounding box. For
        // example, x 10, y 20, width 40 and height 30 give cx 30, cy 35, rx 20 and ry 15.
        this.writer.write("<ellipse cx=\"");
        this.writer.write(LangFloat.toString(ellipse.x + ellipse.width / 2));
        this.writer.write("\" cy=\"");
        this.writer.write(LangFloat.toString(ellipse.y + ellipse.height / 2));
        this.writer.write("\" rx=\"");
        this.writer.write(LangFloat.toString(ellipse.width / 2));
        this.writer.write("\" ry=\"");
        this.writer.write(LangFloat.toString(ellipse.height / 2));
        this.writer.write("\" />");
    }

    /**
     * Draws an arc and <code>Line</code> or multiple distinctive <code>Line</code>s on this graphics render.
     * 
     * @param arc The arc or multiple distinctive arcs to draw.
     */
    @Override
    public void drawArc(Arc arc)
    {
        // As java.awt draws arcs, the angles are in degrees, counter-clockwise from three o'clock
        // and measured against the bounding box, so the point at angle a is (cx + rx cos a,
        // cy - ry sin a), and a positive sweep runs counter-clockwise on screen (SVG sweep-flag 0).
        // A sweep of 360 degrees or more is the whole ellipse, written as two halves, because an SVG
        // arc that ends where it starts draws nothing.
        float rx = arc.width / 2;
        float ry = arc.height / 2;
        float sweep = LangMath.max(-360f, LangMath.min(360f, arc.sweepAngle));
        int stepCount = LangMath.abs(sweep) == 360 ? 2 : 1;
        float step = sweep / stepCount;
        String flags = (LangMath.abs(step) > 180 ? " 0 1 " : " 0 0 ") + (step > 0 ? "0 " : "1 ");

        this.writer.write("<path d=\"M ");
        this.writeArcPoint(arc, arc.startAngle);
        for (int i = 1; i <= stepCount; i++)
        {
            this.writer.write(" A ");
            this.writer.write(LangFloat.toString(rx));
            this.writer.write(' ');
            this.writer.write(LangFloat.toString(ry));
            this.writer.write(flags);
            this.writeArcPoint(arc, arc.startAngle + step * i);
        }
        this.writer.write("\" />");
    }

    /**
     * Writes the point of an arc's ellipse at the specified angle as "x y".
     */
    private void writeArcPoint(Arc arc, float angle)
    {
        double radians = angle * LangMath.PI / 180;
        this.writer.write(LangFloat.toString((float)(arc.x + arc.width * (1 + LangMath.cos(radians)) / 2)));
        this.writer.write(' ');
        this.writer.write(LangFloat.toString((float)(arc.y + arc.height * (1 - LangMath.sin(radians)) / 2)));
    }

    /**
     * Draws a polygon on this graphics render.
     * 
     * @param polygon The polygon to draw.
     */
    @Override
    public void drawPolygon(Polygon polygon)
    {
        // The package fields are read directly, so only the first pointCount entries are written
        // and the spare room is skipped. Points are written as x,y pairs separated by single
        // spaces, with no trailing space. With no points, the attribute is empty.
        int pointCount = polygon.pointCount;
        this.writer.write("<polygon points=\"");
        for (int i = 0; i < pointCount; i++)
        {
            this.writer.write(LangFloat.toString(polygon.xCoords[i]));
            this.writer.write(',');
            this.writer.write(LangFloat.toString(polygon.yCoords[i]));
            if (i != pointCount - 1)
            {
                this.writer.write(' ');
            }
        }
        this.writer.write("\" />");
    }

    /**
     * Draws a polyline on this graphics render.
     * 
     * @param polyline The polyline to draw.
     */
    @Override
    public void drawPolyline(Polyline polyline)
    {
        // Same output as drawPolygon: only the first pointCount entries, written as x,y pairs
        // separated by single spaces.
        int pointCount = polyline.pointCount;
        this.writer.write("<polyline points=\"");
        for (int i = 0; i < pointCount; i++)
        {
            this.writer.write(LangFloat.toString(polyline.xCoords[i]));
            this.writer.write(',');
            this.writer.write(LangFloat.toString(polyline.yCoords[i]));
            if (i != pointCount - 1)
            {
                this.writer.write(' ');
            }
        }
        this.writer.write("\" />");
    }

    /**
     * Draws a quadratic curve on this graphics render.
     * 
     * @param quadCurve The quadratic curve to draw.
     */
    @Override
    public void drawQuadCurve(QuadCurve quadCurve)
    {
        Path path = new Path(3);
        path.moveTo(quadCurve.x1, quadCurve.y1);
        path.quadTo(quadCurve.ctrlX, quadCurve.ctrlY, quadCurve.x2, quadCurve.y2);
        this.drawPath(path);
    }

    /**
     * Draws a cubic curve on this graphics render.
     * 
     * @param cubicCurve The cubic curve to draw.
     */
    @Override
    public void drawCubicCurve(CubicCurve cubicCurve)
    {
        Path path = new Path(4);
        path.moveTo(cubicCurve.x1, cubicCurve.y1);
        path.cubicTo(cubicCurve.ctrlX1, cubicCurve.ctrlY1, cubicCurve.ctrlX2, cubicCurve.ctrlY2, cubicCurve.x2,
                cubicCurve.y2);
        this.drawPath(path);
    }

    /**
     * Draws a path on this graphics render.
     * 
     * @param path The path to draw.
     */
    @Override
    public void drawPath(Path path)
    {
        // Each segment is its command letter followed by its coordinates, separated by single
        // spaces, for example "M 0 0 L 10 0 Q 20 0 20 10 Z".
        PathIterator iterator = path.getIterator();
        float[] segCoords = new float[6];
        String separator = "";
        this.writer.write("<path d=\"");
        while (iterator.next())
        {
            PathSegmentType segType = iterator.currentSegment(segCoords);
            this.writer.write(separator);
            this.writer.write(LangString.getChar(SvgGraphics.SegmentCommands, segType.getValue() - 1));
            for (int i = 0; i < segType.getCoordCount(); i++)
            {
                this.writer.write(' ');
                this.writer.write(LangFloat.toString(segCoords[i]));
            }
            separator = " ";
        }
        this.writer.write("\" />");
    }

    /**
     * Draws a text on this graphics render.
     * 
     * @param text The text to draw.
     */
    @Override
    public void drawText(Text text)
    {
        this.writer.write("<text x=\"");
        this.writer.write(LangFloat.toString(text.x));
        this.writer.write("\" y=\"");
        this.writer.write(LangFloat.toString(text.y));
        this.writer.write('"');
        // Start is the default anchor in SVG, so no attribute is written for it. End maps to
        // "end", and any other value maps to "middle".
        if (text.anchorType != TextAnchorType.Start)
        {
            if (text.anchorType == TextAnchorType.End)
            {
                this.writer.write(" text-anchor=\"end\"");
            }
            else
            {
                this.writer.write(" text-anchor=\"middle\"");
            }
        }
        this.writer.write('>');
        HtmlEncoder.encode(text.value, this.writer);
        this.writer.write("</text>");
    }

}
