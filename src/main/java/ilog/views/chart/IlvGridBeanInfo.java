/*
 * Describes the chart grid class to JavaBeans tools by building on the IlvBeanInfo helper. The
 * bean descriptor, the property descriptors and the icons are each built on request from one class
 * constant, and every descriptor names a resource bundle with the same name as this class. The
 * property list merges the superclass bean's descriptors with eight grid-specific ones, so
 * inherited properties still show up alongside them.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo of the IlvGrid class.
 */
public class IlvGridBeanInfo
    extends IlvBeanInfo
{
    /**
     * The bean class that every descriptor and the superclass lookup below target; changing it
     * retargets all of them together.
     */
    private final static Class gridClass =
        ilog.views.chart.IlvGrid.class;

    /**
     * Get the bean descriptor of this bean.
     * @return A BeanDescriptor providing overall information about the
     * bean, including its Java class, its displayName, etc.
     *          */
    public BeanDescriptor getBeanDescriptor() {
        // The Object array holds alternating key and value entries; the short description is given
        // inline here, while the bundle name lets the helper find other text for the bean.
        return
            createBeanDescriptor(
                gridClass,
                new Object[] {
                    "shortDescription", "A chart grid.",
                    "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                });
    }

    /**
     * Return additional BeanInfo objects.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the JavaBeans contract, null means there are no additional BeanInfo objects for
        // the introspector to consult.
        return null;
    }

    /**
     * Return the descriptors of this bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only the first BeanInfo returned for the superclass is used, and its descriptors are
        // fetched again on every call.
        PropertyDescriptor[] superDescriptors =
            getSuperClassBeanInfo(gridClass)[0].
                getPropertyDescriptors();
        // Only the two paint properties name an explicit paint property editor; the other six
        // carry just the bundle name.
        PropertyDescriptor[] descriptors =
            new PropertyDescriptor[] {
                createPropertyDescriptor(
                    gridClass, "drawOrder", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "visible", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "majorLineVisible", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "minorLineVisible", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "majorStroke", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "majorPaint", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "minorStroke", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    }),
                createPropertyDescriptor(
                    gridClass, "minorPaint", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvGridBeanInfo"
                    })
            };
        // Combines the inherited and local descriptors for the grid class, with the final flag
        // passed as false, as in the other BeanInfo classes here.
        return mergePropertyDescriptors(gridClass, superDescriptors, descriptors, false);
    }

    /**
     * Return this bean icons.
     */
    public Image getIcon(int type) {
        // Stays null for any type other than the four BeanInfo icon constants, or when loadImage
        // finds nothing, so both cases fall back to the superclass icon.
        Image img = null;
        switch (type) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvGridColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvGridColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvGridMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvGridMono32.gif");
                break;
        }
        return (img == null) ? super.getIcon(type) : img;
    }
}
