package ilog.views.css.model.chart.bean;

import ilog.views.chart.beans.editor.IlvBarRendererModeEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStyleBarRenderer</code>.
 */
public class IlvDataSetStyleBarRendererBeanInfo extends IlvBeanInfo
{
    /**
     * All six descriptors below are built against this class, and the BeanInfo is paired with it
     * by name.
     */
    private static final Class beanClass = IlvDataSetStyleBarRenderer.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The bundle base name repeats this class's fully qualified name as a literal. It must be
        // kept in step with every descriptor below if the class moves.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // Null means no additional BeanInfo; the superclass contribution comes through the
        // explicit merge instead.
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

        // Only the first superclass BeanInfo is used. Among the own entries, only mode carries a
        // custom editor, IlvBarRendererModeEditor, which is not the one the hi-lo and polyline
        // styles use for their mode.


        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: mode
            // --------------------
            createPropertyDescriptor(beanClass, "mode", new Object[] {
                    "propertyEditorClass", IlvBarRendererModeEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),

            // --------------------
            // property: stacked100Percent
            // --------------------
            createPropertyDescriptor(beanClass, "stacked100Percent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),

            // --------------------
            // property: overlap
            // --------------------
            createPropertyDescriptor(beanClass, "overlap", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),

            // --------------------
            // property: widthPercent
            // --------------------
            createPropertyDescriptor(beanClass, "widthPercent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),

            // --------------------
            // property: useCategorySpacingAtBorders
            // --------------------
            createPropertyDescriptor(beanClass, "useCategorySpacingAtBorders", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),

            // --------------------
            // property: autoTransparency
            // --------------------
            createPropertyDescriptor(beanClass, "autoTransparency", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleBarRendererBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // Returns the merged superclass and own descriptors, not the six-entry array literal.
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

        // Remains null for unrecognised icon kinds or when loadImage yields null.
        Image image = null;

        // Image names follow the pattern class name, Color or Mono, then 16 or 32. For example,
        // ICON_COLOR_32x32 maps to IlvDataSetStyleBarRendererColor32.gif.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStyleBarRendererColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStyleBarRendererColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStyleBarRendererMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStyleBarRendererMono32.gif");
            break;
        }
        // Falls back to the inherited icon whenever no image was obtained above.
        return image == null ? super.getIcon(iconKind) : image;
    }

}
