/*
 * Publishes live data for the web application. When the servlet context starts, two data sets are
 * built and wrapped in a data source connection, and the connection is registered with the
 * context's connection factory under CONNECTION_ID. A daemon timer then changes the data every
 * PERIOD milliseconds while holding the connection's lock. contextDestroyed cancels the timer and
 * unregisters the connection, so it must follow contextInitialized on the same context.
 */
package ilog.views.chart.examples.web;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.rwc.data.IlvDataSourceConnection;
import ilog.views.chart.rwc.data.IlvDataSourceConnectionFactory;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the data source connection "example" of the example web application: two data
 * sets of random walks over time (x values in milliseconds) that a timer changes every second.
 * "Temperature" gets a new point and loses its oldest one (a window of 20 points);
 * "Pressure" has its last point corrected each second and a new point every 5 seconds. The
 * connection keeps the last 60 changes (about 20 seconds), so a client that asks for changes
 * since an older time stamp meets its event loss policy.
 */
public class DataSourceExampleListener implements ServletContextListener
{
    /** The id of the connection. */
    public static final String CONNECTION_ID = "example";
    /**
     * Timer period and spacing of the prefilled points, in milliseconds.
     */
    private static final long PERIOD = 1000;
    /**
     * Number of points the Temperature window keeps.
     */
    private static final int WINDOW = 20;

    /**
     * Set in contextInitialized and cancelled in contextDestroyed.
     */
    private Timer timer;

    public void contextInitialized(ServletContextEvent event)
    {
        final Random random = new Random();
        final IlvDefaultDataSet temperature = new IlvDefaultDataSet();
        temperature.setName("Temperature");
        final IlvDefaultDataSet pressure = new IlvDefaultDataSet();
        pressure.setName("Pressure");
        long now = System.currentTimeMillis();
        // Prefills 20 points one PERIOD apart that end one period before now: i = 20 gives now −
        // 20000 and i = 1 gives now − 1000. Each y value is 20 plus Gaussian noise.
        for (int i = WINDOW; i > 0; i--)
            temperature.addData(now - i * PERIOD, 20 + random.nextGaussian());
        pressure.addData(now, 1013);
        // Index 0 is Pressure's only point at this moment, labelled "start".
        pressure.setDataLabel(0, "start");
        final IlvDataSourceConnection connection = new IlvDataSourceConnection(CONNECTION_ID,
            new IlvDefaultDataSource(new IlvDataSet[] { temperature, pressure }));
        // The connection keeps the last 60 changes. Each tick makes three changes to the data sets
        // (add and remove on Temperature, one on Pressure), so 60 changes cover about 20 seconds.
        connection.setHistorySize(60);
        IlvDataSourceConnectionFactory.getInstance(event.getServletContext())
            .addDataSourceConnection(connection);

        // A daemon thread, so the timer does not keep the JVM running on its own.
        timer = new Timer("data source example", true);
        timer.schedule(new TimerTask() {
            private int tick;

            public void run()
            {
                long time = System.currentTimeMillis();
                // Changes hold the connection's lock, so that a snapshot sees a whole state.
                synchronized (connection) {
                    // Adding the new point before removing index 0 keeps Temperature at WINDOW
                    // points. Each new y is the last y plus Gaussian noise, which makes a random
                    // walk.
                    int last = temperature.getDataCount() - 1;
                    temperature.addData(time, temperature.getYData(last) + random.nextGaussian());
                    temperature.removeData(0);
                    last = pressure.getDataCount() - 1;
                    // On ticks 5, 10, 15, ... Pressure gets a new point that starts at the
                    // previous y. On the other ticks the last point's y is nudged, so the newest
                    // point drifts until the next one is added.
                    if (++tick % 5 == 0)
                        pressure.addData(time, pressure.getYData(last));
                    else
                        pressure.setYData(last, pressure.getYData(last) + random.nextGaussian());
                }
            }
        }, PERIOD, PERIOD);
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        timer.cancel();
        // Uses the same id as the registration, so the connection leaves the factory when the
        // application stops.
        IlvDataSourceConnectionFactory.getInstance(event.getServletContext())
            .removeDataSourceConnection(CONNECTION_ID);
    }
}
