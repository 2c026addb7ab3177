/*
 * Builds everything the JDK-only build and Robolectric tests need from Android library archives
 * and the app's own resources, driven entirely by --key=value arguments held in the static opt
 * map. main runs the steps in a fixed order: unpack archives into Lib records, rewrite resource
 * XML in place, declare ids, read committed R classes into pins, run aapt unpinned and dump its
 * names, write public.xml, run aapt again, then check values and emit library R sources and the
 * test properties. parseRJava reads both committed sources and aapt's generated R.java, so both
 * use the same "type/field" keys. Checked problems end in fail, which exits the JVM.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin (java tools/AarTool.java ...), JDK only, no deps.
 *
 *  1. unpacks every AAR named in the main/test lists that maven-dependency-plugin:build-classpath
 *     wrote, and those given with --extra-aars (e.g. one rewritten by tools/Jetify.java):
 *     classes.jar + libs/*.jar contents go to target/classes (main) or
 *     target/test-classes (test-only AARs), so Maven's own class paths see them;
 *  2. copies the res/ of the app and of every AAR into target/aar/res/NN-name and rewrites what
 *     aapt v1 cannot read (macros, <id>, formats on android: attrs, % dimens, and optionally
 *     resource dirs newer than the framework plus android:lStar);
 *  3. declares every @+id/@id name in a synthetic values file (aapt v1 neither accepts forward
 *     @id references nor sees @+id names when it applies public.xml);
 *  4. pins the ids of the committed R classes with a generated public.xml (two aapt passes:
 *     the first finds what is defined), pins one entry of every other type so type 0x01 stays
 *     attr or empty (aapt v1 aborts "First type is not attr!" otherwise);
 *  5. runs aapt (app res first: the first -S wins), writes the .ap_ for Robolectric, generates
 *     one R.java per library package from that library's R.txt with the compiled ids, and
 *     verifies the committed R values against the compiled table;
 *  6. writes com/android/tools/test_config.properties for Robolectric's binary resources.
 */
public class AarTool {
    /**
     * Each key is the argument text after its first two characters and before the first '=', e.g.
     * --work=target/aar gives "work" -> "target/aar"; a repeated key keeps the last value.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Every argument must contain '=': without one, indexOf returns -1 and substring
            // throws.
            int i = a.indexOf('=');
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        Path work = p("work");
        Path classes = p("classes"), testClasses = p("test-classes");
        List<Path> mainAars = readList(p("main-aars"));
        List<Path> testAars = readList(p("test-aars"));
        // Extra archives are comma-separated, and blank pieces are skipped; they count as main
        // archives.
        for (String s : opt.getOrDefault("extra-aars", "").split(",")) if (!s.isBlank()) mainAars.add(Path.of(s.trim()));
        // An archive listed both as main and test is kept only as main, so it is unpacked once and
        // its classes land in target/classes.
        testAars.removeAll(mainAars);
        // Defaults to 34 when absent; a non-numeric value throws NumberFormatException.
        int api = Integer.parseInt(opt.getOrDefault("framework-api", "34"));

        Path resRoot = work.resolve("res");
        // The whole tree is cleared on every run, so patched copies and deleted versioned
        // directories from an earlier run cannot linger.
        deleteTree(resRoot);
        Files.createDirectories(resRoot);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // 1 + 2: unpack
        List<Lib> libs = new ArrayList<>();
        int n = 1;
        for (Path aar : mainAars) {
            // For example, the third main archive foo-1.2.aar becomes "03-foo-1.2". Numbering
            // starts at 1, so "00-app" sorts ahead of every library.
            Lib lib = unpack(aar, classes, resRoot.resolve(String.format("%02d-%s", n++, base(aar))), true);
            libs.add(lib);
        }
        // Test-only archives give classes only: their Lib is dropped, so their resources and R.txt
        // are never used.
        for (Path aar : testAars) unpack(aar, testClasses, null, false);

        Path manifest = p("manifest");
        // Takes the first whitespace-preceded package attribute. If there is none, appPackage is
        // null and the R.java lookup after the second aapt pass throws.
        String appPackage = attr(read(manifest), "package");
        Path appRes = resRoot.resolve("00-app");
        Path srcRes = p("app-res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        // The values directory must exist even without app resources, because the generated
        // public.xml is written into it.
        Files.createDirectories(appRes.resolve("values"));

        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // App resources come first, then libraries in unpack order. A library whose archive had no
        // res/ entries never got a directory and is skipped.
        for (Lib l : libs) if (l.res != null && Files.isDirectory(l.res)) resDirs.add(l.res);
        // Patching runs before the id scan, so ids that appear only in deleted versioned
        // directories are not declared, and ids inside macro values are counted.
        patchResources(resDirs, api);

        // 3: all ids
        Set<String> ids = new TreeSet<>();
        // Matches both @+id/name and @id/name anywhere in the text, dotted names included; the
        // TreeSet removes duplicates and sorts them.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        for (Path d : resDirs) for (Path f : xmlFiles(d)) {
            Matcher m = idRef.matcher(read(f));
            while (m.find()) ids.add(m.group(1));
        }
        Path idsDir = resRoot.resolve("zz-ids");
        Files.createDirectories(idsDir.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        write(idsDir.resolve("values/ids.xml"), sb.append("</resources>\n").toString());
        // The synthetic directory is added after every library directory.
        resDirs.add(idsDir);

        // committed R classes
        List<Path> committed = new ArrayList<>();
        for (String s : opt.getOrDefault("committed-r", "").split(",")) if (!s.isBlank()) committed.add(Path.of(s.trim()));
        Map<String, Integer> pins = new TreeMap<>();   // "type/field" -> id
        Set<String> committedPackages = new HashSet<>();
        List<String> problems = new ArrayList<>();
        for (Path r : committed) {
            String src = read(r);
            // These packages are later skipped when library R classes are generated, since
            // committed sources already declare them.
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(src);
            if (pm.find()) committedPackages.add(pm.group(1));
            for (Map.Entry<String, Integer> e : parseRJava(src).ints.entrySet()) {
                // Styleable int fields are indices into their arrays, not resource ids, so they
                // are not pinned; the arrays are compared after the second pass.
                if (e.getKey().startsWith("styleable/")) continue;
                Integer old = pins.put(e.getKey(), e.getValue());
                // The same key with the same value in two committed files is accepted; only
                // differing values are reported.
                if (old != null && !old.equals(e.getValue()))
                    problems.add(String.format("%s: 0x%08x in one committed R, 0x%08x in another", e.getKey(), old, e.getValue()));
            }
        }
        Map<String, Integer> typeByte = new TreeMap<>();
        Map<Integer, String> byValue = new HashMap<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // The type byte is bits 16-23 of the id, e.g. 0x7f0b0003 gives 0x0b; every field of
            // one type must share it.
            int tb = (e.getValue() >> 16) & 0xff;
            Integer prev = typeByte.putIfAbsent(type, tb);
            if (prev != null && prev != tb) problems.add("type " + type + " uses type bytes 0x" + Integer.toHexString(prev) + " and 0x" + Integer.toHexString(tb));
            // Two different fields pinned to one id are also reported.
            String other = byValue.put(e.getValue(), e.getKey());
            if (other != null) problems.add(String.format("0x%08x is both %s and %s", e.getValue(), other, e.getKey()));
        }
        for (Map.Entry<String, Integer> e : typeByte.entrySet())
            if (e.getValue() == 1 && !e.getKey().equals("attr"))
                problems.add("committed R puts type '" + e.getKey() + "' at 0x7f01....; aapt v1 requires type 0x01 to be attr or empty"
                        + " (\"First type is not attr!\"): move it to a free type byte, e.g. 0x" + Integer.toHexString(freeTypeBytes(typeByte).get(0)));
        // All problems are collected first and reported together, before any aapt run.
        if (!problems.isEmpty()) fail("committed R classes are inconsistent:\n  " + String.join("\n  ", problems));

        String aapt = opt.getOrDefault("aapt", "aapt");
        // Robolectric 4.18.1 reads assets from the .ap_ (it has no assets key any more)
        List<String> assetArgs = Files.isDirectory(p("assets")) ? List.of("-A", p("assets").toString()) : List.of();
        Path framework = p("framework");
        Path apk = p("apk");
        Path gen = p("gen");

        // 4: pass 1 (no pins) to learn what is defined
        Path publicXml = appRes.resolve("values/zz_generated_public.xml");
        // A public.xml left by an earlier run would pin pass 1, so it is removed and pass 1 sees
        // the resources unpinned.
        Files.deleteIfExists(publicXml);
        Path pass1 = work.resolve("pass1");
        deleteTree(pass1);
        Files.createDirectories(pass1);
        // Pass 1 writes into its own scratch directory without assets; only its resource table is
        // read back.
        runAapt(aapt, manifest, framework, resDirs, pass1.resolve("R"), pass1.resolve("pass1.ap_"), List.of());
        Map<String, String> fieldToName = new HashMap<>();  // "type/field" -> "type/resource.name"
        Map<String, List<String>> namesByType = new TreeMap<>();
        dumpNames(aapt, pass1.resolve("pass1.ap_"), fieldToName, namesByType);

        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AarTool.java from the committed R classes -->\n<resources>\n");
        int pinned = 0;
        List<String> undefined = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String name = fieldToName.get(e.getKey());
            // Pins whose field no resource defines are left out of public.xml and only counted or
            // listed in verbose output.
            if (name == null) { undefined.add(e.getKey()); continue; }
            // The dumped name keeps its original form, e.g. key "style/Theme_App" maps to
            // "style/Theme.App", giving type "style" and name "Theme.App".
            String[] tn = name.split("/", 2);
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], e.getValue()));
            pinned++;
        }
        // every other type present gets a fixed type byte (never 0x01 unless attr) by pinning its first entry
        List<Integer> free = freeTypeBytes(typeByte);
        Set<String> pinnedTypes = new HashSet<>();
        // A type counts as pinned only if at least one of its committed fields is actually
        // defined.
        for (Map.Entry<String, Integer> e : pins.entrySet())
            if (fieldToName.containsKey(e.getKey())) pinnedTypes.add(e.getKey().substring(0, e.getKey().indexOf('/')));
        for (Map.Entry<String, List<String>> e : namesByType.entrySet()) {
            String type = e.getKey();
            if (pinnedTypes.contains(type)) continue;
            Integer tb = typeByte.get(type);
            // attr takes 0x01 only when no committed type uses it; any other new type takes the
            // lowest free byte, which is removed so no two types share one. If no free byte
            // remains, remove(0) throws.
            if (tb == null) tb = type.equals("attr") && !typeByte.containsValue(1) ? Integer.valueOf(1) : free.remove(0);
            // the first index of a type that has no defined committed entry is free
            int idx = 0;
            Set<Integer> used = new HashSet<>();
            // Indices come from every pin with this type byte, undefined ones included, e.g. pins
            // 0x7f050000 and 0x7f050001 leave idx 2; the set can only be non-empty when the byte
            // came from committed pins.
            for (Map.Entry<String, Integer> pe : pins.entrySet()) if (((pe.getValue() >> 16) & 0xff) == tb) used.add(pe.getValue() & 0xffff);
            while (used.contains(idx)) idx++;
            // The first name in dump order is pinned at 0x7f, the chosen type byte and the free
            // index.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x%04x\"/>\n", type, e.getValue().get(0), tb, idx));
        }
        write(publicXml, pub.append("</resources>\n").toString());

        // 5: pass 2, pinned
        Path full = work.resolve("full-r");
        deleteTree(full);
        Files.createDirectories(full);
        Files.createDirectories(apk.getParent());
        // Pass 2 writes the real .ap_ with assets, and its generated R.java is the id table
        // everything after this compares against.
        runAapt(aapt, manifest, framework, resDirs, full, apk, assetArgs);
        // The app package's R.java from pass 2 is read as the table of compiled ids.
        RJava table = parseRJava(read(full.resolve(appPackage.replace('.', '/')).resolve("R.java")));

        // verify committed values against the table
        List<String> mismatches = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            Integer got = table.ints.get(e.getKey());
            // Pins missing from the table, such as undefined ones, are skipped rather than
            // reported.
            if (got != null && !got.equals(e.getValue()))
                mismatches.add(String.format("%s committed 0x%08x compiled 0x%08x", e.getKey(), e.getValue(), got));
        }
        for (Path r : committed) {   // literal styleable arrays must equal the compiled ones
            RJava c = parseRJava(read(r));
            for (Map.Entry<String, int[]> e : c.arrays.entrySet()) {
                int[] got = table.arrays.get(e.getKey());
                // A committed array that is not all numeric literals was parsed as null and is not
                // compared.
                if (got != null && e.getValue() != null && !Arrays.equals(got, e.getValue()))
                    mismatches.add(e.getKey() + " committed " + Arrays.toString(e.getValue()) + " compiled " + Arrays.toString(got));
            }
        }
        if (!mismatches.isEmpty()) fail("committed R values differ from the compiled resources:\n  " + String.join("\n  ", mismatches));

        // library R classes: one per package, the symbols of that library's R.txt, values from the table
        deleteTree(gen);
        Files.createDirectories(gen);
        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        for (Lib l : libs) {
            if (l.pkg == null || l.rTxt == null || l.rTxt.isEmpty()) continue;
            // The app package and committed packages are skipped so their R classes are not
            // declared twice.
            if (l.pkg.equals(appPackage) || committedPackages.contains(l.pkg)) continue;
            // Libraries sharing one package are merged into one symbol set, sorted and without
            // duplicates.
            symbolsByPackage.computeIfAbsent(l.pkg, k -> new TreeSet<>()).addAll(l.rTxt);
        }
        int missing = 0, fields = 0;
        List<String> missingSample = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : symbolsByPackage.entrySet()) {
            Map<String, List<String>> byType = new TreeMap<>();
            for (String s : e.getValue()) {
                String type = s.substring(0, s.indexOf('/'));
                // A symbol counts when the table has it as an int or an array; styleable index
                // fields appear as ints there.
                boolean ok = table.ints.containsKey(s) || table.arrays.containsKey(s);
                // Absent symbols are counted, and at most 80 are kept as a sample for verbose
                // output.
                if (!ok) { missing++; if (missingSample.size() < 80) missingSample.add(e.getKey() + ":" + s); continue; }
                byType.computeIfAbsent(type, k -> new ArrayList<>()).add(s.substring(s.indexOf('/') + 1));
            }
            // One nested class per type present, each holding fields in sorted order with values
            // copied from the compiled table.
            StringBuilder j = new StringBuilder("/* generated by tools/AarTool.java */\npackage " + e.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                j.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
                for (String f : t.getValue()) {
                    String key = t.getKey() + "/" + f;
                    int[] arr = table.arrays.get(key);
                    if (arr != null) {
                        j.append("    public static final int[] ").append(f).append(" = {");
                        for (int i = 0; i < arr.length; i++) j.append(i == 0 ? "" : ",").append(String.format("0x%08x", arr[i]));
                        j.append("};\n");
                    } else {
                        j.append(String.format("    public static final int %s = 0x%08x;\n", f, table.ints.get(key)));
                    }
                    fields++;
                }
                j.append("  }\n");
            }
            j.append("}\n");
            // The output path follows the package, e.g. androidx.core gives
            // gen/androidx/core/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            write(out, j.toString());
        }

        // 6: Robolectric's test config
        Path cfg = p("test-config");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        // Absolute paths let the tests read these files whatever their working directory is.
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        props.setProperty("android_custom_package", appPackage);
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by tools/AarTool.java"); }

        System.out.printf("[AarTool] %d main AARs (%d test-only), %d res dirs, %d ids declared, %d committed ids pinned (%d not defined in res), "
                        + "%d library R packages / %d fields (%d R.txt symbols not in the table), %d ms%n",
                mainAars.size(), testAars.size(), resDirs.size(), ids.size(), pinned, undefined.size(),
                symbolsByPackage.size(), fields, missing, System.currentTimeMillis() - t0);
        // The verbose lists are printed only when --verbose=true.
        if (Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) {
            if (!undefined.isEmpty()) System.out.println("[AarTool] committed but not defined in res: " + undefined);
            if (!missingSample.isEmpty()) System.out.println("[AarTool] R.txt symbols not in the table: " + missingSample);
        }
    }

    // ---------------------------------------------------------------- AARs

    static class Lib {
        /**
         * Null when the archive has no manifest or its manifest has no package attribute.
         */
        String pkg;
        Path res;
        /**
         * Filled from R.txt lines, e.g. "int id toolbar 0x7f0a0001" gives "id/toolbar".
         */
        List<String> rTxt = new ArrayList<>();   // "type/field"
    }

    /**
     * Reads every archive entry once: jars are merged into classesOut, res/ entries are copied
     * under resOut without their "res/" prefix, and the manifest package and R.txt symbols fill
     * the returned Lib. Jars from every archive share classesOut with replace-existing copies, so
     * a class name seen later overwrites an earlier one.
     */
    static Lib unpack(Path aar, Path classesOut, Path resOut, boolean withRes) throws IOException {
        Lib lib = new Lib();
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { extractJar(in, classesOut); }
                } else if (withRes && name.startsWith("res/")) {
                    Path out = resOut.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                } else if (name.equals("AndroidManifest.xml")) {
                    lib.pkg = attr(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8), "package");
                } else if (name.equals("R.txt")) {
                    for (String line : new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        String[] f = line.trim().split("\\s+");
                        // Lines with fewer than three fields, such as blank ones, are ignored; an
                        // "int[] styleable X {...}" line gives "styleable/X".
                        if (f.length >= 3) lib.rTxt.add(f[1] + "/" + f[2]);
                    }
                }
            }
        }
        // Set even when no res/ entry existed, so callers check that the directory is there.
        lib.res = resOut;
        return lib;
    }

    /**
     * Copies the entries of one jar stream into a shared directory. Each jar's manifest,
     * module-info and signature files are dropped, because every jar brings its own and they would
     * overwrite one another there.
     */
    static void extractJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path f = out.resolve(n).normalize();
            // An entry whose normalized path falls outside out is skipped.
            if (!f.startsWith(out)) continue;
            Files.createDirectories(f.getParent());
            // Copies only the current entry; the stream stops at its end.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- aapt v1 compatibility

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches qualifiers such as values-v33 or layout-sw600dp-v13, capturing the version number.
     */
    static final Pattern VERSIONED_DIR = Pattern.compile(".*-v(\\d+)(-.*)?");

    /**
     * Collects macros from the values directories of all res dirs first, so a macro defined in one
     * library resolves in another; a name defined twice keeps the last value read. Then it
     * rewrites each XML file in place.
     */
    static void patchResources(List<Path> dirs, int api) throws IOException {
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) for (Path f : xmlFiles(d)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path d : dirs) {
            // directories for a newer platform than the one aapt links against
            try (Stream<Path> s = Files.list(d)) {
                for (Path sub : s.collect(Collectors.toList())) {
                    Matcher m = VERSIONED_DIR.matcher(sub.getFileName().toString());
                    // For example, with api 30, values-v31 is deleted and values-v30 is kept.
                    if (m.matches() && Integer.parseInt(m.group(1)) > api) deleteTree(sub);
                }
            }
            for (Path f : xmlFiles(d)) {
                String t = read(f), o = t;
                t = MACRO.matcher(t).replaceAll("");
                // Up to ten rounds resolve macros whose values use other macros; a reference left
                // after ten rounds stays in the text.
                for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                    t = MACRO_REF.matcher(t).replaceAll(mr -> {
                        String v = macros.get(mr.group(1));
                        // An unknown macro throws out of main, not through fail.
                        if (v == null) throw new IllegalStateException("unknown macro " + mr.group(1) + " in " + f);
                        // quoteReplacement keeps '$' and '\' in macro values literal.
                        return Matcher.quoteReplacement(v);
                    });
                }
                // <id name="x"/> is aapt2 only
                t = t.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*/>", "<item type=\"id\"$1/>");
                t = t.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>", "<item type=\"id\"$1/>");
                // a format on an android: attr inside declare-styleable: "has already been defined"
                t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                t = t.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                // <dimen>30%</dimen>: "Fraction types not allowed"
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                if (api < 31) {
                    // android:lStar (API 31) in core's ColorStateListItem: keep the R field name
                    // ColorStateListItem_android_lStar that core's classes read, as a local attr
                    t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                }
                // Files are written only when something changed.
                if (!t.equals(o)) write(f, t);
            }
        }
    }

    // ---------------------------------------------------------------- aapt

    static void runAapt(String aapt, Path manifest, Path framework, List<Path> resDirs, Path genDir, Path apk, List<String> extra)
            throws Exception {
        Files.createDirectories(genDir);
        // -f forces overwrite, -m writes R.java under package directories inside -J, and -I links
        // against the framework.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.addAll(List.of("-J", genDir.toString(), "-F", apk.toString()));
        cmd.addAll(extra);
        // Without capture, aapt's output is echoed with an "[aapt]" prefix.
        run(cmd, null);
    }

    static void dumpNames(String aapt, Path apk, Map<String, String> fieldToName, Map<String, List<String>> namesByType) throws Exception {
        StringBuilder out = new StringBuilder();
        run(List.of(aapt, "dump", "resources", apk.toString()), out);
        // Matches dump lines of the form "spec resource 0x7f...... package:type/name:", capturing
        // type and name.
        Matcher m = Pattern.compile("spec resource 0x7f[0-9a-f]{6} [^:]+:([\\w-]+)/([^:\\s]+):").matcher(out);
        while (m.find()) {
            String type = m.group(1), name = m.group(2);
            // Field names replace '.', '-' and ':' with '_', matching R field names, e.g.
            // "Theme.App" gives "style/Theme_App".
            fieldToName.put(type + "/" + name.replaceAll("[.\\-:]", "_"), type + "/" + name);
            namesByType.computeIfAbsent(type, k -> new ArrayList<>()).add(name);
        }
    }

    static void run(List<String> cmd, StringBuilder capture) throws Exception {
        // stderr is merged into stdout, and the output is read fully before waitFor, so the
        // process cannot stall on a full pipe.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process pr;
        try {
            pr = pb.start();
        } catch (IOException e) {
            fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "); install it: apt-get install -y aapt");
            // fail exits the JVM; the return keeps pr definitely assigned under Java's rules.
            return;
        }
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        if (capture != null) capture.append(out);
        else if (!out.isBlank()) System.out.print(out.lines().filter(l -> !l.isBlank()).map(l -> "[aapt] " + l + "\n").collect(Collectors.joining()));
        if (rc != 0) {
            // Captured output is printed on failure so the error is visible; the command shown is
            // cut to its first six tokens.
            if (capture != null) System.out.print(out);
            fail("aapt failed (exit " + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 6))) + " ...");
        }
    }

    // ---------------------------------------------------------------- R.java parsing

    static class RJava {
        Map<String, Integer> ints = new HashMap<>();     // "type/field"
        /**
         * A value is null when the committed array holds anything other than numeric literals.
         */
        Map<String, int[]> arrays = new HashMap<>();     // "styleable/Name" (null when not literal)
    }

    /**
     * Each "static final class X {" starts a body that runs to the next such class or to the end
     * of the source, and X becomes the type of every field found in it.
     */
    static RJava parseRJava(String src) {
        RJava r = new RJava();
        Matcher cls = Pattern.compile("static\\s+final\\s+class\\s+(\\w+)\\s*\\{").matcher(src);
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (cls.find()) { spans.add(new int[]{cls.end()}); names.add(cls.group(1)); }
        for (int i = 0; i < spans.size(); i++) {
            int start = spans.get(i)[0];
            int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length();
            String body = src.substring(start, end);
            String type = names.get(i);
            Matcher f = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*(?:=\\s*(-?0x[0-9a-fA-F]+|-?\\d+))?\\s*;").matcher(body);
            while (f.find()) r.ints.put(type + "/" + f.group(1), f.group(2) == null ? 0 : parseInt(f.group(2)));
            Matcher a = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}").matcher(body);
            while (a.find()) {
                // Empty braces give an empty array, not null.
                String[] parts = a.group(2).trim().isEmpty() ? new String[0] : a.group(2).split(",");
                int[] v = new int[parts.length];
                boolean literal = true;
                for (int k = 0; k < parts.length; k++) {
                    String s = parts[k].trim();
                    // One non-numeric element, such as a reference to another constant, marks the
                    // whole array as not literal.
                    if (!s.matches("-?(0x[0-9a-fA-F]+|\\d+)")) { literal = false; break; }
                    v[k] = parseInt(s);
                }
                r.arrays.put(type + "/" + a.group(1), literal ? v : null);
            }
        }
        return r;
    }

    /**
     * Parses through a long so hex ids above Integer.MAX_VALUE fit; the cast keeps the low 32
     * bits. For example, "-0x10" gives -16.
     */
    static int parseInt(String s) {
        boolean neg = s.startsWith("-");
        if (neg) s = s.substring(1);
        long v = s.startsWith("0x") || s.startsWith("0X") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s);
        return (int) (neg ? -v : v);
    }

    /**
     * Returns the type bytes 0x02 through 0x3f not used by any type, ascending; 0x01 is never
     * offered.
     */
    static List<Integer> freeTypeBytes(Map<String, Integer> used) {
        List<Integer> free = new ArrayList<>();
        for (int i = 2; i < 0x40; i++) if (!used.containsValue(i)) free.add(i);
        return free;
    }

    // ---------------------------------------------------------------- small helpers

    static Path p(String key) {
        String v = opt.get(key);
        // fail exits, so Path.of never receives null.
        if (v == null) fail("missing --" + key + "=...");
        return Path.of(v);
    }

    /**
     * Entries are split on the platform path separator. A missing file gives an empty list, and
     * the list stays mutable because main adds to it.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : read(f).trim().split(File.pathSeparator)) if (!s.isBlank()) out.add(Path.of(s.trim()));
        return out;
    }

    static String base(Path aar) {
        String n = aar.getFileName().toString();
        return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
    }

    static String attr(String xml, String name) {
        // The leading whitespace keeps "android:package" from matching "package", since ':'
        // precedes it.
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Walks recursively; a missing directory gives an empty list.
     */
    static List<Path> xmlFiles(Path d) throws IOException {
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.walk(d)) {
            return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).collect(Collectors.toList());
        }
    }

    static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

    static void write(Path f, String s) throws IOException { Files.writeString(f, s, StandardCharsets.UTF_8); }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk yields a directory before its contents, so directories exist before files
            // are copied into them.
            for (Path f : s.collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void fail(String msg) {
        System.err.println("[AarTool] ERROR: " + msg);
        // Exits with status 1, so nothing after a fail call runs.
        System.exit(1);
    }
}
