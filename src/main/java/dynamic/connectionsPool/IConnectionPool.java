package dynamic.connectionsPool;

import dynamic.sql.DasSQLError;

import java.sql.Connection;

/**
 * One pool per database. Connections from getNewConnection are handed back through
 * closeConnection.
 */
public interface IConnectionPool
{
	// get a new Connection if possible
	Connection getNewConnection() throws DasSQLError;
	// close connection if possible
	void closeConnection( Connection connection );
	int getCurrentActiveConnections();
	void closeAll();
}
