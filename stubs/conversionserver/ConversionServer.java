package conversionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the conversion server, which can't be had here: a small HTTP server on this
 * machine's loopback. It takes the app's POST to /convert (the page's HTML in the multipart field
 * source_code; name, size, orientation and page_numbers in the query), renders the page's title
 * and text into a PDF with jsoup and PDFBox, and answers with it as an attachment
 * (Content-Length and Content-Disposition: attachment; filename=NAME.pdf).
 * The other options the app sends are taken and have no effect on a text rendering.
 * Start it with: mvn -q compile exec:java [-Dexec.args=PORT] (port 8765 by default).
 */
public class ConversionServer {
    static final float MARGIN = 50, FONT_SIZE = 11, LEADING = 15;
    final HttpServer server;

    public ConversionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/convert", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ConversionServer(port).start();
        System.out.println("Conversion server listening on http://127.0.0.1:" + port + "/convert");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String html = formField(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes(), "source_code");
            if (!"POST".equals(exchange.getRequestMethod()) || html == null) {
                send(exchange, 400, "text/plain", "POST the page in the field source_code".getBytes());
                return;
            }
            String name = query.getOrDefault("name", "").replaceAll("[^\\w. -]", "_").trim();
            byte[] pdf = render(html, query);
            exchange.getResponseHeaders().set("Content-Disposition",
                    "attachment; filename=" + (name.isEmpty() ? "page" : name) + ".pdf");
            send(exchange, 200, "application/pdf", pdf);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", ("Conversion failed: " + e).getBytes());
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    query.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The value of a multipart/form-data field, or null when the body has none. */
    static String formField(String contentType, byte[] body, String field) {
        if (contentType == null || !contentType.contains("boundary="))
            return null;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + field + "\""))
                continue;
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The page's title and text blocks, wrapped onto pages of the asked size and orientation. */
    static byte[] render(String html, Map<String, String> query) throws IOException {
        Document page = Jsoup.parse(html);
        PDRectangle size = "Letter".equalsIgnoreCase(query.get("size")) ? PDRectangle.LETTER : PDRectangle.A4;
        if ("landscape".equalsIgnoreCase(query.get("orientation")))
            size = new PDRectangle(size.getHeight(), size.getWidth());
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
        float width = size.getWidth() - 2 * MARGIN;

        List<String> blocks = new ArrayList<>();
        for (Element block : page.select("h1, h2, h3, h4, h5, h6, p, li, pre, blockquote, td")) {
            if (block.parents().select("p, li, pre, blockquote, td").isEmpty() && !block.text().isEmpty())
                blocks.add(block.text());
        }
        if (blocks.isEmpty() && page.body() != null)
            blocks.add(page.body().text());
        List<String> lines = new ArrayList<>();
        for (String block : blocks) {
            lines.addAll(wrap(printable(block), font, width));
            lines.add("");
        }

        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int perPage = (int) ((size.getHeight() - 2 * MARGIN - 2 * LEADING) / LEADING);
            int pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
            for (int number = 1; number <= pages; number++) {
                PDPage pdfPage = new PDPage(size);
                document.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    float y = size.getHeight() - MARGIN;
                    if (number == 1) {
                        write(content, bold, 14, MARGIN, y, printable(page.title()));
                    }
                    y -= 2 * LEADING;
                    for (String line : lines.subList((number - 1) * perPage, Math.min(lines.size(), number * perPage))) {
                        write(content, font, FONT_SIZE, MARGIN, y, line);
                        y -= LEADING;
                    }
                    if (Boolean.parseBoolean(query.get("page_numbers"))) {
                        String label = "Page " + number + " of " + pages;
                        write(content, font, 9, (size.getWidth() - font.getStringWidth(label) / 1000 * 9) / 2, MARGIN / 2, label);
                    }
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    static void write(PDPageContentStream content, PDType1Font font, float fontSize, float x, float y, String text)
            throws IOException {
        content.beginText();
        content.setFont(font, fontSize);
        content.newLineAtOffset(x, y);
        content.showText(text);
        content.endText();
    }

    /** Characters the standard fonts can't show become '?'. */
    static String printable(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray())
            result.append((c >= 32 && c < 127) || (c >= 160 && c <= 255) ? c : '?');
        return result.toString();
    }

    static List<String> wrap(String text, PDType1Font font, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.getStringWidth(candidate) / 1000 * FONT_SIZE > width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0)
            lines.add(line.toString());
        return lines;
    }
}
