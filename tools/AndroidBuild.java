// The build's Android steps, run by exec-maven-plugin (a JDK single-file program).
//   sources: copies src/main/java, less the files named in left-out.txt, to target/build-src.
//   aars:    puts each AAR's classes.jar and libs/*.jar into target/classes (target/test-classes for
//            the test AARs), readies its res/ for Debian's aapt 1, links all resources with aapt
//            (R for the app and every library package, compiled into target/classes, and the resources APK), and writes the
//            test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static Path root, target;

    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        target = root.resolve("target");
        sources();
        Path stamp = target.resolve("android-build.stamp");
        if (upToDate(stamp, root.resolve("pom.xml"), root.resolve("tools/AndroidBuild.java"), root.resolve("src/main/AndroidManifest.xml"), root.resolve("src/main/res"))) {
            removeStaleClasses(stamp);
            return;
        }
        deleteTree(target.resolve("classes"));
        deleteTree(target.resolve("test-classes"));
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        unpackAars(target.resolve("aars"), target.resolve("classes"), packages, resDirs);
        unpackAars(target.resolve("test-aars"), target.resolve("test-classes"), packages, resDirs);
        fixForAapt1(resDirs);
        link(packages, resDirs);
        // what this step put into target/classes; everything else there is compiler output, made anew each build
        try (Stream<Path> s = Files.walk(target.resolve("classes"))) {
            Files.write(stamp, (Iterable<String>) s.filter(Files::isRegularFile).map(f -> target.relativize(f).toString())::iterator);
        }
    }

    // kotlinc leaves the classes of sources that are gone (left out since): drop them, so a build sees only its sources
    static void removeStaleClasses(Path stamp) throws IOException {
        Set<String> keep = new HashSet<>(Files.readAllLines(stamp));
        try (Stream<Path> s = Files.walk(target.resolve("classes"))) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                if (!keep.contains(target.relativize(f).toString())) Files.delete(f);
        }
    }

    static boolean upToDate(Path stamp, Path... inputs) throws IOException {
        if (!Files.exists(stamp) || !Files.exists(target.resolve("classes"))) return false;
        long made = Files.getLastModifiedTime(stamp).toMillis();
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                if (s.anyMatch(f -> f.toFile().lastModified() > made)) return false;
            }
        }
        return true;
    }

    static void sources() throws IOException {
        Path src = root.resolve("src/main/java"), out = target.resolve("build-src");
        Set<String> leftOut = new HashSet<>();
        Path list = root.resolve("left-out.txt");
        if (Files.exists(list))
            for (String line : Files.readAllLines(list)) if (!line.isBlank() && !line.startsWith("#")) leftOut.add(line.trim());
        deleteTree(out);
        int kept = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                if (leftOut.contains(rel)) continue;
                Path dest = out.resolve(src.relativize(f));
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                kept++;
            }
        }
        System.out.println("AndroidBuild: " + kept + " source files in the build, " + leftOut.size() + " left out");
    }

    static void unpackAars(Path dir, Path classes, Set<String> packages, List<Path> resDirs) throws IOException {
        if (!Files.isDirectory(dir)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = target.resolve("aar-res").resolve(name);
            deleteTree(res);
            boolean hasR = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") && !n.startsWith("res/navigation") && !n.matches("res/[^/]*-v(3\\d)[-/].*")) {
                        // aapt 1 has no navigation type, and framework-res.apk (SDK 29) lacks what -v30+ refers to
                        Path dest = res.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest); }
                        hasR = true;
                    } else if (n.equals("R.txt")) {
                        hasR |= e.getSize() > 0;
                    } else if (n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
                            if (m.find()) pkg = m.group(1);
                        }
                    }
                }
            }
            if (hasR && pkg != null) packages.add(pkg);
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
        }
    }

    static void unjar(InputStream jarStream, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jarStream);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path dest = classes.resolve(n).normalize();
            if (!dest.startsWith(classes)) continue;
            Files.createDirectories(dest.getParent());
            if (n.startsWith("META-INF/services/") && Files.exists(dest)) {
                // several libraries name providers of one service (coil's decoders): the file lists them all
                List<String> lines = new ArrayList<>(Files.readAllLines(dest));
                for (String line : new String(zin.readAllBytes(), "UTF-8").split("\\R"))
                    if (!line.isBlank() && !lines.contains(line)) lines.add(line);
                Files.write(dest, lines);
                continue;
            }
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // AAR resources are written for aapt 2; these are the spots where aapt 1 reads them otherwise.
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*>");

    static void fixForAapt1(List<Path> resDirs) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path dir : resDirs)
            try (Stream<Path> s = Files.walk(dir)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmls) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put("@macro/" + m.group(1), m.group(2).trim());
        }
        for (Path f : xmls) {
            String xml = Files.readString(f), fixed = xml;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                fixed = MACRO.matcher(fixed).replaceAll("");
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                fixed = fixed.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Matcher m = ATTR.matcher(fixed);
                StringBuilder out = new StringBuilder();
                while (m.find()) {
                    String tag = m.group();
                    if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
                    m.appendReplacement(out, Matcher.quoteReplacement(tag));
                }
                fixed = m.appendTail(out).toString();
                // framework-res.apk (SDK 29) has no android:lStar
                fixed = fixed.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            } else {
                fixed = fixed.replace("\"@id/", "\"@+id/").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            }
            Matcher m = Pattern.compile("@macro/[A-Za-z0-9_.]+").matcher(fixed);
            StringBuilder out = new StringBuilder();
            while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(macros.getOrDefault(m.group(), m.group())));
            fixed = m.appendTail(out).toString();
            if (!fixed.equals(xml)) Files.writeString(f, fixed);
        }
    }

    static void link(Set<String> packages, List<Path> resDirs) throws Exception {
        deleteTree(target.resolve("generated-r"));
        Files.createDirectories(target.resolve("generated-r"));
        Path gen = target.resolve("generated-r"), apk = target.resolve("resources.ap_");
        Path manifest = root.resolve("src/main/AndroidManifest.xml"), appRes = root.resolve("src/main/res");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "--custom-package", "com.calreren.sdk"));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        Path appAssets = root.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        packages.remove("com.calreren.sdk");
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // compiled here, once, into target/classes: kotlinc then reads classes, not 100 large R.java files
        List<String> rFiles;
        try (Stream<Path> s = Files.walk(gen)) { rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        // android:lStar was dropped above (framework-res.apk has none); androidx reads colour state
        // lists through ColorStateListItem_android_lStar, so it gets the index of the library's lStar
        Pattern lStar = Pattern.compile("(public static (?:final )?int ColorStateListItem_)(lStar = \\d+;)");
        for (String f : rFiles) {
            String java = Files.readString(Path.of(f));
            if (!java.contains("ColorStateListItem_android_lStar"))
                Files.writeString(Path.of(f), lStar.matcher(java).replaceFirst("$1$2\n        $1android_$2"));
        }
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        javac.addAll(rFiles);
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac failed on R");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.calreren.sdk\nandroid_merged_assets=" + root.resolve("src/main/assets") + "\n");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
