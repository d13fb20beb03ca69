package ilog.views.chart.swing;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * A bean info for IlvJLabel.
 * 
 */
public class IlvJLabelBeanInfo
    extends IlvBeanInfo {
  /**
   * Returns the descriptor for this bean.
   * @return   a BeanDescriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    return createBeanDescriptor(beanClass, new Object[]{
      "resourceBundle", "ilog.views.chart.swing.IlvJLabelBeanInfo"
    });
  }

  // ---------------------------------------------------------------------------------
  
  /**
   * Returns the additional bean info array of this bean.
   * @return   an array of BeanInfo.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    // A null result means no additional bean info is supplied.
    return null;
  }

  private static final Class beanClass = IlvJLabel.class;
  
  // ---------------------------------------------------------------------------------

  /**
   * Returns the property descriptors for this bean.
   * @return   an array of PropertyDescriptor.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Only the first element of the superclass bean info array is read, so that array must not be
    // empty; prev may be null.
    PropertyDescriptor[] prev =
        getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
    PropertyDescriptor[] myProperties = new PropertyDescriptor[]{
      createPropertyDescriptor(beanClass, "antiAliasing",
          new Object[] {"resourceBundle", "ilog.views.chart.swing.IlvJLabelBeanInfo"}),
      createPropertyDescriptor(beanClass, "antiAliasingText",
          new Object[] {"resourceBundle", "ilog.views.chart.swing.IlvJLabelBeanInfo"}),
    };
    // Adds the two anti-aliasing properties to the inherited descriptors.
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
      res = loadImage("IlvJLabelColor16.gif");
    else if (type == BeanInfo.ICON_COLOR_32x32)
      res = loadImage("IlvJLabelColor32.gif");
    else if (type == BeanInfo.ICON_MONO_16x16)
      res = loadImage("IlvJLabelMono16.gif");
    else if (type == BeanInfo.ICON_MONO_32x32)
      res = loadImage("IlvJLabelMono32.gif");
    // Falls back to the inherited icon for any other type, or when the image does not load.
    return res != null ? res : super.getIcon(type);
  }

}
