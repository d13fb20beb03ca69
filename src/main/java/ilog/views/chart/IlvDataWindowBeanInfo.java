/*
 * Describes IlvDataWindow to JavaBeans builder tools through a bean descriptor, four bounds
 * properties (XMin, XMax, YMin and YMax) and icons. Every descriptor takes its text from the
 * resource bundle named after this class. getIcon chooses an image by icon kind and defers to the
 * superclass when no image results.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A <code>IlvDataWindowBeanInfo</code> class associated with the {@link IlvDataWindow} class.
 * */
public class IlvDataWindowBeanInfo extends IlvBeanInfo {

    private static final Class beanClass = IlvDataWindow.class;

    /**
     * Returns the bean descriptor.
     * @return The bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
	return createBeanDescriptor(beanClass,
				    new Object[] {
					"resourceBundle","ilog.views.chart.IlvDataWindowBeanInfo"
				    });
    }

    /**
     * Returns additional bean info.
     * @return Additional bean info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	// Null follows the BeanInfo contract for having no additional BeanInfo objects.
	return null;
    }

    /**
     * Returns the property descriptors.
     * @return The property descriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	// The base set passed to the merge is null because no superclass descriptors are read first.
	PropertyDescriptor[] propertyDescriptors = null;
	// XMin and its peers start with two capitals, so the JavaBeans naming rule keeps them as
	// written, matching getXMin and setXMin.
	PropertyDescriptor[] pds = new PropertyDescriptor[] {
	    createPropertyDescriptor(beanClass,
				     "XMin",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDataWindowBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "XMax",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDataWindowBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "YMin",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDataWindowBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "YMax",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDataWindowBeanInfo"
				     }),
	};
	return mergePropertyDescriptors(beanClass,
					propertyDescriptors,
					pds,
					false);
    }

    /**
     * Returns the bean icon.
     * @return The bean icon.
     */
    public Image getIcon(int iconKind) {
	Image image = null;
	switch (iconKind) {
	    case BeanInfo.ICON_COLOR_16x16:
		image = loadImage("IlvDataWindowColor16.gif");
		break;
	    case BeanInfo.ICON_COLOR_32x32:
		image = loadImage("IlvDataWindowColor32.gif");
		break;
	    case BeanInfo.ICON_MONO_16x16:
		image = loadImage("IlvDataWindowMono16.gif");
		break;
	    case BeanInfo.ICON_MONO_32x32:
		image = loadImage("IlvDataWindowMono32.gif");
		break;
	}

	// A null image, from an unknown kind or a failed load, yields the superclass icon.
	return (image == null) ? super.getIcon(iconKind) : image;
    }
}
