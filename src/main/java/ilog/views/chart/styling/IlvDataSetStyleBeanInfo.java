/*
 * Describes IlvDataSetStyle to JavaBeans tools in the same manner as the data point style's
 * BeanInfo, but its property list starts from the descriptors of the superclass's BeanInfo and
 * adds three data-set-level properties: rendering type, labeling mode and label layout, each with
 * its own editor class. The bean descriptor and the new properties use the resource bundle named
 * after this class; icons differ only in their GIF names.
 */
package ilog.views.chart.styling;

import ilog.views.chart.beans.editor.IlvComboRendererTypeEditor;
import ilog.views.chart.beans.editor.IlvLabelLayoutEditor;
import ilog.views.chart.beans.editor.IlvLabelingModeEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for the {@link IlvDataSetStyle} JavaBeans of a Chart.
 */
public class IlvDataSetStyleBeanInfo extends IlvBeanInfo {

    /**
     * The three new descriptors below are created against this class, so renderingType, labeling
     * and labelLayout are looked up on IlvDataSetStyle.
     */
    private static final Class beanClass = IlvDataSetStyle.class;

    /**
     * Returns a BeanDescriptor for the data set style JavaBeans.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The options are key-value pairs, here the key "resourceBundle" followed by this class's
        // fully qualified name as the bundle's base name.
        return createBeanDescriptor(beanClass,
                                    new Object[] {
                                    "resourceBundle",
                                    "ilog.views.chart.styling.IlvDataSetStyleBeanInfo",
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
        // get property descriptors from superclass
        BeanInfo[] biprd = getSuperClassBeanInfo(beanClass);
        // The first BeanInfo returned for the superclass provides the inherited descriptors, so
        // getSuperClassBeanInfo must return at least one element; the three descriptors below are
        // merged onto that list.
        PropertyDescriptor[] prd = biprd[0].getPropertyDescriptors();
        // show only interesting properties
        final PropertyDescriptor[] myprd = {
                createPropertyDescriptor(beanClass,
                                         "renderingType",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvComboRendererTypeEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataSetStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "labeling",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvLabelingModeEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataSetStyleBeanInfo",
                                         }),
                createPropertyDescriptor(beanClass,
                                         "labelLayout",
                                         new Object[] {
                                         "propertyEditorClass",
                                         IlvLabelLayoutEditor.class,
                                         "resourceBundle",
                                             "ilog.views.chart.styling.IlvDataSetStyleBeanInfo",
                                         })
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

        // The four standard BeanInfo icon kinds each map to a GIF name, loaded through the base
        // class.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            img = loadImage("IlvDataSetStyleColor16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            img = loadImage("IlvDataSetStyleColor32.gif");
            break;
        case BeanInfo.ICON_MONO_16x16:
            img = loadImage("IlvDataSetStyleMono16.gif");
            break;
        case BeanInfo.ICON_MONO_32x32:
            img = loadImage("IlvDataSetStyleMono32.gif");
            break;
        // Any other kind leaves img null and falls to the superclass lookup below.
        default:
            break;
        }
        // When img is still null, the superclass's icon for the kind is returned instead, which
        // may itself be null.
        return img != null ? img : super.getIcon(iconKind);
    }
}
