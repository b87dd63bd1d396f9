// Stand-in of the intercom gateway (which can't be had) that service.XfService reaches over TCP: a
// java.net.ServerSocket on 127.0.0.1 and a free port, one thread per connection, speaking what
// valmevan.CmdPacker/CmdParser define: one JSON line in GBK per packet with "ver":"SV20" and "type";
// a reply has type "Y" + the request's type. Requests with "resp":true are answered, and TC, UI, UE
// and RE always (FSMHandler and UploadMediaManager wait for those). TX messages are kept and relayed
// to the other connected clients (the protocol carries no group, so all of them form one group);
// uploads (US/UD/UE, RS/RD/RE) are kept, and finished voice and pictures are offered to the others
// as DS, then sent as DD/DE once the client answers YDS with result 1. GP reports are kept.
//
//   GatewayStub g = new GatewayStub(); int port = g.start();
//   app: getSharedPreferences("settings") putString("netgateIpAddr", "127.0.0.1"), putInt("netgateTcpPort", port)
//   g.received(); g.messages(); g.gps(); g.uploads(); g.send(packet); g.stop();
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayStub {
	private static final Charset GBK = Charset.forName("GBK");
	private static final List<String> ALWAYS_ANSWERED = Arrays.asList("TC", "UI", "UE", "RE");
	/** Raw bytes per DD packet, as UploadMediaManager cuts its own packets. */
	private static final int PACK = 1024;

	/** One media upload: its start packet (US or RS, with the gpsExtraA keys) and the bytes received. */
	public static final class Upload {
		public final JSONObject start;
		public final ByteArrayOutputStream data = new ByteArrayOutputStream();
		/** status of the UE/RE packet, -1 while the upload is open */
		public int status = -1;

		Upload(JSONObject start) {
			this.start = start;
		}
	}

	private final class Client implements Runnable {
		final Socket socket;
		final PrintWriter out;
		/** UI fields (imei, userid, name, phone), phone updated by WP */
		final JSONObject user = new JSONObject();
		final Map<String, Upload> open = new HashMap<String, Upload>();

		Client(Socket socket) throws IOException {
			this.socket = socket;
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), GBK));
		}

		synchronized void send(JSONObject packet) {
			out.print(packet.toJSONString() + "\n");
			out.flush();
		}

		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), GBK));
				for (String line; (line = in.readLine()) != null;) {
					if (!line.trim().isEmpty()) {
						handle(this, JSON.parseObject(line.trim()));
					}
				}
			} catch (IOException e) {
				// connection dropped (the app reconnects by itself)
			} finally {
				clients.remove(this);
				close(socket);
			}
		}
	}

	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final List<JSONObject> received = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final List<JSONObject> gps = new ArrayList<JSONObject>();
	private final List<Upload> uploads = new ArrayList<Upload>();
	private final Map<Long, Upload> offered = new HashMap<Long, Upload>();
	private ServerSocket server;
	private int msgSeq;
	private long mediaSeq;

	/** Binds 127.0.0.1 on a free port and returns the port. */
	public int start() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						Client c = new Client(server.accept());
						clients.add(c);
						daemon(c, "gateway-stub-client");
					}
				} catch (IOException e) {
					// server socket closed by stop()
				}
			}
		}, "gateway-stub");
		return port();
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		close(server);
		for (Client c : clients) {
			close(c.socket);
		}
	}

	/** Every packet received from the app, in order. */
	public synchronized List<JSONObject> received() {
		return new ArrayList<JSONObject>(received);
	}

	/** Text messages kept (msgid, name, msgcontent, datetime, userid of the sender, readed). */
	public synchronized List<JSONObject> messages() {
		return new ArrayList<JSONObject>(messages);
	}

	/** GP reports received. */
	public synchronized List<JSONObject> gps() {
		return new ArrayList<JSONObject>(gps);
	}

	public synchronized List<Upload> uploads() {
		return new ArrayList<Upload>(uploads);
	}

	/** Sends a gateway→app packet ("ver" added when missing) to every connected client; returns how many. */
	public int send(JSONObject packet) {
		if (!packet.containsKey("ver")) {
			packet.put("ver", "SV20");
		}
		for (Client c : clients) {
			c.send(packet);
		}
		return clients.size();
	}

	private synchronized void handle(Client c, JSONObject p) {
		received.add(p);
		String type = p.getString("type");
		JSONObject r = packet("Y" + type);
		if ("TC".equals(type)) {
			r.put("datetime", now());
		} else if ("UI".equals(type)) {
			for (String k : Arrays.asList("imei", "userid", "name", "phone")) {
				c.user.put(k, p.get(k));
			}
			r.putAll(c.user);
		} else if ("WP".equals(type)) {
			c.user.put("phone", p.get("phone"));
			r.put("phone", p.get("phone"));
		} else if ("MR".equals(type)) {
			for (JSONObject m : messages) {
				if (m.getIntValue("msgid") == p.getIntValue("msgid")) {
					m.put("readed", true);
				}
			}
			r.put("msgid", p.get("msgid"));
		} else if ("TX".equals(type)) {
			JSONObject m = new JSONObject();
			m.put("msgid", ++msgSeq);
			m.put("name", p.get("name"));
			m.put("msgcontent", p.get("msgcontent"));
			m.put("datetime", p.get("datetime"));
			m.put("userid", c.user.get("userid"));
			messages.add(m);
			JSONObject tx = packet("TX");
			tx.put("resp", true);
			tx.put("tid", true);
			tx.put("name", m.get("name"));
			tx.put("msgcontent", m.get("msgcontent"));
			tx.put("msgid", m.get("msgid"));
			toOthers(c, tx);
			r.put("msgid", m.get("msgid"));
		} else if ("GP".equals(type)) {
			gps.add(p);
		} else if ("US".equals(type) || "RS".equals(type)) {
			Upload u = new Upload(p);
			uploads.add(u);
			c.open.put(p.getString("rectime"), u);
		} else if ("UD".equals(type) || "RD".equals(type)) {
			byte[] b = Base64.getDecoder().decode(p.getString("packdata"));
			c.open.get(p.getString("rectime")).data.write(b, 0, p.getIntValue("packlen"));
		} else if ("UE".equals(type) || "RE".equals(type)) {
			Upload u = c.open.remove(p.getString("rectime"));
			u.status = p.getIntValue("status");
			r.put("rectime", p.get("rectime"));
			offer(c, u);
		} else if ("YDS".equals(type) && p.getIntValue("result") == 1) {
			download(c, p.getLongValue("mediaid"));
		}
		if (!type.startsWith("Y") && (p.getBooleanValue("resp") || ALWAYS_ANSWERED.contains(type))) {
			c.send(r);
		}
	}

	/** A finished voice (1) or picture (2, 5) upload is offered to the other clients as a download. */
	private void offer(Client from, Upload u) {
		int type = u.start.getIntValue("mediatype");
		if (u.status != 1 || (type != 1 && type != 2 && type != 5)) {
			return;
		}
		long id = ++mediaSeq;
		offered.put(id, u);
		JSONObject ds = packet("DS");
		ds.put("mediaid", id);
		ds.put("mediatype", type == 1 ? 1 : 2);
		ds.put("mediasize", u.data.size());
		ds.put("name", u.start.get("name"));
		toOthers(from, ds);
	}

	private void download(Client c, long id) {
		byte[] b = offered.get(id).data.toByteArray();
		int count = (b.length + PACK - 1) / PACK;
		for (int no = 1; no <= count; no++) {
			int from = (no - 1) * PACK, len = Math.min(PACK, b.length - from);
			JSONObject dd = packet("DD");
			dd.put("mediaid", id);
			dd.put("packcount", count);
			dd.put("packno", no);
			dd.put("packlen", len);
			dd.put("packdata", Base64.getEncoder().encodeToString(Arrays.copyOfRange(b, from, from + len)));
			c.send(dd);
		}
		JSONObject de = packet("DE");
		de.put("mediaid", id);
		de.put("status", 1);
		c.send(de);
	}

	private void toOthers(Client from, JSONObject packet) {
		for (Client c : clients) {
			if (c != from) {
				c.send(packet);
			}
		}
	}

	private static JSONObject packet(String type) {
		JSONObject p = new JSONObject(true);
		p.put("ver", "SV20");
		p.put("type", type);
		return p;
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void close(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
