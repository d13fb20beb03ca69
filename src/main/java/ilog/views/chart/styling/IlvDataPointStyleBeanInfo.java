/*
 * Describes IlvDataPointStyle to JavaBeans tools: one bean descriptor, a fixed list of twelve
 * property descriptors, and icons chosen by icon kind. Every descriptor is tied to the resource
 * bundle named after this class, from which tools take display texts, and four properties (endCap,
 * lineJoin, lineStyle, marker) carry their own editor classes. Creating descriptors, merging them
 * and loading images are left to the IlvBeanInfo base class. No additional BeanInfo objects are
 * supplied.
 */
package ilog.views.chart.styling;

import ilog.views.chart.beans.editor.IlvMarkerEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvEndCapPropertyEditor;
import ilog.views.util.beans.editor.IlvLineJoinPropertyEditor;
import ilog.views.util.beans.editor.IlvLineStylePropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for the {@link IlvDataPointStyle data Point style} JavaBeans
 * of a Chart.
 */
public class IlvDataPointStyleBeanInfo extends IlvBeanInfo {

    /**
     * Every descriptor below is created against this class, so each property name listed in
     * getPropertyDescriptors is looked up on IlvDataPointStyle.
     */
    private static final Class beanClass = IlvDataPointStyle.class;

    /**
     * Returns a BeanDescriptor for the data point style JavaBeans.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The options are key-value pairs: the key "resourceBundle" followed by the bundle's base
        // name, here the fully qualified name of this class.
        return createBeanDescriptor(beanClass,
                                    new Object[] {
                                    "resourceBundle",
                                    "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                });
    }

    /**
     * Returns an array of Additional BeanInfo Objects.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() { return null; }

    /**
     * Returns an array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Stays null because, unlike the data set style's BeanInfo, no superclass descriptors are
        // fetched, so the merge receives only the twelve descriptors built below.
        PropertyDescriptor[] prd = null;
        // show only interesting properties
        final PropertyDescriptor[] myprd = {
                createPropertyDescriptor(beanClass,
                                         "color1",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "color2",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "stroke",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "endCap",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvEndCapPropertyEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "lineJoin",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvLineJoinPropertyEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "lineStyle",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvLineStylePropertyEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "lineWidth",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "miterLimit",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "style",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "annotation",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "visible",
                                         new Object[] {
                                             "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "marker",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvMarkerEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataPointStyleBeanInfo",
                                         }),
                    };

        // pass property order or interesting properties
        return mergePropertyDescriptors(beanClass, prd, myprd, false);
    }

    /**
     * @see #getIcon
     */
    @Override
    public Image getIcon(int iconKind) {
        // Stays null for any icon kind not matched below.
        Image img = null;

        // Each of the four standard BeanInfo icon kinds maps to its own GIF name; how loadImage
        // finds the file is left to the base class.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            img = loadImage("IlvDataPointStyleColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            img = loadImage("IlvDataPointStyleColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            img = loadImage("IlvDataPointStyleMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            img = loadImage("IlvDataPointStyleMono32.gif");
            break;
        // Any other kind leaves img null, so the superclass is asked instead.
        default:
            break;
        }
        // A null result here means the superclass has no icon either.
        return img != null ? img : super.getIcon(iconKind);
    }
}
