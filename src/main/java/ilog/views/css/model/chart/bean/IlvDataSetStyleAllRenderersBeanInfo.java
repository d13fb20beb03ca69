/*
 * Supplies JavaBeans metadata for IlvDataSetStyleAllRenderers: a bean descriptor, the property
 * list and the icons. getPropertyDescriptors takes the property descriptors of the superclass's
 * bean info, builds fifteen descriptors of its own and hands both to mergePropertyDescriptors.
 * Every descriptor it creates carries a "resourceBundle" attribute set to this class's fully
 * qualified name, so the bean and all its properties draw their text from one bundle. Two
 * properties also name a custom editor: "type" uses IlvHiLoRendererTypeEditor and "3DOutlinePaint"
 * uses IlvPaintPropertyEditor. getIcon maps the four standard icon kinds to GIF files and falls
 * back to the inherited icon when none is found.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.beans.editor.IlvHiLoRendererTypeEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvPaintPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean information for style
 * <code>IlvDataSetStyleAllRenderers</code>.
 */
public class IlvDataSetStyleAllRenderersBeanInfo extends IlvBeanInfo
{
    /**
     * The class being described; every createBeanDescriptor, createPropertyDescriptor,
     * getSuperClassBeanInfo and mergePropertyDescriptors call receives it as the target, so
     * changing it retargets all of them at once.
     */
    private static final Class beanClass = IlvDataSetStyleAllRenderers.class;

    /**
     * Returns the bean descriptor associated with this bean information.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The attribute array is a flat list of key/value pairs. The bundle name here matches the
        // one on each property descriptor, so bean-level and property-level text resolve from the
        // same bundle; renaming this class means updating every copy of the string.
        return createBeanDescriptor(
                beanClass,
                new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                });
    }

    /**
     * Returns a list of additional bean information objects. Return
     * <code>null</code>.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // Returning null means no extra BeanInfo objects are offered through this route. The
        // inherited properties still appear, because getPropertyDescriptors fetches them itself
        // and merges them in.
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



        // -- own properties

        PropertyDescriptor[] descrs = {
            // --------------------
            // property: overlap
            // --------------------
            createPropertyDescriptor(beanClass, "overlap", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: widthPercent
            // --------------------
            createPropertyDescriptor(beanClass, "widthPercent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: stacked100Percent
            // --------------------
            createPropertyDescriptor(beanClass, "stacked100Percent", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: autoTransparency
            // --------------------
            createPropertyDescriptor(beanClass, "autoTransparency", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: markerSize
            // --------------------
            createPropertyDescriptor(beanClass, "markerSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: useCategorySpacingAtBorders
            // --------------------
            createPropertyDescriptor(beanClass, "useCategorySpacingAtBorders", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: type
            // --------------------
            createPropertyDescriptor(beanClass, "type", new Object[] {
                    "propertyEditorClass", IlvHiLoRendererTypeEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: riseStyle
            // --------------------
            createPropertyDescriptor(beanClass, "riseStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: fallStyle
            // --------------------
            createPropertyDescriptor(beanClass, "fallStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: holeSize
            // --------------------
            createPropertyDescriptor(beanClass, "holeSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: strokeOn
            // --------------------
            createPropertyDescriptor(beanClass, "strokeOn", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: markerStyle
            // --------------------
            createPropertyDescriptor(beanClass, "markerStyle", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: 3DOutlinePaint
            // --------------------
            createPropertyDescriptor(beanClass, "3DOutlinePaint", new Object[] {
                    "propertyEditorClass", IlvPaintPropertyEditor.class,
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: minSize
            // --------------------
            createPropertyDescriptor(beanClass, "minSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),

            // --------------------
            // property: maxSize
            // --------------------
            createPropertyDescriptor(beanClass, "maxSize", new Object[] {
                    "resourceBundle",
                    "ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderersBeanInfo",
                }),
            };



        // -- merge props from super class with props from this class.

        descrs = mergePropertyDescriptors(beanClass, superDescrs, descrs, false);

        // descrs now holds the result of merging the superclass descriptors with the fifteen built
        // above, not the local array alone. The superclass descriptors come from element 0 of
        // getSuperClassBeanInfo, so that lookup must return at least one BeanInfo or the method
        // fails before reaching here.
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

        // Starting from null lets any iconKind the switch does not match, as well as a failed
        // load, reach the fallback at the return.
        Image image = null;

        // Each of the four BeanInfo icon constants picks one GIF, named by colour or mono and by
        // 16 or 32 pixels; each case breaks, so only one load is attempted per call.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            image = loadImage("IlvDataSetStyleAllRenderersColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            image = loadImage("IlvDataSetStyleAllRenderersColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            image = loadImage("IlvDataSetStyleAllRenderersMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            image = loadImage("IlvDataSetStyleAllRenderersMono32.gif");
            break;
        }
        // If loadImage returns null or the kind matched no case, the inherited getIcon answers
        // instead. For example, ICON_MONO_32x32 first tries IlvDataSetStyleAllRenderersMono32.gif,
        // and if that yields null the call becomes super.getIcon(ICON_MONO_32x32).
        return image == null ? super.getIcon(iconKind) : image;
    }

}
