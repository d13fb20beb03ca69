package ilog.views.css.model.chart.bean;

import ilog.views.chart.beans.editor.IlvHiLoRendererModeEditor;
import ilog.views.chart.beans.editor.IlvHiLoRendererTypeEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStyleHiLoRenderer</code>.
 */
public class IlvDataSetStyleHiLoRendererBeanInfo extends IlvBeanInfo
{
    /**
     * Descriptors and the bean descriptor below are all created against this style class.
     */
    private static final Class beanClass = IlvDataSetStyleHiLoRenderer.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The bundle base name repeats this BeanInfo's qualified name as a literal and has to be
        // updated with the class.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // Null signals no additional BeanInfo; the parent's properties come in through the
        // explicit merge.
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

        // Only the first superclass BeanInfo is read. Two own properties carry custom editors:
        // type uses IlvHiLoRendererTypeEditor, the same editor the all-renderers style uses for
        // type, and mode uses IlvHiLoRendererModeEditor.


        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: type
            // --------------------
            createPropertyDescriptor(beanClass, "type", new Object[] {
                    "propertyEditorClass", IlvHiLoRendererTypeEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),

            // --------------------
            // property: mode
            // --------------------
            createPropertyDescriptor(beanClass, "mode", new Object[] {
                    "propertyEditorClass", IlvHiLoRendererModeEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),

            // --------------------
            // property: overlap
            // --------------------
            createPropertyDescriptor(beanClass, "overlap", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),

            // --------------------
            // property: widthPercent
            // --------------------
            createPropertyDescriptor(beanClass, "widthPercent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),

            // --------------------
            // property: riseStyle
            // --------------------
            createPropertyDescriptor(beanClass, "riseStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),

            // --------------------
            // property: fallStyle
            // --------------------
            createPropertyDescriptor(beanClass, "fallStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleHiLoRendererBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // Returns the merged superclass and own descriptors, not the six-entry literal.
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

        // Null for icon kinds outside the four BeanInfo constants, or when loadImage returns null.
        Image image = null;

        // Each name is class name plus Color or Mono and size. For example, ICON_MONO_16x16 maps
        // to IlvDataSetStyleHiLoRendererMono16.gif.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStyleHiLoRendererColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStyleHiLoRendererColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStyleHiLoRendererMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStyleHiLoRendererMono32.gif");
            break;
        }
        // With no image, defers to the inherited icon for the same kind.
        return image == null ? super.getIcon(iconKind) : image;
    }

}
