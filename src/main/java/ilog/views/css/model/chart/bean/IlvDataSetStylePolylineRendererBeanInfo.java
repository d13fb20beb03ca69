package ilog.views.css.model.chart.bean;

import ilog.views.chart.beans.editor.IlvPolylineRendererModeEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvPaintPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStylePolylineRenderer</code>.
 */
public class IlvDataSetStylePolylineRendererBeanInfo extends IlvBeanInfo
{
    /**
     * All own descriptors below are built against this style class.
     */
    private static final Class beanClass = IlvDataSetStylePolylineRenderer.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The bundle name is this BeanInfo's qualified name as a literal and must follow the class
        // when renamed.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // Null means no additional BeanInfo objects; superclass properties are merged explicitly.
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

        // Only the first superclass BeanInfo is read. Two own entries carry custom editors: mode
        // uses IlvPolylineRendererModeEditor, distinct from the bar and hi-lo mode editors, and
        // 3DOutlinePaint uses IlvPaintPropertyEditor, as in the all-renderers style.


        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: mode
            // --------------------
            createPropertyDescriptor(beanClass, "mode", new Object[] {
                    "propertyEditorClass", IlvPolylineRendererModeEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),

            // --------------------
            // property: markerSize
            // --------------------
            createPropertyDescriptor(beanClass, "markerSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),

            // --------------------
            // property: stacked100Percent
            // --------------------
            createPropertyDescriptor(beanClass, "stacked100Percent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),

            // --------------------
            // property: autoTransparency
            // --------------------
            createPropertyDescriptor(beanClass, "autoTransparency", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),

            // --------------------
            // property: markerStyle
            // --------------------
            createPropertyDescriptor(beanClass, "markerStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),

            // --------------------
            // property: 3DOutlinePaint
            // --------------------
            createPropertyDescriptor(beanClass, "3DOutlinePaint", new Object[] {
                    "propertyEditorClass", IlvPaintPropertyEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStylePolylineRendererBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // Returns the merge of superclass and own descriptors, not the array literal.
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

        // Remains null for unknown icon kinds or when loadImage returns null.
        Image image = null;

        // For example, ICON_COLOR_16x16 maps to IlvDataSetStylePolylineRendererColor16.gif; the
        // other kinds swap in Mono and 32.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStylePolylineRendererColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStylePolylineRendererColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStylePolylineRendererMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStylePolylineRendererMono32.gif");
            break;
        }
        // Falls back to the inherited icon whenever no image was loaded.
        return image == null ? super.getIcon(iconKind) : image;
    }

}
