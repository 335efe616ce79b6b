/*
 * Prepares Android libraries and resources for a build with no Android plugin. The unpack command
 * extracts each AAR into its own folder and merges its jars into one class folder. The aapt
 * command builds and runs one aapt package call over the app's res plus each unpacked library's
 * res. Before aapt runs, dedupeAttrs rewrites library values files in place, so aapt needs unpack
 * to have run first. Directory listings come sorted from children, so library order, and with it
 * resource priority, is the same on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build helper for an Android app built by Maven without the Android Gradle plugin or SDK.
 * Runs as a single source file (JDK 11+): {@code java build-tools/AndroidPrep.java <command> ...}
 *
 * <pre>
 * unpack AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
 *     every *.aar in AAR_FILES_DIR -> UNPACK_DIR/&lt;file name&gt;/ (res/, AndroidManifest.xml, classes.jar, ...);
 *     classes.jar and libs/*.jar of each -> CLASSES_DIR (so they are on Maven's class path).
 * aapt AAPT MANIFEST APP_RES FRAMEWORK_RES UNPACK_DIR GEN_DIR RESOURCE_APK [ASSETS_DIR [APP_PACKAGES]]
 *     aapt package: the app's res first (it wins), every AAR's res as an overlay, R.java for the app,
 *     for the package of every AAR that has resources and for the app's own packages in the
 *     colon-separated APP_PACKAGES (--extra-packages), resources (and the assets, if ASSETS_DIR
 *     exists) into RESOURCE_APK.
 * </pre>
 */
public class AndroidPrep {
    /**
     * Group 1 is the value of the first package="..." in the manifest text; spaces around = are
     * allowed.
     */
    private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        String command = args.length > 0 ? args[0] : "";
        if (command.equals("unpack") && args.length == 4) {
            unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        } else if (command.equals("aapt") && args.length >= 8 && args.length <= 10) {
            aapt(args[1], Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]),
                    Paths.get(args[5]), Paths.get(args[6]), Paths.get(args[7]),
                    args.length >= 9 ? Paths.get(args[8]) : null, args.length == 10 ? args[9] : "");
        } else {
            System.err.println("usage: unpack AAR_FILES_DIR UNPACK_DIR CLASSES_DIR\n"
                    + "       aapt AAPT MANIFEST APP_RES FRAMEWORK_RES UNPACK_DIR GEN_DIR RESOURCE_APK [ASSETS_DIR [APP_PACKAGES]]");
            System.exit(2);
        }
    }

    /**
     * An existing target folder is not cleared, so files left from an earlier extraction stay;
     * later jars overwrite class files with the same path in classesDir.
     */
    static void unpack(Path aarFiles, Path unpackDir, Path classesDir) throws IOException {
        Files.createDirectories(classesDir);
        int count = 0;
        for (Path aar : children(aarFiles, ".aar")) {
            // Only a trailing .aar is removed, e.g. foo-1.0.aar goes to UNPACK_DIR/foo-1.0.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpackDir.resolve(name);
            unzip(aar, dir, false);
            List<Path> jars = new ArrayList<>();
            // classes.jar is optional; an AAR without it is still extracted and counted.
            if (Files.isRegularFile(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            jars.addAll(children(dir.resolve("libs"), ".jar"));
            for (Path jar : jars) {
                unzip(jar, classesDir, true);
            }
            count++;
        }
        System.out.println("[AndroidPrep] unpacked " + count + " AARs from " + aarFiles + " into " + unpackDir
                + ", classes into " + classesDir);
    }

    static void aapt(String aapt, Path manifest, Path appRes, Path frameworkRes, Path unpackDir, Path genDir,
            Path resourceApk, Path assets, String appPackages) throws Exception {
        if (!Files.isRegularFile(frameworkRes)) {
            throw new IllegalStateException(frameworkRes + " is missing: run .ci/setup (apt-get install android-framework-res)");
        }
        // -m writes R.java under package folders in -J; --auto-add-overlay lets overlays add
        // resources that the app res does not have.
        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes.toString(),
                "-S", appRes.toString()));
        String appPackage = packageOf(manifest);
        Set<String> libraryPackages = new TreeSet<>();
        // "com.a:com.b" adds both; empty pieces from "" or "a::b" are skipped, and the TreeSet
        // sorts and drops duplicates.
        for (String p : appPackages.split(":")) {
            if (!p.isEmpty()) {
                libraryPackages.add(p);
            }
        }
        Set<String> definedAttrs = new TreeSet<>();
        // App attrs are only recorded, never rewritten, and are recorded before any library's, so
        // the app's definition always wins.
        dedupeAttrs(appRes, definedAttrs, false);
        for (Path lib : children(unpackDir, "")) {
            Path res = lib.resolve("res");
            // An absent or empty res folder is not passed to aapt.
            boolean hasRes = Files.isDirectory(res) && !children(res, "").isEmpty();
            if (hasRes) {
                dedupeAttrs(res, definedAttrs, true);
                cmd.add("-S");
                cmd.add(res.toString());
            }
            Path libManifest = lib.resolve("AndroidManifest.xml");
            Path symbols = lib.resolve("R.txt");
            // A library with no res but a non-empty R.txt still has its package added to
            // --extra-packages.
            boolean usesR = hasRes || (Files.isRegularFile(symbols) && Files.size(symbols) > 0);
            if (usesR && Files.isRegularFile(libManifest)) {
                String p = packageOf(libManifest);
                // A null package or the app's own package is not added.
                if (p != null && !p.equals(appPackage)) {
                    libraryPackages.add(p);
                }
            }
        }
        if (!libraryPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", libraryPackages));
        }
        Files.createDirectories(genDir);
        // toAbsolutePath keeps getParent non-null for a bare name such as res.apk.
        Files.createDirectories(resourceApk.toAbsolutePath().getParent());
        if (assets != null && Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(Arrays.asList("-J", genDir.toString(), "-F", resourceApk.toString()));
        System.out.println("[AndroidPrep] " + String.join(" ", cmd));
        Process process;
        try {
            process = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + aapt + ": run .ci/setup (apt-get install aapt)", e);
        }
        // Blocks until aapt exits; a nonzero code ends the command with an exception.
        int exit = process.waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed with exit code " + exit);
        }
    }

    /**
     * aapt (v1) refuses an attr that is defined (format= or enum/flag values) in two -S folders, e.g.
     * support-compat 28 and androidx.core 1.0 (pulled in by play-services 17) both define fontStyle.
     * Gradle's resource merger keeps one; here a later (lower-priority) library's definition is turned
     * into a plain reference (inside declare-styleable) or dropped (top level).
     */
    static void dedupeAttrs(Path res, Set<String> defined, boolean rewrite) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        for (Path valuesDir : children(res, "")) {
            // Matches values, values-v21 and the like; only .xml files directly inside are read.
            if (!valuesDir.getFileName().toString().startsWith("values")) {
                continue;
            }
            for (Path xml : children(valuesDir, ".xml")) {
                Document doc = dbf.newDocumentBuilder().parse(xml.toFile());
                boolean changed = false;
                Element root = doc.getDocumentElement();
                List<Element> attrs = new ArrayList<>();
                // Only attrs directly under the root or directly inside a declare-styleable are
                // collected.
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && ((Element) n).getTagName().equals("attr")) {
                        attrs.add((Element) n);
                    } else if (n instanceof Element && ((Element) n).getTagName().equals("declare-styleable")) {
                        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                            if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                                attrs.add((Element) c);
                            }
                        }
                    }
                }
                for (Element attr : attrs) {
                    String name = attr.getAttribute("name");
                    // A bare <attr name="x"/> is a reference, not a definition; prefixed names
                    // such as android:textSize are also skipped.
                    boolean definition = attr.hasAttribute("format") || hasElementChild(attr);
                    if (!definition || name.contains(":")) {
                        continue;
                    }
                    // Set.add is true only for the first definition of a name, which is kept.
                    // Example: the app defines fontStyle, so library A's fontStyle is rewritten.
                    if (defined.add(name) || !rewrite) {
                        continue;
                    }
                    // Inside declare-styleable the element stays so the styleable still lists the
                    // attr; stripping format and children, text included, leaves a reference.
                    if (attr.getParentNode() == root) {
                        root.removeChild(attr);
                    } else {
                        attr.removeAttribute("format");
                        while (attr.getFirstChild() != null) {
                            attr.removeChild(attr.getFirstChild());
                        }
                    }
                    changed = true;
                }
                // Only changed files are written back, over the unpacked library's own file.
                if (changed) {
                    Transformer t = TransformerFactory.newInstance().newTransformer();
                    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                    t.transform(new DOMSource(doc), new StreamResult(xml.toFile()));
                }
            }
        }
    }

    /**
     * Text and comment children are ignored, so whitespace alone does not make a definition.
     */
    private static boolean hasElementChild(Element e) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                return true;
            }
        }
        return false;
    }

    private static String packageOf(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** Sorted children (so the -S order is the same on every machine), filtered by name suffix. */
    private static List<Path> children(Path dir, String suffix) throws IOException {
        // A missing folder yields an empty list, so optional folders such as libs or res can be
        // probed without a check.
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // The suffix test is case-sensitive and on the name only; "" keeps every entry, files
            // and folders alike.
            return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    private static void unzip(Path zip, Path dest, boolean skipMetaInf) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (InputStream in = Files.newInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (skipMetaInf && e.getName().startsWith("META-INF/")) {
                    continue;
                }
                // An entry whose normalized path leaves root, e.g. ../x.txt, is rejected with an
                // IOException.
                Path target = root.resolve(e.getName()).normalize();
                if (!target.startsWith(root)) {
                    throw new IOException("bad entry " + e.getName() + " in " + zip);
                }
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    // Files.copy reads only the current entry; the stream then moves on to the
                    // next one.
                    Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
