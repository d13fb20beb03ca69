/*
 * Supplies JavaBeans metadata for the legend separator class through the IlvBeanInfo helper: a
 * bean descriptor, four property descriptors and icons by type. Like the label renderer BeanInfo,
 * it passes no superclass descriptors to the merge step, so only the four properties listed here
 * are handed over.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Beaninfo class for the ilog.views.chart.IlvLegendSeparator class.
 */
public class IlvLegendSeparatorBeanInfo
    extends IlvBeanInfo
{
    /**
     * The class that the bean descriptor and all four property descriptors target.
     */
    private final static Class legendSeparatorClass =
        ilog.views.chart.IlvLegendSeparator.class;

    /**
     * Get the bean descriptor of this bean.
     * @return A BeanDescriptor providing overall information about the
     * bean, including its Java class, its displayName, etc.
     *          */
    public BeanDescriptor getBeanDescriptor() {
        return
            createBeanDescriptor(
                legendSeparatorClass,
                new Object[] {
                    "resourceBundle", "ilog.views.chart.IlvLegendSeparatorBeanInfo"
                });
    }

    /**
     * Return additional BeanInfo objects.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    /**
     * Return the descriptors of this bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Null here means the merge gets no inherited descriptors; the separator's listed
        // properties are the only ones handed over.
        PropertyDescriptor[] superDescriptors =
            null;
        // The color property uses the color property editor; the margins and thickness specify
        // only the shared resource bundle.
        PropertyDescriptor[] descriptors =
            new PropertyDescriptor[] {
                createPropertyDescriptor(
                    legendSeparatorClass, "outsideMargin", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendSeparatorBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendSeparatorClass, "insideMargin", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendSeparatorBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendSeparatorClass, "color", new Object[] {
                        "propertyEditorClass", ilog.views.util.beans.editor.IlvColorPropertyEditor.class,
                        "resourceBundle", "ilog.views.chart.IlvLegendSeparatorBeanInfo"
                    }),
                createPropertyDescriptor(
                    legendSeparatorClass, "thickness", new Object[] {
                        "resourceBundle", "ilog.views.chart.IlvLegendSeparatorBeanInfo"
                    })
            };
        // Merges only the local descriptors, since the inherited array is null, with the final
        // flag false as in the other BeanInfo classes here.
        return mergePropertyDescriptors(legendSeparatorClass, superDescriptors, descriptors, false);
    }

    /**
     * Return this bean icons.
     */
    public Image getIcon(int type) {
        // Set only for the four BeanInfo icon constants and only if loadImage finds the file;
        // otherwise it stays null.
        Image img = null;
        switch (type) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvLegendSeparatorColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvLegendSeparatorColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvLegendSeparatorMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvLegendSeparatorMono32.gif");
                break;
        }
        // A null image from an unknown type or a failed load falls back to the superclass icon.
        return (img == null) ? super.getIcon(type) : img;
    }
}
