/*
 * Supplies bean metadata for IlvJDBCDataSource, whose bean descriptor carries a short description,
 * a non-container flag and folder and toolbar labels alongside the resource bundle key. Property
 * descriptors add connectionParams, edited through IlvJDBCConnectionEditor, and readOnly to those
 * inherited from the superclass BeanInfo, and the merge combines both sets. Icons are looked up
 * under a beans/images/ path with a superclass fallback.
 */
package ilog.views.chart.data;

import ilog.views.chart.beans.editor.IlvJDBCConnectionEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvJDBCDataSourceBeanInfo extends IlvBeanInfo
{

    private static final Class jdbcDataSourceClass =
        ilog.views.chart.data.IlvJDBCDataSource.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Attributes alternate key and value; isContainer is given as Boolean.FALSE, marking the
        // bean as not holding other components, while FOLDER and TOOLBAR pass plain strings.
        return createBeanDescriptor(jdbcDataSourceClass,
                    new Object[] { "shortDescription", "A JDBC-aware datasource", "isContainer", Boolean.FALSE, "FOLDER", "JViews Chart", "TOOLBAR", "JViews", "resourceBundle", "ilog.views.chart.data.IlvJDBCDataSourceBeanInfo" });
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
	    // Element 0 is read without a check, so the superclass BeanInfo lookup has to return a
	    // non-empty array.
	    PropertyDescriptor[] superDescriptors = IlvBeanInfo.getSuperClassBeanInfo(jdbcDataSourceClass)[0].getPropertyDescriptors();
			
        // connectionParams is given a property editor class so a builder tool edits it with
        // IlvJDBCConnectionEditor; readOnly carries only the bundle key.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createPropertyDescriptor(jdbcDataSourceClass,
                                 "connectionParams",
                                 new Object[] { "propertyEditorClass", IlvJDBCConnectionEditor.class, "resourceBundle", "ilog.views.chart.data.IlvJDBCDataSourceBeanInfo" }),
                                 
        createPropertyDescriptor(jdbcDataSourceClass,
                                 "readOnly",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvJDBCDataSourceBeanInfo" }),
                                 
        };
        return mergePropertyDescriptors(jdbcDataSourceClass, superDescriptors, rslt, false);
    }

	public Image getIcon(int iconKind) {
        Image img = null;
        // Names include a beans/images/ directory, e.g. ICON_MONO_16x16 loads
        // beans/images/IlvJDBCDataSourceMono16.gif.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("beans/images/IlvJDBCDataSourceColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("beans/images/IlvJDBCDataSourceColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("beans/images/IlvJDBCDataSourceMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("beans/images/IlvJDBCDataSourceMono32.gif");
                break;
            default:
                // No icon
        }
        // Falls back to the inherited getIcon whenever img is null.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
