package ilog.views.chart.swing;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A bean info for IlvDoubleSlider.
 * 
 */
public class IlvDoubleSliderBeanInfo
    extends IlvBeanInfo {
  /**
   * Returns the descriptor for this bean.
   * @return   a BeanDescriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    return createBeanDescriptor(beanClass, new Object[]{
      "shortDescription", "A slider that lets you control a range",
      "isContainer", Boolean.FALSE,
      "FOLDER", "JViews Chart",
      "TOOLBAR", "JViews",
      "resourceBundle", "ilog.views.chart.swing.IlvDoubleSliderBeanInfo"
    });
  }

  // ---------------------------------------------------------------------------------
  
  /**
   * Returns the additional bean info array of this bean.
   * @return   an array of BeanInfo.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    return null;
  }

  /**
   * Static, so it is set when the class initializes, before any method above reads it.
   */
  private static final Class beanClass = IlvDoubleSlider.class;
  
  // ---------------------------------------------------------------------------------

  /**
   * Returns the property descriptors for this bean.
   * @return   an array of PropertyDescriptor.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Only the first element of the superclass bean info array is read, so that array must not be
    // empty; its descriptors may be null.
    PropertyDescriptor[] prev =
        getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
    PropertyDescriptor[] myProperties = new PropertyDescriptor[]{
      createPropertyDescriptor(beanClass, "tickSize",
          new Object[] {
            "resourceBundle", "ilog.views.chart.swing.IlvDoubleSliderBeanInfo"
          }),
      createPropertyDescriptor(beanClass, "trackSize",
          new Object[] {
            "resourceBundle", "ilog.views.chart.swing.IlvDoubleSliderBeanInfo"
          }),
      createPropertyDescriptor(beanClass, "thumbSize",
          new Object[] {
            "resourceBundle", "ilog.views.chart.swing.IlvDoubleSliderBeanInfo"
          }),
      createPropertyDescriptor(beanClass, "showToolTip",
          new Object[] {
            "resourceBundle", "ilog.views.chart.swing.IlvDoubleSliderBeanInfo"
          }),
    };
    // Adds the four slider properties declared here to the inherited descriptors, each tied to the
    // same resource bundle.
    return mergePropertyDescriptors(beanClass, prev, myProperties, false);
  }
  
  /**
   * Default implementation of the icon method.
   * @param type The icon type.
   * @return an Image object (may be null). 
   */
  public Image getIcon(int type) {
    Image res = null;
    if (type == BeanInfo.ICON_COLOR_16x16)
      res = loadImage("IlvDoubleSliderColor16.gif");
    else if (type == BeanInfo.ICON_COLOR_32x32)
      res = loadImage("IlvDoubleSliderColor32.gif");
    else if (type == BeanInfo.ICON_MONO_16x16)
      res = loadImage("IlvDoubleSliderMono16.gif");
    else if (type == BeanInfo.ICON_MONO_32x32)
      res = loadImage("IlvDoubleSliderMono32.gif");
    // Falls back to the inherited icon when the type is not one of the four standard kinds or the
    // image does not load.
    return res != null ? res : super.getIcon(type);
  }

}
