// Small stand-in for the maker's Java 2D utility library, which is not available here.
// An index raster that graphic objects are drawn into, encoded as a script for a web page.
package ilog.views.util.java2d.internal;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A hit map: a raster of the size of an image in which each pixel holds the index of the graphic
 * object drawn there last (drawn through an {@link IndexComposite}), 0 where there is none.
 */
public class IlvHitmapImpl
{
    private BufferedImage raster;
    private Graphics2D graphics;

    /**
     * Starts a hit map of the given size, all 0, and returns the graphics to draw objects into,
     * without anti-aliasing so that each pixel gets one index.
     */
    public Graphics2D init(int width, int height)
    {
        raster = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = raster.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        return graphics;
    }

    /**
     * Returns a script that defines the raster, row by row as runs of (index, length), and the
     * function hitmapIndex(x, y) that gives the index at a pixel (0 outside the raster):
     * {@code hitmap={width:3,height:1,rows:[[0,1,2,2]]};} means pixel 0 is empty and pixels 1
     * and 2 hold index 2.
     */
    public String encodeHitmap()
    {
        int w = raster.getWidth(), h = raster.getHeight();
        StringBuilder sb = new StringBuilder("hitmap={width:" + w + ",height:" + h + ",rows:[");
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            raster.getRaster().getDataElements(0, y, w, 1, row);
            sb.append(y > 0 ? ",\n[" : "\n[");
            for (int x = 0; x < w;) {
                int start = x, index = row[x] & 0xffffff;
                while (x < w && (row[x] & 0xffffff) == index) {
                    x++;
                }
                sb.append(start > 0 ? "," : "").append(index).append(',').append(x - start);
            }
            sb.append(']');
        }
        sb.append("]};\n");
        sb.append("function hitmapIndex(x,y){var r=hitmap.rows[y];if(!r||x<0)return 0;");
        sb.append("for(var i=0;i<r.length;i+=2){x-=r[i+1];if(x<0)return r[i];}return 0;}\n");
        return sb.toString();
    }

    /**
     * Releases the raster and its graphics.
     */
    public void dispose()
    {
        if (graphics != null) {
            graphics.dispose();
        }
        graphics = null;
        raster = null;
    }
}
