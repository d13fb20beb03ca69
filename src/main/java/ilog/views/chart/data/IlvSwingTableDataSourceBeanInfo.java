/*
 * Publishes bean metadata for IlvSwingTableDataSource so a builder tool can list it and edit its
 * table-binding settings. The bean descriptor adds a short description, a non-container flag and
 * folder and toolbar labels to the resource bundle key. getPropertyDescriptors fetches the
 * superclass BeanInfo's descriptors, creates seven more covering series indices, series type, the
 * table model, the mapping, the undefined value and the locale, and merges the two sets. Icons are
 * loaded from beans/images/ per size and color mode, deferring to the superclass when none loads.
 */
package ilog.views.chart.data;

import ilog.views.chart.beans.editor.IlvTableModelTypeEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvSwingTableDataSourceBeanInfo extends IlvBeanInfo
{

    /**
     * Every descriptor and the merge below target this class literal.
     */
    private static final Class swingTableDataSourceClass =
        ilog.views.chart.data.IlvSwingTableDataSource.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Attributes alternate key and value; isContainer is passed as Boolean.FALSE and the other
        // values as strings.
        return createBeanDescriptor(swingTableDataSourceClass,
                    new Object[] { "shortDescription", "A TableModel-aware datasource", "isContainer", Boolean.FALSE, "FOLDER", "JViews Chart", "TOOLBAR", "JViews", "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" });
    }

    /**
     * No additional BeanInfo objects are provided.
     * @return null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
		return null;
    }
	
    /**
     * Gets the Bean's PropertyDescriptors, merged with those of the
     * superclass.
     * @return  An array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	    // Relies on the superclass BeanInfo lookup returning at least one element, since element 0
	    // is dereferenced directly.
	    PropertyDescriptor[] superDescriptors = IlvBeanInfo.getSuperClassBeanInfo(swingTableDataSourceClass)[0].getPropertyDescriptors();
			
        // Only seriesType names a custom editor, IlvTableModelTypeEditor; the other six pass the
        // bundle key as their sole attribute.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "XSeriesIndex",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "dataLabelsIndex",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "seriesType",
                                 new Object[] { "propertyEditorClass", IlvTableModelTypeEditor.class, "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "tableModel",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "mapping",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "undefValue",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(swingTableDataSourceClass,
                                 "locale",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvSwingTableDataSourceBeanInfo" }),
                                 
        };
        // The merge receives the inherited descriptors and these seven together, with the same
        // false flag passed in every BeanInfo class here.
        return mergePropertyDescriptors(swingTableDataSourceClass, superDescriptors, rslt, false);
    }

	public Image getIcon(int iconKind) {
        Image img = null;
        // ICON_COLOR_16x16, for instance, loads beans/images/IlvSwingTableDataSourceColor16.gif; a
        // kind outside the four constants reaches the default branch with img still null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("beans/images/IlvSwingTableDataSourceColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("beans/images/IlvSwingTableDataSourceColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("beans/images/IlvSwingTableDataSourceMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("beans/images/IlvSwingTableDataSourceMono32.gif");
                break;
            default:
                // No icon
        }
        // A null image from an unknown kind or a failed load defers to the inherited getIcon.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
