/*
 * Describes IlvChartRenderer to JavaBeans builder tools through a bean descriptor, seven property
 * descriptors and icons. Every descriptor draws its text from the resource bundle named after this
 * class. One property is indexed, and two name custom editor classes for tools to use. getIcon
 * maps the four standard icon kinds to image files and otherwise defers to the superclass.
 */
package ilog.views.chart;

import ilog.views.chart.beans.editor.IlvLabelLayoutEditor;
import ilog.views.chart.beans.editor.IlvLabelingModeEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A <code>IlvChartRendererBeanInfo</code> class associated with the {@link IlvChartRenderer} class.
 * */
public class IlvChartRendererBeanInfo extends IlvBeanInfo {

    private static final Class beanClass = IlvChartRenderer.class;

    /**
     * Returns the bean descriptor.
     * @return The bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
	return createBeanDescriptor(beanClass,
				    new Object[] {
					"resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				    });
    }

    /**
     * Returns additional bean info.
     * @return Additional bean info.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	// Null tells introspection that there is no additional BeanInfo for this bean.
	return null;
    }

    /**
     * Returns the property descriptors.
     * @return The property descriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	// No inherited descriptors are read, so the merge receives null as its base set.
	PropertyDescriptor[] propertyDescriptors = null;
	// The styles entry spells out all four accessor names. The default indexed naming would look
	// for getStyles(int), while the indexed accessors here are getStyle and setStyle. The
	// dataLabeling and dataLabelLayout entries add a propertyEditorClass key, so tools edit those
	// values with the named editors instead of a default editor.
	PropertyDescriptor[] pds = new PropertyDescriptor[] {
	    createPropertyDescriptor(beanClass,
				     "visible",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "name",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createIndexedPropertyDescriptor(beanClass,
				     "styles",
				     new Object[] {
					 "propertyName","styles",
					 "getterName","getStyles",
					 "setterName","setStyles",
					 "indexedGetterName","getStyle",
					 "indexedSetterName","setStyle",
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "visibleInLegend",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "dataLabeling",
				     new Object[] {
					 "propertyEditorClass", IlvLabelingModeEditor.class,
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "dataLabelLayout",
				     new Object[] {
					 "propertyEditorClass", IlvLabelLayoutEditor.class,
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
				     }),
	    createPropertyDescriptor(beanClass,
				     "annotation",
				     new Object[] {
					 "resourceBundle","ilog.views.chart.IlvChartRendererBeanInfo"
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
	// Any kind outside the four standard BeanInfo constants matches no case, so image stays null.
	switch (iconKind) {
	    case BeanInfo.ICON_COLOR_16x16:
		image = loadImage("IlvChartRendererColor16.gif");
		break;
	    case BeanInfo.ICON_COLOR_32x32:
		image = loadImage("IlvChartRendererColor32.gif");
		break;
	    case BeanInfo.ICON_MONO_16x16:
		image = loadImage("IlvChartRendererMono16.gif");
		break;
	    case BeanInfo.ICON_MONO_32x32:
		image = loadImage("IlvChartRendererMono32.gif");
		break;
	}

	// Both an unmatched kind and a null result from loadImage fall through to the superclass icon.
	return (image == null) ? super.getIcon(iconKind) : image;
    }
}
