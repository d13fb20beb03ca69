// Small stand-in for the maker's Java 2D utility library, which is not available here.
// A composite that writes an object's index, instead of colours, into an index raster.
package ilog.views.util.java2d.internal;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Writes the index of a graphic object into every destination pixel that the drawn shape covers
 * (source alpha of at least one half) and leaves the other pixels as they are. The destination is
 * an index raster such as {@link IlvHitmapImpl} makes: a pixel's RGB value is an index, 0 for none.
 */
public class IndexComposite implements Composite
{
    private final int index;

    public IndexComposite(int index)
    {
        this.index = index;
    }

    /**
     * The location is where the object's drawing starts; the index goes to the device pixels the
     * shape covers, so the location does not move it.
     */
    public IndexComposite(int index, int x, int y)
    {
        this(index);
    }

    public CompositeContext createContext(final ColorModel srcModel, final ColorModel dstModel,
                                          RenderingHints hints)
    {
        return new CompositeContext() {
            public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
            {
                Object mark = dstModel.getDataElements(0xff000000 | index, null);
                int w = Math.min(src.getWidth(), dstIn.getWidth());
                int h = Math.min(src.getHeight(), dstIn.getHeight());
                Object s = null, d = null;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        s = src.getDataElements(src.getMinX() + x, src.getMinY() + y, s);
                        d = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, d);
                        dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y,
                                               srcModel.getAlpha(s) >= 128 ? mark : d);
                    }
                }
            }

            public void dispose()
            {
            }
        };
    }
}
