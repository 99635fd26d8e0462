// Build helper, run by the exec plugin through the JDK source launcher (see the root pom.xml).
//   main <basedir> <target> <framework-res.apk>: extracts each AAR in target/aar-files/main, puts its
//        classes into target/classes, patches its res for aapt v1, runs aapt for R and the resource
//        apk, and writes Robolectric's test_config.properties.
//        [<asset>=<manifest>]: also packs the app of that manifest into the resource apk as that asset
//        (its manifest and resources; it holds no code, as there is no dex tool here).
//   test <basedir> <target>: puts the classes of the test-scope AARs into target/test-classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[1]), target = Paths.get(args[2]);
        if (args[0].equals("test")) {
            unpackAll(target.resolve("aar-files/test"), target.resolve("aar/test"), target.resolve("test-classes"));
            return;
        }
        List<Path> aars = unpackAll(target.resolve("aar-files/main"), target.resolve("aar/main"), target.resolve("classes"));
        runAapt(base, target, aars, args[3], args.length > 4 ? args[4] : null);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n");
    }

    /** Unzips each new or changed AAR and copies its classes.jar and libs/*.jar into classes. */
    static List<Path> unpackAll(Path from, Path to, Path classes) throws IOException {
        List<Path> dirs = new ArrayList<>();
        if (!Files.isDirectory(from)) return dirs;
        List<Path> fresh = new ArrayList<>();
        try (Stream<Path> s = Files.list(from)) {
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = to.resolve(name);
                dirs.add(dir);
                Path done = dir.resolve(".unpacked");
                if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0
                        && Files.isDirectory(classes)) continue;
                unzip(aar, dir, null);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) unzip(jar, classes, AarPrep::isClass);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) try (Stream<Path> l = Files.list(libs)) {
                    for (Path j : l.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes, AarPrep::isClass);
                }
                fresh.add(dir);
                Files.writeString(done, "");
            }
        }
        if (!fresh.isEmpty() && fresh.size() < dirs.size()) {
            for (Path d : dirs) Files.deleteIfExists(d.resolve(".unpacked"));
            return unpackAll(from, to, classes);
        }
        patchRes(fresh);
        return dirs;
    }

    static boolean isClass(String entry) {
        return !entry.startsWith("META-INF/MANIFEST.MF") && !entry.endsWith("module-info.class");
    }

    static void unzip(Path zip, Path into, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (keep != null && !keep.test(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Rewrites freshly unpacked AAR resources into what aapt v1 reads: drops the -v3x folders,
     * writes id, macro and percent-dimen entries in their older forms, strips lStar, and declares
     * layout ids with @+id.
     */
    static void patchRes(List<Path> dirs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        for (Path d : dirs) for (Path f : resFiles(d.resolve("res"), true)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path d : dirs) {
            Path res = d.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.list(res)) {
                for (Path sub : s.filter(p -> p.getFileName().toString().matches(".*-v3[0-9].*")).collect(Collectors.toList())) deleteTree(sub);
            }
            for (Path f : resFiles(res, false)) {
                String o = Files.readString(f), s = o;
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                s = Pattern.compile("\\s*<macro name=\"[^\"]+\">.*?</macro>", Pattern.DOTALL).matcher(s).replaceAll("");
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = "@macro/" + m.group(1);
                    for (int i = 0; i < 10 && v.startsWith("@macro/"); i++) v = macros.getOrDefault(v.substring(7), v);
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                }
                m.appendTail(sb);
                s = sb.toString();
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = s.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                if (f.getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
                if (!s.equals(o)) Files.writeString(f, s);
            }
        }
    }

    static List<Path> resFiles(Path res, boolean valuesOnly) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res, 2)) {
            return s.filter(p -> p.toString().endsWith(".xml"))
                    .filter(p -> !valuesOnly || p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(q -> q.toFile().lastModified()).max().orElse(0);
        }
    }

    static void runAapt(Path base, Path target, List<Path> aars, String frameworkRes, String companion) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res"),
                assets = base.resolve("src/main/assets"), gen = target.resolve("generated-sources/r"),
                apk = target.resolve("resources.ap_");
        long inputs = Math.max(Math.max(newest(manifest), newest(res)), Math.max(newest(assets), newest(target.resolve("aar/main"))));
        if (companion != null) inputs = Math.max(inputs, newest(Paths.get(companion.split("=", 2)[1])));
        if (Files.exists(apk) && Files.isDirectory(gen) && apk.toFile().lastModified() > inputs) return;
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        List<String> packages = new ArrayList<>();
        for (Path d : aars) {
            Path r = d.resolve("res");
            if (!Files.isDirectory(r) || resFiles(r, false).isEmpty()) continue;
            cmd.addAll(List.of("-S", r.toString()));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(d.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (Files.isDirectory(gen)) deleteTree(gen);
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        if (companion != null) {
            String[] c = companion.split("=", 2);
            Path dir = target.resolve("companion"), asset = dir.resolve("assets").resolve(c[0]);
            Files.createDirectories(asset.getParent());
            List<String> pack = new ArrayList<>(List.of("aapt", "package", "-f", "-M", c[1], "-I", frameworkRes, "-F", asset.toString()));
            Path cres = Paths.get(c[1]).resolveSibling("res");
            if (Files.isDirectory(dir.resolve(cres))) pack.addAll(List.of("-S", cres.toString()));
            for (List<String> step : List.of(pack,
                    List.of("aapt", "add", apk.toString(), "assets/" + c[0]))) {
                if (new ProcessBuilder(step).directory(dir.toFile()).inheritIO().start().waitFor() != 0)
                    throw new IllegalStateException("aapt failed for " + c[0]);
            }
        }
        String appPackage = matchOne("package=\"([^\"]+)\"", Files.readString(manifest));
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(q -> q.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String text = Files.readString(r), o = text;
                // core's compiled classes read ColorStateListItem_android_lStar, whose attr aapt v1 cannot know
                Matcher m = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);").matcher(text);
                if (m.find() && !text.contains("ColorStateListItem_android_lStar"))
                    text = text.replace(m.group(), m.group() + "\n        public static " + (m.group(1) == null ? "" : m.group(1))
                            + "int ColorStateListItem_android_lStar=" + m.group(2) + ";");
                if (r.equals(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"))) text = addNavigation(text, res);
                if (!text.equals(o)) Files.writeString(r, text);
            }
        }
    }

    /** aapt v1 knows no navigation type: graphs live in res/xml and R.navigation names their ids. */
    static String addNavigation(String text, Path res) throws IOException {
        StringBuilder nav = new StringBuilder();
        Path xml = res.resolve("xml");
        if (Files.isDirectory(xml)) try (Stream<Path> s = Files.list(xml)) {
            for (Path f : s.sorted().collect(Collectors.toList())) {
                if (!Files.readString(f).contains("<navigation")) continue;
                String name = f.getFileName().toString().replaceAll("\\.xml$", "");
                String id = matchOne("int " + name + "\\s*=\\s*(0x[0-9a-fA-F]+);", text.substring(text.indexOf("class xml ")));
                nav.append("        public static final int ").append(name).append("=").append(id).append(";\n");
            }
        }
        if (nav.length() == 0) return text;
        int end = text.lastIndexOf('}');
        return text.substring(0, end) + "    public static final class navigation {\n" + nav + "    }\n}\n";
    }

    static String matchOne(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) throw new IllegalStateException("not found: " + regex);
        return m.group(1);
    }
}
