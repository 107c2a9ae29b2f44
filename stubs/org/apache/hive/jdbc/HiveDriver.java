/*
 * Stand-in for the Hive JDBC driver, used only by the tests: no Hive server (which drives a
 * Hadoop cluster) can be had here. It takes jdbc:hive2:// URLs and contacts no host. Hive's
 * "set name=value" lines are kept as session settings of the connection; every other statement
 * goes to an in-memory H2 database named after the URL's databaseName, kept while the JVM runs.
 * A real Hive JDBC driver and server take its place in use.
 */
package org.apache.hive.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiveDriver implements Driver {

    private static final String PREFIJO = "jdbc:hive2://";
    private static final Pattern BASE = Pattern.compile("databaseName=([^;]*)");
    private static final Pattern SET = Pattern.compile("(?is)\\s*set\\s+([^=\\s]+)\\s*=(.*)");

    static {
        try {
            DriverManager.registerDriver(new HiveDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Matcher m = BASE.matcher(url);
        String base = m.find() ? m.group(1) : "default";
        // Unlike the real Hive driver, which connects to the HiveServer2 host in the URL, this
        // opens local H2 and ignores info, including any user and password.
        final Connection h2 = DriverManager.getConnection("jdbc:h2:mem:" + base + ";DB_CLOSE_DELAY=-1");
        final Properties sesion = new Properties();
        return envolver(Connection.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
                if (metodo.getName().equals("createStatement") && args == null) {
                    return envolverStatement(h2.createStatement(), sesion);
                }
                return delegar(h2, metodo, args);
            }
        });
    }

    private static Statement envolverStatement(final Statement statement, final Properties sesion) {
        return envolver(Statement.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
                if (metodo.getName().equals("execute") && args != null && args.length == 1) {
                    Matcher m = SET.matcher((String) args[0]);
                    if (m.matches()) {
                        sesion.setProperty(m.group(1), m.group(2).trim());
                        return false;
                    }
                }
                return delegar(statement, metodo, args);
            }
        });
    }

    private static <T> T envolver(Class<T> tipo, InvocationHandler manejador) {
        return tipo.cast(Proxy.newProxyInstance(HiveDriver.class.getClassLoader(), new Class<?>[]{tipo}, manejador));
    }

    private static Object delegar(Object destino, Method metodo, Object[] args) throws Throwable {
        try {
            return metodo.invoke(destino, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIJO);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 0;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
