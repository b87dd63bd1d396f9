// Stand-in of the app's own server (the real one can't be had): a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1 and a free port, started in-process by the tests and the start.
// Paths are keyed by their last two segments without ".do" ("…/bajw/UserDo/Login.do" -> "UserDo/Login");
// ROUTES says what each one does. Bodies may be forms, query strings or multipart; posted files are kept
// and served back under /imgs/. Replies are computed from the request and the records held, in the
// envelope {"success":true,"code":1,"msg":…,"data":…} that the callers parse (login answers flat).
// The department tree (data/dept.json) and the dictionaries come from seed.json beside this file.
//
//   StubServer s = new StubServer(); s.start();
//   QfyApplication.server_ipm = s.host(); server_ip = s.url(); server_ipimg = s.imgUrl();
//   (and the stored BraceletXmlTools "server_ip" = s.host(), as ChangeServer_Activity does)
//   s.addUser("13800000000", "123456", "张三", "10");  s.put("Task", fields);  s.records("Alert");  s.stop();
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
	/** "Key op options": t=table (tables: a,b), id=param[:field], s=shape, img=how, d=dictionary,
	 *  a:FIELD=src ('literal', ~now, or fields tried in turn: a|b; f@d the name of f's code in the dictionary,
	 *  the dept tree or the table d), w:FIELD=param (filter), x:param (not a filter). */
	static final String[] ROUTES = {
		"UserDo/Login login", "UserDo/register register", "UserDo/resetPwd resetPwd", "UserDo/changePwd changePwd",
		"UserDo/updateImageUrl userImage", "UserDo/updateUserInfoApp userSet", "User/updateMsgPushInfo userSet",
		"UserDo/checkUserType site", "UserDo/checkUsertype courierCheck", "UserDo/GetBatchUserImage users",
		"UserDo/GetBatchUserName userSearch", "User/useDetailsApp userDetail", "User/getgroups groups", "User/getGroupUsers groupUsers",
		"Courier/CreateCourierInfo courier",
		"data/dept.json dept", "AppVersionTModel/checkVersion version", "GpsLocation/getAddress address",
		"Android/ConvenientView page d=convenient", "Android/VIBoxView page t=VIBox",
		"DrugRegistration/CommunityRecordS page t=DrugRegistration", "Statistics/publicView stats",
		"public/AnyHelp.htm static", "public/RelatedSystemsOrStandards.html static", "public/IllegalReportReward.html static",
		"Audit/getPatrolLoadInMap dict d=patrolLoad s=l", "Audit/getPoliceAreaInMap dict d=policeArea s=l",
		"Constable/GetEntityByCode dict d=constable s=o", "DictModel/GetResidentalDict dict d=residental",
		"DictModel/GetBuildingDict building", "Termpost/getTermpostModel building", "DictModel/getSiteDict sites",
		"ExpressSiteVer/getSiteByUser sites",
		"Alert/createApp add a:ALERT_ID=id", "Alert/detailApp get id=alertId:ALERT_ID", "Alert/getListApp list s=l", "Alert/getAlertInMapApp list s=l x:user_id",
		"AppLog/append add", "Building/CreateEntity add",
		"Camera/createApp cameras a:IS_QUELITY='0'", "Camera/detailApp get s=i a:camerahousename=houseAddress@CameraHouse"
			+ " a:classname=cameraClass@cameraClass a:typename=cameraType@cameraType a:directionname=cameraDirection@cameraDirection"
			+ " a:placename=cameraPlace@cameraPlace a:savetimeName=saveTime@saveTime", "Camera/getListApp list", "Camera/updateApp set",
		"CameraHouse/createApp add a:IS_QUELITY='0'", "CameraHouse/detailApp get s=i a:policeStationName=policeStation@dept a:communityName=community@dept",
		"CameraHouse/getHouseListForCameraApp cameras",
		"CameraHouse/getlistApp list", "CameraHouse/updateApp set",
		"CarStatic/createApp add a:carId=id", "CarStatic/detailApp get id=car_id s=i", "CarStatic/getListApp list s=l",
		"CheckedPosts/CreateEntity add a:postsId=id", "CheckedPosts/GetDetailApp get id=postsId", "CheckedPosts/GetListApp list",
		"DP/CreateEntity add a:POLICE_ID=id a:START_TIME=createtime a:TIME_LENGTH=timeLength a:ALERT_CODE=alertCode a:STATUS='0'",
		"DP/CreateRealTimeLocus add t=DPLocus", "DP/CreateDispatchedPoliceStop stop", "DP/getDispatchedPoliceIsStop state",
		"DP/GetPoliceListByTime list", "DP/getDispatchedPoliceDetail get id=policelId s=k",
		"R/CreateEntity add a:REPORT_ID=id a:START_TIME=createtime a:TIME_LENGTH=timeLength a:REPORT_TYPE_NAME=reportTypeName|reportType@reportType a:reportTypeName=REPORT_TYPE_NAME a:REPORT_TYPE=reportType a:STATUS='0'",
		"R/CreateRealTimeLocus add t=RLocus", "R/CreateReportStop stop", "R/getReportIsStop state",
		"R/GetReportListByTime list", "R/getReportDetail get id=reportId s=k",
		"Patrol/CreateEntity add a:PATROL_ID=id a:START_TIME=createtime a:TIME_LENGTH=timeLength a:TITLE=title a:STATUS='0'",
		"Patrol/CreateRealTimeLocus add t=PatrolLocus", "Patrol/CreatePatrolStop stop", "Patrol/CheckedStopPatrol state",
		"Patrol/GetPatrolListByTime list", "Patrol/GetListApp list", "Patrol/GetDetailApp get id=patrolId s=k",
		"Patrol/getLastPatrolInfo sumtime", "RealTimePosition/getPoliceInMapApp police",
		"DrugRegistration/CreateEntity add", "DrugRegistration/CheckedDrugRegistration count x:user_id w:drugSfz=sfz",
		"ExpressSiteVer/CreateExpressSite add a:name=networkname|enterprisename a:address=networkaddress",
		"ExpressSiteVer/UpdateExpressSiteApp set a:name=networkname|enterprisename a:address=networkaddress", "ExpressSiteVer/DeleteExpressSiteApp del",
		"ExpressSiteVer/getDetailApp get", "ExpressSiteVer/getListApp list s=l",
		"FCNews/CreateEntity add img=fc a:fcId=id", "FCNews/getFCNewsByUser news", "FCNews/getFCNewsLApp news x:user_id",
		"FCNews/CreateComment add t=FCComment s=id a:commentId=id a:commentUserid=creater|user_id", "FCNews/deleteNews del",
		"FCNews/CancelEntity del t=FCComment", "PP/CreateEntity add a:praiseId=id", "PP/CancelEntity del",
		"FeedBack/createApp add", "Hotel/CreateHotel add", "ICafes/CreateICafes add", "IHire/CreateIHire add",
		"THire/CreateTHire add", "MassageSE/CreateMassageSE add", "LockIndustry/CreateLockIndustry add",
		"LockIndustry/getLockInfoInMap list x:user_id", "OrderPushTModel/getOrderModelList orders",
		"OrderPushTModel/CompleteInstructions set a:isfinish='1' a:finishtime=~now a:ORDER_PHOTOURL=imgurl a:ORDER_NOTE=note a:ORDER_FINISH_TIME=~now a:ORDER_FINISH_X=position_x a:ORDER_FINISH_Y=position_y",
		"PatrolInterrogation/CreateEntity add a:patrolId=id", "PatrolInterrogation/GetDetailApp get id=patrolId", "PatrolInterrogation/GetListApp list",
		"PerformanceTModel/getUserPerformanceById score",
		"PersonV/CreatePersonV add", "PersonV/getDetailApp get", "PersonV/getListApp list s=l",
		"PersonnelRecord/createApp add a:personId=id", "PersonnelRecord/detailApp get id=personId", "PersonnelRecord/getListApp list s=l",
		"PolicePoint/createPoint add", "PrizeAlarm/createApp add", "PrizeAlarm/detailApp get", "PrizeAlarm/getListApp list s=l",
		"RentalHouseV/CreateRentalHouseV add", "SOS/SendSOSForMsgAndTodo add", "StaffVisit/CreateEntity add",
		"Residental/CreateEntity add img=json a:NAME=residentialName a:ADDRESS=residentialAddress", "Residental/getListApp list",
		"SDAward/CreateSDAward add", "SDAward/getDetailApp get", "SDAward/getListApp list s=l",
		"SignTModel/CreateEntity sign", "SignTModel/getSignUrl sign", "SignTModel/sign sign", "SignTModel/DaySign list",
		"SignTModel/MonthSign monthSign", "WorkManage/WorkMain workMain", "WorkManage/getWorkSignUserMsg workSigns",
		"Store/CreateStore add", "VIBox/CreateVIBox add", "collect/createApp add", "UApps/CreateUApps add", "UApps/GetUAppsInfo apps",
		"TzCourier/CreateEntity add", "ThHotel/CreateEntity add", "ThKTVRooms/CreateEntity add", "ThMassage/CreateEntity add",
		"ThCourier/CreateEntity add", "ThCourier/GetThCourierInfo thCourier", "ThUI/CreateEntity add a:thname=businessLicenseNumber",
		"ThUI/GetThCode count t=ThUI,ThHotel,ThKTVRooms,ThMassage w:businessLicenseNumber=code x:user_id", "ThUI/GetThUIInfo last", "Termpost/post add",
		"THApproval/createApproval apply", "THApproval/updateApprovalDateAndImg set id=infoId", "THApproval/finishApply flow id=infoId",
		"THApproval/getApprovalList approvals", "THApproval/getApprovalMsg approval id=flcaseid",
		"THApproval/getUserApplyMsg approval id=infoId", "THApproval/getUserApplyList applies",
		"THApproval/getUserApprovalDataAndStatus last", "THApproval/submitApproval approve id=flcaseid",
		"Todo/getListByUser list", "Todo/getDetail get id=todo_id", "Todo/getTodoCountByUser todoCount",
		"Todo/finish set id=todo_id a:IS_FINISH='1' a:FINISH_NOTE=note a:FINISH_IMG=img a:FINISH_VOICE=voice a:FINISH_TIME=~now",
		"Task/GetList list s=p x:user_id", "Task/GetListByUser list s=p w:taskReceiveId=user_id", "Task/GetDetail get id=t:taskId",
		"Task/ClaimTask set id=t:taskId a:taskStatus='2' a:taskReceiveId=u a:taskReceiveName=n",
		"Task/FinishEntity set id=t:taskId a:taskStatus='3' a:taskFinishtime=~now",
		"pm/cm add img=file a:messageId=id a:messageTitle=title a:messageContent=msg a:messageType=type a:messageUsernames=usernames a:authorizeNumber=number",
		"pm/gm get id=i", "pmf/cf add",
	};
	/** Fields that the app sends DES3-encrypted (util.DES3) with isEncryption=1; stored decrypted, as its server does. */
	static final List<String> ENCRYPTED = Arrays.asList("leaderTelnumber", "serviceTelnumber", "practitioneridcode",
			"practitionerTelnumber", "patrolSfz", "patrolTel", "togetherMessage", "driverSfz", "driverTel", "passengerMessage",
			"telnumber", "alarmSfz", "personcode", "chargeidcode", "buildingCode", "phone", "responsiblePersonPhone");
	/** Request keys that never filter a list: paging and client details. */
	static final List<String> NOT_FILTERS = Arrays.asList("grid_pageSize", "grid_pageIndex", "pageSize", "pageIndex",
			"mPageIndex", "HttpSessionId", "t", "os", "version", "imei", "time", "app_name", "signMark");

	private final Map<String, String[]> routes = new HashMap<String, String[]>();
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> deptNames = new HashMap<String, String>();
	private final List<String> hits = new ArrayList<String>();
	private final JSONObject seed;
	private HttpServer http;
	private int seq;

	public StubServer() throws IOException {
		this(new File(System.getProperty("basedir", "."), "stubs/server/seed.json"));
	}

	public StubServer(File seedFile) throws IOException {
		seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
		indexDept(seed.get("dept"));
		for (String r : ROUTES) {
			String[] w = r.split(" +");
			routes.put(w[0], w);
		}
	}

	/** Binds 127.0.0.1 on a free port and returns the port. */
	public int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** host:port, the value of QfyApplication.server_ipm and of the stored "server_ip". */
	public String host() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public String url() {
		return "http://" + host() + "/bajw/";
	}

	public String imgUrl() {
		return "http://" + host() + "/imgs/";
	}

	/** Stores a record (given fields plus id and createtime unless given) and returns it, live. */
	public synchronized JSONObject put(String table, Map<String, ?> fields) {
		JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
		r.put("id", String.valueOf(++seq));
		r.put("createtime", now());
		r.putAll(fields);
		table(table).add(r);
		return r;
	}

	/** A user as UserDo/register stores it; the returned record is live (set pcs, courier, … on it). */
	public JSONObject addUser(String username, String password, String showname, String usertype) {
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("username", username);
		u.put("password", password);
		u.put("showname", showname);
		u.put("usertype", usertype);
		u.put("telNumber", username);
		return put("User", u);
	}

	public synchronized List<JSONObject> records(String table) {
		return new ArrayList<JSONObject>(table(table));
	}

	/** Route keys requested so far, in order. */
	public synchronized List<String> hits() {
		return new ArrayList<String>(hits);
	}

	/** Bytes of a file kept under /imgs/, or null. */
	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	// ---------------------------------------------------------------- HTTP

	static final class Req {
		final Map<String, String> p = new LinkedHashMap<String, String>();
		final Map<String, String> f = new LinkedHashMap<String, String>();

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}
	}

	static final class Route {
		String key, op, t, id = "id", idField = "id", s = "", img = "", d;
		final List<String[]> a = new ArrayList<String[]>(), w = new ArrayList<String[]>();
		final List<String> x = new ArrayList<String>();
	}

	private void serve(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		String type = "application/json;charset=UTF-8";
		int status = 200;
		byte[] out;
		try {
			int i = path.indexOf("/imgs/");
			if (i >= 0) {
				out = file(path.substring(i + 6));
				type = path.endsWith(".amr") ? "audio/amr" : path.endsWith(".png") ? "image/png" : "image/jpeg";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				Object r = handle(path, parse(x));
				if (r instanceof String && ((String) r).startsWith("<")) {
					type = "text/html;charset=UTF-8";
				}
				out = (r instanceof String ? (String) r : JSON.toJSONString(r, SerializerFeature.WriteMapNullValue))
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = JSON.toJSONString(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream o = x.getResponseBody();
		o.write(out);
		o.close();
	}

	private Req parse(HttpExchange x) throws IOException {
		Req q = new Req();
		form(q, x.getRequestURI().getRawQuery(), "UTF-8");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		InputStream in = x.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			b.write(buf, 0, n);
		}
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
			multipart(q, b.toByteArray(), attr(ct, "boundary"));
		} else if (b.size() > 0) {
			String cs = attr(ct, "charset");
			cs = cs == null ? "UTF-8" : cs;
			form(q, new String(b.toByteArray(), cs), cs);
		}
		return q;
	}

	private static void form(Req q, String s, String charset) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int e = pair.indexOf('=');
			if (e > 0) {
				q.p.put(URLDecoder.decode(pair.substring(0, e), charset), URLDecoder.decode(pair.substring(e + 1), charset));
			}
		}
	}

	private void multipart(Req q, byte[] b, String boundary) {
		byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		for (int i = indexOf(b, d, 0); i >= 0; ) {
			int s = i + d.length;
			if (s + 1 >= b.length || b[s] == '-' && b[s + 1] == '-') {
				break;
			}
			int he = indexOf(b, crlf2, s);
			int next = he < 0 ? -1 : indexOf(b, d, he + 4);
			if (next < 0) {
				break;
			}
			String head = new String(b, s + 2, he - s - 2, StandardCharsets.UTF_8);
			byte[] v = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
			String name = attr(head, "name"), fileName = attr(head, "filename"), cs = attr(head, "charset");
			if (fileName == null) {
				q.p.put(name, new String(v, cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs)));
			} else if (v.length > 0) {
				q.f.put(name, store(fileName, v));
			}
			i = next;
		}
	}

	private synchronized String store(String fileName, byte[] bytes) {
		String path = "upload/" + (++seq) + "_" + fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(path, bytes);
		return path;
	}

	private static String attr(String header, String name) {
		if (header == null) {
			return null;
		}
		Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
		return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) {
				if (b[i + j] != d[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- dispatch

	private synchronized Object handle(String path, Req q) {
		List<String> seg = new ArrayList<String>();
		for (String s : path.split("/")) {
			if (!s.isEmpty()) {
				seg.add(s);
			}
		}
		String key = seg.size() < 2 ? path : seg.get(seg.size() - 2) + "/" + seg.get(seg.size() - 1).replaceAll("\\.do$", "");
		hits.add(key);
		String[] w = routes.get(key);
		if (w == null) {
			return fail("没有这个接口：" + key);
		}
		Route rt = route(key, w);
		JSONObject r;
		if ("1".equals(q.get("isEncryption"))) decrypt(q);
		switch (rt.op) {
			case "add":
				r = add(rt, q);
				return ok("提交成功", rt.s.equals("id") ? r.get("id") : r);
			case "set":
				r = find(rt, q);
				return r == null ? fail("记录不存在") : ok("修改成功", set(rt, q, r));
			case "del":
				List<JSONObject> gone = select(rt, q);
				table(rt.t).removeAll(gone);
				return gone.isEmpty() ? fail("记录不存在") : ok("删除成功", gone.size());
			case "list":
				return ok("查询成功", shape(rt.s, select(rt, q), q));
			case "get":
				r = find(rt, q);
				if (r != null) alias(rt, r, q);
				return r == null ? fail("记录不存在") : ok("查询成功", detail(rt, r));
			case "last":
				List<JSONObject> all = select(rt, q);
				return ok("查询成功", all.isEmpty() ? null : all.get(0));
			case "count":
				JSONObject n = new JSONObject();
				n.put("num", select(rt, q).size());
				return ok("查询成功", n);
			case "dict":
				List<JSONObject> d = match(dict(rt.d), rt, q);
				return ok("查询成功", "o".equals(rt.s) ? (d.isEmpty() ? null : d.get(0)) : shape(rt.s, d, q));
			default:
				return special(rt, q);
		}
	}

	private Route route(String key, String[] w) {
		Route rt = new Route();
		rt.key = key;
		rt.op = w[1];
		rt.t = key.substring(0, key.indexOf('/'));
		for (int i = 2; i < w.length; i++) {
			String o = w[i];
			int e = o.indexOf('=');
			if (o.startsWith("a:") || o.startsWith("w:")) {
				(o.startsWith("a:") ? rt.a : rt.w).add(new String[] {o.substring(2, e), o.substring(e + 1)});
			} else if (o.startsWith("x:")) {
				rt.x.add(o.substring(2));
			} else {
				String k = o.substring(0, e), v = o.substring(e + 1);
				if (k.equals("id")) {
					String[] p = v.split(":");
					rt.id = p[0];
					rt.idField = p.length > 1 ? p[1] : "id";
				} else if (k.equals("t")) {
					rt.t = v;
				} else if (k.equals("s")) {
					rt.s = v;
				} else if (k.equals("img")) {
					rt.img = v;
				} else {
					rt.d = v;
				}
			}
		}
		return rt;
	}

	// ---------------------------------------------------------------- generic behaviours

	private JSONObject add(Route rt, Req q) {
		JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
		r.putAll(q.p);
		r.putAll(q.f);
		r.put("id", String.valueOf(++seq));
		r.put("createtime", now());
		images(rt.img, r);
		alias(rt, r, q);
		table(rt.t).add(r);
		return r;
	}

	private JSONObject set(Route rt, Req q, JSONObject r) {
		for (Map.Entry<String, String> e : q.p.entrySet()) {
			if (r.containsKey(e.getKey()) && !e.getKey().equals("id")) {
				r.put(e.getKey(), e.getValue());
			}
		}
		r.putAll(q.f);
		images(rt.img, r);
		alias(rt, r, q);
		return r;
	}

	/** The record whose id field (or id) equals the id parameter. */
	private JSONObject find(Route rt, Req q) {
		String v = q.get(rt.id);
		for (JSONObject r : table(rt.t)) {
			if (!v.isEmpty() && (v.equals(r.getString(rt.idField)) || v.equals(r.getString("id")))) {
				return r;
			}
		}
		return null;
	}

	/** Stored records of the route's table that match the request, newest first. */
	private List<JSONObject> select(Route rt, Req q) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (String t : rt.t.split(",")) l.addAll(table(t));
		Collections.reverse(l);
		return match(l, rt, q);
	}

	private List<JSONObject> match(List<JSONObject> in, Route rt, Req q) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : in) {
			if (matches(r, rt, q)) {
				out.add(r);
			}
		}
		return out;
	}

	/** Posted keys filter by the record field of the same name (case and '_' ignored) where the record has one;
	 *  times bound createtime (a day given as yyyy-MM-dd or yyyy/MM/dd), min/maxLon/Lat bound lon/lat, keyname/k search the text. */
	private boolean matches(JSONObject r, Route rt, Req q) {
		for (String[] w : rt.w) {
			if (!q.get(w[1]).equals(val(r, w[0]))) {
				return false;
			}
		}
		String time = String.valueOf(val(r, "createtime"));
		for (Map.Entry<String, String> e : q.p.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (v.isEmpty() || NOT_FILTERS.contains(k) || rt.x.contains(k) || isWhereParam(rt, k)) {
				continue;
			}
			if (k.equals("startTime") || k.equals("startdate")) {
				if (time.compareTo(v) < 0) return false;
			} else if (k.equals("endTime") || k.equals("stopdate")) {
				if (time.compareTo(v.length() == 10 ? v + " 23:59:59" : v) > 0) return false;
			} else if (k.equals("date") || k.equals("redate")) {
				if (!time.startsWith(v.replace('/', '-'))) return false;
			} else if (k.matches("(min|max)(Lon|Lat)")) {
				String f = val(r, k.substring(3).toLowerCase());
				if (f == null || f.isEmpty() || (k.startsWith("min") ? num(f) < num(v) : num(f) > num(v))) return false;
			} else if (k.equals("keyname") || k.equals("k")) {
				if (!r.toJSONString().contains(v)) return false;
			} else {
				String f = val(r, k);
				if (f != null && !f.equals(v)) return false;
			}
		}
		return true;
	}

	private static boolean isWhereParam(Route rt, String k) {
		for (String[] w : rt.w) {
			if (w[1].equals(k)) return true;
		}
		return false;
	}

	/** a (array), l {list,num}, p {pageSize,pageCount,pageIndex,total,data}; paged by (grid_)pageSize/Index. */
	private static Object shape(String s, List<JSONObject> all, Req q) {
		int size = (int) num(first(q, "pageSize", "grid_pageSize"));
		int index = Math.max(1, (int) num(first(q, "pageIndex", "grid_pageIndex", "mPageIndex")));
		List<JSONObject> page = all;
		if (size > 0) {
			page = all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size));
		}
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
		if (s.equals("l")) {
			o.put("list", page);
			o.put("num", all.size());
			return o;
		}
		if (s.equals("p")) {
			o.put("pageSize", String.valueOf(size > 0 ? size : all.size()));
			o.put("pageCount", String.valueOf(size > 0 ? (all.size() + size - 1) / size : 1));
			o.put("pageIndex", String.valueOf(index));
			o.put("total", String.valueOf(all.size()));
			o.put("data", page);
			return o;
		}
		return page;
	}

	/** i {data,image:[{ID,SMALLIMGURL}]}, k the record with its track (the posted one, else the live points), else the record. */
	private Object detail(Route rt, JSONObject r) {
		if (rt.s.equals("i")) {
			JSONArray image = new JSONArray();
			for (String p : filesOf(r)) {
				JSONObject m = new JSONObject();
				m.put("ID", String.valueOf(image.size() + 1));
				m.put("SMALLIMGURL", p);
				image.add(m);
			}
			JSONObject o = new JSONObject();
			o.put("data", r);
			o.put("image", image);
			return o;
		}
		if (rt.s.equals("k")) {
			JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(r));
			String locus = r.getString("locus");
			if (locus != null && locus.startsWith("[") && !JSON.parseArray(locus).isEmpty()) {
				o.put("locus", JSON.parseArray(locus));
			} else {
				JSONArray pts = new JSONArray();
				for (JSONObject p : table(rt.t + "Locus")) {
					if (val(p, "user_id").equals(val(r, "user_id")) && val(p, "timeStamp").equals(val(r, "timeStamp"))) {
						JSONObject m = new JSONObject();
						m.put("lat", p.get("lat"));
						m.put("lng", p.get("lon"));
						m.put("time", p.get("locusTime"));
						m.put("type", p.get("gpsType"));
						pts.add(m);
					}
				}
				o.put("locus", pts);
			}
			return o;
		}
		return r;
	}

	/** How files show in a record: imgurl "a;b" (default), json {name:path}, fc [{imgurl}], file {file1..} + voiceurl. */
	private static void images(String how, JSONObject r) {
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, Object> e : r.entrySet()) {
			if (String.valueOf(e.getValue()).startsWith("upload/") && !e.getKey().matches("(?i)imgurl|voiceurl|FINISH_.*")
					&& !e.getKey().matches("(?i).*(voice|record|video).*")) {
				names.add(e.getKey());
			}
		}
		if (names.isEmpty()) {
			return;
		}
		StringBuilder semi = new StringBuilder();
		JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
		JSONArray list = new JSONArray();
		for (String n : names) {
			String p = r.getString(n);
			semi.append(semi.length() > 0 ? ";" : "").append(p);
			json.put(how.equals("file") ? "file" + (json.size() + 1) : n.replaceAll("(?i)img$", ""), p);
			JSONObject i = new JSONObject();
			i.put("imgurl", p);
			list.add(i);
		}
		if (how.equals("json")) {
			r.put("IMGURL", json.toJSONString());
		} else if (how.equals("fc")) {
			r.put("imgurl", list.toJSONString());
		} else if (how.equals("file")) {
			r.put("imgurl", json.toJSONString());
			r.put("voiceurl", r.getString("voice"));
		} else {
			r.put("imgurl", semi.toString());
		}
	}

	private static List<String> filesOf(JSONObject r) {
		String s = r.getString("imgurl");
		return s == null || s.isEmpty() || s.startsWith("[") || s.startsWith("{")
				? new ArrayList<String>() : Arrays.asList(s.split(";"));
	}

	private void alias(Route rt, JSONObject r, Req q) {
		for (String[] a : rt.a) {
			String v = null;
			if (a[1].startsWith("'")) {
				v = a[1].substring(1, a[1].length() - 1);
			} else if (a[1].equals("~now")) {
				v = now();
			} else {
				for (String src : a[1].split("\\|")) {
					String[] f = src.split("@");
					String s = q.p.containsKey(f[0]) ? q.p.get(f[0]) : val(r, f[0]);
					if (f.length > 1) s = name(f[1], s);
					if (v == null && s != null && !s.isEmpty()) v = s;
				}
			}
			if (v != null) {
				r.put(a[0], v);
			}
		}
	}

	/** The name of a code: in the dept tree, a seed dictionary ({ID,NAME}) or a table (id, name). */
	private String name(String d, String code) {
		if (d.equals("dept")) return deptNames.get(code);
		for (JSONObject e : seed.getJSONObject("dict").containsKey(d) ? dict(d) : table(d)) {
			if (String.valueOf(code).equals(val(e, "id"))) return val(e, "name");
		}
		return null;
	}

	/** The encrypted fields in plain text; a field sent in plain text stays as sent. */
	private static void decrypt(Req q) {
		for (String k : ENCRYPTED) {
			try {
				Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("tordatra.qunfangyun.bajw".getBytes(StandardCharsets.UTF_8), "DESede"));
				if (q.p.containsKey(k)) q.p.put(k, new String(c.doFinal(Base64.getDecoder().decode(q.p.get(k))), StandardCharsets.UTF_8));
			} catch (GeneralSecurityException | IllegalArgumentException e) {
				// not ciphertext: kept as sent
			}
		}
	}

	// ---------------------------------------------------------------- paths with their own logic

	private Object special(Route rt, Req q) {
		String op = rt.op;
		JSONObject u = user(q.get("user_id").isEmpty() ? q.get("userId") : q.get("user_id"));
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
		if (op.equals("login")) {
			JSONObject who = byName(q.get("username"));
			if (who == null) return fail("用户不存在");
			String pw = q.get("password");
			try {
				pw = new String(Base64.getMimeDecoder().decode(pw), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// not Base64: compared as sent
			}
			if (!pw.equals(who.getString("password"))) return fail("密码错误");
			who.put("sessionid", UUID.randomUUID().toString());
			JSONObject v = view(who);
			JSONObject env = ok("登录成功", v);
			env.putAll(v);
			return env;
		}
		if (op.equals("register")) {
			if (q.get("username").isEmpty() || byName(q.get("username")) != null) return fail("该账号已注册");
			return ok("注册成功", view(add(rt("User"), q)));
		}
		if (op.equals("resetPwd")) {
			JSONObject who = byName(q.get("username"));
			String tel = q.get("telNumber");
			if (who == null || !tel.equals(who.getString("telNumber")) || !q.get("showname").equals(who.getString("showname"))) {
				return fail("账号、姓名与手机号不匹配");
			}
			who.put("password", "123456");
			return ok("密码已重置为123456", null);
		}
		if (u == null && !Arrays.asList("dept", "version", "address", "page", "stats", "static", "building", "sites", "users", "userSearch",
				"groups", "groupUsers", "cameras", "approval", "approve", "flow", "apply", "applies").contains(op)) {
			return fail("用户不存在");
		}
		switch (op) {
			case "changePwd":
				if (!q.get("oldPwd").equals(u.getString("password"))) return fail("原密码错误");
				u.put("password", q.get("newPwd"));
				return ok("修改成功", null);
			case "userImage":
				if (!q.f.containsKey("img")) return fail("没有图片");
				u.put("image", q.f.get("img"));
				o.put("imgURL", q.f.get("img"));
				return ok("上传成功", o);
			case "userSet":
				for (Map.Entry<String, String> e : q.p.entrySet()) {
					if (!e.getKey().matches("id|user_id|password")) u.put(e.getKey(), e.getValue());
				}
				return ok("修改成功", view(u));
			case "userDetail":
				JSONObject v = view(u);
				for (String k : new String[] {"id", "username", "showname", "sex", "usertype", "usertypename", "deptname",
						"sj", "fj", "pcs", "jq", "zrq", "tuijianren", "mjjh"}) {
					o.put(k.toUpperCase(), v.get(k));
				}
				for (String k : new String[] {"sj", "fj", "pcs", "jq", "zrq"}) {
					o.put(k.toUpperCase() + "NAME", deptNames.get(u.getString(k)));
				}
				o.put("TEL_NUMBER", u.get("telNumber"));
				o.put("CARD_ID", u.get("cardId"));
				o.put("BANKCARD_NO", u.get("bankcardNo"));
				o.put("BANK_NAME", u.get("bankName"));
				o.put("IMAGEURL", u.get("image"));
				return ok("查询成功", o);
			case "users":
			case "userSearch":
				JSONArray us = new JSONArray();
				List<String> names = Arrays.asList(q.get("n").split(";"));
				for (JSONObject x : table("User")) {
					boolean hit = op.equals("users") ? names.contains(x.getString("username"))
							: !q.get("k").isEmpty() && (val(x, "username") + "\n" + val(x, "showname")).contains(q.get("k"));
					if (hit) {
						JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
						JSONObject xv = view(x);
						for (String k : op.equals("users") ? new String[] {"username", "showname", "image", "sex", "deptname", "usertype"}
								: new String[] {"username", "showname"}) {
							c.put(k, xv.get(k));
						}
						us.add(c);
					}
				}
				return ok("查询成功", us);
			case "groups":
			case "groupUsers":
				JSONArray gs = new JSONArray();
				for (Object g : seed.getJSONArray("groups")) {
					JSONObject gr = (JSONObject) g;
					if (op.equals("groupUsers") && !gr.getString("GROUPID").equals(q.get("groupid"))) continue;
					int all = 0, online = 0;
					for (JSONObject x : table("User")) {
						if (inDept(x, gr.getString("dept"))) {
							all++;
							online += x.containsKey("sessionid") ? 1 : 0;
							if (op.equals("groupUsers")) {
								JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
								m.put("SHOWNAME", x.get("showname"));
								m.put("ONLINER", x.containsKey("sessionid") ? "1" : "0");
								m.put("IMAGEURL", x.get("image"));
								m.put("GROUPNAME", gr.get("GROUPNAME"));
								gs.add(m);
							}
						}
					}
					if (op.equals("groups")) {
						JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
						m.put("GROUPID", gr.get("GROUPID"));
						m.put("GROUPNAME", gr.get("GROUPNAME"));
						m.put("ALLNUM", String.valueOf(all));
						m.put("ONLINENUM", String.valueOf(online));
						gs.add(m);
					}
				}
				return ok("查询成功", gs);
			case "cameras":
				// the rooms (or the new camera's room) with their numbers as collected and the cameras stored for each
				JSONObject cam = rt.t.equals("Camera") ? add(rt, q) : null;
				List<JSONObject> rooms = new ArrayList<JSONObject>();
				for (JSONObject h : cam == null ? select(rt, q) : table("CameraHouse")) {
					if (cam != null && !h.getString("id").equals(cam.getString("houseAddress"))) continue;
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>(h));
					int n = 0;
					for (JSONObject c : table("Camera")) n += h.getString("id").equals(c.getString("houseAddress")) ? 1 : 0;
					m.put("current_house_count", String.valueOf(n));
					rooms.add(m);
				}
				if (cam == null) return ok("查询成功", rooms);
				o.putAll(cam);
				if (!rooms.isEmpty()) {
					o.put("cameraNum", rooms.get(0).get("cameraNum"));
					o.put("current_house_count", rooms.get(0).get("current_house_count"));
				}
				return ok("提交成功", o);
			case "courier":
				JSONObject rec = add(rt, q);
				u.put("courier", "1");
				return ok("提交成功", rec);
			case "courierCheck":
				return "1".equals(u.getString("courier")) ? ok("已是寄递人员", null) : fail("还不是寄递人员");
			case "site":
				JSONObject site = null;
				for (JSONObject c : table("Courier")) {
					if (u.getString("id").equals(c.getString("user_id"))) site = siteById(c.getString("siteid"));
				}
				return site == null ? fail("未绑定网点") : ok("查询成功", site);
			case "sites":
				List<JSONObject> ss = new ArrayList<JSONObject>();
				for (JSONObject s : sites()) {
					boolean mine = q.get("user_id").equals(s.getString("creater"));
					for (JSONObject c : table("Courier")) {
						mine |= q.get("user_id").equals(c.getString("user_id")) && s.getString("ID").equals(c.getString("siteid"));
					}
					if (rt.t.equals("DictModel") ? String.valueOf(s.get("NAME")).contains(q.get("keyname")) : mine) ss.add(s);
				}
				return ok("查询成功", ss);
			case "dept":
				return seed.getJSONObject("dept").toJSONString();
			case "building":
				for (JSONObject b : dict("building")) {
					if (q.p.containsValue(b.getString("BUILDING_CODE")) || q.p.containsValue(b.getString("TID"))) {
						JSONObject c = new JSONObject(new LinkedHashMap<String, Object>(b));
						c.put("address", b.get("ADDR"));
						return ok("查询成功", c);
					}
				}
				return fail("没有该楼栋");
			case "version":
				JSONObject newest = null;
				for (JSONObject a : table("AppVersionTModel")) {
					if (newest == null || compareVersion(a.getString("version"), newest.getString("version")) > 0) newest = a;
				}
				boolean newer = newest != null && compareVersion(newest.getString("version"), q.get("version")) > 0;
				o.putAll(ok(newer ? "发现新版本" : "当前为最新版本", newer ? newest.getString("url") : ""));
				o.put("version", newer ? newest.getString("version") : q.get("version"));
				o.put("info", newer ? JSON.parse(String.valueOf(newest.get("info"))) : new JSONArray());
				return o;
			case "address":
				JSONObject best = null;
				double bd = Double.MAX_VALUE;
				for (JSONObject p : dict("place")) {
					double dd = Math.pow(num(p.getString("lon")) - num(q.get("lon")), 2) + Math.pow(num(p.getString("lat")) - num(q.get("lat")), 2);
					if (dd < bd) {
						bd = dd;
						best = p;
					}
				}
				if (best == null) return fail("无法解析地址");
				JSONObject res = new JSONObject();
				res.put("formatted_address", best.get("name"));
				o.put("result", res);
				return ok("查询成功", o);
			case "apps":
				String apps = null;
				for (JSONObject a : table("UApps")) {
					if (u.getString("id").equals(a.getString("user_id"))) apps = a.getString("applications");
				}
				return ok("查询成功", apps == null || apps.isEmpty() ? null : JSON.parse(apps));
			case "sign":
				JSONObject s = add(rt("SignTModel"), q);
				s.put("ID", s.get("id"));
				s.put("USERID", u.get("id"));
				s.put("SIGN_POSITION_X", first(q, "signPositionX", "position_x"));
				s.put("SIGN_POSITION_Y", first(q, "signPositionY", "position_y"));
				s.put("LON", s.get("SIGN_POSITION_X"));
				s.put("LAT", s.get("SIGN_POSITION_Y"));
				s.put("ADDRESS", q.get("address"));
				s.put("SIGN_TIME", s.get("createtime"));
				s.put("SIGNTIME", s.get("createtime"));
				String img = q.f.isEmpty() ? null : q.f.values().iterator().next();
				s.put("IMGURL", img == null ? " " : "{\"getSignUrl\":\"" + img + "\"}");
				s.remove("imgurl");
				return ok("签到成功", s);
			case "monthSign":
				Map<String, Integer> days = new java.util.TreeMap<String, Integer>();
				for (JSONObject x : select(rt("SignTModel"), q)) {
					String day = x.getString("createtime").substring(0, 10);
					days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
				}
				JSONArray ms = new JSONArray();
				for (Map.Entry<String, Integer> e : days.entrySet()) {
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
					m.put("SIGN", e.getKey());
					m.put("COUNT", String.valueOf(e.getValue()));
					ms.add(m);
				}
				return ok("查询成功", ms);
			case "workSigns":
			case "workMain":
				String unit = view(u).getString("deptid");
				List<JSONObject> signed = new ArrayList<JSONObject>(), unsigned = new ArrayList<JSONObject>();
				for (JSONObject x : op.equals("workSigns") ? Collections.singletonList(u) : table("User")) {
					if (op.equals("workMain") && (unit == null || !inDept(x, unit))) continue;
					Req sq = new Req();
					sq.p.put("user_id", x.getString("id"));
					sq.p.put("date", q.get("redate"));
					List<JSONObject> signs = select(rt("SignTModel"), sq);
					if (op.equals("workSigns")) {
						signed.addAll(signs);
						continue;
					}
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
					m.put("ID", x.get("id"));
					m.put("SHOWNAME", x.get("showname"));
					m.put("IMGURL", x.get("image"));
					m.put("SIGNCOUNT", signs.size());
					if (!signs.isEmpty()) {
						for (String k : new String[] {"SIGNTIME", "ADDRESS", "SIGN_POSITION_X", "SIGN_POSITION_Y"}) {
							m.put(k, signs.get(0).get(k));
						}
					}
					(signs.isEmpty() ? unsigned : signed).add(m);
				}
				o.put("userUnit", deptNames.get(unit));
				o.put("userTotal", signed.size() + unsigned.size());
				o.put("userSignCount", signed.size());
				o.put("noSignUserTotal", unsigned.size());
				o.put("0".equals(q.get("signMark")) ? "noSignUser" : "signUser", shape("p", "0".equals(q.get("signMark")) ? unsigned : signed, q));
				return ok("查询成功", o);
			case "stop":
				JSONObject run = null;
				for (JSONObject x : select(rt, q)) {
					if (run == null && !x.containsKey("endtime")) run = x;
				}
				if (run == null) run = add(rt, q);
				run.put("endtime", now());
				run.put("END_TIME", run.get("endtime"));
				run.put("STATUS", "1");
				run.put("locus", q.get("locus"));
				return ok("结束成功", null);
			case "state":
				Req mine = new Req();
				mine.p.put("user_id", u.getString("id"));
				List<JSONObject> st = select(rt, mine);
				if (st.isEmpty()) return ok("查询成功", null);
				JSONObject last = new JSONObject(new LinkedHashMap<String, Object>(st.get(0)));
				long minutes = (System.currentTimeMillis() - time(last.getString("createtime"))) / 60000;
				last.put("tim", String.valueOf(minutes - (long) num(last.getString("timeLength"))));
				return ok("查询成功", last);
			case "sumtime":
				long sum = 0;
				for (JSONObject x : table("Patrol")) {
					if (u.getString("id").equals(x.getString("user_id"))) sum += (long) num(x.getString("timeLength"));
				}
				o.put("sumtime", String.valueOf(sum));
				return ok("查询成功", o);
			case "orders":
				List<JSONObject> od = new ArrayList<JSONObject>();
				for (JSONObject x : select(rt, q)) {
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>(x));
					m.put("ID", x.get("id"));
					m.put("CREATETIME", x.get("createtime"));
					m.put("ORDER_STATUS", x.get("isfinish"));
					od.add(m);
				}
				return ok("查询成功", shape("l", od, q));
			case "police":
				JSONArray ps = new JSONArray();
				String[] kinds = {"DP", "R", "Patrol"};
				for (int k = 0; k < kinds.length; k++) {
					for (JSONObject x : table(kinds[k])) {
						JSONObject who = user(x.getString("user_id"));
						if (x.containsKey("endtime") || who == null) continue;
						JSONObject at = x;
						for (JSONObject p : table(kinds[k] + "Locus")) {
							if (val(p, "user_id").equals(val(x, "user_id")) && val(p, "timeStamp").equals(val(x, "timeStamp"))) at = p;
						}
						JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
						m.put("STATUS", String.valueOf(k + 1));
						m.put("CREATETIME", at.get("createtime"));
						m.put("UNITNAME", view(who).get("deptname"));
						m.put("LAT", at.get("lat"));
						m.put("LON", at.get("lon"));
						m.put("USERNAME", who.get("showname"));
						m.put("ACCOUNTNAME", who.get("username"));
						m.put("PHONE", who.get("telNumber"));
						m.put("IMGURL", who.get("image"));
						Req b = new Req();
						for (String bk : new String[] {"minLon", "maxLon", "minLat", "maxLat"}) b.p.put(bk, q.get(bk));
						if (matches(m, rt("RealTimePosition"), b)) ps.add(m);
					}
				}
				o.put("list", ps);
				o.put("num", ps.size());
				return ok("查询成功", o);
			case "score":
				JSONArray sc = new JSONArray();
				for (Object p : seed.getJSONArray("performance")) {
					JSONObject pf = (JSONObject) p;
					int n = 0;
					for (JSONObject x : table(pf.getString("table"))) {
						n += u.getString("id").equals(val(x, "user_id")) ? 1 : 0;
					}
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
					m.put("NAME", pf.get("NAME"));
					m.put("SCORE", n * pf.getIntValue("points"));
					sc.add(m);
				}
				return ok("查询成功", sc);
			case "todoCount":
				int done = 0, open = 0;
				for (JSONObject x : table("Todo")) {
					if (!u.getString("id").equals(val(x, "user_id"))) continue;
					if ("1".equals(val(x, "IS_FINISH"))) done++;
					else open++;
				}
				JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
				c.put("FINISHED", done);
				c.put("UNFINISH", open);
				o.put("data", c);
				return ok("查询成功", o);
			case "thCourier":
				List<JSONObject> tc = select(rt, q);
				if (tc.isEmpty()) return ok("查询成功", null);
				JSONObject t = new JSONObject(new LinkedHashMap<String, Object>(tc.get(0)));
				return ok("查询成功", t);
			case "news":
				JSONArray ns = new JSONArray();
				JSONObject newsPage = (JSONObject) shape("p", select(rt, q), q);
				for (JSONObject x : (List<JSONObject>) newsPage.get("data")) {
					JSONObject n = new JSONObject(new LinkedHashMap<String, Object>(x));
					JSONArray praise = new JSONArray();
					int status = 0;
					for (JSONObject p : table("PP")) {
						if (x.getString("id").equals(p.getString("fcId"))) {
							praise.add(p);
							status |= u.getString("id").equals(p.getString("user_id")) ? 1 : 0;
						}
					}
					JSONObject pp = new JSONObject(new LinkedHashMap<String, Object>());
					pp.put("pointPraiseNum", praise.size());
					pp.put("status", status);
					pp.put("pointPraiseList", praise.toJSONString());
					JSONArray comments = new JSONArray();
					for (JSONObject cm : table("FCComment")) {
						if (x.getString("id").equals(cm.getString("fcId"))) comments.add(cm);
					}
					pp.put("commentList", comments.toJSONString());
					n.put("pointPraiseInfo", pp.toJSONString());
					ns.add(n);
				}
				o.put("pageIndex", newsPage.get("pageIndex"));
				o.put("data", ns);
				return ok("查询成功", o);
			case "page":
			case "stats":
				String title = seed.getJSONObject("titles").getString(rt.key);
				StringBuilder h = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(title)
						.append("</title></head><body><h3>").append(title).append("</h3><table border=\"1\">");
				if (op.equals("stats")) {
					h.append("<tr><th>业务</th><th>条数</th></tr>");
					for (String tn : new java.util.TreeSet<String>(tables.keySet())) {
						int n = 0;
						for (JSONObject x : tables.get(tn)) n += q.get("user_id").equals(val(x, "user_id")) ? 1 : 0;
						if (n > 0) h.append("<tr><td>").append(tn).append("</td><td>").append(n).append("</td></tr>");
					}
				} else {
					for (JSONObject x : rt.d != null ? dict(rt.d) : select(rt, q)) {
						h.append("<tr>");
						for (Map.Entry<String, Object> e : x.entrySet()) {
							h.append("<td>").append(String.valueOf(e.getValue()).replace("<", "&lt;")).append("</td>");
						}
						h.append("</tr>");
					}
				}
				return h.append("</table></body></html>").toString();
			case "static":
				return seed.getJSONObject("pages").getString(rt.key);
			case "apply":
				JSONObject ap = find(rt("THApproval", "infoId"), q);
				ap = ap == null ? add(rt, q) : set(rt, q, ap);
				ap.put("infoId", ap.get("id"));
				if (!ap.containsKey("approvalStatus")) ap.put("approvalStatus", "0");
				return ok("提交成功", ap);
			case "flow":
			case "approve":
				JSONObject cs = find(rt, q);
				if (cs == null) return fail("申请不存在");
				JSONArray nodes = seed.getJSONArray("flow");
				int at = op.equals("flow") ? -1 : nodeIndex(cs);
				if (op.equals("approve") && at < 0) return fail("不在审批中");
				if (op.equals("approve")) {
					JSONObject step = new JSONObject(new LinkedHashMap<String, Object>());
					step.put("userId", q.get("userId"));
					step.put("sflag", q.get("sflag"));
					step.put("sdesc", q.get("sdesc"));
					step.put("createtime", now());
					JSONArray hist = cs.getJSONArray("history");
					hist.add(step);
				} else {
					cs.put("history", new JSONArray());
				}
				int next = op.equals("flow") || "1".equals(q.get("sflag")) ? at + 1 : at - 1;
				cs.put("FLCASEID", cs.get("id"));
				cs.put("SFLAG", q.get("sflag"));
				cs.put("SDESC", q.get("sdesc"));
				if (next >= 0 && next < nodes.size()) {
					cs.put("CURRENTFLNODEID", nodes.getJSONObject(next).get("FLNODEID"));
					cs.put("CURRENTNODENAME", nodes.getJSONObject(next).get("NODENAME"));
					cs.put("approvalStatus", "1");
				} else {
					cs.put("CURRENTFLNODEID", "");
					cs.put("CURRENTNODENAME", next < 0 ? "已退回" : "审批通过");
					cs.put("approvalStatus", next < 0 ? "3" : "2");
				}
				return ok(op.equals("flow") ? "提交成功" : "审批成功", cs);
			case "approvals":
			case "applies":
				JSONArray al = new JSONArray();
				for (JSONObject x : select(rt("THApproval"), new Req())) {
					if (!x.containsKey("FLCASEID") && op.equals("approvals")) continue;
					boolean show;
					if (op.equals("applies")) {
						show = q.get("userId").equals(val(x, "creater")) || q.get("userId").equals(val(x, "user_id"));
					} else if ("0".equals(q.get("approvalStatus"))) {
						int ni = nodeIndex(x);
						show = ni >= 0 && seed.getJSONArray("flow").getJSONObject(ni).getString("NODEROLE").equals(u.getString("usertype"));
					} else {
						show = x.getJSONArray("history").toJSONString().contains("\"userId\":\"" + q.get("userId") + "\"");
					}
					if (!show) continue;
					JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
					if (op.equals("applies")) {
						m.put("approvalStatus", x.get("approvalStatus"));
						m.put("companyName", x.get("companyName"));
						m.put("approvalType", x.get("approvalType"));
						m.put("infoId", x.get("id"));
						m.put("nodeMap", x.containsKey("CURRENTNODENAME") ? x.get("CURRENTNODENAME") : "待提交");
					} else {
						for (String k : new String[] {"FLCASEID", "CURRENTFLNODEID", "CURRENTNODENAME", "SFLAG", "SDESC"}) m.put(k, x.get(k));
						m.put("APPROVALTYPE", x.get("approvalType"));
						m.put("BID", x.get("id"));
						m.put("FLID", seed.getJSONArray("flow").getJSONObject(0).get("FLID"));
						m.put("COMPANY_NAME", x.get("companyName"));
						m.put("BUSINESS_ADDRESS", x.get("businessAddress"));
						m.put("CREATETIME", x.get("createtime"));
						m.put("CREATER", x.get("creater"));
					}
					al.add(m);
				}
				return ok("查询成功", al);
			case "approval":
				JSONObject ca = find(rt, q);
				if (ca == null) return fail("申请不存在");
				JSONArray fl = seed.getJSONArray("flow");
				int ni = nodeIndex(ca);
				o.put("APPROVALBUSINESSMSG", ca.toJSONString());
				o.put("CURRENTFLNODEID", ca.get("CURRENTFLNODEID"));
				o.put("ALLAPPROVALPROCESS", ni < 0 ? new JSONArray() : fl);
				o.put("NEXTAPPROVALPEOPLEMSG", people(fl, ni + 1));
				o.put("UPAPPROVALPEOPLEMSG", people(fl, ni - 1));
				return ok("查询成功", o);
			default:
				return fail("未实现：" + op);
		}
	}

	private JSONArray people(JSONArray flow, int i) {
		JSONArray a = new JSONArray();
		if (i >= 0 && i < flow.size()) {
			JSONObject m = new JSONObject();
			m.put("NEXTNODEROLE", flow.getJSONObject(i).get("NODEROLE"));
			m.put("NEXTNODEROLENAME", seed.getJSONObject("usertype").get(flow.getJSONObject(i).getString("NODEROLE")));
			a.add(m);
		}
		return a;
	}

	private int nodeIndex(JSONObject c) {
		JSONArray flow = seed.getJSONArray("flow");
		for (int i = 0; i < flow.size(); i++) {
			if (flow.getJSONObject(i).getString("FLNODEID").equals(c.getString("CURRENTFLNODEID"))) return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- users, sites, seed

	private JSONObject user(String id) {
		for (JSONObject u : table("User")) {
			if (u.getString("id").equals(id)) return u;
		}
		return null;
	}

	private JSONObject byName(String username) {
		for (JSONObject u : table("User")) {
			if (username.equals(u.getString("username"))) return u;
		}
		return null;
	}

	/** What the app reads of a user (login, lists): stored fields and names, without the password; no empty values. */
	private JSONObject view(JSONObject u) {
		JSONObject v = new JSONObject(new LinkedHashMap<String, Object>());
		v.putAll(u);
		v.remove("password");
		v.put("userid", u.get("id"));
		v.put("usertypename", seed.getJSONObject("usertype").get(u.getString("usertype")));
		v.put("headImage", u.get("image"));
		for (String k : new String[] {"sj", "fj", "pcs", "jq", "zrq"}) {
			if (deptNames.containsKey(u.getString(k))) {
				v.put("deptid", u.getString(k));
				v.put("deptname", deptNames.get(u.getString(k)));
			}
		}
		for (Object g : seed.getJSONArray("groups")) {
			if (!v.containsKey("groupId") && inDept(u, ((JSONObject) g).getString("dept"))) v.put("groupId", ((JSONObject) g).get("GROUPID"));
		}
		v.values().removeAll(Arrays.asList(null, ""));
		return v;
	}

	private static boolean inDept(JSONObject u, String dept) {
		for (String k : new String[] {"sj", "fj", "pcs", "jq", "zrq"}) {
			if (dept != null && dept.equals(u.getString(k))) return true;
		}
		return false;
	}

	/** Sites: the seed's, and the express sites stored by ExpressSiteVer/CreateExpressSite. */
	private List<JSONObject> sites() {
		List<JSONObject> s = new ArrayList<JSONObject>(dict("site"));
		for (JSONObject e : table("ExpressSiteVer")) {
			JSONObject m = new JSONObject(new LinkedHashMap<String, Object>());
			m.put("ID", e.get("id"));
			m.put("NAME", e.get("networkname"));
			m.put("ADDRESS", e.get("networkaddress"));
			m.put("creater", e.get("user_id"));
			s.add(m);
		}
		return s;
	}

	private JSONObject siteById(String id) {
		for (JSONObject s : sites()) {
			if (s.getString("ID").equals(id)) return s;
		}
		return null;
	}

	private List<JSONObject> dict(String name) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : seed.getJSONObject("dict").getJSONArray(name)) {
			l.add((JSONObject) o);
		}
		return l;
	}

	private void indexDept(Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			if (j.containsKey("id") && j.containsKey("name")) deptNames.put(j.getString("id"), j.getString("name"));
			for (Object v : j.values()) indexDept(v);
		} else if (o instanceof JSONArray) {
			for (Object v : (JSONArray) o) indexDept(v);
		}
	}

	// ---------------------------------------------------------------- small helpers

	private List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	private static Route rt(String table) {
		return rt(table, "id");
	}

	private static Route rt(String table, String id) {
		Route r = new Route();
		r.t = table;
		r.id = id;
		return r;
	}

	/** A record's value for a key, matched as fastjson does (case and '_' ignored); null when it has none. */
	private static String val(JSONObject r, String key) {
		if (r.containsKey(key)) return r.getString(key);
		String n = key.replace("_", "").toLowerCase();
		for (String k : r.keySet()) {
			if (k.replace("_", "").toLowerCase().equals(n)) return r.getString(k);
		}
		return null;
	}

	private static String first(Req q, String... keys) {
		for (String k : keys) {
			if (!q.get(k).isEmpty()) return q.get(k);
		}
		return "";
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static int compareVersion(String a, String b) {
		String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			double d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
			if (d != 0) return d > 0 ? 1 : -1;
		}
		return 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long time(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	private static JSONObject ok(String msg, Object data) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
		o.put("success", true);
		o.put("code", 1);
		o.put("msg", msg);
		o.put("data", data);
		return o;
	}

	private static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
		o.put("success", false);
		o.put("code", 0);
		o.put("msg", msg);
		o.put("data", null);
		return o;
	}
}
