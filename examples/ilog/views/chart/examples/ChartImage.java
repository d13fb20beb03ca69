/*
 * Renders a chart without any window and saves it as a PNG. The renderer type editor turns the
 * text tag argument into a rendering type code for the chart constructor. The chart has three
 * regional data sets, a category x scale labelled by quarter, titles and a legend. It is sized and
 * laid out by hand, painted into a BufferedImage, and the image is written with ImageIO.
 */
package ilog.views.chart.examples;

import ilog.views.chart.IlvChart;
import ilog.views.chart.beans.editor.IlvRendererTypeEditor;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Builds a chart of three data sets of quarterly figures and writes it as a PNG file.
 * Arguments: the output file (chart.png by default) and a rendering type tag (BAR by default,
 * or STACKED_BAR, POLYLINE, AREA, STACKED_AREA_100, SCATTER, STAIR, ...).
 */
public class ChartImage
{
    public static void main(String[] args) throws IOException
    {
        String file = args.length > 0 ? args[0] : "chart.png";
        // The bean editor converts between the tag text (BAR, POLYLINE, ...) and the integer code;
        // getValue is cast to Integer when the chart is built.
        IlvRendererTypeEditor types = new IlvRendererTypeEditor();
        types.setAsText(args.length > 1 ? args[1] : "BAR");

        String[] quarters = { "Q1 2009", "Q2 2009", "Q3 2009", "Q4 2009", "Q1 2010", "Q2 2010" };
        IlvDefaultDataSet north = new IlvDefaultDataSet("North", new double[] { 12, 15, 11, 18, 21, 19 });
        // Only North carries the quarter labels. It is the first data set, which is the one
        // category steps label from while their label data set index stays 0.
        north.setDataLabels(quarters);
        IlvDefaultDataSet south = new IlvDefaultDataSet("South", new double[] { 8, 9, 14, 12, 10, 16 });
        IlvDefaultDataSet west = new IlvDefaultDataSet("West", new double[] { 5, 7, 6, 9, 11, 8 });

        IlvChart chart = new IlvChart(new IlvDefaultDataSource(new IlvDataSet[] { north, south, west }),
                                      (Integer) types.getValue());
        // getAsText gives the tag back, so the header names the type that was drawn.
        chart.setHeader(new JLabel("Sales by region (" + types.getAsText() + ")", SwingConstants.CENTER));
        chart.getXScale().setCategory(true);
        chart.setXScaleTitle("Quarter");
        chart.setYScaleTitle("Sales (k$)");
        chart.setLegendVisible(true);

        // An RGB image with no alpha. The chart is opaque, so its white background fills every
        // pixel.
        BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        // The component is never put in a window, so nothing else sizes it. Without setSize and
        // doLayout, the header, legend and area would have empty bounds and nothing would be
        // drawn.
        chart.setSize(image.getWidth(), image.getHeight());
        chart.doLayout();
        Graphics2D g = image.createGraphics();
        // paint draws the chart's own background and then its children: header, legend and chart
        // area.
        chart.paint(g);
        g.dispose();
        ImageIO.write(image, "png", new File(file));
        System.out.println("Wrote " + file);
    }
}
