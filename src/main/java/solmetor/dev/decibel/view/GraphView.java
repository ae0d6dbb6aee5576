/*
 * Custom view that draws a list of values as connected line segments or as filled bars, from left
 * to right starting at startX. Callers set the points, start x, height, graph type and colour
 * through setters, and onDraw reads them on each redraw. None of the setters request a redraw
 * themselves. Values are mapped so that 120 reaches the top of the height set with
 * setWrapperHeight.
 */
package solmetor.dev.decibel.view;

import solmetor.dev.decibel.R;
import solmetor.dev.decibel.graph.GraphType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;

public class GraphView extends View {

    public int wrapperHeight = 0;
    public float startX = 0;
    /**
     * Static, so every GraphView shares the same horizontal step between points.
     */
    public static float spacing = 10;

    private GraphType graphType = GraphType.Line;

    Paint linePaint = new Paint();
    Paint barPaint = new Paint();

    ArrayList<Float> points;

    public GraphView(Context context) {
        super(context);
        // Lets this View run onDraw.
        setWillNotDraw(false);

        setPaint(ContextCompat.getColor(context, R.color.red));
    }

    public GraphType getGraphType() {
        return graphType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.points != null) {
            float y1 = 0;
            float x1 = startX;
            float x2 = x1 + spacing;

            for (float y2 : this.points) {
                // On the first value y1 is still 0, so the first segment starts at the same height
                // it ends, giving a flat opening step.
                if (y1 == 0 || y1 == wrapperHeight) {
                    y1 = y2;
                }

                // Only the segment start is capped at 120. The end value y2 goes to scaleY
                // uncapped.
                float max = 120f;
                if (y1 > max) {
                    y1 = max;
                }

                // y1 itself stays unscaled, so a skipped value does not scale it twice.
                float scaledY1 = scaleY(y1);

                // Non-positive values are skipped without advancing the x position
                if (y2 > 0) {
                    if (GraphType.Line == graphType) {
                        canvas.drawLine(
                                x1,
                                scaledY1,
                                x2,
                                scaleY(y2),
                                linePaint
                        );

                        // x1 is local, so every draw starts again at startX.
                        x1 = x2;
                        x2 = x1 + spacing;
                        y1 = y2;
                    } else if (GraphType.Bar == graphType) {
                        canvas.drawRect(
                                new RectF(x1, wrapperHeight, x2, scaleY(y2)),
                                barPaint
                        );

                        // Bars move on by two spacings, so a gap one spacing wide lies between
                        // them: with spacing 10 and startX 0, bars cover 0–10, then 20–30.
                        x1 = x2 + spacing;
                        x2 = x1 + spacing;
                        y1 = y2;
                    }
                }
            }
        }
    }

    // Maps a value on a 0..120 scale to a y coordinate, 0 at the bottom of the view
    private float scaleY(float y) {
        // With wrapperHeight 240, a value of 60 gives 240 - 2 × 60 = 120, which is mid-height.
        return wrapperHeight - (wrapperHeight / 120f * y);
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }

    public void setPaint(int color) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(4F);

        barPaint.setColor(color);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(ArrayList<Float> points) {
        // The list is kept by reference and read again on every draw.
        this.points = points;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setWrapperHeight(int wrapperHeight) {
        this.wrapperHeight = wrapperHeight;
    }
}
