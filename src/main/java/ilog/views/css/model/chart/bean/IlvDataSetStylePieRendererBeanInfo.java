package ilog.views.css.model.chart.bean;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStylePieRenderer</code>.
 */
public class IlvDataSetStylePieRendererBeanInfo extends IlvBeanInfo
{
    /**
     * Both own descriptors are created against this style class.
     */
    private static final Class beanClass = IlvDataSetStylePieRenderer.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The bundle base name is this BeanInfo's qualified name as a literal; it must move with
        // the class.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePieRendererBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // No additional BeanInfo; the superclass is handled by the explicit merge.
        return null;
    }

    /**
     * Returns an array of PropertyDescriptors describing the properties
     * that can be supported by the associated bean.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
    
        // -- call the super class to get its own properties

        PropertyDescriptor[] superDescrs = getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();

        // Only the first superclass BeanInfo is consulted. The own list adds holeSize and
        // strokeOn, neither with a custom editor.


        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: holeSize
            // --------------------
            createPropertyDescriptor(beanClass, "holeSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePieRendererBeanInfo",
                }),

            // --------------------
            // property: strokeOn
            // --------------------
            createPropertyDescriptor(beanClass, "strokeOn", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePieRendererBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // The returned array is the merged superclass and own descriptors.
        return descrs;
    }

    /**
     * Returns the icon of the given kind, falling back to the inherited
     * icon when none can be loaded.
     * @param iconKind
     *    Kind of icon (colour, mono, small, large).
     */
    @Override
    public Image getIcon(int iconKind) {

        // Stays null for unrecognised kinds or when loadImage yields null.
        Image image = null;

        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStylePieRendererColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStylePieRendererColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStylePieRendererMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStylePieRendererMono32.gif");
            break;
        }
        // No image means the inherited icon for that kind is returned.
        return image == null ? super.getIcon(iconKind) : image;
    }

}
