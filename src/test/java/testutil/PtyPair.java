package testutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;

/**
 * A socat pty pair in the working folder: the code opens COM<n> (named to gnu.io through
 * gnu.io.rxtx.SerialPorts), the test is the device on PEER<n>. Text is ISO-8859-1, one char a byte.
 */
public final class PtyPair implements AutoCloseable
{
	private record Answer(ToIntFunction<String> end, UnaryOperator<String> reply)
	{
	}

	private final File _port, _peer;
	private final Process _socat;
	private final OutputStream _out;
	private final StringBuilder _received = new StringBuilder();
	private final Queue<Answer> _answers = new ArrayDeque<Answer>();
	private int _answered;

	public PtyPair(int comport) throws Exception
	{
		_port = new File("COM" + comport);
		_peer = new File("PEER" + comport);
		_port.delete();
		_peer.delete();
		_socat = new ProcessBuilder("socat", "pty,link=" + _port + ",raw,echo=0", "pty,link=" + _peer + ",raw,echo=0")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100 && !(_port.exists() && _peer.exists()); i++)
			Thread.sleep(50);
		System.setProperty("gnu.io.rxtx.SerialPorts", _port.getPath());
		_out = new FileOutputStream(_peer);
		InputStream in = new FileInputStream(_peer);
		Thread reader = new Thread(() -> read(in));
		reader.setDaemon(true);
		reader.start();
	}

	/** Once the text after the last answer holds AFTER, the peer writes REPLY(that text up to AFTER's end). */
	public void answer(String after, UnaryOperator<String> reply)
	{
		answerAt(text -> text.contains(after) ? text.indexOf(after) + after.length() : -1, reply);
	}

	/** As answer, with the end of the text answered given by END (-1: not yet). */
	public synchronized void answerAt(ToIntFunction<String> end, UnaryOperator<String> reply)
	{
		_answers.add(new Answer(end, reply));
	}

	public synchronized void write(String text) throws IOException
	{
		_out.write(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** All text received, once it holds EXPECTED or after 10 seconds. */
	public synchronized String await(String expected) throws InterruptedException
	{
		long until = System.currentTimeMillis() + 10000;
		while (_received.indexOf(expected) < 0 && System.currentTimeMillis() < until)
			wait(100);
		return _received.toString();
	}

	private void read(InputStream in)
	{
		byte[] buffer = new byte[4096];
		try (in)
		{
			for (int n; (n = in.read(buffer)) > 0;)
				synchronized (this)
				{
					_received.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
					for (int end; !_answers.isEmpty() && (end = _answers.peek().end.applyAsInt(_received.substring(_answered))) >= 0;)
					{
						write(_answers.poll().reply.apply(_received.substring(_answered, _answered + end)));
						_answered += end;
					}
					notifyAll();
				}
		}
		catch (IOException e)
		{
			// socat has ended
		}
	}

	@Override
	public void close() throws Exception
	{
		_out.close();
		_socat.destroy();
		_socat.waitFor();
		_port.delete();
		_peer.delete();
	}
}
