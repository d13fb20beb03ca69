/*
 * Runs IlvChartProductData in a child JVM that uses the same java binary and class path, headless
 * and with -NOPOPUP. The test then checks the report the child prints on standard error against
 * the IlvChartProduct getters.
 */
package ilog.views.chart;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;

public class IlvChartProductTest
{
    @Test
    public void versionReportPrintsSixLinesAndExitsZero() throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-Djava.awt.headless=true",
                                       "-cp", System.getProperty("java.class.path"),
                                       "ilog.views.chart.IlvChartProductData", "-NOPOPUP")
            .start();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        InputStream in = p.getErrorStream();
        // The error stream is drained to its end before waitFor, so a full pipe cannot block the
        // child; the loop stops when read returns -1.
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; )
            err.write(buf, 0, n);
        assertEquals(0, p.waitFor());
        // The text is split on any line break. The second and sixth lines are counted but not
        // compared.
        String[] lines = err.toString("UTF-8").trim().split("\\R");
        assertEquals(6, lines.length);
        assertEquals("Version: " + IlvChartProduct.getVersion() + "." + IlvChartProduct.getMinorVersion()
                     + "." + IlvChartProduct.getSubMinorVersion(), lines[0]);
        assertEquals("Build Number: " + IlvChartProduct.getBuildNumber(), lines[2]);
        assertEquals("Release Date: " + IlvChartProduct.getReleaseDate(), lines[3]);
        assertEquals("License Manager: none", lines[4]);
    }
}
