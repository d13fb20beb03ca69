/*
 * Describes IlvChart to JavaBeans tools such as GUI builders: a bean descriptor with display
 * attributes, the list of editable properties, and icons. Each descriptor is built by passing the
 * chart class and an Object array of alternating attribute keys and values to helpers inherited
 * from IlvBeanInfo. The property list starts from the bean info that getSuperClassBeanInfo returns
 * and merges in the chart-specific descriptors declared here, so inherited properties still
 * appear. Icons come from GIF resources chosen by icon kind, and the inherited getIcon is used
 * when none is loaded. No method keeps state between calls, so each call builds its result again.
 */
package ilog.views.chart;

import ilog.views.chart.beans.editor.IlvChartInteractorEditor;
import ilog.views.chart.beans.editor.IlvChartTypeEditor;
import ilog.views.chart.beans.editor.IlvLegendPositionEditor;
import ilog.views.chart.beans.editor.IlvRendererTypeEditor;
import ilog.views.chart.beans.editor.IlvTextComponentEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvColorArrayPropertyEditor;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;
import ilog.views.util.beans.editor.IlvPaintPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for IlvChart.
 * 
 */
public class IlvChartBeanInfo extends IlvBeanInfo {

    /**
     * The class every descriptor in this file describes; it is passed to each helper call so that
     * the bean descriptor and all property descriptors refer to IlvChart rather than to this
     * BeanInfo class.
     */
    private static final Class beanClass = IlvChart.class;

    /**
     * Gets the BeanDescriptor.
     * 
     * @return The BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
        // The array is read as key/value pairs: shortDescription, isContainer, FOLDER, TOOLBAR and
        // resourceBundle are each followed by their value, so the length must stay even and every
        // value must directly follow its key. isContainer is false, so tools are told the chart
        // does not hold child components. The resourceBundle value is this class's own fully
        // qualified name, the same one given to every property descriptor below.
        return createBeanDescriptor(beanClass, new Object[] { "shortDescription",
                                                             "A simple chart",
                                                             "isContainer",
                                                             false,
                                                             "FOLDER", "JViews Chart",
                                                             "TOOLBAR", "JViews",
                                                             "resourceBundle",
                                                             "ilog.views.chart.IlvChartBeanInfo"});
    }

    /**
     * Gets the AdditionalBeanInfo.
     * 
     * @return The AdditionalBeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans BeanInfo contract, null means there are no additional BeanInfo
        // objects to combine with this one. Inherited properties are instead merged explicitly in
        // getPropertyDescriptors.
        return null;
    }

    /**
     * Gets the PropertyDescriptors.
     * 
     * @return The PropertyDescriptors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only the first element of the returned array is used, so this call must return a
        // non-empty array; an empty one would make the next line throw
        // ArrayIndexOutOfBoundsException.
        BeanInfo[] beanInfos = getSuperClassBeanInfo(beanClass);
        // These inherited descriptors form the base list that the chart-specific descriptors below
        // are merged into.
        PropertyDescriptor[] props = beanInfos[0].getPropertyDescriptors();
        // Each entry names a property of IlvChart followed by key/value attributes. Most carry
        // only the resourceBundle pair. Some add propertyEditorClass to pick a custom editor: type
        // uses IlvChartTypeEditor, header and footer share IlvTextComponentEditor, and
        // backgroundPaint uses IlvPaintPropertyEditor. defaultColors is also flagged bound. layout
        // and legend are flagged hidden for tools, while legendVisible and legendPosition have no
        // hidden flag. renderingType names its accessors explicitly, because its getter,
        // getUnconstrainedRenderingType, does not follow the getRenderingType pattern.
        PropertyDescriptor[] additionalProperties = new PropertyDescriptor[] {
            createPropertyDescriptor(beanClass,
                                     "antiAliasing",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "antiAliasingText",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "optimizedRepaint",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "shiftScroll",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "scrollRatio",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),

            createPropertyDescriptor(beanClass,
                                     "type",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvChartTypeEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                    "startingAngle",
                    new Object[] {
                        "resourceBundle",
                        "ilog.views.chart.IlvChartBeanInfo"
                    }),
            createPropertyDescriptor(beanClass,
                    "angleRange",
                    new Object[] {
                        "resourceBundle",
                        "ilog.views.chart.IlvChartBeanInfo"
                    }),     
            createPropertyDescriptor(beanClass,
                    "projectorReversed",
                    new Object[] {
                        "resourceBundle",
                        "ilog.views.chart.IlvChartBeanInfo"
                    }),                           
            createPropertyDescriptor(beanClass,
                                     "defaultColors",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvColorArrayPropertyEditor.class,
                                         "bound",
                                         Boolean.TRUE,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "scalingFont",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "autoScaleTitleRotation",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                    "XAxisReversed",
                    new Object[] {
                                   "resourceBundle",
                                   "ilog.views.chart.IlvChartBeanInfo"
            }),
            createPropertyDescriptor(beanClass,
                                     "XScaleVisible",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "XScaleTitle",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "XScaleTitleRotation",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "YAxisReversed",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "YScaleVisible",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "YScaleTitle",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "YScaleTitleRotation",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "XGridVisible",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "YGridVisible",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "decorations",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "renderingType",
                                     new Object[] {
                                         "getterName",
                                         "getUnconstrainedRenderingType",
                                         "setterName",
                                         "setRenderingType",
                                         "propertyEditorClass",
                                         IlvRendererTypeEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "dataSource",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "styleSheet",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                      }),
            createPropertyDescriptor(beanClass,
                                     "dynamicStyling",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "3D",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "interactors",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvChartInteractorEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "chartAreaBorder",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
            createPropertyDescriptor(beanClass,
                                     "plotAreaBackground",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvColorPropertyEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "backgroundPaint",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvPaintPropertyEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "layout",
                                     new Object[] {
                                         "hidden",
                                         Boolean.TRUE,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "header",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvTextComponentEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "footer",
                                     new Object[] {
                                         "propertyEditorClass",
                                         IlvTextComponentEditor.class,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "legend",
                                     new Object[] {
                                         "hidden",
                                         Boolean.TRUE,
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
            createPropertyDescriptor(beanClass,
                                     "legendVisible",
                                     new Object[] {
                                         "resourceBundle",
                                         "ilog.views.chart.IlvChartBeanInfo"
                                     }),
             createPropertyDescriptor(beanClass,
                                      "legendPosition",
                                      new Object[] {
                                          "propertyEditorClass",
                                          IlvLegendPositionEditor.class,
                                          "resourceBundle",
                                          "ilog.views.chart.IlvChartBeanInfo"
                                       }),
             createPropertyDescriptor(beanClass,
                                     "XScrollBar",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
             createPropertyDescriptor(beanClass,
                                     "project",
                                     new Object[] { "resourceBundle",
                                                    "ilog.views.chart.IlvChartBeanInfo" }),
        };
        // Combines the inherited descriptors with the ones declared above into the array handed
        // back to introspection; the fourth argument is passed as false. The additional array is
        // rebuilt on every call. To add a property, add one createPropertyDescriptor entry above
        // with its own resourceBundle pair.
        return mergePropertyDescriptors(beanClass,
                                        props,
                                        additionalProperties,
                                        false);
    }

    
    /**
     * Returns the chart icon for one of the four standard java.beans icon kinds. kind is compared
     * against the BeanInfo ICON_ constants, so any other int skips every case and is handled by
     * the superclass.
     */
    public Image getIcon(int kind) {
        // Stays null unless a case below loads an image. The return statement treats null as the
        // signal to fall back.
        Image img = null;

        // The color and mono variants each come in 16 and 32 pixel sizes. For example,
        // ICON_MONO_32x32 selects IlvChartMono32.gif, and ICON_COLOR_16x16 selects
        // IlvChartColor16.gif.
        switch (kind) {
        case BeanInfo.ICON_COLOR_16x16:
            // The resource names are passed to loadImage as they stand, so renaming or moving a
            // GIF requires changing the matching string here.
            img = loadImage("beans/images/IlvChartColor16.gif");
            break;

        case BeanInfo.ICON_COLOR_32x32:
            img = loadImage("beans/images/IlvChartColor32.gif");
            break;

        case BeanInfo.ICON_MONO_16x16:
            img = loadImage("beans/images/IlvChartMono16.gif");
            break;

        case BeanInfo.ICON_MONO_32x32:
            img = loadImage("beans/images/IlvChartMono32.gif");
            break;

        // Unrecognized kinds load nothing and deliberately leave img null.
        default:
        }

        // Falls back to the inherited icon in two cases: an unrecognized kind, and a recognized
        // kind for which loadImage yields null. In both cases the result comes from the
        // superclass.
        return (img == null) ? super.getIcon(kind) : img;

    }
}
