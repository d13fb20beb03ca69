// Small stand-in for the maker's utility library, which is not available here.
// It loads images stored as resources beside a class.
package ilog.views.util;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class IlvImageUtil
{
    /**
     * Reads the image of the given file name, relative to the package of the class.
     *
     * @throws IOException if there is no such resource or it is not an image.
     */
    public static Image loadImageFromFile(Class<?> c, String fileName) throws IOException
    {
        InputStream in = c.getResourceAsStream(fileName);
        if (in == null)
            throw new FileNotFoundException(fileName + " beside " + c.getName());
        try {
            Image image = ImageIO.read(in);
            if (image == null)
                throw new IOException(fileName + " is not an image");
            return image;
        } finally {
            in.close();
        }
    }
}
