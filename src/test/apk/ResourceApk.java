import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step for the tests: Robolectric serves an app's assets (and reads its package name and
 * version) only from a resource APK. This packs src/main/AndroidManifest.xml, compiled to
 * Android's binary XML, and the assets folder into such an APK (no resources table: the app has no
 * resources). Usage: java ResourceApk.java MANIFEST ASSETS_DIR OUT_APK
 */
public class ResourceApk {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Map<String, Integer> IDS = Map.of("label", 0x01010001, "name", 0x01010003,
            "debuggable", 0x0101000f, "exported", 0x01010010, "value", 0x01010024,
            "minSdkVersion", 0x0101020c, "versionCode", 0x0101021b, "versionName", 0x0101021c,
            "targetSdkVersion", 0x01010270);
    static final List<String> INTS = List.of("versionCode", "minSdkVersion", "targetSdkVersion");
    static final List<String> BOOLS = List.of("exported", "debuggable");

    final List<String> strings = new ArrayList<>();
    final Map<String, Integer> index = new HashMap<>();
    final ByteArrayOutputStream body = new ByteArrayOutputStream();

    int s(String v) {
        return index.computeIfAbsent(v, k -> {
            strings.add(k);
            return strings.size() - 1;
        });
    }

    static byte[] le(int size, Object... values) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        for (Object v : values) {
            if (v instanceof Short) {
                b.putShort((Short) v);
            } else if (v instanceof Byte) {
                b.put((Byte) v);
            } else {
                b.putInt((Integer) v);
            }
        }
        return b.array();
    }

    void node(int type, byte[] ext) {
        body.writeBytes(le(16, (short) type, (short) 16, 16 + ext.length, 1, -1));
        body.writeBytes(ext);
    }

    void element(Element el) {
        List<int[]> attrs = new ArrayList<>();
        for (int i = 0; i < el.getAttributes().getLength(); i++) {
            Attr a = (Attr) el.getAttributes().item(i);
            if (a.getName().startsWith("xmlns")) {
                continue;
            }
            boolean android = ANDROID.equals(a.getNamespaceURI());
            String n = android ? a.getLocalName() : a.getName();
            String v = a.getValue();
            int type = 0x03;
            int data;
            int raw;
            if (android && INTS.contains(n)) {
                type = 0x10;
                data = Integer.parseInt(v);
                raw = -1;
            } else if (android && BOOLS.contains(n)) {
                type = 0x12;
                data = "true".equals(v) ? -1 : 0;
                raw = -1;
            } else {
                raw = data = s(v);
            }
            attrs.add(new int[]{android ? IDS.getOrDefault(n, Integer.MAX_VALUE) : Integer.MAX_VALUE,
                    android ? s(ANDROID) : -1, s(n), raw, type, data});
        }
        attrs.sort((x, y) -> Integer.compare(x[0], y[0]));
        ByteArrayOutputStream ext = new ByteArrayOutputStream();
        ext.writeBytes(le(20, -1, s(el.getTagName()), (short) 20, (short) 20, (short) attrs.size(),
                (short) 0, (short) 0, (short) 0));
        for (int[] a : attrs) {
            ext.writeBytes(le(20, a[1], a[2], a[3], (short) 8, (byte) 0, (byte) a[4], a[5]));
        }
        node(0x0102, ext.toByteArray());
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                element((Element) c);
            }
        }
        node(0x0103, le(8, -1, s(el.getTagName())));
    }

    byte[] compile(File manifest) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(manifest).getDocumentElement();
        List<String> named = new ArrayList<>();
        for (Element el : all(root, new ArrayList<>())) {
            for (int i = 0; i < el.getAttributes().getLength(); i++) {
                Attr a = (Attr) el.getAttributes().item(i);
                if (ANDROID.equals(a.getNamespaceURI()) && IDS.containsKey(a.getLocalName())
                        && !named.contains(a.getLocalName())) {
                    named.add(a.getLocalName());
                }
            }
        }
        named.forEach(this::s);
        node(0x0100, le(8, s("android"), s(ANDROID)));
        element(root);
        node(0x0101, le(8, s("android"), s(ANDROID)));

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteArrayOutputStream offsets = new ByteArrayOutputStream();
        for (String str : strings) {
            offsets.writeBytes(le(4, data.size()));
            data.writeBytes(le(2, (short) str.length()));
            data.writeBytes(str.getBytes(StandardCharsets.UTF_16LE));
            data.writeBytes(new byte[2]);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int start = 28 + 4 * strings.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(le(28, (short) 1, (short) 28, start + data.size(), strings.size(), 0, 0, start, 0));
        out.writeBytes(offsets.toByteArray());
        out.writeBytes(data.toByteArray());
        out.writeBytes(le(8, (short) 0x0180, (short) 8, 8 + 4 * named.size()));
        for (String n : named) {
            out.writeBytes(le(4, IDS.get(n)));
        }
        out.writeBytes(body.toByteArray());
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        xml.writeBytes(le(8, (short) 3, (short) 8, 8 + out.size()));
        xml.writeBytes(out.toByteArray());
        return xml.toByteArray();
    }

    static List<Element> all(Element el, List<Element> list) {
        list.add(el);
        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                all((Element) c, list);
            }
        }
        return list;
    }

    public static void main(String[] args) throws Exception {
        File out = new File(args[2]);
        out.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new ResourceApk().compile(new File(args[0])));
            File[] assets = new File(args[1]).listFiles();
            Arrays.sort(assets == null ? new File[0] : assets);
            for (File a : assets == null ? new File[0] : assets) {
                if (a.isFile()) {
                    zip.putNextEntry(new ZipEntry("assets/" + a.getName()));
                    zip.write(Files.readAllBytes(a.toPath()));
                }
            }
        }
    }
}
