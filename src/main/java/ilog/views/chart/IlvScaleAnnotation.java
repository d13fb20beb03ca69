/*
 * Holds one scale annotation: a value on the scale, the text shown there, and the renderer that
 * draws that text. Each annotation gets its own renderer from the constructor, opaque and outlined
 * on a pale yellow background. getLabelRenderer hands out that same instance, so changes made to
 * it show on this annotation.
 */
package ilog.views.chart;

import java.awt.Color;

/**
 * A label shown on a scale at a given value, with a tick, over the usual step labels.
 */
public class IlvScaleAnnotation
{
    private String label;
    private double value;
    private IlvLabelRenderer labelRenderer;

    public IlvScaleAnnotation()
    {
        this(0, "");
    }

    public IlvScaleAnnotation(double value, String label)
    {
        this.value = value;
        this.label = label;
        labelRenderer = new IlvLabelRenderer();
        labelRenderer.setOpaque(true);
        labelRenderer.setOutline(true);
        labelRenderer.setBackground(new Color(255, 255, 200));
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public IlvLabelRenderer getLabelRenderer()
    {
        return labelRenderer;
    }

    public void setLabelRenderer(IlvLabelRenderer r)
    {
        labelRenderer = r;
    }
}
