/*
 * Holds the connections of one web application in a map keyed by id, stored as a servlet context
 * attribute so that every servlet of the application finds the same instance. Registering a
 * connection disposes of the one it replaces, and removing one disposes of it, so a dropped
 * connection stops listening to its data source.
 */
package ilog.views.chart.rwc.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

/**
 * The data source connections of a web application, by id. There is one factory per web
 * application, kept as an attribute of its servlet context; the application registers its
 * connections there (typically from a <code>ServletContextListener</code>) and
 * {@link IlvDataServlet} looks them up by the <code>connectionId</code> request parameter:
 * <pre>
 * IlvDataSourceConnectionFactory.getInstance(context)
 *     .addDataSourceConnection(new IlvDataSourceConnection("prices", dataSource));
 * </pre>
 */
public class IlvDataSourceConnectionFactory
{
    /** The name of the servlet context attribute that holds the factory. */
    public static final String ATTRIBUTE = IlvDataSourceConnectionFactory.class.getName();

    private final Map<String, IlvDataSourceConnection> connections =
        new ConcurrentHashMap<String, IlvDataSourceConnection>();

    /**
     * Returns the factory of a web application, created on first use.
     */
    public static IlvDataSourceConnectionFactory getInstance(ServletContext context)
    {
        // Locking on the class makes the check and the set one step, so two first requests cannot
        // each create and store their own factory.
        synchronized (IlvDataSourceConnectionFactory.class) {
            Object factory = context.getAttribute(ATTRIBUTE);
            if (factory == null) {
                factory = new IlvDataSourceConnectionFactory();
                context.setAttribute(ATTRIBUTE, factory);
            }
            return (IlvDataSourceConnectionFactory) factory;
        }
    }

    /**
     * Registers a connection under its id, in place of any connection with the same id (which
     * is disposed of).
     */
    public void addDataSourceConnection(IlvDataSourceConnection connection)
    {
        IlvDataSourceConnection old = connections.put(connection.getId(), connection);
        // Re-adding the same connection must not dispose of it, or it would stop recording while
        // still registered.
        if (old != null && old != connection)
            old.dispose();
    }

    /**
     * Unregisters the connection with an id and disposes of it; returns it, or
     * <code>null</code> when there was none.
     */
    public IlvDataSourceConnection removeDataSourceConnection(String connectionId)
    {
        IlvDataSourceConnection connection = connections.remove(connectionId);
        if (connection != null)
            connection.dispose();
        return connection;
    }

    /**
     * Returns the connection with an id, or <code>null</code>.
     */
    public IlvDataSourceConnection getDataSourceConnection(String connectionId)
    {
        // ConcurrentHashMap rejects null keys, so a request without connectionId gets null rather
        // than an exception.
        return connectionId == null ? null : connections.get(connectionId);
    }
}
