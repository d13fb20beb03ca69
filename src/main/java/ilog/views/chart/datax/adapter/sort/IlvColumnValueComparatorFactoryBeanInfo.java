/*
 * Supplies JavaBeans introspection data for IlvColumnValueComparatorFactory: a bean descriptor,
 * four property descriptors and icons by kind. Every descriptor is built by IlvBeanInfo helpers
 * against the same bean class. Each names the same resource bundle, given as this class's own
 * fully qualified name. Icons are loaded by file name, and the superclass result is used when no
 * image is found.
 */
package ilog.views.chart.datax.adapter.sort;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean descriptor of an {@link IlvColumnValueComparatorFactory}.
 */
public class IlvColumnValueComparatorFactoryBeanInfo extends IlvBeanInfo
{

    /**
     * A public no-argument constructor lets the JavaBeans Introspector instantiate this BeanInfo
     * by reflection.
     */
    public IlvColumnValueComparatorFactoryBeanInfo()
    {
        super();
    }

    /**
     * Returns a bean descriptor for the class.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The key/value array pairs "resourceBundle" with the bundle name. A new descriptor is
        // created on every call.
        return createBeanDescriptor(beanClass,
                                    new Object[] {"resourceBundle",
                                      "ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactoryBeanInfo"});
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        // Returning null tells the Introspector that there is no further BeanInfo to combine with
        // this one.
        return null;
    }

    /**
     * Adds information specific to the bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // There are no inherited descriptors, so superDescriptors stays null and only the four
        // properties in descriptors are merged.
        PropertyDescriptor[] superDescriptors = null;
        // The names column, columnIndex, comparator and inverted are resolved against beanClass,
        // so they must match that class's property names. Each one points at the same bundle as
        // the bean descriptor.
        PropertyDescriptor[] descriptors = new PropertyDescriptor[]
        {
            createPropertyDescriptor(beanClass,
                                     "column",
                                     new Object[]
                                     {
                                         "resourceBundle",
                                         "ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactoryBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "columnIndex",
                                     new Object[]
                                     {
                                         "resourceBundle",
                                         "ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactoryBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "comparator",
                                     new Object[]
                                     {
                                         "resourceBundle",
                                         "ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactoryBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "inverted",
                                     new Object[]
                                     {
                                         "resourceBundle",
                                         "ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactoryBeanInfo"
                                     })                
        };
        return mergePropertyDescriptors(beanClass, superDescriptors, descriptors, false);
    }
    
    /**
     * Returns the beans images
     */
    public Image getIcon(int iconKind)
    {
        Image icon = null;
        // Each of the four icon kinds defined by java.beans.BeanInfo, colour or mono at 16 or 32
        // pixels, maps to one GIF file.
        switch (iconKind)
        {
            case ICON_COLOR_16x16:
                icon = loadImage("IlvColumnValueComparatorFactoryColor16.gif");
                break;
                
            case ICON_COLOR_32x32:
                icon = loadImage("IlvColumnValueComparatorFactoryColor32.gif");
                break;
                
            case ICON_MONO_16x16:
                icon = loadImage("IlvColumnValueComparatorFactoryMono16.gif");
                break;
                
            case ICON_MONO_32x32:
                icon = loadImage("IlvColumnValueComparatorFactoryMono32.gif");
                break;
        }
        // Falls back to the superclass icon when no case matched or loadImage gave null.
        return (icon == null ? super.getIcon(iconKind) : icon);
    }
    
    /**
     * Every descriptor that this class builds uses this class.
     */
    private final static Class beanClass = IlvColumnValueComparatorFactory.class;
}
