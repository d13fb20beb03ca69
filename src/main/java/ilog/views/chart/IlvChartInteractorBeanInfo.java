/*
 * Describes IlvChartInteractor to JavaBeans builder tools through a bean descriptor, six property
 * descriptors and icons. Every descriptor is built by IlvBeanInfo helpers from an Object array of
 * alternating keys and values, and each names this class's resource bundle. getIcon picks an image
 * file per standard icon kind and otherwise defers to the superclass.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A <code>IlvChartInteractorBeanInfo</code> class associated with the {@link IlvChartInteractor} class.
 * */
public class IlvChartInteractorBeanInfo extends IlvBeanInfo {

    private static final Class beanClass = IlvChartInteractor.class;

    /**
     * Returns the bean descriptor.
     * @return The bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
	return createBeanDescriptor(beanClass,
				    new Object[] {
					"resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				    });
    }

    /**
     * Returns additional bean info.
     * @return Additional bean info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	// Under the java.beans.BeanInfo contract, null means there is no additional BeanInfo to merge.
	return null;
    }

    /**
     * Returns the property descriptors.
     * @return The property descriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	// Nothing is gathered from a superclass here, so null is passed to the merge as the base set.
	PropertyDescriptor[] propertyDescriptors = null;
	// Names that begin with two capitals, such as YAxisIndex and XORColor, keep their case under
	// the JavaBeans naming rule, so they still pair with accessors like getYAxisIndex.
	PropertyDescriptor[] pds = new PropertyDescriptor[] {
	    createPropertyDescriptor(beanClass,
				     "priority",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "YAxisIndex",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "consumeEvents",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "ghostColor",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "XORColor",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "XORGhost",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartInteractorBeanInfo"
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
	// Only the four standard icon kinds choose a file; any other kind leaves image null.
	switch (iconKind) {
	    case BeanInfo.ICON_COLOR_16x16:
		image = loadImage("IlvChartInteractorColor16.gif");
		break;
	    case BeanInfo.ICON_COLOR_32x32:
		image = loadImage("IlvChartInteractorColor32.gif");
		break;
	    case BeanInfo.ICON_MONO_16x16:
		image = loadImage("IlvChartInteractorMono16.gif");
		break;
	    case BeanInfo.ICON_MONO_32x32:
		image = loadImage("IlvChartInteractorMono32.gif");
		break;
	}

	// A null image, from an unmatched kind or a failed load, falls back to the superclass icon.
	return (image == null) ? super.getIcon(iconKind) : image;
    }
}
