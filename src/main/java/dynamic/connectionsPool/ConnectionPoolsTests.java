/*
 * Runs six concurrent sessions: three on the main data set and three on DATA-1, or on the main one
 * when that setting is empty. Each thread opens a transaction and reads up to three rows,
 * asserting that its current connection stays the same object. It then issues a delete, always
 * rolls back, and finally closes its connection and session. main starts the threads and returns
 * without waiting for them.
 */
package dynamic.connectionsPool;

import dynamic.sql.DasSQLError;
import dynamic.sys.CurrentSession;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TraceLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Connection pool tests 
 * 
 *
 */
public class ConnectionPoolsTests
{
				
	public static void main( String[] args ) throws DasError, SQLException
	{
		SystemParameters.setAsWebApp( true );
		String DATA = SystemParameters.getMainDataID();
		String DATA2 = IniManager.getStringStation( "DATA", "DATA-1", "" );
		if ( Str.empty( DATA2 ) )
			DATA2 = DATA;
		String[][] threads =
		{ { "ADMIN", DATA }, { "ADMIN", DATA }, { "ADMIN", DATA }, { "ADMIN", DATA2 }, { "ADMIN", DATA2 }, { "ADMIN", DATA2 } };

		for ( String[] threadData : threads )
		{
			Thread thread = new Thread()
			{
				public void run()
				{

					// Each thread starts its own session before any SystemConnection call and
					// removes it last, in the outer finally block.
					CurrentSession.startSession( threadData[ 0 ], threadData[ 1 ] );
					Connection conn;
					try
					{
						conn = SystemConnection.getCurrentConnection();
					}
					catch ( DasSQLError e1 )
					{
						e1.printStackTrace();
						return;
					}

					try
					{
						Statement stmt = null;
						try
						{
							stmt = SystemConnection.getCurrentConnection().createStatement();
							stmt.execute( "BEGIN TRAN" );
							ResultSet rs = stmt.executeQuery( "SELECT top 3 * FROM products where type='I' order by f_recno" );
							while ( rs.next() )
							{
								TraceLog.log( "" + threadData[ 1 ] + " product: " + rs.getString( "PRODUCT" ) );
								TraceLog.assertEquals( "Connection", conn, SystemConnection.getCurrentConnection() );
								TraceLog.log( SystemConnection.getLogString() );

								// The 100 ms pause per row lets the threads interleave while each
								// holds an open transaction.
								sleep( 100 );
							}
							TraceLog.log( "Delete options Begin tran " + threadData[ 1 ] );
							stmt.execute( "DELETE OPTIONS WHERE f_option LIKE 'XXX'" );
						}
						catch ( Exception e )
						{
							e.printStackTrace();
						}
						finally
						{
							if ( stmt != null )
							{
								try
								{
									// ROLLBACK runs whether or not the queries succeeded, so the
									// DELETE is never kept; the statement is closed even if the
									// rollback throws.
									stmt.execute( "ROLLBACK" );
								}
								finally
								{
									stmt.close();
								}
							}
						}
					}
					catch ( Exception ex )
					{
						// rollback or close failures are ignored; the session is still cleaned up below
					}
					finally
					{
						SystemConnection.closeCurrentConnection();
						CurrentSession.removeCurrentSession();
					}
				}
			};
			thread.start();

		}

	}
}
