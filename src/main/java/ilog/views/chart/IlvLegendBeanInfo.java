/*
 * Gives JavaBeans tools the metadata for the chart legend class by building on the IlvBeanInfo
 * helper. Each call rebuilds its result from a single class constant: the bean descriptor, a
 * property list that merges the superclass bean's descriptors with thirteen legend-specific ones,
 * and icons chosen by type. Every descriptor names a resource bundle with the same name as this
 * class.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo of the IlvLegend class.
 */
public class IlvLegendBeanInfo
    extends IlvBeanInfo
{
    /**
     * The legend class targeted by the bean descriptor, every property descriptor and the
     * superclass BeanInfo lookup.
     */
    private final static Class legendClass =
        ilog.views.chart.IlvLegend.class;

    /**
     * Get the bean descriptor of this bean.
     * @return A BeanDescriptor providing overall information about the
     * bean, including its Java class, its displayName, etc.
     *          */
    public BeanDescriptor getBeanDescriptor() {
        // Passes only the resource bundle pair; with no inline short description, any such text
        // has to come through the helper.
        return
            createBeanDescriptor(
                legendClass,
                new Object[] {
                    "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                });
    }

    /**
     * Return additional BeanInfo objects.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Null signals that no extra BeanInfo objects are to be merged by the introspector.
        return null;
    }

    /**
     * Return the descriptors of this bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Takes element zero of the superclass BeanInfo array, so only the first returned
        // BeanInfo's descriptors are inherited; this is fetched anew on each call.
        PropertyDescriptor[] superDescriptors =
            getSuperClassBeanInfo(legendClass)[0].
                getPropertyDescriptors();
        // Keys and values alternate in each Object array; symbolSize alone names an explicit
        // dimension property editor, and the other properties carry only the bundle name.
        PropertyDescriptor[] descriptors =
            new PropertyDescriptor[] {
                createPropertyDescriptor(
                    legendClass, "antiAliasing", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "antiAliasingText", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "location", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "title", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "symbolSize", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvDimensionPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "symbolTextSpacing", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "paintingBackground", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "interactive", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "movable", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "followChartResize", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "floatingLayoutDirection", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "horizontalOrientation", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendClass, "verticalOrientation", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendBeanInfo"
                    })
            };
        // Merges the inherited and legend-specific descriptors for the legend class with the final
        // flag false, giving tools both sets in one array.
        return mergePropertyDescriptors(legendClass, superDescriptors, descriptors, false);
    }

    /**
     * Return this bean icons.
     */
    public Image getIcon(int type) {
        // Remains null for any type outside the four BeanInfo icon constants, and also when
        // loadImage cannot load the named file.
        Image img = null;
        switch (type) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvLegendColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvLegendColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvLegendMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvLegendMono32.gif");
                break;
        }
        // Any null image falls back to the superclass icon, so an unknown type or a missing file
        // still yields whatever the helper provides.
        return (img == null) ? super.getIcon(type) : img;
    }
}
