// The Android part of the Maven build, run by exec-maven-plugin before javac (java build/AndroidBuild.java <basedir>
// <framework-res.apk>). Maven puts no AAR on a class path and runs no aapt, so this step:
// 1. unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and libs/*.jar
//    into target/classes (test AARs into target/test-classes), rewriting the old android.support names of
//    pre-androidx libraries to androidx ones as the original build's jetifier did, their res/ into target/aar/ and
//    their assets/ (merged) into target/aar/assets, which the resource APK carries as an APK carries them;
// 2. merges src/main/res with the libraries' res/ through Debian's aapt into target/resources.ap_ (the resource APK
//    that Robolectric loads), pinning every resource that exists to the id of the given R.java (res/values/public.xml,
//    generated here), and fails when a built id differs from the given one;
// 3. compiles aapt's R classes of the libraries into target/classes and drops its copy of the app's R: the given
//    src/main/java/com/mivolia/ceo/R.java is the one compiled.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.ToolProvider;

/**
 * Every helper reads the static base and target that main sets first, so none of them can run on
 * its own; main calls them in a fixed order: unpack, then aapt and dump twice around writing
 * public.xml, then javac.
 */
public class AndroidBuild {

    /**
     * Ordered pairs of slash-form prefixes that both jetify and fixXml apply one after another
     * with String.replace, so a specific entry must come before the general one it falls under:
     * ViewPager has to become androidx/viewpager/widget/ViewPager before the
     * android/support/v4/view/ entry would turn it into androidx/core/view/ViewPager.
     */
    static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"},
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
            {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
    };
    // Types whose given ids aapt can't keep: attr must be aapt's first type, so anim can't stay at 0x7f01.
    static final Set<String> UNPINNED = Set.of("anim", "attr", "styleable");

    /**
     * base is the absolute project directory and target is its target directory.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        target = base.resolve("target");
        Path resDirs = target.resolve("aar/res-dirs.txt");
        Path stamp = target.resolve("classes/aar-stamp.txt");
        // One "name size" line per AAR, main first and then test, each list sorted; any added,
        // removed or resized AAR changes the string and so forces a new unpack.
        String aars = listing(target.resolve("aars/main")) + listing(target.resolve("aars/test"));
        // The unpack is also redone when target/aar/assets is gone, because aapt's -A needs that
        // directory.
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(aars) || !Files.isDirectory(target.resolve("aar/assets"))) {
            Files.createDirectories(target.resolve("aar/assets"));
            List<String> libs = new ArrayList<>();
            for (Path aar : files(target.resolve("aars/main"), ".aar")) {
                unpack(aar, target.resolve("classes"), libs);
            }
            for (Path aar : files(target.resolve("aars/test"), ".aar")) {
                // Test AARs are passed null, so their assets are skipped and their res
                // directories, though written, never reach res-dirs.txt or aapt.
                unpack(aar, target.resolve("test-classes"), null);
            }
            // Each line is a res directory, optionally followed by a tab and the package whose R
            // class aapt should generate. The stamp is written only after this file, so a failed
            // unpack leaves the stamp stale and the next run unpacks again.
            Files.write(resDirs, libs);
            Files.writeString(stamp, aars);
        }
        Path apk = target.resolve("resources.ap_");
        Path done = target.resolve("resources.done");
        Path rJava = base.resolve("src/main/java/com/mivolia/ceo/R.java");
        // The script's own source is one of the inputs, so editing it reruns the resource stage;
        // the stamp is one too, so a new unpack does as well.
        long newest = Stream.of(base.resolve("src/main/res"), base.resolve("src/main/AndroidManifest.xml"), rJava, stamp,
                base.resolve("build/AndroidBuild.java")).mapToLong(AndroidBuild::newest).max().orElse(0);
        if (Files.exists(done) && Files.getLastModifiedTime(done).toMillis() >= newest) {
            return;
        }
        // Removed before any work, so a failure anywhere below leaves no marker and the next build
        // runs this stage again.
        Files.deleteIfExists(done);
        List<String> libs = Files.readAllLines(resDirs);
        Map<String, Integer> given = givenIds(rJava);

        Path gen = target.resolve("generated-res");
        deleteTree(gen);
        Files.createDirectories(gen.resolve("values"));
        // First pass: no public.xml and only the ids the libraries refer to, so that dump can
        // report which resources exist and under what names aapt built them.
        writeIds(gen.resolve("values/ids.xml"), libs, List.of());
        aapt(framework, libs, gen);
        Map<String, String[]> built = dump(apk);

        // Pin every resource of the given R that exists (in the app's res or a library's) to its given id; aapt wants
        // a pinned id that only a layout's @+id creates declared in values too.
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> pinnedIds = new ArrayList<>();
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            String[] b = built.get(e.getKey());
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // Only resources that the first pass actually built are pinned. b[1] is aapt's own
            // name, which may hold dots where the R field has underscores.
            if (b != null && !UNPINNED.contains(type)) {
                // %08x prints the int as eight hex digits of its two's complement, matching the
                // form dump reports.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, b[1], e.getValue()));
                if (type.equals("id")) {
                    pinnedIds.add(b[1]);
                }
            }
        }
        // The pinned id names are added to the libraries' referenced ids and ids.xml is rewritten
        // before the second pass.
        writeIds(gen.resolve("values/ids.xml"), libs, pinnedIds);
        Files.writeString(gen.resolve("values/public.xml"), pub.append("</resources>\n"));
        // The second pass overwrites resources.ap_ and, through aapt's deleteTree, the generated R
        // sources.
        aapt(framework, libs, gen);

        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, String[]> e : dump(apk).entrySet()) {
            Integer id = given.get(e.getKey());
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // Unpinned types and resources absent from the given R are not checked. The dump's hex
            // text is parsed unsigned, so "7f030002" compares equal to 0x7f030002.
            if (id != null && !UNPINNED.contains(type) && id != Integer.parseUnsignedInt(e.getValue()[0], 16)) {
                wrong.add(e.getKey() + " built 0x" + e.getValue()[0] + ", given 0x" + Integer.toHexString(id));
            }
        }
        // Deleted even when ids differ; Files.delete throws if aapt wrote no app R, so a wrong -J
        // layout fails here.
        Files.delete(target.resolve("generated-sources/r/com/mivolia/ceo/R.java"));
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("resource ids differ from the given R.java:\n" + String.join("\n", wrong));
        }
        // Compiled here, not by Maven, so that the compiler's exclude of the given androidx/cardview/R.java (whose
        // attr ids aapt can't keep) leaves aapt's androidx.cardview.R in.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        // Whatever remains under generated-sources/r is the libraries' R classes made through
        // --extra-packages.
        try (Stream<Path> s = Files.walk(target.resolve("generated-sources/r"))) {
            s.filter(f -> f.toString().endsWith(".java")).forEach(f -> javac.add(f.toString()));
        }
        // Null streams make javac use the standard streams; a nonzero result means a compile
        // error.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac of the libraries' R failed");
        }
        // Written only after every step has succeeded, so its time stamp marks a complete build.
        Files.writeString(done, "");
    }

    /**
     * Deletes the R source tree on every call, so the second pass leaves no R class from the
     * first. The generated values dir is the first -S, then the app's res if present, then each
     * library's res in res-dirs.txt order.
     */
    static void aapt(String framework, List<String> libs, Path gen) throws Exception {
        Path r = target.resolve("generated-sources/r");
        deleteTree(r);
        Files.createDirectories(r);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-m",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-F", target.resolve("resources.ap_").toString(), "-J", r.toString(), "-S", gen.toString(),
                "-A", target.resolve("aar/assets").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        }
        // A TreeSet drops duplicate packages and sorts them; the app's own package is removed
        // because its R is the given one.
        Set<String> packages = new TreeSet<>();
        for (String lib : libs) {
            String[] p = lib.split("\t");
            cmd.addAll(List.of("-S", p[0]));
            if (p.length > 1) {
                packages.add(p[1]);
            }
        }
        packages.remove("com.mivolia.ceo");
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        run(cmd);
    }

    /** "type/name_with_underscores" -> {hex id, name as built}. */
    static Map<String, String[]> dump(Path apk) throws Exception {
        // Captures the eight-digit id, the type (lowercase letters and hyphens) and the name up to
        // the next colon from each "spec resource" line.
        Pattern p = Pattern.compile("spec resource 0x([0-9a-f]{8}) [^:]+:([a-z-]+)/(\\S+):");
        Map<String, String[]> out = new HashMap<>();
        for (String line : run(List.of("aapt", "dump", "resources", apk.toString())).split("\n")) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                // Dots become underscores so the key matches the R field name, e.g.
                // style/Theme.AppCompat is keyed style/Theme_AppCompat while its value keeps the
                // dotted name.
                out.put(m.group(2) + "/" + m.group(3).replace('.', '_'), new String[]{m.group(1), m.group(3)});
            }
        }
        return out;
    }

    /**
     * Reads the given R line by line: a "class X {" line other than R sets the current type, and
     * each "int name = value;" line below it is recorded as type/name. int[] styleable arrays
     * don't match the field pattern, and fields before the first inner class are ignored.
     */
    static Map<String, Integer> givenIds(Path rJava) throws IOException {
        // LinkedHashMap keeps R's field order, so public.xml lists resources in that order.
        Map<String, Integer> ids = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            if (c.find() && !c.group(1).equals("R")) {
                type = c.group(1);
            } else if (f.find() && type != null) {
                String v = f.group(2);
                // Hex values are parsed unsigned so that ids with the top bit set still fit an
                // int; decimal ones may carry a minus sign.
                ids.put(type + "/" + f.group(1), v.startsWith("0x") ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v));
            }
        }
        return ids;
    }

    /** aapt1 wants every id that a library's XML refers to before defining it declared up front. */
    static void writeIds(Path out, List<String> libs, List<String> more) throws IOException {
        // The TreeSet merges ids found in several files or passed in more, writing each name once
        // in sorted order.
        Set<String> names = new TreeSet<>(more);
        // Matches quoted "@id/name" and "@+id/name" references, with dots allowed in the name.
        Pattern ref = Pattern.compile("\"@\\+?id/([\\w.]+)\"");
        for (String lib : libs) {
            try (Stream<Path> s = Files.walk(Paths.get(lib.split("\t")[0]))) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(f));
                    while (m.find()) {
                        names.add(m.group(1));
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        names.forEach(n -> sb.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n"));
        Files.writeString(out, sb.append("</resources>\n"));
    }

    static void unpack(Path aar, Path classes, List<String> libs) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // Cleared first so that files gone from a changed AAR don't linger.
        deleteTree(dir);
        String pkg = null;
        boolean hasR = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) {
                    continue;
                }
                byte[] data = zip.getInputStream(e).readAllBytes();
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(data, classes);
                } else if (n.startsWith("assets/") && libs != null) {
                    // Every main AAR writes into the one shared assets tree; for equal paths the
                    // AAR whose file name sorts last wins.
                    write(target.resolve("aar").resolve(n), data);
                } else if (n.startsWith("res/")) {
                    if (n.endsWith(".xml")) {
                        data = fixXml(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    write(dir.resolve(n), data);
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(new String(data, StandardCharsets.UTF_8));
                    // The first package="..." of the manifest names the library's R package.
                    pkg = m.find() ? m.group(1) : null;
                } else if (n.equals("R.txt")) {
                    hasR = data.length > 0;
                }
            }
        }
        if (libs != null && Files.isDirectory(dir.resolve("res"))) {
            // The package is appended only for a library with a non-empty R.txt, so only such
            // libraries get an R class through --extra-packages.
            libs.add(dir.resolve("res") + (hasR && pkg != null ? "\t" + pkg : ""));
        }
    }

    static String fixXml(String xml) {
        for (String[] j : JETIFY) {
            // XML names classes with dots, so each pair is applied in dotted form, in the same
            // order as for bytecode.
            xml = xml.replace(j[0].replace('/', '.'), j[1].replace('/', '.'));
        }
        // aapt1 reads no <id> element and no format on an android: attr of a declare-styleable.
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
        // Strips a format attribute that follows an android: name; the next line handles one that
        // comes before it.
        xml = xml.replaceAll("(<attr name=\"android:[\\w]+\")\\s+format=\"[^\"]*\"", "$1");
        xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[\\w]+\")", "<attr $1");
        return xml;
    }

    static void unpackJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Skipped because every jar carries its own META-INF/MANIFEST.MF at the same path;
                // other paths present in several jars are overwritten by whichever is unpacked
                // last.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                byte[] data = in.readAllBytes();
                write(classes.resolve(e.getName()), e.getName().endsWith(".class") ? jetify(data) : data);
            }
        }
    }

    /** Rewrites android.support class names in the constant pool's UTF8 entries (nothing else holds them). */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this search sees the ASCII bytes of the prefix
        // anywhere in the file and skips the rewrite when they are absent.
        String latin = new String(c, StandardCharsets.ISO_8859_1);
        if (!latin.contains("android/support/")) {
            return c;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number and then the minor and major versions, one int each.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool entries are numbered from 1 to count-1; a long or double takes two slots, hence the
        // extra i++ for tags 5 and 6.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    // Read and written as ISO-8859-1 so the modified UTF-8 bytes round-trip
                    // unchanged; the replacements are ASCII, so s.length() is the new byte length.
                    String s = new String(utf, StandardCharsets.ISO_8859_1);
                    for (String[] j : JETIFY) {
                        s = s.replace(j[0], j[1]);
                    }
                    out.writeShort(s.length());
                    out.write(s.getBytes(StandardCharsets.ISO_8859_1));
                    continue;
                // Sizes of each fixed-length entry after its tag: 8 for long and double, 4 for
                // int, float, the field, method and name-and-type refs and the dynamic entries, 3
                // for a method handle, and 2 for class, string, method type, module and package.
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                default: size = 2;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        // The rest of the class file refers to pool entries by index, not by byte offset, so it is
        // copied unchanged even when string lengths changed.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    static String run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, so a single stream is read to the end before waiting and a
        // full second pipe cannot block the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            // The message names only the command and its first argument, e.g. "aapt package
            // failed", followed by the tool's output.
            throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + out);
        }
        return out;
    }

    static String listing(Path dir) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path f : files(dir, ".aar")) {
            sb.append(f.getFileName()).append(' ').append(Files.size(f)).append('\n');
        }
        return sb.toString();
    }

    static List<Path> files(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            // A missing directory counts as empty rather than an error.
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so the unpack order and the listing stay stable from run to run.
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static long newest(Path p) {
        try (Stream<Path> s = Files.walk(p)) {
            // Works for a single file or a whole tree; a path that is missing or can't be walked
            // counts as time 0.
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        } catch (IOException e) {
            return 0;
        }
    }

    static void write(Path f, byte[] data) throws IOException {
        Files.createDirectories(f.getParent());
        Files.write(f, data);
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse order visits children before their parents, so each directory is empty
                // by the time it is deleted.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }
}
