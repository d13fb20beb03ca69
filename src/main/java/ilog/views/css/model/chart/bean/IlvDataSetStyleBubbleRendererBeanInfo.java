package ilog.views.css.model.chart.bean;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStyleBubbleRenderer</code>.
 */
public class IlvDataSetStyleBubbleRendererBeanInfo extends IlvBeanInfo
{
    /**
     * Both descriptors below are built against this style class.
     */
    private static final Class beanClass = IlvDataSetStyleBubbleRenderer.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The bundle name is this BeanInfo's qualified name as a literal and must follow the class
        // if it is renamed.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBubbleRendererBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // No additional BeanInfo; superclass properties are merged explicitly below.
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

        // Only the first superclass BeanInfo is consulted. The own list adds just minSize and
        // maxSize, both with no custom editor.


        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: minSize
            // --------------------
            createPropertyDescriptor(beanClass, "minSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBubbleRendererBeanInfo",
                }),

            // --------------------
            // property: maxSize
            // --------------------
            createPropertyDescriptor(beanClass, "maxSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBubbleRendererBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // The returned array is the merge of superclass and own descriptors.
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

        // Stays null for unknown icon kinds or a null result from loadImage.
        Image image = null;

        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStyleBubbleRendererColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStyleBubbleRendererColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStyleBubbleRendererMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStyleBubbleRendererMono32.gif");
            break;
        }
        // Without an image, the inherited icon for the same kind is returned.
        return image == null ? super.getIcon(iconKind) : image;
    }

}
