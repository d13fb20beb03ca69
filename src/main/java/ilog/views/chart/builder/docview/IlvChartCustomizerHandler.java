/*
 * Pairs a selected designer object with the inspector that edits it: subclasses decide through
 * match and build through createCustomizer, and getCustomizer ties the two together.
 */
package ilog.views.chart.builder.docview;

import ilog.views.chart.builder.docview.inspector.IlvChartCustomizer;
import ilog.views.util.css.IlvCSSDOMImplementation;

import javax.swing.JFrame;

/**
 * Chooses and creates the customizer (inspector) of an object selected in the designer. Each
 * subclass matches the objects its customizer edits.
 */
public abstract class IlvChartCustomizerHandler
{
    /**
     * Creates a new customizer.
     * @param topFrame The frame that owns the customizer's dialogs.
     * @param domImpl The CSS DOM implementation that makes the declarations of the style changes.
     */
    protected abstract IlvChartCustomizer createCustomizer(JFrame topFrame,
                                                           IlvCSSDOMImplementation domImpl);

    /**
     * Returns whether this handler's customizer edits the given object.
     * @param object The selected object.
     * @param selectedClass The class under which the object is selected.
     */
    public abstract boolean match(Object object, Class selectedClass);

    /**
     * Returns a new customizer showing the given object when this handler matches the object's
     * class, else null.
     */
    public IlvChartCustomizer getCustomizer(Object object, JFrame topFrame,
                                            IlvCSSDOMImplementation domImpl)
    {
        // Null is rejected before match is consulted, and match receives the runtime class of the
        // object.
        if (object == null || !match(object, object.getClass())) {
            return null;
        }
        // A new inspector is built on every call and filled through setObject, so its controls
        // already show this object when it is returned.
        IlvChartCustomizer customizer = createCustomizer(topFrame, domImpl);
        customizer.setObject(object);
        return customizer;
    }
}
