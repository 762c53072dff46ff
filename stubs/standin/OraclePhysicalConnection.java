package standin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

import oracle.jdbc.internal.OracleConnection;

/**
 * Stand-in for an Oracle physical connection (oracle.jdbc.internal.OracleConnection), so that
 * ojdbc's OraclePooledConnection runs over an H2 connection: every java.sql.Connection method goes
 * to H2, getLogicalConnection hands out another such stand-in, and the other methods answer their
 * type's empty value.
 */
public class OraclePhysicalConnection implements InvocationHandler {
	private Connection connection;

	public static OracleConnection over(Connection connection) {
		return (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
				new Class[] { OracleConnection.class }, new OraclePhysicalConnection(connection));
	}

	private OraclePhysicalConnection(Connection connection) {
		this.connection = connection;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("getLogicalConnection")) return over(connection);
		Method real;
		try {
			real = Connection.class.getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			Class type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		}
		try {
			return real.invoke(connection, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
