// Build step run by Maven (exec-maven-plugin) before javac: unpacks the AAR libraries' classes onto the class path,
// rewrites old support-library names in their class files to androidx (Jetifier's type map, read as data),
// fixes the AARs' resources for Debian's aapt 1, and runs aapt to make R and target/resources.ap_ for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * jet is shared state: loadJetifier must fill it before jetify, mapType or fixRes run, or every
 * name passes through unchanged.
 */
public class Prep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Finds slash-separated names under android/support or android/arch; in
     * Landroid/support/v4/app/Fragment; the match starts at android/ and stops before the
     * semicolon.
     */
    static final Pattern SUPPORT = Pattern.compile("android/(support|arch)/[A-Za-z0-9_/$]+");
    static Map<String, String> jet = new HashMap<>();

    /**
     * args[0] is the project folder; target/aars.txt lists AAR paths joined by the path separator,
     * and target/jetifier.txt names the jar that holds the type map.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = base.resolve("target");
        String aars = read(target.resolve("aars.txt")).trim();
        loadJetifier(read(target.resolve("jetifier.txt")).trim());
        Path stamp = target.resolve("aars/stamp");
        // The stamp holds the AAR list of the last extraction. While it matches, unzipping, class
        // copying and resource fixes are skipped, but the jars are still scanned so that pkgs and
        // res are rebuilt on every run.
        boolean fresh = !Files.exists(stamp) || !read(stamp).equals(aars);
        List<String> res = new ArrayList<>();
        // Sorted and free of duplicates, so two AARs that share a package yield one R.
        Set<String> pkgs = new TreeSet<>();
        for (String aar : aars.split(File.pathSeparator)) {
            boolean test = aar.contains(File.separator + "androidx" + File.separator + "test" + File.separator);
            Path dir = target.resolve("aars").resolve(Paths.get(aar).getFileName().toString());
            if (fresh) unzip(Paths.get(aar), dir);
            String pkg = attr(read(dir.resolve("AndroidManifest.xml")), "package");
            // Package a.b gives a/b/R$, the prefix that R$id, R$layout and the other nested R
            // classes carry inside a class file.
            String rRef = pkg.replace('.', '/') + "/R$";
            List<Path> jars = new ArrayList<>(list(dir.resolve("libs"), ".jar"));
            jars.add(dir.resolve("classes.jar"));
            for (Path jar : jars) {
                if (Files.exists(jar) && unpackClasses(jar, target.resolve(test ? "test-classes" : "classes"), rRef, fresh)) pkgs.add(pkg);
            }
            Path r = dir.resolve("res");
            // An empty suffix counts every regular file, so a res folder holding no files is left
            // out; test AARs contribute no resources at all.
            if (!test && Files.isDirectory(r) && !list(r, "").isEmpty()) {
                if (fresh) fixRes(r);
                res.add(r.toString());
            }
        }
        // Written last: a run that fails midway leaves the stamp unmatched, so the next run
        // extracts everything again.
        if (fresh) Files.write(stamp, aars.getBytes(StandardCharsets.UTF_8));
        // aapt writes the app's R from the manifest; if the app's package stayed here, the loop
        // below would overwrite that R with a class extending itself.
        pkgs.remove("com.obveria.wmy");
        pkgs.remove("com.umeng.message.push");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // aapt gives the leftmost -S folder precedence, so app resources beat stubs and library
        // resources; --auto-add-overlay lets later folders add names the earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString(), "-S", base.resolve("stubs/res").toString()));
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // --extra-packages takes colon-separated package names, and aapt writes a full R for each
        // one under -J.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", pkgs)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt writes the whole table into every package's R: let the libraries' R classes inherit the app's instead.
        Path appR = gen.resolve("com/obveria/wmy/R.java");
        // Dropping final from the nested classes lets the library R classes written below extend
        // them.
        String r = read(appR).replace("public static final class ", "public static class ");
        Files.write(appR, r.getBytes(StandardCharsets.UTF_8));
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        StringBuilder nested = new StringBuilder();
        // Each name yields a line such as public static final class id extends the app's R.id, so
        // a library's R$id.foo resolves by inheritance to the app's field.
        while (m.find()) nested.append("    public static final class ").append(m.group(1))
                .append(" extends com.obveria.wmy.R.").append(m.group(1)).append(" {}\n");
        for (String pkg : pkgs) {
            Files.write(gen.resolve(pkg.replace('.', '/') + "/R.java"), ("package " + pkg + ";\n\npublic final class R {\n"
                    + nested + "}\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps only the text between the "map" and "stringsMap" keys of default.generated.config and
     * stores each "android/...": "..." pair found there; a repeated key keeps its last value.
     */
    static void loadJetifier(String jar) throws IOException {
        try (ZipFile z = new ZipFile(jar)) {
            String text = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(), StandardCharsets.UTF_8);
            text = text.substring(text.indexOf("\"map\""), text.indexOf("\"stringsMap\""));
            Matcher m = Pattern.compile("\"(android/[^\"]+)\": \"([^\"]+)\"").matcher(text);
            while (m.find()) jet.put(m.group(1), m.group(2));
        }
    }

    /** Copies a jar's classes into dir (when fresh) and tells whether any of them reads the given R class. */
    static boolean unpackClasses(Path jar, Path dir, String rRef, boolean fresh) throws IOException {
        boolean readsR = false;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are neither copied nor scanned, so the manifests and signatures
                // of different jars don't overwrite each other in the shared class folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] b = in.readAllBytes();
                // ISO-8859-1 maps each byte to exactly one char, so raw class bytes can be
                // searched for ASCII names without decoding errors.
                String latin = new String(b, StandardCharsets.ISO_8859_1);
                readsR |= latin.contains(rRef);
                if (!fresh) continue;
                // Other files, and class files that name no support or arch type, are copied byte
                // for byte.
                if (e.getName().endsWith(".class") && (latin.contains("android/support/") || latin.contains("android/arch/"))) b = jetify(b);
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, b);
            }
        }
        return readsR;
    }

    /** Rewrites support-library type names in a class file's UTF-8 constants. */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeLong(in.readLong());
        // Pool entries run from index 1 to count-1; the 8 bytes copied before the count are the
        // magic number and the version.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // CONSTANT_Utf8 uses the modified UTF-8 that readUTF and writeUTF handle, so a rewrite
            // changes only the entry's length prefix.
            if (tag == 1) {
                String s = in.readUTF();
                Matcher m = SUPPORT.matcher(s);
                // The loop below uses quoteReplacement so that a $ in a name like Outer$Inner
                // isn't read as a group reference.
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(mapType(m.group())));
                m.appendTail(sb);
                out.writeUTF(sb.toString());
                continue;
            }
            // Payload bytes by tag: long and double take 8 and two pool slots (hence the i++
            // below), a method handle takes 3, class, string, method type, module and package take
            // 2, and every other tag takes 4.
            int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
            byte[] v = new byte[size];
            in.readFully(v);
            out.write(v);
            if (size == 8) i++;
        }
        // Fields, methods and attributes point into the pool by index, not by byte offset, so they
        // stay valid when strings change length.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }

    /**
     * Looks up only the outer class and keeps the $ suffix, so a/B$C becomes jet's value for a/B
     * followed by $C; a name with no entry comes back unchanged.
     */
    static String mapType(String name) {
        int inner = name.indexOf('$');
        String outer = inner < 0 ? name : name.substring(0, inner);
        String mapped = jet.get(outer);
        return mapped == null ? name : mapped + (inner < 0 ? "" : name.substring(inner));
    }

    /** aapt 1 rejects some aapt2-era constructs in AAR resources: rewrite them in the unpacked copies. */
    static void fixRes(Path res) throws Exception {
        for (Path f : list(res, ".xml")) {
            String s = read(f), t;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Turns <id name="x"/> into <item type="id" name="x"/> and strips format from
                // android: attrs, whether format follows the name or comes first.
                t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                     .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // @+id/ declares an id that the file only references.
                t = s.replace("\"@id/", "\"@+id/");
                // Opening and closing tags such as android.support.v7.widget.Toolbar are turned
                // into slash form, passed through mapType and turned back into dots.
                Matcher m = Pattern.compile("</?(android\\.support\\.[\\w.]+)").matcher(t);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replace(m.group(1),
                        mapType(m.group(1).replace('.', '/')).replace('/', '.'))));
                t = m.appendTail(sb).toString();
                // extractInline writes this file from the DOM, so the string write below is
                // skipped.
                if (t.contains("<aapt:attr")) { extractInline(f, t); continue; }
            }
            if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Moves each inline aapt:attr resource to a file of its own and points its parent's attribute at it. */
    static void extractInline(Path f, String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        NodeList inline = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        String name = f.getFileName().toString().replace(".xml", "");
        // drawable-v21 yields -v21 and layout yields nothing, so the extracted files keep the
        // source folder's qualifiers.
        String qualifier = f.getParent().getFileName().toString().replaceFirst("^[a-z]+", "");
        // Runs backward because the NodeList is live and each step removes item n. A nested
        // aapt:attr comes later in document order, so it is extracted first and the outer copy
        // already points at it.
        for (int n = inline.getLength() - 1; n >= 0; n--) {
            Element a = (Element) inline.item(n);
            Element child = null;
            for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) child = (Element) c;
            String tag = child.getLocalName();
            // objectAnimator or set goes to animator, names containing nterpolator go to
            // interpolator, and anything else, such as vector, goes to drawable.
            String type = tag.contains("nimator") || tag.equals("set") ? "animator" : tag.contains("nterpolator") ? "interpolator" : "drawable";
            String file = name + "_inline" + n;
            Document part = dbf.newDocumentBuilder().newDocument();
            Element copy = (Element) part.importNode(child, true);
            // The copy becomes a root element, so it must declare the android prefix that its old
            // ancestors carried.
            copy.setAttribute("xmlns:android", "http://schemas.android.com/apk/res/android");
            part.appendChild(copy);
            Path dir = f.getParent().getParent().resolve(type + qualifier);
            Files.createDirectories(dir);
            write(part, dir.resolve(file + ".xml"));
            ((Element) a.getParentNode()).setAttribute(a.getAttribute("name"), "@" + type + "/" + file);
            a.getParentNode().removeChild(a);
        }
        write(doc, f);
    }

    static void write(Document d, Path f) throws Exception {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName());
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
        }
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
