/*
 * Supplies JavaBeans metadata for the label renderer class through the IlvBeanInfo helper. The
 * bean descriptor, the thirteen property descriptors and the icons are each built on request from
 * one class constant. Unlike the grid and legend BeanInfo classes, this one passes no superclass
 * descriptors to the merge step, so only the properties listed here are handed over. Each
 * descriptor names a resource bundle with the same name as this class.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information class for the IlvLabelRenderer class.
 * This object contains BeanInfo information for the
 * IlvLabelRenderer bean.
 */
public class IlvLabelRendererBeanInfo
    extends IlvBeanInfo
{
    /**
     * The single target class used by the bean descriptor and by every property descriptor; it
     * must match the class whose getters and setters the property names refer to.
     */
    private final static Class labelRendererClass =
        ilog.views.chart.IlvLabelRenderer.class;

    /**
     * Get the bean descriptor of this bean.
     * @return A BeanDescriptor providing overall information about the
     * bean, including its Java class, its displayName, etc.
     *          */
    public BeanDescriptor getBeanDescriptor() {
        // Only the resource bundle is given as a key and value pair; no inline short description
        // is set, unlike the grid bean.
        return
            createBeanDescriptor(
                labelRendererClass,
                new Object[] {
                    "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                });
    }

    /**
     * Return additional BeanInfo objects.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // A null result tells the introspector there are no additional BeanInfo objects to combine
        // with this one.
        return null;
    }

    /**
     * Return the descriptors of this bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Left null on purpose, so the merge below receives no inherited descriptors, whereas the
        // grid and legend classes fetch theirs from the superclass BeanInfo.
        PropertyDescriptor[] superDescriptors = null;
        // Each entry pairs a property name with alternating key and value settings; color uses the
        // color property editor, while background and backgroundPaint both use the paint property
        // editor, and the rest give only the bundle name.
        PropertyDescriptor[] descriptors =
            new PropertyDescriptor[] {
                createPropertyDescriptor(
                    labelRendererClass, "font", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "scalingFont", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "color", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvColorPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "background", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "backgroundPaint", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "rotation", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "opaque", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "outline", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "alignment", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "autoWrapping", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "wrappingWidth", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "border", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    }),
                createPropertyDescriptor(
                    labelRendererClass, "caching", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLabelRendererBeanInfo"
                    })
            };
        // Hands the class, the null inherited array and the local descriptors to the helper with
        // the final flag false; what comes back is exactly what the introspector sees.
        return mergePropertyDescriptors(labelRendererClass, superDescriptors, descriptors, false);
    }

    /**
     * Return this bean icons.
     */
    public Image getIcon(int type) {
        // Holds the loaded image only when type is one of the four BeanInfo icon constants and
        // loadImage finds the file.
        Image img = null;
        switch (type) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvLabelRendererColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvLabelRendererColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvLabelRendererMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvLabelRendererMono32.gif");
                break;
        }
        // A null image, from an unknown type or a missing file, defers to the superclass icon
        // instead of returning null directly.
        return (img == null) ? super.getIcon(type) : img;
    }
}
