/*
 * Describes IlvDefaultStepsDefinition to JavaBeans builder tools. It builds eight property
 * descriptors for number formatting and step units and merges them over the superclass's
 * descriptors, so inherited properties stay visible. The bean descriptor and each property share
 * the resource bundle named after this class. getIcon maps the standard icon kinds to image files
 * and falls back to the superclass.
 */
package ilog.views.chart;

import ilog.views.chart.beans.editor.IlvStepUnitAutoMode;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A <code>IlvDefaultStepsDefinitionBeanInfo</code> class associated with the {@link IlvDefaultStepsDefinition} class.
 * */
public class IlvDefaultStepsDefinitionBeanInfo extends IlvBeanInfo {

    private static final Class beanClass = IlvDefaultStepsDefinition.class;

    /**
     * Returns the bean descriptor.
     * @return The bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
	return createBeanDescriptor(beanClass,
				    new Object[] {
					"resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				    });
    }

    /**
     * Returns additional bean info.
     * @return Additional bean info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	// Null means introspection merges no further BeanInfo objects beyond those reported here.
	return null;
    }

    /**
     * Returns the property descriptors.
     * @return The property descriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	// Only the first entry of the superclass BeanInfo array is used. The array must therefore be
	// non-empty and its first element non-null, or this call throws before any descriptor is
	// built.
	BeanInfo superBeanInfo = getSuperClassBeanInfo(beanClass)[0];
	// These inherited descriptors form the base set, so the merge below sees superclass properties
	// alongside the eight declared here.
	PropertyDescriptor[] basePropertyDescriptors = 
	    superBeanInfo.getPropertyDescriptors();
	// autoMode carries a propertyEditorClass entry, so builder tools edit it through
	// IlvStepUnitAutoMode. The other seven entries set only the resource bundle key.
	PropertyDescriptor[] pds = new PropertyDescriptor[] {
	    createPropertyDescriptor(beanClass,
				     "autoNumberFormat",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "numberFormat",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "autoMode",
				     new Object[] {
					 "propertyEditorClass", IlvStepUnitAutoMode.class,
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "autoStepUnit",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "autoSubStepUnit",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "stepUnit",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "subStepUnit",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "subStepCount",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvDefaultStepsDefinitionBeanInfo"
				     }),
	};
	// The merge combines the inherited base set with the local descriptors for this bean class.
	return mergePropertyDescriptors(beanClass,
					basePropertyDescriptors,
					pds,
					false);
    }

    /**
     * Returns the bean icon.
     * @return The bean icon.
     */
    public Image getIcon(int iconKind) {
	Image image = null;
	// Kinds other than the four standard constants leave image null and take the superclass icon
	// below.
	switch (iconKind) {
	    case BeanInfo.ICON_COLOR_16x16:
		image = loadImage("IlvDefaultStepsDefinitionColor16.gif");
		break;
	    case BeanInfo.ICON_COLOR_32x32:
		image = loadImage("IlvDefaultStepsDefinitionColor32.gif");
		break;
	    case BeanInfo.ICON_MONO_16x16:
		image = loadImage("IlvDefaultStepsDefinitionMono16.gif");
		break;
	    case BeanInfo.ICON_MONO_32x32:
		image = loadImage("IlvDefaultStepsDefinitionMono32.gif");
		break;
	}

	// A failed loadImage also returns null here and falls back to the inherited icon.
	return (image == null) ? super.getIcon(iconKind) : image;
    }
}
