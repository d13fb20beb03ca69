// Small stand-in for the 3-D view of charts, whose drawing (projection, lighting, z grid) is a renderer not rebuilt here.
// It only keeps its settings and fires their changes; charts draw flat.
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The settings of the 3-D view of a chart: the projection and its angles (in degrees), the
 * depth of the data sets and the gap between them (in percent of a category), the zoom, the
 * light, and the z annotations and grid. Every setter fires a property change of the property's
 * name.
 */
public class IlvChart3DView
{
    /** Projection types. */
    public static final int PARALLEL = 1, PERSPECTIVE = 2;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private IlvLabelRenderer zAnnotationRenderer = new IlvLabelRenderer();
    private boolean zAnnotationColorVarying, zAnnotationVisible, zGridVisible, autoScaling = true;
    private Stroke zGridStroke = new BasicStroke(1);
    private Paint zGridPaint = Color.lightGray;
    private double lightLatitude = 45, lightLongitude = 45, ambientLight = 0.3, elevation = 20, rotation = 30, zoom = 1;
    private int projectionType = PARALLEL, depth = 50, depthGap = 20;

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changes.removePropertyChangeListener(l);
    }

    private void fire(String name, Object old, Object now)
    {
        changes.firePropertyChange(name, old, now);
    }

    public IlvLabelRenderer getZAnnotationRenderer()
    {
        return zAnnotationRenderer;
    }

    public void setZAnnotationRenderer(IlvLabelRenderer r)
    {
        IlvLabelRenderer old = zAnnotationRenderer;
        zAnnotationRenderer = r;
        fire("ZAnnotationRenderer", old, r);
    }

    /** Returns whether each z annotation takes the colour of its data set. */
    public boolean isZAnnotationColorVarying()
    {
        return zAnnotationColorVarying;
    }

    public void setZAnnotationColorVarying(boolean b)
    {
        boolean old = zAnnotationColorVarying;
        zAnnotationColorVarying = b;
        fire("ZAnnotationColorVarying", old, b);
    }

    public boolean isZAnnotationVisible()
    {
        return zAnnotationVisible;
    }

    public void setZAnnotationVisible(boolean b)
    {
        boolean old = zAnnotationVisible;
        zAnnotationVisible = b;
        fire("ZAnnotationVisible", old, b);
    }

    public boolean isZGridVisible()
    {
        return zGridVisible;
    }

    public void setZGridVisible(boolean b)
    {
        boolean old = zGridVisible;
        zGridVisible = b;
        fire("ZGridVisible", old, b);
    }

    public Stroke getZGridStroke()
    {
        return zGridStroke;
    }

    public void setZGridStroke(Stroke s)
    {
        Stroke old = zGridStroke;
        zGridStroke = s;
        fire("ZGridStroke", old, s);
    }

    public Paint getZGridPaint()
    {
        return zGridPaint;
    }

    public void setZGridPaint(Paint p)
    {
        Paint old = zGridPaint;
        zGridPaint = p;
        fire("ZGridPaint", old, p);
    }

    public double getLightLatitude()
    {
        return lightLatitude;
    }

    public void setLightLatitude(double a)
    {
        double old = lightLatitude;
        lightLatitude = a;
        fire("lightLatitude", old, a);
    }

    public double getLightLongitude()
    {
        return lightLongitude;
    }

    public void setLightLongitude(double a)
    {
        double old = lightLongitude;
        lightLongitude = a;
        fire("lightLongitude", old, a);
    }

    /** Returns the part (0 to 1) of the light that comes from all around. */
    public double getAmbientLight()
    {
        return ambientLight;
    }

    public void setAmbientLight(double a)
    {
        double old = ambientLight;
        ambientLight = a;
        fire("ambientLight", old, a);
    }

    /** Returns PARALLEL or PERSPECTIVE. */
    public int getProjectionType()
    {
        return projectionType;
    }

    public void setProjectionType(int t)
    {
        int old = projectionType;
        projectionType = t;
        fire("projectionType", old, t);
    }

    public double getElevation()
    {
        return elevation;
    }

    public void setElevation(double a)
    {
        double old = elevation;
        elevation = a;
        fire("elevation", old, a);
    }

    public double getRotation()
    {
        return rotation;
    }

    public void setRotation(double a)
    {
        double old = rotation;
        rotation = a;
        fire("rotation", old, a);
    }

    public int getDepth()
    {
        return depth;
    }

    public void setDepth(int d)
    {
        int old = depth;
        depth = d;
        fire("depth", old, d);
    }

    public int getDepthGap()
    {
        return depthGap;
    }

    public void setDepthGap(int g)
    {
        int old = depthGap;
        depthGap = g;
        fire("depthGap", old, g);
    }

    public double getZoom()
    {
        return zoom;
    }

    public void setZoom(double z)
    {
        double old = zoom;
        zoom = z;
        fire("zoom", old, z);
    }

    /** Returns whether the view is scaled to fit the chart area. */
    public boolean isAutoScaling()
    {
        return autoScaling;
    }

    public void setAutoScaling(boolean b)
    {
        boolean old = autoScaling;
        autoScaling = b;
        fire("autoScaling", old, b);
    }
}
