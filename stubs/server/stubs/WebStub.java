/*
 * Stand-in for the four web sites that the app reads (news, videos, fixtures, league table), which
 * cannot be reached here. It builds every page from the data files of one folder (news.tsv,
 * videos.tsv, fixtures.tsv, table.tsv, and the images), with the markup that the app's scrapers
 * read. The folder is the system property stubs.data (default stubs/data) or the one given to
 * start. stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points the sites at 127.0.0.1:80.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WebStub {
	static final int					NEWS_PAGE		= 12;
	static final int					VIDEO_PAGE	= 10;
	public static final AtomicInteger	requests		= new AtomicInteger();
	static volatile File			data				= new File(System.getProperty("stubs.data", "stubs/data"));
	static HttpServer					server;

	/** Serves the given data folder, starting the server on its first call. */
	public static synchronized void start(File dataFolder) throws IOException {
		data = dataFolder;
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", WebStub::handle);
			server.start();
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		String path = exchange.getRequestURI().getPath();
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		byte[] body;
		String type = "text/html; charset=utf-8";
		try {
			if (path.endsWith(".png")) {
				body = Files.readAllBytes(new File(data, new File(path).getName()).toPath());
				type = "image/png";
			} else if (host.equals("www.newsnow.co.uk") && path.startsWith("/A/")) {
				body = bytes(article(path.substring(3)));
			} else if (host.equals("www.newsnow.co.uk")) {
				body = bytes(news(query));
			} else if (host.equals("www.footytube.com") && path.startsWith("/video/")) {
				body = bytes(video(Integer.parseInt(path.substring(7))));
			} else if (host.equals("www.footytube.com")) {
				body = bytes(videos(Integer.parseInt(query.replaceFirst(".*page=", ""))));
			} else if (host.equals("www.espnfc.us")) {
				body = bytes(fixtures());
			} else if (host.equals("www.espnfc.com")) {
				body = bytes(table());
			} else {
				throw new IOException("no such page");
			}
		} catch (IOException | RuntimeException e) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Rows of a tab-separated data file, each cut into its columns. */
	static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static byte[] bytes(String html) {
		return ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * news.tsv: time, label, title; newest first. The first page is the second newsbox_inner; the
	 * page for d=T, the first, holds the headlines older than T. Each page starts with its first
	 * headline's label, and the oldest headline's span.time has no data-time. A page for d=T with
	 * no older headline has no newsbox_inner.
	 */
	static String news(String query) throws IOException {
		List<String[]> all = rows("news.tsv");
		long before = query.contains("d=") ? Long.parseLong(query.replaceFirst(".*d=", "")) : Long.MAX_VALUE;
		StringBuilder box = new StringBuilder();
		String label = null;
		int shown = 0;
		for (int i = 0; i < all.size() && shown < NEWS_PAGE; i++) {
			String[] row = all.get(i);
			if (Long.parseLong(row[0]) >= before) {
				continue;
			}
			if (!row[1].equals(label)) {
				label = row[1];
				box.append("<div class=\"hl_time\">").append(esc(label)).append("</div>");
			}
			String time = i == all.size() - 1 ? "" : " data-time=\"" + row[0] + "\"";
			box.append("<div class=\"hl\"><a class=\"hll\" href=\"http://www.newsnow.co.uk/A/").append(row[0])
					.append("\">").append(esc(row[2])).append("</a><span class=\"time\"").append(time).append(">")
					.append(row[1]).append("</span></div>");
			shown++;
		}
		if (shown == 0 && before != Long.MAX_VALUE) {
			return "";
		}
		String page = "<div class=\"newsbox_inner\">" + box + "</div>";
		return before == Long.MAX_VALUE ? "<div class=\"newsbox_inner\"></div>" + page : page;
	}

	static String article(String time) throws IOException {
		for (String[] row : rows("news.tsv")) {
			if (row[0].equals(time)) {
				return "<h1>" + esc(row[2]) + "</h1><p>" + esc(row[1]) + "</p>";
			}
		}
		throw new IOException("no such article");
	}

	/** videos.tsv: YouTube id (empty for a page without player), date, title; page N of ten. */
	static String videos(int page) throws IOException {
		List<String[]> all = rows("videos.tsv");
		StringBuilder html = new StringBuilder();
		for (int i = page * VIDEO_PAGE; i < Math.min(all.size(), (page + 1) * VIDEO_PAGE); i++) {
			html.append("<div class=\"vid\"><div class=\"thumboverlay\"><img src=\"www.footytube.com/thumb.png\"></div>")
					.append("<div class=\"vid_title\"><a href=\"video/").append(i).append("\">").append(esc(all.get(i)[2]))
					.append("</a></div><div class=\"vid_info\">").append(esc(all.get(i)[1])).append("</div></div>");
		}
		return html.toString();
	}

	static String video(int index) throws IOException {
		String[] row = rows("videos.tsv").get(index);
		String player = row[0].isEmpty() ? "" : "<iframe src=\"https://www.youtube.com/embed/" + row[0] + "?rel=0\"></iframe>";
		return "<h1>" + esc(row[2]) + "</h1>" + player;
	}

	/**
	 * fixtures.tsv: competition, team A, team B, score A, score B, info (result note, or kick-off
	 * time when the scores are empty), oldest first. last-match is the latest played one,
	 * next-match the first unplayed one.
	 */
	static String fixtures() throws IOException {
		String[] last = null, next = null;
		for (String[] row : rows("fixtures.tsv")) {
			if (!row[3].isEmpty()) {
				last = row;
			} else if (next == null) {
				next = row;
			}
		}
		return match("last-match", last) + match("next-match", next);
	}

	static String match(String kind, String[] row) {
		if (row == null) {
			return "";
		}
		StringBuilder html = new StringBuilder("<div class=\"" + kind + "\"><h3>" + esc(row[0])
				+ "</h3><div class=\"score-content\"><div class=\"team-names\">");
		for (int t = 1; t <= 2; t++) {
			html.append("<div class=\"team-name\"><span><img src=\"http://www.espnfc.us/logo.png?t=").append(t)
					.append("&amp;w=22\">").append(esc(row[t])).append("</span></div>");
		}
		html.append("</div>");
		if (!row[3].isEmpty()) {
			int a = Integer.parseInt(row[3]), b = Integer.parseInt(row[4]);
			html.append("<div class=\"team-scores\"><div class=\"team-score").append(a > b ? " winner" : "")
					.append("\"><span>").append(a).append("</span></div><div class=\"team-score").append(b > a ? " winner" : "")
					.append("\"><span>").append(b).append("</span></div></div>")
					.append("<div class=\"game-info\"><span>").append(esc(row[5])).append("</span></div>");
		} else {
			html.append("<div class=\"game-info\"><span class=\"time\">").append(esc(row[5])).append("</span></div>");
		}
		return html.append("</div></div>").toString();
	}

	/**
	 * table.tsv: team, played, points, goal difference, in table order. A row without goal
	 * difference has no td.gd cell.
	 */
	static String table() throws IOException {
		StringBuilder html = new StringBuilder("<table>");
		int pos = 0;
		for (String[] row : rows("table.tsv")) {
			html.append("<tr><td class=\"pos\">").append(++pos).append("</td><td class=\"team\">").append(esc(row[0]))
					.append("</td><td class=\"space\"></td><td class=\"groupA\">").append(row[1])
					.append("</td><td class=\"pts\">").append(row[2]).append("</td>")
					.append(row.length > 3 ? "<td class=\"gd\">" + row[3] + "</td>" : "").append("</tr>");
		}
		return html.append("</table>").toString();
	}
}
