package smsgateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SMS gateways (GlobalCall, and HCT at /service.asmx/) that this machine cannot
 * reach: an HTTP server on loopback that sends nothing and answers each request from its content.
 * GlobalCall: /SendSMS gives a new transaction ID, or -1 when username, password,
 * destinatingAddress or SMS is missing; /GetStatus gives 1 (delivered) for a transaction it gave,
 * -2 for another, -1 when a parameter is missing. HCT: SendSMS gives, as XML, the number of callee
 * numbers, or -1 when uc, pwd, callee or cont is missing.
 * Usage: SMSGatewayStandIn [PORT [SECONDS]]; port 0 takes a free port, it stops after SECONDS (60).
 */
public class SMSGatewayStandIn {
	private final Set<String> _transactions = new HashSet<>();

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
		Thread.sleep(1000L * (args.length > 1 ? Integer.parseInt(args[1]) : 60));
		server.stop(0);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new SMSGatewayStandIn()::answer);
		server.start();
		return server;
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0)
				params.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		String answer;
		if (path.startsWith("/service.asmx/"))
			answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string>"
					+ (filled(params, "uc", "pwd", "callee", "cont") ? params.get("callee").split(",").length : -1) + "</string>";
		else if (path.endsWith("/SendSMS") && filled(params, "username", "password", "destinatingAddress", "SMS")) {
			answer = "" + (_transactions.size() + 1000);
			_transactions.add(answer);
		} else if (path.endsWith("/GetStatus") && filled(params, "username", "password", "transid"))
			answer = _transactions.contains(params.get("transid")) ? "1" : "-2";
		else
			answer = "-1";
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean filled(Map<String, String> params, String... names) {
		for (String name : names)
			if (params.get(name) == null || params.get(name).trim().isEmpty())
				return false;
		return true;
	}
}
